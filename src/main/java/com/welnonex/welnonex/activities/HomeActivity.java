/*
 * Runs the app's main screen: a four-page ViewPager with custom bottom tabs, a navigation drawer,
 * and several full-screen dialogs for posting, inviting, rating, choosing a city and granting
 * contact access. onCreate applies the saved language, binds the views and builds the tabs. It
 * also registers a receiver for SMS codes. For a signed-in user with a created profile, it
 * refreshes the push token and may resync contacts. onResume then refreshes the profile, the
 * notification dots and the cached city list, each under a time limit kept in stored values.
 * Retrofit callbacks write server results back into those stored values and into public static
 * fields, and one shared Dialog field holds whichever dialog is current. Video on page 1 is
 * paused, resumed or released as tabs, dialogs and the lifecycle change, and buffered video events
 * are flushed whenever playback stops.
 */
package com.welnonex.welnonex.activities;

import static com.welnonex.welnonex.utilities.Constants.CAT_BUTTON_CLICK;
import static com.welnonex.welnonex.utilities.Constants.CAT_BUTTON_LABEL;
import static com.welnonex.welnonex.utilities.Constants.CAT_NOTIFICATION;
import static com.welnonex.welnonex.utilities.Constants.CAT_POST_CATEGORY_CLICK;
import static com.welnonex.welnonex.utilities.Constants.CREATE_AD;
import static com.welnonex.welnonex.utilities.Constants.EVENT_FULLSCREEN_VDO_HOME;
import static com.welnonex.welnonex.utilities.Constants.EVENT_INVITE_FRIENDS;
import static com.welnonex.welnonex.utilities.Constants.EVENT_NEWS_TAB;
import static com.welnonex.welnonex.utilities.Constants.EVENT_NEXT_CONTACT;
import static com.welnonex.welnonex.utilities.Constants.EVENT_NOTIFICATION_ICON;
import static com.welnonex.welnonex.utilities.Constants.EVENT_OPEN_CITY_DIALOG;
import static com.welnonex.welnonex.utilities.Constants.EVENT_PLAY_STORE_RATING;
import static com.welnonex.welnonex.utilities.Constants.EVENT_PRIVACY_CONTACT;
import static com.welnonex.welnonex.utilities.Constants.EVENT_RATE_US;
import static com.welnonex.welnonex.utilities.Constants.EVENT_SKIP_CONTACT;
import static com.welnonex.welnonex.utilities.Constants.EVENT_SKIP_INVITE;
import static com.welnonex.welnonex.utilities.Constants.EVENT_SKIP_RATING;
import static com.welnonex.welnonex.utilities.Constants.EVENT_SUBMIT_RATING;
import static com.welnonex.welnonex.utilities.Constants.GENERAL_LABEL;
import static com.welnonex.welnonex.utilities.Constants.HEADER_VALUE;
import static com.welnonex.welnonex.utilities.Constants.INVITE_FRIENDS_CLICK;
import static com.welnonex.welnonex.utilities.Constants.NOTIFICATION_VIEWD_HOME;
import static com.welnonex.welnonex.utilities.Constants.OLD_URL;
import static com.welnonex.welnonex.utilities.Constants.PRIVACY_POLICY;
import static com.welnonex.welnonex.utilities.Constants.SCREENSHOT_HOME;
import static com.welnonex.welnonex.utilities.Constants.SELECTED_LANGUAGE;
import static com.welnonex.welnonex.utilities.Constants.TERMSCONDI_CLICK;
import static com.welnonex.welnonex.utilities.Constants.TERMS_CONDITIONS;
import static com.welnonex.welnonex.utilities.Functions.getBooleanPrefData;
import static com.welnonex.welnonex.utilities.Functions.isNetworkAvailable;
import static com.welnonex.welnonex.utilities.Functions.setBooleanPrefData;
import static com.welnonex.welnonex.utilities.Functions.setPrefData;
import static com.welnonex.welnonex.utilities.Util.checkResponseCode;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.screenshotdetection.ScreenshotDetectionDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.CityAdapter;
import com.welnonex.welnonex.adapters.HomeAdapter;
import com.welnonex.welnonex.adapters.ViewPagerAdapter;
import com.welnonex.welnonex.apiCallBacks.ConstituncyCallBack;
import com.welnonex.welnonex.apiCallBacks.InviteFriendsTextCallBack;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.apiCallBacks.ViewProfileCallBack;
import com.welnonex.welnonex.autoplay.VideosFragment;
import com.welnonex.welnonex.contacts.ContactFetcher;
import com.welnonex.welnonex.contacts.Contacts;
import com.welnonex.welnonex.fragments.HomeFragment;
import com.welnonex.welnonex.fragments.JobsClassifiedFragment;
import com.welnonex.welnonex.fragments.NetworkingFragment;
import com.welnonex.welnonex.fragments.NewNotificationFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.AllLeadersResult;
import com.welnonex.welnonex.models.ConstituencyResult;
import com.welnonex.welnonex.room.Contact;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.FriendsDialogFragment;
import com.welnonex.welnonex.utilities.FullScreenVideoPlayer;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.LoginBottomSheetFragment;
import com.welnonex.welnonex.utilities.ScreenshotShareFragment;
import com.welnonex.welnonex.utilities.UploadVideoService;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the screenshot listener so that every detected capture leads to a share sheet built
 * from a bitmap this activity draws itself. Detection starts in onResume and stops in onPause, so
 * captures are reported only while this screen is in front.
 */
public class HomeActivity extends BaseActivity implements ScreenshotDetectionDelegate.ScreenshotDetectionListener {
    /**
     * Static handles to the newest instance, assigned in onCreate. A second HomeActivity
     * overwrites them, and they keep the activity reachable for as long as the class stays loaded.
     */
    public static Activity act;
    public static Context contextH;
    /**
     * Set when askForContact had to send a signed-out user to login first. The login sheet's
     * back-key handler clears it together with isProfile and isNetworking.
     */
    public static boolean isAskForContactHome = false;
    ViewPagerAdapter adapter;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.llKs)
    LinearLayout llKs;
    @BindView(R.id.llRc)
    LinearLayout llRc;

    @BindView(R.id.llStringerNews)
    LinearLayout llStringerNews;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.ivGif)
    ImageView ivGif;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    /**
     * Created and registered in registerReceiver and unregistered in onDestroy. It relays a
     * four-digit code from a retrieved SMS to the open login sheet.
     */
    MySMSBroadcastReceiver mySMSBroadcastReceiver;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tvInviteFriends)
    TextView tvInviteFriends;
    @BindView(R.id.tvContactUs)
    TextView tvContactUs;
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.tvMyContacts)
    TextView tvMyContacts;
    @BindView(R.id.tvMyProfile)
    TextView tvMyProfile;
    @BindView(R.id.tvPublicPost)
    TextView tvPublicPost;
    @BindView(R.id.tvSurvey)
    TextView tvSurvey;
    @BindView(R.id.tvTermsandcondi)
    TextView tvTermsandcondi;
    @BindView(R.id.tvdot)
    TextView tvdot;
    @BindView(R.id.tvdotNews)
    TextView tvdotNews;
    /**
     * Found inside the inflated custom tab view in initTabLayout rather than bound by ButterKnife.
     * apiCheckForDot makes them visible, and selecting their tab hides them again.
     */
    public static TextView tvdotNetwork;
    public static TextView tvdotVideo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.img_menu_bg)
    LinearLayout img_menu_bg;
    @BindView(R.id.slidermenu)
    LinearLayout slidermenu;
    @BindView(R.id.llPbNext)
    LinearLayout llPbNext;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    public TextView tvUserName, tvConstituency;
    public static RoundedImageView rivUserProfile;
    @BindView(R.id.rivTr)
    RoundedImageView rivTr;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    /**
     * One slot for whichever dialog is current: post, invite, rating, city, contact or a progress
     * spinner. Each open method overwrites it, so a dismiss call in an older listener acts on the
     * newest dialog. onResume restarts video only when this dialog is absent or not showing.
     */
    Dialog dialog;
    /**
     * Profile values shown in the drawer. showUserData fills them from stored values and
     * apiViewProfile fills them from the server response. apiViewProfile writes them back to
     * storage only while the requested uid still equals the stored uid.
     */
    public static String profileImage = "", userName = "", constituency = "";
    /**
     * isAbove is true on API 26 and later and gates checkProfilePic. isAnimate is true during the
     * ten seconds the camera GIF is shown, and goToProfileImg reads it to ask ProfileActivity for
     * an image upload.
     */
    private boolean isAbove = false, isAnimate = false;
    private final int animateCnt = 0;
    private AnimatorSet set;
    /**
     * Page order is fixed by setupViewPager: 0 home, 1 videos, 2 networking, 3 jobs. Many methods
     * compare getCurrentItem with these numbers to decide whether to touch the video list or a
     * fragment.
     */
    public static ViewPager viewpager;
    /**
     * The latest login sheet, kept so that OTP digits from the SMS receiver and results from
     * onActivityResult can be forwarded to it. It stays null until openLoginDialog creates one.
     */
    private LoginBottomSheetFragment loginBottomSheetFragment;
    /**
     * Flags raised before a signed-out user is sent to login, telling code elsewhere where the
     * user was heading. The login sheet's back key resets them to false.
     */
    public static boolean isProfile = false, isNetworking = false;
    /**
     * Taken from the launching intent's canid extra in initTabLayout. The value "01" is stored as
     * an empty string. Having the extra also sends the user to page 3 at start.
     */
    public static String canid = "";
    private Context context;
    private ScreenshotDetectionDelegate screenshotDetectionDelegate;
    /**
     * Buffer of video-tab analytics events filled by the six-argument saveVideoData. The
     * no-argument saveVideoData sends it and replaces it with a new empty array.
     */
    private JsonArray videoEvents;
    public static long curPlayTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Update Resources for language first
        super.onCreate(savedInstanceState);
        // Applies the stored language once per process, because the MyApp flag stops repeats.
        // Doing it before setContentView lets the inflated layout take its strings from the new
        // locale. When no language is stored, the device default stays in effect.
        if (!MyApp.isLanguageChanged) {
            if (Functions.getPrefData(SELECTED_LANGUAGE, this).trim().length() > 0) {
                MyApp.isLanguageChanged = true;
                Locale locale = new Locale(Functions.getPrefData(SELECTED_LANGUAGE, this));
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            }
        }
        //localisation code end.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_home);
        // Android O is API 26. Only devices at that level or above get the timed profile-picture
        // prompt in checkProfilePic.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isAbove = true;
        }
        Functions.setPrefData("dnid", "", getApplicationContext());

        // Binding must come before any use of the @BindView fields. init, Util.setStatusBar and
        // the night-mode check below all depend on it.
        ButterKnife.bind(this);
        // Created here but started only in onResume and stopped in onPause.
        screenshotDetectionDelegate = new ScreenshotDetectionDelegate(this, this);
        context = this;
        // Uses night mode when the system theme is dark and no choice is stored, or when the
        // stored choice is "yes". Either way the drawer header background is removed. Any
        // exception leaves the background unchanged.
        try {
            if ((Util.isDarkTheme(HomeActivity.this) && Functions.getPrefData("isNightMode", HomeActivity.this).trim().length() == 0)
                    || Functions.getPrefData("isNightMode", HomeActivity.this).trim().equals("yes")) {
                img_menu_bg.setBackground(null);
            }
        } catch (Exception ex) {
        }
        Util.setStatusBar(this, lltoph);
        viewpager = findViewById(R.id.viewpager);
        // Tags analytics with the stored constituency value as the City user property on every
        // creation of this screen.
        FirebaseAnalytics.getInstance(getApplicationContext()).setUserProperty("City", Functions.getPrefData("constituency", context));
        contextH = HomeActivity.this;
        act = HomeActivity.this;
        // init needs the bound views and viewpager from the lines above. It also builds the tabs,
        // which may switch pages from the launching intent.
        init();
        registerReceiver();
        // Fresh event buffer for this activity. Only onPause and leaving tab 1 flush it, through
        // saveVideoData().
        videoEvents = new JsonArray();
        // Runs only for a user who is signed in and has a profile. The FCMUPDATED flag makes the
        // device-info save happen once. If the token was already registered, that once also
        // includes one extra registration through fcmTokenRegister2; later launches skip all of
        // it.
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            updateToken();
            if (getBooleanPrefData("FCMREGISTERED", context)) {
                if (!getBooleanPrefData("FCMUPDATED", context)) {
                    setBooleanPrefData("FCMUPDATED", true, context);
                    MyApp.getInstance().saveDeviceInformation(this);
                    fcmTokenRegister2();
                }
            } else {
                if (!getBooleanPrefData("FCMUPDATED", context)) {
                    setBooleanPrefData("FCMUPDATED", true, context);
                    MyApp.getInstance().saveDeviceInformation(this);
                }
            }
            // Contact resync runs only when the resync stamp exists and enough minutes have
            // passed; see resyncContacts.
            resyncContacts();
        }
        // The rest runs for every user, signed in or not: version check, notification tracking for
        // the launch intent, the news dot, any pending install-referral item and the notification
        // permission.
        updateVerion();
        // Sends the launch intent through onNewIntent, so that a notification tap which created
        // this activity is tracked the same way as one delivered to a running instance.
        onNewIntent(getIntent());
        showNewsDot();
        checkInstallReferral();
        checkForNotificationPermission();
    }

    private void checkForNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission from API 33, which is what "above S_V2"
        // means. The request goes out only when no rationale is due. That is the case before the
        // first ask and after the user has refused further prompts; an already granted permission
        // returns without showing UI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                getNotificationPermission();
            }
        }
    }

    /**
     * Requests POST_NOTIFICATIONS with request code 112 on API 33 and later. Exceptions are
     * swallowed, so a failed request does not interrupt startup.
     */
    public void getNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 112);
            }
        } catch (Exception ignored) {
        }
    }

    private void checkInstallReferral() {
        // A non-empty InstRefNid value opens HomeDetailActivity for that id, tagged as coming from
        // the install referral. The value is then cleared, so the item opens only once.
        if (Functions.getPrefData("InstRefNid", context).trim().length() > 0) {
            Intent intent = new Intent(HomeActivity.this, HomeDetailActivity.class);
            intent.putExtra("nid", Functions.getPrefData("InstRefNid", context));
            intent.putExtra("from", "InstallReferral");
            startActivity(intent);
            Functions.setPrefData("InstRefNid", "", context);
        }
    }

    private void registerReceiver() {
        mySMSBroadcastReceiver = new MySMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The retriever session is started before the receiver is registered. SMS_RETRIEVED_ACTION
        // broadcasts from this session reach MySMSBroadcastReceiver through the filter above.
        SmsRetriever.getClient(this).startSmsRetriever();
        // The registerReceiver overload that takes an export flag exists only from API 33
        // (TIRAMISU), so older versions use the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mySMSBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mySMSBroadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The try absorbs that, as well as a repeated destroy.
        try {
            if (mySMSBroadcastReceiver != null) {
                unregisterReceiver(mySMSBroadcastReceiver);
            }
        } catch (Exception ae) {
        }
    }

    /**
     * Handles SMS Retriever broadcasts. Only a SUCCESS status is handled; any other status code
     * falls through the switch and is ignored.
     */
    public class MySMSBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // Casting the status extra assumes the broadcast came from the retriever. A
                // missing extra throws outside the inner try.
                Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                switch (smsRetrieverStatus.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        try {
                            String otpMSG = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            // The loop keeps the last four-digit run it finds. "code 4821" gives
                            // "4821". For "123456" the first match is "1234", and the remaining
                            // "56" is too short to match again, so "1234" is used.
                            Pattern p = Pattern.compile("(\\d{4})");
                            Matcher m = p.matcher(otpMSG);
                            String otp = null;
                            while (m.find()) {
                                otp = m.group(0);
                            }
                            // A message without four digits in a row leaves otp null and nothing
                            // is forwarded. A code that arrives while no login sheet exists is
                            // dropped as well.
                            if (otp != null) {
                                if (loginBottomSheetFragment != null) {
                                    loginBottomSheetFragment.onSmsReceived(otp);
                                }
                            }
                        } catch (Exception e) {
                        }

                        break;
                }
            }
        }

    }

    @OnClick(R.id.tvChangeLanguage)
    public void openLanguage() {
        // Starts the language screen before closing the drawer. This activity is not recreated
        // here; the new language takes effect the next time onCreate's locale step runs.
        startActivity(new Intent(context, LanguageActivity.class));
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.llMenu)
    public void openSettings() {
        // Gate shared by most drawer actions: a user who is signed in and has a created profile
        // goes to the screen, anyone else gets the login flow tagged "Menu". The drawer closes in
        // both cases.
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            startActivity(new Intent(context, ProfileSettingsActivity.class));
        } else {
            showLoginDialog(true, "Menu");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.llStringerNews)
    public void openStringerNews() {
        startActivity(new Intent(HomeActivity.this, StringersNewsActivity.class));
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.ivSearch)
    public void searchUser() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
            intent.putExtra("type", "search");
            startActivity(intent);
        } else {
            showLoginDialog(true, "Menu");
        }
    }

    private void updateToken() {
        try {
            // No stored ask time or interval means the token is fetched straight away. Otherwise
            // it is fetched only once the interval has passed.
            if (Functions.getPrefData("FcmAskedTime", context).trim().length() == 0 || Functions.getPrefData("FcmAskedTimeV", context).trim().length() == 0) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        try {
                            // Task.getResult throws when the token task failed, and the catch then
                            // skips both storing and registering. Re-registration only happens for
                            // a token already marked FCMREGISTERED.
                            Functions.setPrefData("FCMTOKEN", task.getResult(), context);
                            if (getBooleanPrefData("FCMREGISTERED", context)) {
                                fcmTokenRegister();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // FcmAskedTime holds the millis of the last successful fcmTokenRegister and
                // FcmAskedTimeV holds a number of minutes. With 1,000 minutes elapsed and a stored
                // 720, the token is fetched again; with 500 it is not. A non-numeric value throws
                // and the outer catch skips the refresh.
                long diff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("FcmAskedTime", context).trim());
                int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                if (diffInMinutes >= Integer.parseInt(Functions.getPrefData("FcmAskedTimeV", context).trim())) {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            try {
                                Functions.setPrefData("FCMTOKEN", task.getResult(), context);
                                if (getBooleanPrefData("FCMREGISTERED", context)) {
                                    fcmTokenRegister();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    private void updateVerion() {
        // versionupdate holds the last version name recorded. An empty value means none was stored
        // yet.
        String vs = Functions.getPrefData("versionupdate", context);
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;

            // A different installed versionName counts as a new install or an update.
            if (!version.equals(vs)) {
                // For a signed-in user with a profile, the version is reported to the server and
                // the profile is fetched again. Other users just have the new version name stored
                // locally.
                if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
                    MyApp.getInstance().updateAppVersion();
                    apiViewProfile(Functions.getPrefData("uid", context));
                } else {
                    Functions.setPrefData("versionupdate", version, context);
                }
                // A non-empty old value means an update, which always resends device information.
                // With no old value, device information is sent only if isdeviceinfosaved was
                // never set.
                if (vs.trim().length() > 0) {
                    saveDeviceInformation();
                } else if (Functions.getPrefData("isdeviceinfosaved", context).trim().length() == 0) {
                    saveDeviceInformation();
                }
                // Topic fetch gets true only when an earlier topic subscription completed and the
                // user is signed in with a profile; in every other case it gets false.
                if (Functions.getPrefData("topSubCompltd", context).equals("true")) {
                    MyApp.getInstance().getTopics(getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context));
                } else {
                    MyApp.getInstance().getTopics(false);
                }
            } else {
                // Same version: a topic subscription that never completed is retried, using the
                // cached topic names when there are any, or else fetching the topic list again.
                if (!Functions.getPrefData("topSubCompltd", context).equals("true")) {
                    if (Functions.getPrefData("topicNames", context).trim().length() > 0) {
                        MyApp.getInstance().subscribetoTopic();
                    } else {
                        MyApp.getInstance().getTopics(false);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void saveDeviceInformation() {
        try {
            JsonObject jsonObject = new JsonObject();
            // Concatenating with "" turns a null ANDROID_ID into the text "null", so the field is
            // always present in the JSON.
            jsonObject.addProperty("device_id", "" + Settings.Secure.getString(HomeActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                jsonObject.addProperty("appversion", info.versionName);
            } catch (Exception ignored) {
            }
            jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
            jsonObject.addProperty("manufacturer", Build.MANUFACTURER);
            jsonObject.addProperty("brand", Build.BRAND);
            jsonObject.addProperty("model", Build.MODEL);
            jsonObject.addProperty("device_os", "Android");
            jsonObject.addProperty("fcmtoken", Functions.getPrefData("FCMTOKEN", getApplicationContext()));
            // The SDK level is sent as a number, for example 33, not as the release name.
            jsonObject.addProperty("device_os_version", android.os.Build.VERSION.SDK_INT);
            jsonObject.addProperty("screen_resolution", Util.getScreenResolution(HomeActivity.this));
            try {
                // Carrier lookup is wrapped separately so that a missing telephony service only
                // drops network_provider and the request is still sent.
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String carrierName = manager.getNetworkOperatorName();
                jsonObject.addProperty("network_provider", carrierName);
            } catch (Exception e) {
            }
            jsonObject.addProperty("lang_code", Functions.getPrefData(SELECTED_LANGUAGE, getApplicationContext()));
            Call<ResponseBody> call = MyApp.retrofit.create(API.class).saveDeviceInfo(HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Any HTTP response, whatever its code, marks device info as saved. A
                    // transport failure leaves the mark unset, so updateVerion tries again on a
                    // later version change.
                    setPrefData("isdeviceinfosaved", "1", context);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        }
    }

    private void checkNoti() {
        // Both values must be stored to throttle. With notiCheckTime "30" and the last call 20
        // minutes ago, no request goes out; at 30 minutes or more it does. If either value is
        // missing, the check runs on every resume.
        if (Functions.getPrefData("notiCheckTime", context).trim().length() != 0 && Functions.getPrefData("notiCallTime", context).trim().length() != 0) {
            long diff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("notiCallTime", context).trim());
            int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
            if (diffInMinutes >= Integer.parseInt(Functions.getPrefData("notiCheckTime", context))) {
                apiCheckForDot();
            }
        } else {
            apiCheckForDot();
        }
    }

    /**
     * Asks the server whether there is unseen activity and turns on up to three dots: the
     * notification bell, the video tab and the network tab.
     */
    private void apiCheckForDot() {
        try {
            API apiInterface = MyApp.retrofit.create(API.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", Functions.getPrefData("uid", this));
            Call<ResponseBody> call = apiInterface.checkNotification(HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String resp = response.body().string();
                            JSONObject object = new JSONObject(resp);

                            try {
                                // Stored even when no result is true. optString returns "" for a
                                // missing api_hit_duration, and an empty interval makes checkNoti
                                // call again on the next resume.
                                Functions.setPrefData("notiCheckTime", object.optString("api_hit_duration"), context);
                                Functions.setPrefData("notiCallTime", "" + System.currentTimeMillis(), context);
                            } catch (Exception e) {
                            }

                            // This callback only ever shows the dots. They are hidden by
                            // openNotifications and by selecting the video or network tab.
                            if (object.optString("result").equalsIgnoreCase("true")) {
                                tvdot.setVisibility(View.VISIBLE);
                            }
                            if (object.optString("result_video").equalsIgnoreCase("true")) {
                                tvdotVideo.setVisibility(View.VISIBLE);
                            }
                            if (object.optString("result_network").equalsIgnoreCase("true")) {
                                tvdotNetwork.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not call setIntent, so initTabLayout and onBackPressed keep reading the
        // intent that created the activity. Only the analytics event depends on the new one.
        if (intent.getStringExtra("noti") != null) {
            if (intent.getStringExtra("noti").equalsIgnoreCase("yes")) {
                try {
                    MyApp.getInstance().trackEvent(CAT_NOTIFICATION, NOTIFICATION_VIEWD_HOME, GENERAL_LABEL);
                } catch (Exception e) {
                }
            }
        }
    }

    private void init() {
        // The drawer header views are looked up by id here rather than through @BindView.
        // rivUserProfile is static, so the newest instance's view replaces any earlier one.
        rivUserProfile = findViewById(R.id.rivUserProfile);
        tvUserName = findViewById(R.id.tvUserName);
        tvConstituency = findViewById(R.id.tvConstituency);
        tvConstituency.setText(Functions.getPrefData("constituency", context));
        // The toolbar share icon and the drawer's invite entry both log INVITE_FRIENDS_CLICK and
        // open the same invite dialog.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, INVITE_FRIENDS_CLICK, GENERAL_LABEL);
                openInvitedialog();
            }
        });
        initTabLayout();
    }


    private void callCity() {
        // With no cached list the cities are fetched at once. Otherwise a fetch happens only after
        // more than 24 whole hours. Integer division means 24 h 59 min gives 24, which is not
        // enough, while 25 h triggers a fetch.
        if (Functions.getPrefData("cityResp", context).trim().length() == 0) {
            apiCity();
        } else {
            long currentTime = System.currentTimeMillis();
            // Assumes cityTime exists whenever cityResp does, since apiCity writes both together.
            // A non-numeric value throws up to onResume.
            long oldTime = Long.valueOf(Functions.getPrefData("cityTime", context).trim());
            long hours = ((currentTime - oldTime) / 3600000);
            if (((int) hours) > 24) {
                apiCity();
            }
        }
    }

    private void apiCity() {
        API api = MyApp.retrofit.create(API.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lang_code", Functions.getPrefData(SELECTED_LANGUAGE, context));
        Call<ResponseBody> call = api.getConstituency(jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ConstituncyCallBack constituncyCallBack = null;
                    try {
                        Gson gson = new Gson();
                        constituncyCallBack = gson.fromJson(response.body().string(), ConstituncyCallBack.class);
                        ArrayList<String> cityName = new ArrayList<>();
                        ArrayList<String> cityValue = new ArrayList<>();
                        // Builds parallel lists in which position i pairs a display name with its
                        // stored value.
                        for (int i = 0; i < constituncyCallBack.getResult().size(); i++) {
                            cityName.add(constituncyCallBack.getResult().get(i).getName());
                            cityValue.add(constituncyCallBack.getResult().get(i).getValue());
                        }
                        // Maps the stored constituency value to a display name. With values [v1,
                        // v2], names [A, B] and stored v2, constituencyVal becomes B. An unknown
                        // value gives indexOf -1, get throws, and both the stored name and the
                        // title stay as they were.
                        Functions.setPrefData("constituencyVal", cityName.get(cityValue.indexOf(Functions.getPrefData("constituency", context))), context);
                        if (Functions.getPrefData("constituencyVal", context).trim().length() > 0) {
                            tvTitle.setText(Functions.getPrefData("constituencyVal", context));
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Cached in a separate try, so the list is kept even when the name lookup
                        // failed. If parsing failed, constituncyCallBack is null, this throws, and
                        // nothing is cached, so callCity fetches again on the next resume.
                        Functions.setPrefData("cityResp", new Gson().toJson(constituncyCallBack.getResult()), context);
                        Functions.setPrefData("cityTime", "" + System.currentTimeMillis(), context);
                    } catch (Exception ex) {
                    }
                } else {
                    Toast.makeText(context, "" + HomeActivity.this.getString(R.string.ErrorRetryMessage), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Detection stops while the screen is hidden, matching the start in onResume.
        screenshotDetectionDelegate.stopScreenshotDetection();
        // Video is paused and its events flushed only when the video page is showing and its list
        // exists.
        if (viewpager.getCurrentItem() == 1) {
            if (VideosFragment.mRecyclerView != null) {
                VideosFragment.mRecyclerView.pausePlayer();
                saveVideoData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenshotDetectionDelegate.startScreenshotDetection();
        // Profile work and the dot check run only for a signed-in user with a profile. callCity
        // below runs for everyone.
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            // profcall is set after the first 200 profile response. Until then every resume
            // fetches the profile; afterwards the stored values are shown and the picture prompt
            // is checked.
            if (Functions.getPrefData("profcall", context).trim().length() == 0) {
                apiViewProfile(Functions.getPrefData("uid", context));
            } else {
                showUserData();
                checkProfilePic();
            }
            checkNoti();
        }
        callCity();
        if (Functions.getPrefData("constituencyVal", context).trim().length() > 0) {
            tvTitle.setText(Functions.getPrefData("constituencyVal", context));
        }

        // Playback resumes on the video page unless the shared dialog is showing, so a dialog left
        // open over the videos keeps them paused.
        if (viewpager.getCurrentItem() == 1) {
            if (VideosFragment.mRecyclerView != null) {
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        VideosFragment.mRecyclerView.startPlayer();
                    }
                } else {
                    VideosFragment.mRecyclerView.startPlayer();
                }

            }
        }


    }

    private void checkProfilePic() {
        if (isAbove) {
            try {
                // Prompts only users with no stored profile image who have not updated it yet.
                // sesTotalTime counts seconds of use: 2,400 s is 40 minutes, which passes a stored
                // profPicAskTimeV of 30.
                if (Functions.getPrefData("profileimage", context).trim().length() == 0 && Functions.getPrefData("profimgupdated", context).trim().length() == 0) {
                    if (Functions.getPrefData("sesTotalTime", context).trim().length() > 0) {
                        int ses = Integer.parseInt(Functions.getPrefData("sesTotalTime", context));
                        int sesInMin = (int) TimeUnit.SECONDS.toMinutes(ses);
                        if (sesInMin >= Integer.parseInt(Functions.getPrefData("profPicAskTimeV", context))) {
                            // The first eligible check prompts at once and stamps the time. After
                            // that, prompts repeat only when profPicRepeatTimeV minutes have
                            // passed: 100 minutes elapsed against 1,440 means no prompt.
                            if (Functions.getPrefData("profPicAskTime", context).trim().length() == 0) {
                                setPrefData("profPicAskTime", "" + System.currentTimeMillis(), context);
                                animFab();
                            } else {
                                long diff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("profPicAskTime", context).trim());
                                int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                                if (diffInMinutes >= Integer.parseInt(Functions.getPrefData("profPicRepeatTimeV", context))) {
                                    setPrefData("profPicAskTime", "" + System.currentTimeMillis(), context);
                                    animFab();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void animFab() {
        // The handler is created on the calling thread's looper, so this must be called from the
        // main thread, as onResume and the profile callback do.
        Handler handler = new Handler();
        isAnimate = true;
        Glide.with(this).asGif().load(R.raw.cam_gif).into(ivGif);
        ivGif.setVisibility(View.VISIBLE);
        // After 10,000 ms the GIF is hidden and isAnimate is cleared, ending the window in which
        // tapping rivTr asks ProfileActivity for an image upload.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimate = false;
                ivGif.setVisibility(View.GONE);
            }
        }, 10000);
    }

    /**
     * Public resume used by dialog buttons. It does nothing unless the video page is current and
     * its list exists.
     */
    public void startPlayer() {
        if (viewpager.getCurrentItem() == 1) {
            if (VideosFragment.mRecyclerView != null) {
                VideosFragment.mRecyclerView.startPlayer();
            }
        }
    }

    private void resyncContacts() {
        // Without a stored resync time this does nothing. Otherwise, once cntResyncTimeV minutes
        // have passed, contacts are read directly if permission is held, or the permission dialog
        // is shown.
        if (Functions.getPrefData("cntResyncTime", context).trim().length() != 0) {
            long diff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("cntResyncTime", context).trim());
            int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
            if (diffInMinutes >= Integer.parseInt(Functions.getPrefData("cntResyncTimeV", context))) {
                if (Util.checkPermissionContactOnly(HomeActivity.this)) {
                    fetchContactThread();
                } else {
                    askForContact();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled. READ_CONTACTS is checked again before reading, so a
        // grant for some other first permission does not start the read.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    fetchContactThread();
                }
            } else {
                ContextCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.READ_CONTACTS);
            }
        }
    }

    private void fetchContactThread() {
        // The handler is bound to the main looper, so results from the worker thread are handled
        // on the UI thread, where the network calls and dialogs start.
        final Handler mainHandler = new Handler(getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Prepares a looper on the worker and quits it before loop(), so loop() returns
                // once its queue is drained and the thread ends.
                Looper.prepare();
                ContactFetcher contactFetcher = new ContactFetcher(context);
                // ContactFetcher returns device contacts under "cnt" and their phone numbers under
                // "phn". Both casts assume those key types.
                HashMap<String, Object> data = contactFetcher.fetchAll();
                ArrayList<Contacts> list = (ArrayList<Contacts>) data.get("cnt");
                ArrayList<String> listPhn = (ArrayList<String>) data.get("phn");

                final Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (list != null && list.size() != 0) {
                            // Sorts by name with String.compareTo, which is case-sensitive, so
                            // "Zed" comes before "adam".
                            Collections.sort(list, new Comparator<Contacts>() {
                                @Override
                                public int compare(Contacts o1, Contacts o2) {
                                    return o1.getName().compareTo(o2.getName());
                                }
                            });
                            fetchContacts(list, listPhn);
                        } else {
                            // With no device contacts, the sync is skipped and only the friends
                            // suggestion is loaded.
                            fetchFriends();
                        }
                    }
                };
                mainHandler.post(myRunnable);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    private void fetchContacts(ArrayList<Contacts> list, ArrayList<String> listPhn) {
        List<Contact> allContacts = MyApp.getInstance().getAllContacts();
        // Collects every phone number and email already saved locally, without duplicates, as the
        // set of items already sent.
        if (allContacts != null && allContacts.size() != 0) {
            List<String> tempList = new ArrayList<>();
            for (int i = 0; i < allContacts.size(); i++) {
                Contact c = allContacts.get(i);
                String phnc = c.phoneNumber;
                String emailc = c.emailIds;
                if (phnc != null && phnc.trim().length() > 0 && !tempList.contains(phnc)) {
                    tempList.add(phnc);
                }
                if (emailc != null && emailc.trim().length() > 0 && !tempList.contains(emailc)) {
                    tempList.add(emailc);
                }
            }
            // Sends only the numbers that are new. Device numbers [a, b, c] with b already saved
            // give "a,c", sent with is_data_repeating "true".
            ArrayList<String> supply = new ArrayList<>(listPhn);
            supply.removeAll(tempList);
            String allPhn = TextUtils.join(",", supply);
            if (allPhn.trim().length() > 0) {
                saveContacts(allPhn, "true", list);
            } else {
                // Nothing new to send: the resync stamp is refreshed, so the next resync waits a
                // full interval, and friends are loaded.
                long currentTime = System.currentTimeMillis();
                setPrefData("cntResyncTime", "" + currentTime, context);
                fetchFriends();
            }
        } else {
            // An empty local store means a first sync: every number is sent with is_data_repeating
            // "false".
            saveContacts(TextUtils.join(",", listPhn), "false", list);
        }
    }

    public void saveContacts(String allPhn, final String repeat, final ArrayList<Contacts> list) {
        // Offline, nothing is sent and no stamp changes, so a later trigger tries again.
        if (isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", Functions.getPrefData("uid", getApplicationContext()));
            // Strips spaces, parentheses and dashes from the joined list. "(987) 654-3210" is sent
            // as "9876543210". Commas between numbers are kept.
            jsonObject.addProperty("contacts", allPhn.replace(" ", "").replace("(", "").replace(")", "").replace("-", ""));
            jsonObject.addProperty("is_data_repeating", repeat);
            Call<ResponseBody> call = MyApp.retrofit.create(API.class).submitContacts(HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (checkResponseCode(response.code(), HomeActivity.this)) {
                        try {
                            if (response.code() == 200) {
                                // Contacts are stored locally only after a 200 response, so the
                                // next fetchContacts diff counts them as sent only once the server
                                // has them.
                                MyApp.getInstance().saveAllContactToDb(list);
                                long currentTime = System.currentTimeMillis();
                                Functions.setPrefData("cntResyncTime", "" + currentTime, context);
                                // cntSavedTime records the first successful upload and is never
                                // overwritten afterwards.
                                if (Functions.getPrefData("cntSavedTime", context).trim().length() == 0) {
                                    Functions.setPrefData("cntSavedTime", "" + currentTime, context);
                                }
                                fetchFriends();
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    private void fetchFriends() {
        if (isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
            // Unlike most calls here, this one also sends the stored session cookie and token set
            // by apiLoginS.
            Call<ResponseBody> call = MyApp.retrofit.create(API.class).getFriends(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<AllLeadersResult>>() {
                            }.getType();
                            ArrayList<AllLeadersResult> list = gson.fromJson(response.body().string(), type);
                            // A non-empty list opens a dialog fragment with the suggested friends.
                            // An empty list or a failed parse shows nothing.
                            if (list != null && list.size() > 0) {
                                FriendsDialogFragment fr = new FriendsDialogFragment(HomeActivity.this, HomeActivity.this, list);
                                fr.show(getSupportFragmentManager(), "friends");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                }
            });
        }
    }

    private void highLightInvite(boolean isCount) {
        Rect r = new Rect();
        // Shows the tooltip only when the toolbar is fully on screen, meaning its visible
        // rectangle is as large as the view itself; a partly hidden toolbar gets no tooltip.
        if (lltoph.getGlobalVisibleRect(r) && lltoph.getHeight() == r.height() && lltoph.getWidth() == r.width()) {

            // When isCount is true, inviteDshow is set to "2". The callers in this file pass
            // false.
            if (isCount) {
                Functions.setPrefData("inviteDshow", "2", context);
            }
            Util.showToolTip2(HomeActivity.this, ivShare);
        }
    }

    @OnClick(R.id.llRc)
    public void onRcClick() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            startActivity(new Intent(context, ReportedCommentsActivity.class));
        } else {
            showLoginDialog(true, "Menu");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.llKs)
    public void onKsClick() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            Intent intent = new Intent(context, KshetraSamacharActivity.class);
            intent.putExtra("isAdmin", "1");
            startActivity(intent);
        } else {
            showLoginDialog(true, "Menu");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.llTopNews)
    public void onTopNewsClick() {
        startActivity(new Intent(context, TopNewsAllActivity.class));
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private void showUserData() {
        // Admin and privileged rows are only ever made visible here, never hidden again.
        if (Functions.getPrefData("isAdmin", context).equals("1")) {
            llKs.setVisibility(View.VISIBLE);
        }
        if (Functions.getPrefData("isPrvlgUser", context).equals("1")) {
            llRc.setVisibility(View.VISIBLE);
        }
        if (Functions.getPrefData("isStringers", context) != null) {
            if (Functions.getPrefData("isStringers", context).trim().length() > 0) {
                llStringerNews.setVisibility(View.VISIBLE);
            }
        }
        try {
            // Copies stored profile values into the static fields first, so viewImage and other
            // readers see the same values as the drawer.
            profileImage = Functions.getPrefData("profileimage", context);
            userName = Functions.getPrefData("userName", context);
            constituency = Functions.getPrefData("constituency", context);
            if (userName != null) {
                if (!userName.equalsIgnoreCase("")) {
                    tvUserName.setText(userName);
                }
            }
            if (constituency != null) {
                if (!constituency.equalsIgnoreCase("")) {
                    tvConstituency.setText(constituency);
                }
            }

            // rivUserProfile gets its own try, so a Glide failure there still lets rivTr load.
            // With no image stored, both views get their default drawables.
            if (profileImage != null && profileImage.trim().length() > 0) {
                try {
                    Glide.with(context).load(profileImage).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivUserProfile);
                } catch (Exception e) {
                }
                Glide.with(context).load(profileImage).apply(new RequestOptions().placeholder(R.drawable.profile_thumbnail)).into(rivTr);
            } else {
                profileImage = "";
                rivUserProfile.setImageResource(R.drawable.user);
                rivTr.setImageResource(R.drawable.profile_thumbnail);
            }

        } catch (Exception e) {
        }
    }

    private void apiViewProfile(final String uid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid);
        try {
            String android_id = Settings.Secure.getString(HomeActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
            // "" + turns a null device id into the text "null".
            jsonObject.addProperty("deviceid", "" + android_id);
        } catch (Exception d) {
        }
        jsonObject.addProperty("lang_code", Functions.getPrefData(SELECTED_LANGUAGE, this));
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).getMyProfile(HEADER_VALUE, jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        // profcall is stored before parsing, so even a response that fails to
                        // parse stops onResume from refetching the profile.
                        Functions.setPrefData("profcall", "true", context);
                        ViewProfileCallBack viewProfileCallBack = gson.fromJson(response.body().string(), ViewProfileCallBack.class);

                        try {
                            // UserId must be stored before apiLoginS, because that call sends it
                            // as the username.
                            Functions.setPrefData("UserId", viewProfileCallBack.getUsername(), context);
                        } catch (Exception ea) {
                        }
                        apiLoginS();
                        try {
                            if (viewProfileCallBack.getArea_id() != null && viewProfileCallBack.getArea_id().trim().length() > 0) {
                                Functions.setPrefData("selAreaId", viewProfileCallBack.getArea_id(), context);
                                Functions.setPrefData("selAreaName", viewProfileCallBack.getArea_name(), context);

                            }
                        } catch (Exception ed) {
                        }

                        // profileImage is updated only from a non-empty URL. An empty one resets
                        // both views to their default drawables and clears the field.
                        if (viewProfileCallBack.getProfileImageUrl() != null && !viewProfileCallBack.getProfileImageUrl().equalsIgnoreCase("")) {
                            profileImage = viewProfileCallBack.getProfileImageUrl();
                            try {
                                Functions.setPrefData("isVerifiedUser", viewProfileCallBack.getFieldVerifiedUserValue(), context);
                            } catch (Exception dw) {
                            }
                            try {
                                Glide.with(context).load(viewProfileCallBack.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivUserProfile);
                            } catch (Exception ea) {
                            }
                            try {
                                Glide.with(context).load(viewProfileCallBack.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.profile_thumbnail)).into(rivTr);
                            } catch (Exception ea) {
                            }
                        } else {
                            profileImage = "";
                            rivUserProfile.setImageResource(R.drawable.user);
                            rivTr.setImageResource(R.drawable.profile_thumbnail);
                        }
                        // Runs after the profile image is known, so a user who has just been given
                        // an image is not prompted.
                        checkProfilePic();
                        try {
                            Functions.setPrefData("isPrvlgUser", viewProfileCallBack.getIs_previliged_user(), context);
                            if (Functions.getPrefData("isPrvlgUser", context).equals("1")) {
                                llRc.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception d) {
                        }

                        if (Functions.getPrefData("isStringers", context) != null) {
                            if (Functions.getPrefData("isStringers", context).trim().length() > 0) {
                                llStringerNews.setVisibility(View.VISIBLE);
                            }
                        }

                        try {
                            Functions.setPrefData("isSalesUser", viewProfileCallBack.getIs_sales_person(), context);
                        } catch (Exception s) {
                        }
                        try {
                            Functions.setPrefData("isBusinessUser", viewProfileCallBack.getIs_business_owner(), context);
                        } catch (Exception s) {
                        }
                        try {
                            Functions.setPrefData("isStringers", viewProfileCallBack.getField_stringers(), context);
                        } catch (Exception ea) {
                        }
                        try {
                            // isAdmin is stored from the same response field as isPrvlgUser, so
                            // llKs and llRc follow one server value.
                            Functions.setPrefData("isAdmin", viewProfileCallBack.getIs_previliged_user(), context);
                            if (Functions.getPrefData("isAdmin", context).equals("1")) {
                                llKs.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception s) {
                        }

                        // The name and constituency fields and views change only for non-empty
                        // values, so blanks in the response keep whatever was shown before.
                        if (viewProfileCallBack.getTitle() != null) {
                            if (!viewProfileCallBack.getTitle().equalsIgnoreCase("")) {
                                tvUserName.setText(viewProfileCallBack.getTitle());
                                HomeActivity.userName = viewProfileCallBack.getTitle();
                            }
                        }

                        if (viewProfileCallBack.getAssemblyConstituency() != null) {
                            if (!viewProfileCallBack.getAssemblyConstituency().equalsIgnoreCase("")) {
                                tvConstituency.setText(viewProfileCallBack.getAssemblyConstituency());
                                HomeActivity.constituency = viewProfileCallBack.getAssemblyConstituency();
                            }
                        }

                        if (viewProfileCallBack.getProfileImageUrl() != null && !viewProfileCallBack.getProfileImageUrl().equalsIgnoreCase("")) {
                            HomeActivity.profileImage = viewProfileCallBack.getProfileImageUrl();
                        }

                        try {
                            Functions.setPrefData("userPhnNumber", viewProfileCallBack.getFieldPhoneNumberValue(), context);
                        } catch (Exception ea) {
                        }

                        try {
                            if (viewProfileCallBack.getFieldEmailIdEmail() != null && !viewProfileCallBack.getFieldEmailIdEmail().equalsIgnoreCase("")) {
                                Functions.setPrefData("userEmailId", viewProfileCallBack.getFieldEmailIdEmail(), context);
                            }
                        } catch (Exception ea) {
                        }

                        // Writes the profile into storage only if the requested uid still equals
                        // the stored uid. apiLoginS may have stored a different uid in the
                        // meantime.
                        if (uid.equalsIgnoreCase(Functions.getPrefData("uid", context))) {
                            Functions.setPrefData("profileimage", HomeActivity.profileImage, context);
                            Functions.setPrefData("userName", HomeActivity.userName, context);
                            Functions.setPrefData("constituency", HomeActivity.constituency, context);
                            // constituencyVal takes the profile's city alias, which onResume shows
                            // as the toolbar title.
                            Functions.setPrefData("constituencyVal", viewProfileCallBack.getCity_alias_name(), context);
                            Functions.setPrefData("pid", viewProfileCallBack.getNid(), context);
                            Functions.setPrefData("mobileNumber", viewProfileCallBack.getFieldPhoneNumberValue(), context);

                        }
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(context, HomeActivity.this.getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }

    private void apiLoginS() {
        // Runs once per install. isulogin is set only after a successful login response, so
        // failures are retried on the next profile fetch.
        if (!getBooleanPrefData("isulogin", context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("username", Functions.getPrefData("UserId", HomeActivity.this));
            jsonObject.addProperty("password", "YOUR_DEFAULT_PASSWORD");
            Call<ResponseBody> call = MyApp.retrofit.create(API.class).login(HEADER_VALUE, HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            LoginUserCallBack loginUserCallBack = gson.fromJson(response.body().string(), LoginUserCallBack.class);
                            setPrefData("mobileNumber", loginUserCallBack.getUser().getName(), context);
                            setPrefData("sessionName", loginUserCallBack.getSessionName(), context);
                            setPrefData("sessionId", loginUserCallBack.getSessid(), context);
                            setPrefData("token", loginUserCallBack.getToken(), context);
                            setPrefData("uid", loginUserCallBack.getUser().getUid(), context);
                            // The cookie is built as session name, "=", session id. Name "SESS"
                            // and id "abc" give "SESS=abc", which fetchFriends and submitRating
                            // send back.
                            setPrefData("cookie", loginUserCallBack.getSessionName() + "=" + loginUserCallBack.getSessid(), context);
                            // Marks the user as signed in as a citizen, which is the flag every
                            // login gate in this class reads.
                            setBooleanPrefData("isCitizen", true, context);
                            setBooleanPrefData("isLeader", false, context);
                            setBooleanPrefData("isLogin", true, context);
                            setBooleanPrefData("isulogin", true, context);
                        } catch (Exception ea) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HomeAdapter newsAdapterH = new HomeAdapter();
        newsAdapterH.notifyDataSetChanged();
    }

    private void setupViewPager(ViewPager viewPager) {
        // Page order is fixed here and all index checks depend on it. The titles are replaced by
        // custom views in initTabLayout, so pages 1 and 2 sharing a title string does not show.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), getString(R.string.home));
        adapter.addFragment(new VideosFragment(), getString(R.string.local));
        adapter.addFragment(new NetworkingFragment(), getString(R.string.local));
        adapter.addFragment(new JobsClassifiedFragment(), getString(R.string.job_c));
        viewPager.setAdapter(adapter);
    }

    private void initTabLayout() {
        setupViewPager(viewpager);
        tabs.setupWithViewPager(viewpager);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_tab, null, false);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llTabHome = view.findViewById(R.id.llTabHome);
        llTabHome.setLayoutParams(layoutParams);
        LinearLayout llTabNotification = view.findViewById(R.id.llTabNotification);
        llTabNotification.setLayoutParams(layoutParams);
        LinearLayout llTabNetwork = view.findViewById(R.id.llTabNetwork);
        llTabNetwork.setLayoutParams(layoutParams);
        tvdotNetwork = llTabNetwork.findViewById(R.id.tvdotNetwork);
        LinearLayout llTabLeader = view.findViewById(R.id.llTabLeader);
        llTabLeader.setLayoutParams(layoutParams);
        tvdotVideo = llTabLeader.findViewById(R.id.tvdotVideo);
        LinearLayout llTabProfile = view.findViewById(R.id.llTabProfile);
        llTabProfile.setLayoutParams(layoutParams);
        final ImageView ivTabHome = view.findViewById(R.id.ivTabHome);
        final ImageView ivTabLeader = view.findViewById(R.id.ivTabLeader);
        final ImageView ivTabProfile = view.findViewById(R.id.ivTabProfile);
        final ImageView ivTabNetwork = view.findViewById(R.id.ivTabNetwork);
        final TextView tvTabHome = view.findViewById(R.id.tvTabHome);
        final TextView tvTabLeader = view.findViewById(R.id.tvTabLeader);
        final TextView tvTabNetwork = view.findViewById(R.id.tvTabNetwork);
        final TextView tvTabProfile = view.findViewById(R.id.tvTabProfile);
        // Tab 1 carries the llTabLeader views with the video icons and tab 3 carries llTabProfile
        // with the jobs icons, as the drawables set in the listener show. llTabNotification is
        // sized but not given to any tab.
        tabs.getTabAt(0).setCustomView(llTabHome);
        tabs.getTabAt(1).setCustomView(llTabLeader);
        tabs.getTabAt(2).setCustomView(llTabNetwork);
        tabs.getTabAt(3).setCustomView(llTabProfile);
        boolean openFrag = false;
        int cuurent = 0;
        if (getIntent() != null) {
            if (getIntent().getStringExtra("landing_location") != null) {
                // landing_location below 6 picks the page. "0" stays 0 and loads friends for a
                // signed-in user with a profile. Other values shift down by one: "3" opens page 2,
                // and "5" becomes 4, which has no page and is skipped by the guard below.
                if (getIntent().getStringExtra("landing_location").trim().length() > 0 && Integer.parseInt(getIntent().getStringExtra("landing_location")) < 6) {
                    cuurent = Integer.parseInt(getIntent().getStringExtra("landing_location"));
                    if (cuurent == 0) {
                        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
                            fetchFriends();
                        }
                    } else {
                        cuurent -= 1;
                    }
                    openFrag = true;
                }
            }
        }
        // A non-empty canid extra opens page 3 and overrides landing_location.
        if (getIntent() != null && getIntent().getStringExtra("canid") != null && getIntent().getStringExtra("canid").trim().length() > 0) {
            canid = getIntent().getStringExtra("canid");
            if (canid.equals("01")) {
                canid = "";
            }
            openFrag = true;
            cuurent = 3;
        } else {
            // The very first launch without canid opens the video page once, even when
            // landing_location chose another page, and stores isvdoshowd so later launches do not.
            if (Functions.getPrefData("isvdoshowd", context).trim().length() == 0) {
                Functions.setPrefData("isvdoshowd", "true", context);
                cuurent = 1;
                openFrag = true;
            } else if (!openFrag) {
                ivTabLeader.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                ivTabNetwork.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                ivTabProfile.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                viewpager.setCurrentItem(0);
            }
        }
        // This listener is added before the page is changed below, so a change made in the
        // openFrag block also reaches onTabSelected.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tvTabHome.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorPrimary));
                    ivTabHome.clearColorFilter();
                    ivTabHome.setImageResource(R.drawable.ic_tab_home_selected);
                } else if (tab.getPosition() == 1) {
                    // Opening the video tab hides its dot and resumes playback if the video list
                    // exists.
                    tvdotVideo.setVisibility(View.GONE);
                    tvTabLeader.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorPrimary));
                    ivTabLeader.clearColorFilter();
                    ivTabLeader.setImageResource(R.drawable.ic_tab_video_selected);
                    if (VideosFragment.mRecyclerView != null) {
                        VideosFragment.mRecyclerView.startPlayer();
                    }
                } else if (tab.getPosition() == 2) {
                    tvdotNetwork.setVisibility(View.GONE);
                    tvTabNetwork.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorPrimary));
                    ivTabNetwork.clearColorFilter();
                    ivTabNetwork.setImageResource(R.drawable.network_selected);
                } else if (tab.getPosition() == 3) {
                    try {
                        if (VideosFragment.mRecyclerView != null) {
                            // Leaving for the jobs tab releases the video player instead of just
                            // pausing it. The try keeps a release failure from stopping the tab
                            // styling.
                            VideosFragment.mRecyclerView.releasePlayer();
                        }
                    } catch (Exception e) {
                    }
                    tvTabProfile.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorPrimary));
                    ivTabProfile.clearColorFilter();
                    ivTabProfile.setImageResource(R.drawable.ic_tab_job_selected);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tvTabHome.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorTabUnselected));
                    ivTabHome.setImageResource(R.drawable.ic_tab_home_unselected);
                    ivTabHome.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                } else if (tab.getPosition() == 1) {
                    tvTabLeader.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorTabUnselected));
                    ivTabLeader.setImageResource(R.drawable.ic_tab_video_unselected);
                    ivTabLeader.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    // Leaving the video tab pauses playback and flushes buffered video events.
                    if (VideosFragment.mRecyclerView != null) {
                        VideosFragment.mRecyclerView.pausePlayer();
                        saveVideoData();
                    }
                } else if (tab.getPosition() == 2) {
                    tvTabNetwork.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorTabUnselected));
                    ivTabNetwork.setImageResource(R.drawable.network_unselected);
                    ivTabNetwork.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                } else if (tab.getPosition() == 3) {
                    tvTabProfile.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorTabUnselected));
                    ivTabProfile.setImageResource(R.drawable.ic_tab_job_unselected);
                    ivTabProfile.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    HomeFragment.rvHome.scrollToPosition(0);
                } else if (tab.getPosition() == 1) {
                    // A jump to the top is followed by a one-pixel smooth scroll down and back,
                    // which sends scroll callbacks to the list without moving it overall.
                    VideosFragment.mRecyclerView.scrollToPosition(0);
                    VideosFragment.mRecyclerView.smoothScrollBy(0, 1);
                    VideosFragment.mRecyclerView.smoothScrollBy(0, -1);
                } else if (tab.getPosition() == 2) {
                    NetworkingFragment.rvNetworking.scrollToPosition(0);
                } else if (tab.getPosition() == 3) {
                    JobsClassifiedFragment.rvJob.scrollToPosition(0);
                } else if (tab.getPosition() == 4) {
                    NewNotificationFragment.rvNotification.scrollToPosition(0);
                }
            }
        });

        // Styles the other tabs as unselected for the chosen start page. The chosen tab's own
        // selected style comes from onTabSelected when setCurrentItem runs.
        if (openFrag) {
            try {
                if (cuurent == 0) {
                    ivTabLeader.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    ivTabNetwork.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    ivTabProfile.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                } else if (cuurent == 1) {
                    tvTabHome.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorTabUnselected));
                    ivTabHome.setImageResource(R.drawable.ic_tab_home_unselected);
                    ivTabHome.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    ivTabNetwork.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    ivTabProfile.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    tvdotVideo.setVisibility(View.GONE);
                    tvTabLeader.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorPrimary));
                    ivTabLeader.setImageResource(R.drawable.ic_tab_video_selected);
                } else if (cuurent == 2) {
                    tvTabHome.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorTabUnselected));
                    ivTabHome.setImageResource(R.drawable.ic_tab_home_unselected);
                    ivTabHome.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    tvTabProfile.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorTabUnselected));
                    tvTabNetwork.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorPrimary));
                    ivTabProfile.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    ivTabLeader.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    ivTabNetwork.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                } else if (cuurent == 3) {
                    tvTabHome.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorTabUnselected));
                    ivTabHome.setImageResource(R.drawable.ic_tab_home_unselected);
                    ivTabHome.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    tvTabProfile.setTextColor(HomeActivity.this.getResources().getColor(R.color.colorPrimary));
                    ivTabProfile.setImageResource(R.drawable.ic_tab_job_selected);
                    ivTabLeader.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                    ivTabNetwork.setColorFilter(ContextCompat.getColor(context, R.color.colorTabUnselected), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                // Page 4 does not exist, so a landing value of "5" changes styles but not the
                // page.
                if (cuurent < 4) {
                    viewpager.setCurrentItem(cuurent);
                }
            } catch (Exception ex) {
            }
        }
    }

    @OnClick(R.id.rlPickLocation)
    public void openCity() {
        MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, EVENT_OPEN_CITY_DIALOG, GENERAL_LABEL);
        openCityDialog();
    }

    @OnClick(R.id.ivNoti)
    public void openNotifications() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            // The bell dot is cleared only for signed-in users who open the notifications;
            // signed-out users are sent to login tagged "Others".
            tvdot.setVisibility(View.GONE);
            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_NOTIFICATION_ICON, GENERAL_LABEL);
            Intent intent = new Intent(context, NotificationsActivity.class);
            intent.putExtra("type", "noti");
            startActivity(intent);
        } else {
            showLoginDialog(true, "Others");
        }
    }

    @OnClick(R.id.rlNews)
    public void openNews() {
        tvdotNews.setVisibility(View.GONE);
        MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_NEWS_TAB, GENERAL_LABEL);
        startActivity(new Intent(context, NewsActivity.class));
    }

    private void showNewsDot() {
        // The news dot shows on the first launch ever, and after that once per interval. With no
        // stored newsDotShownTimeV, 720 minutes (12 hours) is used. The stamp is renewed each time
        // the dot is shown.
        if (Functions.getPrefData("newsDotShownTime", context).trim().length() == 0) {
            tvdotNews.setVisibility(View.VISIBLE);
            Functions.setPrefData("newsDotShownTime", "" + System.currentTimeMillis(), context);
        } else {
            long diff = System.currentTimeMillis() - Long.parseLong(Functions.getPrefData("newsDotShownTime", context));
            int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
            int timeV = Functions.getPrefData("newsDotShownTimeV", context).trim().length() > 0 ? Integer.parseInt(Functions.getPrefData("newsDotShownTimeV", context)) : 720;
            if (diffInMinutes >= timeV) {
                Functions.setPrefData("newsDotShownTime", "" + System.currentTimeMillis(), context);
                tvdotNews.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.ivmenu)
    public void openCloseDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.tvMyContacts)
    public void goToMyContacts() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            startActivity(new Intent(context, MyContactsActivity.class));
        } else {
            showLoginDialog(true, "Menu");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.tvSurvey)
    public void goToSurvey() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            Intent intent = new Intent(context, SurveyActivity.class);
            intent.putExtra("type", "survey");
            startActivity(intent);
        } else {
            showLoginDialog(true, "Menu");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }


    @OnClick(R.id.llAllLeaderMenu)
    public void goToAllLeader() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            Intent intent = new Intent(context, AllLeaderActivity.class);
            intent.putExtra("type", "leader");
            intent.putExtra("uid", Functions.getPrefData("uid", context));
            startActivity(intent);
        } else {
            showLoginDialog(true, "Menu");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.tvMyProfile)
    public void goToViewProfile() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.putExtra("uid", Functions.getPrefData("uid", context));
            intent.putExtra("pos", "0");
            startActivity(intent);
        } else {
            // isProfile tells the login flow the user was heading for the profile; the login
            // sheet's back key clears it.
            isProfile = true;
            showLoginDialog(true, "Profile");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.tvPublicPost)
    public void goToPublicPost() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            Intent intent = new Intent(context, PublicPostActivity.class);
            intent.putExtra("uid", Functions.getPrefData("uid", context));
            startActivity(intent);
        } else {
            showLoginDialog(true, "Menu");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.llPublicQuestions)
    public void goToPublicQuestions() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            Intent intent = new Intent(context, PublicQuestionsActivity.class);
            intent.putExtra("uid", Functions.getPrefData("uid", context));
            startActivity(intent);
        } else {
            showLoginDialog(true, "Menu");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.tvInviteFriends)
    public void inviteFriend() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, INVITE_FRIENDS_CLICK, GENERAL_LABEL);
        openInvitedialog();
    }

    @OnClick(R.id.llRateUs)
    public void rateUs() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, EVENT_RATE_US, GENERAL_LABEL);
        openRatingdialog();
    }

    private void apiFetchInviteContent() {
        // The progress dialog takes the shared dialog slot. Each exit path below dismisses it, and
        // downloadAdnShare or shareInvite dismiss it on success.
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("city", Functions.getPrefData("constituency", context));
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).fetchInviteContent(jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (checkResponseCode(response.code(), HomeActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            InviteFriendsTextCallBack inviteFriendsTextCallBack = gson.fromJson(response.body().string(), InviteFriendsTextCallBack.class);
                            // The parsed image name, image URL and share text go to
                            // downloadAdnShare.
                            downloadAdnShare(inviteFriendsTextCallBack.getImageName(), inviteFriendsTextCallBack.getImageUrl(), inviteFriendsTextCallBack.getShareContent());
                        } catch (Exception e) {
                        }
                    } else {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                } else {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    private void downloadAdnShare(final String fileName, String url, final String shareText) {
        // The part after the last dot of the URL becomes the MIME subtype: ".../invite.png" gives
        // "image/png".
        String[] sp = url.split("\\.");
        File folder = new File(getExternalCacheDir(), "my_images/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Images are cached by name in the external cache's my_images folder. An existing file is
        // shared at once without downloading again.
        final File imageFile = new File(folder.getPath() + "/" + fileName);
        if (imageFile.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), imageFile);
            } else {
                uri = Uri.fromFile(imageFile);
            }
            shareInvite(uri, shareText, sp[sp.length - 1]);
        } else {
            // The downloader is initialized on each download, then saves the file under the same
            // name, so the next invite finds it in the cache.
            PRDownloader.initialize(getApplicationContext());
            PRDownloader.download(url, folder.getPath(), fileName).build().setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(Progress progress) {
                }
            }).start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    try {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), imageFile);
                        } else {
                            uri = Uri.fromFile(imageFile);
                        }
                        shareInvite(uri, shareText, sp[sp.length - 1]);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(com.downloader.Error error) {
                    // A failed download only closes the spinner; no message is shown.
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    private void shareInvite(Uri videoURI, String share, String type) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        String shareUrlApp = Functions.getPrefData("shareUrlAppShare", context);
        String sharetext = "";
        // When a share URL is stored and the text contains OLD_URL, every occurrence is replaced.
        // Otherwise the server text is used as it is.
        if (shareUrlApp.trim().length() > 0 && share.contains(OLD_URL)) {
            sharetext = share.replace(OLD_URL, shareUrlApp);
        } else {
            sharetext = share;
        }
        // The intent is restricted to one target package. If that app is not installed,
        // startActivity throws ActivityNotFoundException and a toast says so.
        Intent shareIntent = ShareCompat.IntentBuilder.from(HomeActivity.this)
                .setStream(videoURI)
                .setText(sharetext)
                .setType("image/" + type)
                .setChooserTitle("Share Image...")
                .getIntent()
                .setPackage("com.whatsapp");


        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tvTermsandcondi)
    public void goToTermsCondi() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, TERMSCONDI_CLICK, GENERAL_LABEL);
        Intent intent = new Intent(HomeActivity.this, WebviewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.terms_conditions));
        intent.putExtra("url", TERMS_CONDITIONS);
        startActivity(intent);
    }

    @OnClick(R.id.tvPrivacyPolicy)
    public void goToPrivacyPolicy() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        Intent intent = new Intent(HomeActivity.this, WebviewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.privacy_policy));
        intent.putExtra("url", PRIVACY_POLICY);
        startActivity(intent);
    }

    @OnClick(R.id.tvFeedback)
    public void goToFeedback() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            startActivity(new Intent(context, FeedbackActivity.class));
        } else {
            showLoginDialog(true, "Menu");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.tvContactUs)
    public void goContactUs() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        startActivity(new Intent(context, ContactUsActivity.class));
    }

    @OnClick({R.id.tvUserName, R.id.tvConstituency})
    public void goToProfile() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.putExtra("uid", Functions.getPrefData("uid", context));
            startActivity(intent);
        } else {
            isProfile = true;
            showLoginDialog(true, "Profile");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.rivTr)
    public void goToProfileImg() {
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            Intent intent = new Intent(context, ProfileActivity.class);
            if (isAnimate) {
                intent.putExtra("imgUpload", "true");
            }
            intent.putExtra("uid", Functions.getPrefData("uid", context));
            startActivity(intent);
        } else {
            isProfile = true;
            showLoginDialog(true, "Profile");
        }
    }

    /**
     * Used once from onCreate. Unlike fcmTokenRegister, it does not stamp FcmAskedTime, so the
     * first updateToken after it fetches the token straight away.
     */
    private void fcmTokenRegister2() {
        JsonObject obj = new JsonObject();
        obj.addProperty("fcmtoken", Functions.getPrefData("FCMTOKEN", context));
        obj.addProperty("uid", Functions.getPrefData("uid", context));
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).fcmregister(HEADER_VALUE, obj);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    setBooleanPrefData("FCMREGISTERED", true, HomeActivity.this.getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures show the transport error text. A failure does not set FCMREGISTERED.
                Toast.makeText(context, ""+t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fcmTokenRegister() {
        JsonObject obj = new JsonObject();
        obj.addProperty("fcmtoken", Functions.getPrefData("FCMTOKEN", context));
        obj.addProperty("uid", Functions.getPrefData("uid", context));
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).fcmregister(HEADER_VALUE, obj);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stamps the registration time that updateToken measures its interval from, and
                // keeps FCMREGISTERED set.
                if (response.code() == 200) {
                    Functions.setPrefData("FcmAskedTime", "" + System.currentTimeMillis(), context);
                    setBooleanPrefData("FCMREGISTERED", true, HomeActivity.this.getApplicationContext());

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, ""+t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.rivUserProfile)
    public void viewImage() {

        Intent intent = new Intent(context, ImageViewActivity.class);
        // A static profileImage of "" passes an empty image extra, leaving ImageViewActivity to
        // show its own placeholder.
        if (!profileImage.equals("")) {
            intent.putExtra("image", profileImage);
        } else {
            intent.putExtra("image", "");
        }
        intent.putExtra("title", tvUserName.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the home fragment only while page 0 is current. The cast fails
        // silently inside the try if that page is something else.
        try{
            if(viewpager.getCurrentItem()==0){
                HomeFragment homeFragment=(HomeFragment) adapter.getItem(0);
                homeFragment.onActivityResult(requestCode, resultCode,data);
            }
        }catch (Exception ex){

        }
        // The login sheet and MyApp also receive every result, in that order, for their own
        // request codes.
        if (loginBottomSheetFragment != null) {
            loginBottomSheetFragment.onActivityResult(requestCode, resultCode, data);
        }
        MyApp.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first. On another page it returns to home, or finishes the
        // activity when it was opened with a canid extra. On home it scrolls the feed to the top,
        // and only when the first item is already the last visible one does it move the task to
        // the back.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (viewpager.getCurrentItem() != 0) {
                if (getIntent() != null) {
                    if (getIntent().getStringExtra("canid") != null) {
                        if (getIntent().getStringExtra("canid").trim().length() > 0) {
                            finish();
                            return;
                        }
                    }
                }
                viewpager.setCurrentItem(0);
                return;
            }

            LinearLayoutManager mLayoutManager = (LinearLayoutManager) HomeFragment.rvHome.getLayoutManager();
            int lastVisible = mLayoutManager.findLastVisibleItemPosition();
            if (lastVisible != 0) {
                HomeFragment.rvHome.getLayoutManager().scrollToPosition(0);
            } else {
                // The task goes to the background instead of the activity finishing, so returning
                // restores this screen.
                moveTaskToBack(true);
            }
        }
    }

    @OnClick(R.id.rlPost)
    public void goSharePost() {
        // vu_status "true" while UploadVideoService is running blocks a new post with a toast. If
        // the service has stopped, the status is reset to "false" and the post dialog opens.
        if (!Functions.getPrefData("vu_status", context).trim().equalsIgnoreCase("true")) {
            opendialog();
        } else {
            if (checkServiceRunning(UploadVideoService.class)) {
                Toast.makeText(context, "" + getResources().getString(R.string.another_post_uploaded), Toast.LENGTH_SHORT).show();
            } else {
                Functions.setPrefData("vu_status", "false", context);
                opendialog();
            }
        }
    }

    public boolean checkServiceRunning(Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Compares class names of the running services reported by ActivityManager with the given
        // class.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void opendialog() {
        RelativeLayout scrollLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.custom_dialog_post_cat, null);
        LinearLayout llNews = scrollLayout.findViewById(R.id.llNews);
        LinearLayout llOffer = scrollLayout.findViewById(R.id.llOffer);
        LinearLayout llQue = scrollLayout.findViewById(R.id.llQue);
        LinearLayout llLocalNews = scrollLayout.findViewById(R.id.llLocalNews);
        LinearLayout llQueTwo = scrollLayout.findViewById(R.id.llQueTwo);
        LinearLayout llStringers = scrollLayout.findViewById(R.id.llStringers);
        ImageView imgClose = scrollLayout.findViewById(R.id.img_close);

        // Users with a non-empty stringers value see the stringers option; everyone else sees the
        // questions option instead.
        if (Functions.getPrefData("isStringers", context) != null) {
            if (Functions.getPrefData("isStringers", context).trim().length() > 0) {
                llStringers.setVisibility(View.VISIBLE);
            } else {
                llQue.setVisibility(View.VISIBLE);
            }
        } else {
            llQue.setVisibility(View.VISIBLE);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog resumes video only when the video page is current.
                dialog.dismiss();
                if (viewpager.getCurrentItem() == 1) {
                    if (VideosFragment.mRecyclerView != null) {
                        VideosFragment.mRecyclerView.startPlayer();
                    }
                }
            }
        });
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(scrollLayout);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts on key-up only, so one back press dismisses the dialog once and resumes
                // video on the video page. Returning true stops the key reaching the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (viewpager.getCurrentItem() == 1) {
                            if (VideosFragment.mRecyclerView != null) {
                                VideosFragment.mRecyclerView.startPlayer();
                            }
                        }
                        dialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        // Video is paused while the post dialog covers it. onResume also skips restarting it while
        // this dialog is showing.
        if (viewpager.getCurrentItem() == 1) {
            if (VideosFragment.mRecyclerView != null) {
                VideosFragment.mRecyclerView.pausePlayer();
            }
        }

        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each post option applies the same login gate. Signed-out users get the login
                // flow tagged "Others" and the dialog stays open behind it.
                if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
                    MyApp.getInstance().trackEvent(CAT_POST_CATEGORY_CLICK, "News", GENERAL_LABEL);
                    Intent intent = new Intent(context, SharePostActivity.class);
                    intent.putExtra("type", "News");
                    startActivity(intent);
                } else {
                    showLoginDialog(true, "Others");
                }
            }
        });

        llLocalNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
                    MyApp.getInstance().trackEvent(CAT_POST_CATEGORY_CLICK, Constants.EVENT_STRINGERS, GENERAL_LABEL);
                    Intent intent = new Intent(context, SharePostActivity.class);
                    intent.putExtra("type", "Stringers");
                    startActivity(intent);
                } else {
                    showLoginDialog(true, "Others");
                }
            }
        });

        llOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, CREATE_AD, GENERAL_LABEL);
                    Intent intent = new Intent(HomeActivity.this, CreateAdActivity.class);
                    intent.putExtra("type", "create");
                    startActivity(intent);
                } else {
                    showLoginDialog(true, "Others");
                }
            }
        });
        llQue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
                    MyApp.getInstance().trackEvent(CAT_POST_CATEGORY_CLICK, "Questions", GENERAL_LABEL);
                    Intent intent = new Intent(context, SharePostActivity.class);
                    intent.putExtra("type", "Questions");
                    startActivity(intent);
                } else {
                    showLoginDialog(true, "Others");
                }
            }
        });
        llQueTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
                    MyApp.getInstance().trackEvent(CAT_POST_CATEGORY_CLICK, "Questions", GENERAL_LABEL);
                    Intent intent = new Intent(context, SharePostActivity.class);
                    intent.putExtra("type", "Questions");
                    startActivity(intent);
                } else {
                    showLoginDialog(true, "Others");
                }

            }
        });
        // Centers the window, clears blur-behind and fills the screen, the same setup used by each
        // full-screen dialog in this class.
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    private void openInvitedialog() {
        try {
            // Dismisses whatever the shared slot holds before reusing it, so at most one of these
            // dialogs is showing.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
        LinearLayout scrollLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_invite_friends, null);
        LinearLayout llMainT = scrollLayout.findViewById(R.id.llMainT);
        ImageView ivSkip = scrollLayout.findViewById(R.id.tvSkip);
        TextView tvSubmit = scrollLayout.findViewById(R.id.tvSubmit);
        TextView tvContent = scrollLayout.findViewById(R.id.tvContent);
        Type mType = new TypeToken<ArrayList<ConstituencyResult>>() {
        }.getType();
        // Reads the cached city list that apiCity stores. Values and invite texts are kept in
        // parallel lists.
        ArrayList<ConstituencyResult> cityRes = new Gson().fromJson(Functions.getPrefData("cityResp", context).trim(), mType);
        ArrayList<String> cityValue = new ArrayList<>();
        ArrayList<String> content = new ArrayList<>();
        // the cached city list is absent until the first city response has been stored
        for (int i = 0; cityRes != null && i < cityRes.size(); i++) {
            ConstituencyResult constituncyResult = cityRes.get(i);
            cityValue.add(constituncyResult.getValue());
            content.add(constituncyResult.getInvite());
        }
        try {
            // Shows the invite text of the stored constituency. With values [v1, v2] and stored
            // v2, the second text is used. An unknown city makes indexOf return -1, get throws,
            // and the layout's default text remains.
            tvContent.setText(content.get(cityValue.indexOf(Functions.getPrefData("constituency", context))));
        } catch (Exception e) {
        }

        ivSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlayer();
                dialog.dismiss();
                MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SKIP_INVITE, GENERAL_LABEL);
                // Skipping or tapping outside resumes video and may show the toolbar invite
                // tooltip.
                highLightInvite(false);
            }
        });

        llMainT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlayer();
                dialog.dismiss();
                MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SKIP_INVITE, GENERAL_LABEL);
                highLightInvite(false);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlayer();
                dialog.dismiss();
                MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_INVITE_FRIENDS, GENERAL_LABEL);
                // Accepting stores inviteDshow "2", then fetches the invite content, which opens a
                // progress spinner in the same dialog slot.
                Functions.setPrefData("inviteDshow", "2", context);
                apiFetchInviteContent();
            }
        });
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(scrollLayout);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

    }

    private void openRatingdialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
        LinearLayout scrollLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        LinearLayout llMainT = scrollLayout.findViewById(R.id.llMainT);
        ImageView ivSkip = scrollLayout.findViewById(R.id.tvSkip);
        TextView tvSubmit = scrollLayout.findViewById(R.id.tvSubmit);
        AppCompatEditText etComment = scrollLayout.findViewById(R.id.etComment);
        AppCompatRatingBar ratingBar = scrollLayout.findViewById(R.id.ratingBar);
        // The listener fires on each rating change. Three stars or fewer reveal a comment box and
        // highlight Submit. More than three close the dialog and open the store page for this
        // package; no rating is sent to the server on that path.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {
                if (rb.getRating() <= 3) {
                    tvSubmit.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvSubmit.setBackgroundResource(R.drawable.bg_right_bottom_corner);
                    etComment.setVisibility(View.VISIBLE);
                } else {
                    startPlayer();
                    Functions.setPrefData("ratingDshow", "2", context);
                    dialog.dismiss();
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_PLAY_STORE_RATING, GENERAL_LABEL);
                    // A market: URI needs a store app. Without one, ActivityNotFoundException is
                    // caught and nothing more happens.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        ivSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlayer();
                dialog.dismiss();
                MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SKIP_RATING, GENERAL_LABEL);
            }
        });

        llMainT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlayer();
                dialog.dismiss();
                MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SKIP_RATING, GENERAL_LABEL);
            }

        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit does nothing at zero stars. A signed-out user gets the login flow and the
                // rating dialog stays.
                if (ratingBar.getRating() > 0) {
                    if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
                        startPlayer();
                        dialog.dismiss();
                        MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SUBMIT_RATING, GENERAL_LABEL);
                        Functions.setPrefData("ratingDshow", "2", context);
                        // Casting drops the fractional part: a rating of 3.5 is sent as "3". The
                        // trimmed comment may be empty.
                        submitRating("" + (int) ratingBar.getRating(), etComment.getText().toString().trim());
                    } else {
                        showLoginDialog(true, "Others");
                    }
                }
            }
        });
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(scrollLayout);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    private void submitRating(String rating, String comment) {
        JsonObject jsonObject = new JsonObject();
        // The body sent looks like
        // {"title":"2","type":"ratings","body":{"und":[{"value":"comment"}]}} for two stars.
        jsonObject.addProperty("title", rating);
        jsonObject.addProperty("type", "ratings");
        JsonObject body = new JsonObject();
        JsonArray value = new JsonArray();
        JsonObject und = new JsonObject();
        und.addProperty("value", comment);
        value.add(und);
        body.add("und", value);
        jsonObject.add("body", body);
        // The spinner replaces the rating dialog in the shared slot, and both callback paths
        // dismiss it.
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();

        Call<ResponseBody> call = MyApp.retrofit.create(API.class).sendFeedback(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (checkResponseCode(response.code(), HomeActivity.this)) {
                    if (response.code() == 200) {
                        Toast.makeText(context, "" + getResources().getString(R.string.rating_sent), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Public hook that dismisses whatever dialog currently fills the shared slot.
     */
    public void cancelDialog() {
        dialog.dismiss();
    }

    private void openCityDialog() {
        LinearLayout scrollLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_select_city, null);
        ImageView imgCancel = scrollLayout.findViewById(R.id.imgCancel);
        final RecyclerView rvCity = scrollLayout.findViewById(R.id.rvCity);
        rvCity.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        Type mType = new TypeToken<ArrayList<ConstituencyResult>>() {
        }.getType();
        // The list shown is the cached city response. CityAdapter gets the "home" tag.
        ArrayList<ConstituencyResult> cityRes = new Gson().fromJson(Functions.getPrefData("cityResp", context).trim(), mType);
        CityAdapter cityAdapter = new CityAdapter("home", context, cityRes);
        rvCity.setAdapter(cityAdapter);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Tapping the dim area outside the list also dismisses the dialog.
        scrollLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(scrollLayout);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    public void askForContact() {
        // Signed-out users get the login flow instead, with isAskForContactHome raised so the
        // request can be picked up after login.
        if (getBooleanPrefData("isLogin", context) && getBooleanPrefData("isProfileCreated", context)) {
            // Returns quietly if another dialog is showing, so a resync never stacks this dialog
            // on top of one.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    return;
                }
            }
            LinearLayout scrollLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_contact_permission, null);
            LinearLayout llMainT = scrollLayout.findViewById(R.id.llMainT);
            ImageView ivSkip = scrollLayout.findViewById(R.id.tvSkip);
            TextView tvSubmit = scrollLayout.findViewById(R.id.tvSubmit);

            ImageView imgContactSync = scrollLayout.findViewById(R.id.imgContactSync);
            // An image URL stored under contactSyncImage replaces the layout's default picture; a
            // placeholder shows while it loads.
            if (Functions.getPrefData("contactSyncImage", context).trim().length() > 0) {
                Glide.with(context).load(Functions.getPrefData("contactSyncImage", context)).apply(new RequestOptions().
                        placeholder(ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder))).into(imgContactSync);
            }
            TextView tvPrivacy = scrollLayout.findViewById(R.id.tvPrivacy);
            TextView tvTerms = scrollLayout.findViewById(R.id.tvTerms);
            tvPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_PRIVACY_CONTACT, GENERAL_LABEL);
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("title", context.getResources().getString(R.string.privacy_policy));
                    intent.putExtra("url", PRIVACY_POLICY);
                    HomeActivity.this.startActivity(intent);
                }
            });

            tvTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.terms_conditions));
                    intent.putExtra("url", TERMS_CONDITIONS);
                    context.startActivity(intent);
                }
            });

            ivSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPlayer();
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SKIP_CONTACT, GENERAL_LABEL);
                    dialog.dismiss();
                }
            });
            llMainT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPlayer();
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SKIP_CONTACT, GENERAL_LABEL);
                    dialog.dismiss();
                }
            });

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPlayer();
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_NEXT_CONTACT, GENERAL_LABEL);
                    dialog.dismiss();
                    // Contacts are read straight away only if permission is already held.
                    // Otherwise the check may request it, and onRequestPermissionsResult with code
                    // 12 starts the read on grant.
                    if (Util.checkPermissionContact(HomeActivity.this)) {
                        fetchContactThread();
                    }
                }
            });

            dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(scrollLayout);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(lp);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();


        } else {
            isAskForContactHome = true;
            showLoginDialog(true, "Others");
        }
    }

    public void showLoginDialog(boolean isLogin, String type) {
        // The app-level login check runs first. The login sheet opens only when it returns true.
        if (MyApp.getInstance().callLoginTruecaller(isLogin, type, this)) {
            openLoginDialog(isLogin, type);
        }
    }

    public void openLoginDialog(final boolean isLogin, String type) {
        loginBottomSheetFragment = LoginBottomSheetFragment.newInstance(this, isLogin, HomeActivity.this, type);
        // The sheet cannot be cancelled by touch. Back is handled by the key listener attached
        // below.
        loginBottomSheetFragment.setCancelable(false);
        loginBottomSheetFragment.show(getSupportFragmentManager(), "login");
        // DialogFragment.show commits asynchronously, so the dialog may not exist yet. The
        // listener is attached after 700 ms, and if there is still no dialog by then it is never
        // attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginBottomSheetFragment.getDialog() == null) {
                    return;
                }
                loginBottomSheetFragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // Back closes the sheet and clears every pending-destination flag, so
                            // no action waits for a login that never happened.
                            loginBottomSheetFragment.dismiss();
                            isProfile = false;
                            isNetworking = false;
                            isAskForContactHome = false;
                            return true;
                        }
                        return false;
                    }
                });
            }
        }, 700);
    }

    public void updateNumber(String number) {
        // Passes the number to the home fragment only while page 0 is current; on any other page
        // the update is dropped.
        if (viewpager.getCurrentItem() == 0) {
            HomeFragment homeFragment=(HomeFragment) adapter.getItem(0);
            homeFragment.apiUpdateProfile(number);
        }
    }

    public void openProfile() {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("uid", Functions.getPrefData("uid", context));
        intent.putExtra("pos", "0");
        startActivity(intent);
    }

    public void updateNetworking() {
        // Reloads the networking list only while page 2 is current.
        if (viewpager.getCurrentItem() == 2) {
            NetworkingFragment networkingFragment=(NetworkingFragment) adapter.getItem(2);
            networkingFragment.apiLocal();
        }
    }

    /**
     * The captured file path is not used. A fresh image of rlMain is drawn instead, which also
     * works when storage permission was denied.
     */
    @Override
    public void onScreenCaptured(String path) {
        shareScreenShot();
    }

    @Override
    public void onScreenCapturedWithDeniedPermission() {
        shareScreenShot();
    }

    private void shareScreenShot() {
        MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, SCREENSHOT_HOME, GENERAL_LABEL);
        llPbNext.setVisibility(View.VISIBLE);
        // Video thumbnails are made visible just for the capture and hidden again right after, so
        // the drawn bitmap contains them where the video sits.
        if (viewpager.getCurrentItem() == 1) {
            if (VideosFragment.mRecyclerView != null) {
                VideosFragment.mRecyclerView.makeThumbnailVisible();
            }
        }
        Bitmap bitmap = loadBitmapFromView(rlMain);
        if (viewpager.getCurrentItem() == 1) {
            if (VideosFragment.mRecyclerView != null) {
                VideosFragment.mRecyclerView.makeThumbnailUnVisible();
            }
        }
        llPbNext.setVisibility(View.INVISIBLE);
        Uri uri = null;
        File file = null;
        OutputStream outputStream = null;
        try {
            // If the folder or stream cannot be created, a toast is shown. The following compress
            // then fails inside its own try, and the share fragment still opens.
            File folder = new File(getExternalCacheDir(), "my_images/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            file = new File(folder.getPath() + "/share.jpg");
            outputStream = new FileOutputStream(file);
        } catch (Exception e) {
            Toast.makeText(context, "" + getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }
        try {
            // PNG ignores the quality argument, so 100 has no effect. The stream is flushed and
            // closed in the same try.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
        }
        // Same URI rule as downloadAdnShare: a FileProvider URI from API 24, a file URI before
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getPackageName(), file);
        } else {
            uri = Uri.fromFile(file);
        }
        ScreenshotShareFragment screenshotShareFragment = new ScreenshotShareFragment(context, HomeActivity.this, uri);
        screenshotShareFragment.show(getSupportFragmentManager(), "screenshot");
    }

    public Bitmap loadBitmapFromView(View v) {
        // Needs a laid-out view: Bitmap.createBitmap throws for zero width or height. The view's
        // background is drawn first, or white when it has none, then the view itself on top.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable d = v.getBackground();
        if (d != null) {
            d.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return b;
    }

    /**
     * Tracks whether fullscreen playback is active, so startVideoInLandscape can switch between
     * entering and leaving on each call.
     */
    private boolean isLandscape = false;

    /**
     * The first call opens the fullscreen player and locks the orientation to sensor landscape.
     * The next call restores sensor portrait and gives the player back to the video list.
     */
    public void startVideoInLandscape(SimpleExoPlayer simpleExoPlayer) {
        if (!isLandscape) {
            isLandscape = true;
            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_FULLSCREEN_VDO_HOME, GENERAL_LABEL);
            FullScreenVideoPlayer fullScreenVideoPlayer = new FullScreenVideoPlayer(context, HomeActivity.this, simpleExoPlayer);
            fullScreenVideoPlayer.show(getSupportFragmentManager(), "fullscreenvideo");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            isLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            VideosFragment.mRecyclerView.setExoPlyer(simpleExoPlayer);
        }
    }

    public void saveVideoData(final String event, final String nid, final String fid, final String url, final Long position, final Integer percentage) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event_type", event);
            jsonObject.addProperty("event_location", "videotab");
            // The timestamp is in whole seconds, so 1,700,000,000,123 ms is stored as
            // 1,700,000,000.
            jsonObject.addProperty("event_timestamp", System.currentTimeMillis() / 1000);
            jsonObject.addProperty("seekbar_position", position);
            jsonObject.addProperty("buffer_percentage", percentage);
            jsonObject.addProperty("fid", fid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("session_id", MyApp.sessionId);
            jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
            jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
            jsonObject.addProperty("video_url", url);
            // Events only accumulate here. Nothing is sent until saveVideoData() runs on pause or
            // when the video tab loses focus.
            videoEvents.add(jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void saveVideoData() {
        try {
            // When events are buffered, the video list is told playback ended before the batch is
            // handed to MyApp. The try keeps a missing list from blocking the send.
            if (videoEvents.size() > 0) {
                VideosFragment.mRecyclerView.saveEnded();
            }
        } catch (Exception ex) {
        }
        // The current array is sent and replaced with a new one, so later events start a fresh
        // batch.
        MyApp.getInstance().saveVideoAnalytics(videoEvents);
        videoEvents = new JsonArray();
    }


}
