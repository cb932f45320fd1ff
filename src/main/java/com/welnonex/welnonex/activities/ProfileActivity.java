/*
 * Shows one user's profile, fetched by the uid in the launching intent, and lets the viewer act on
 * it. fetchProfile stores the parsed response in responseProfile, which the follow, report and
 * block handlers and the image viewer read later. Those handlers return early while it is still
 * null. Profiles whose author role is administrator get only a header with title and about text;
 * all others get a five-tab strip, follow state and counts. On one's own profile, a picked or
 * captured photo goes through getFile, compression, Base64 encoding, upload with at most one
 * re-login, and a profile update. An SMS receiver passes any one-time code it finds to the login
 * bottom sheet.
 */
package com.welnonex.welnonex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.apiCallBacks.ImageUploadCallBack;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.apiCallBacks.ViewProfileCallBack;
import com.welnonex.welnonex.fragments.BookmarksFragment;
import com.welnonex.welnonex.fragments.MyAdsFragment;
import com.welnonex.welnonex.fragments.MyCommentsFragment;
import com.welnonex.welnonex.fragments.MyPostFragment;
import com.welnonex.welnonex.fragments.ProfileFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.LoginBottomSheetFragment;
import com.welnonex.welnonex.utilities.PhotoOptionFragment;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate; the network callbacks and preference helpers use it for
     * toasts, dialogs and stored values.
     */
    public Context context;
    /**
     * Reassigned in both onCreate and onResume, so it points at the most recently created or
     * resumed instance of this screen.
     */
    public static Activity actP;
    @BindView(R.id.imgVerified)
    ImageView imgVerified;
    @BindView(R.id.ivProfile)
    RoundedImageView ivProfile;
    @BindView(R.id.ivGif)
    ImageView ivGif;
    @BindView(R.id.tvAboutme)
    AppCompatTextView tvAboutme;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUname)
    AppCompatTextView tvUname;
    @BindView(R.id.tvFollow)
    AppCompatTextView tvFollow;
    @BindView(R.id.tvFollowing)
    AppCompatTextView tvFollowing;
    @BindView(R.id.tvFollowers)
    AppCompatTextView tvFollowers;
    @BindView(R.id.tvReached)
    AppCompatTextView tvReached;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    @BindView(R.id.llEdit2)
    LinearLayout llEdit2;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llTabs)
    LinearLayout llTabs;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.llNuser)
    LinearLayout llNuser;
    @BindView(R.id.fragment_container)
    FrameLayout fragment_container;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.tabimg_mypost)
    ImageView tabimg_mypost;
    @BindView(R.id.tabtv_mypost)
    TextView tabtv_mypost;
    @BindView(R.id.tabimg_mycomments)
    ImageView tabimg_mycomments;
    @BindView(R.id.tabtv_mycomments)
    TextView tabtv_mycomments;
    @BindView(R.id.tabimg_myads)
    ImageView tabimg_myads;
    @BindView(R.id.tabtv_myads)
    TextView tabtv_myads;
    @BindView(R.id.tabimg_savedi)
    ImageView tabimg_savedi;
    @BindView(R.id.tabtv_savedi)
    TextView tabtv_savedi;
    @BindView(R.id.tabimg_profile)
    ImageView tabimg_profile;
    @BindView(R.id.tabtv_profile)
    TextView tabtv_profile;
    /**
     * Read from preferences in onCreate and refreshed by apiLogin after a re-login; apiImageUpload
     * and apiUpdateProfile send these fields, while reportBlock reads preferences directly.
     */
    public String cookie = "", token = "";
    /**
     * Stays null until fetchProfile gets its first 200 response and parses it; openSettings,
     * followcontinue and openProfileImage check for null before using it.
     */
    private ViewProfileCallBack responseProfile;
    private PhotoOptionFragment photoOptionFragment;
    /**
     * Intermediate buffers of ConverImagetoBase64, reused on each upload: the decoded bitmap, the
     * JPEG bytes and their array.
     */
    Bitmap bitmap = null;
    ByteArrayOutputStream byteStream = null;
    byte[] imageBytes = null;
    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int CAMERA_IMAGE_REQUEST = 23;
    /**
     * JPEG written by getFile from the picked or captured bitmap; null when getFile failed, which
     * customCompressImage reports with a toast.
     */
    private File actualImage;
    private String imagFileName;
    /**
     * Compressor output; it is decoded for the preview and the Base64 payload, and its local path
     * becomes the profile image URL after a successful update.
     */
    private File compressedImage;
    /**
     * Progress dialog shared by reportBlock and the upload chain; each of them assigns a new one
     * before starting its request.
     */
    private Dialog dialog;
    /**
     * Tab opened for non-administrator profiles; the default 4 is the profile tab, and a "pos"
     * extra overrides it. A value outside 0 to 4 colours no tab and opens no fragment.
     */
    private int selPos = 4;
    /**
     * uid of the profile on screen, taken from the "uid" extra; fetchProfile calls equals on it,
     * so the extra has to be present.
     */
    private String uidProfile = "";
    /**
     * Only the exact string "true" makes uploadProfileDialog open the photo picker after one's own
     * profile loads.
     */
    private String imgUpload = "";
    /**
     * Set when the intent carries noti=yes; onBackPressed then goes to HomeActivity instead of the
     * normal back step.
     */
    private boolean isNoti;
    /**
     * Set in fetchProfile when the shown uid differs from the stored one; it hides the ad-create
     * button, the photo edit control and the upload prompt.
     */
    private boolean isOtherUser = false;
    /**
     * Copied from the profile response and passed on to ProfileSettingsActivity as the "admin" and
     * "role" extras.
     */
    private String admin = "";
    private String role = "";

    /**
     * Sets up the header so that the back control and the edit control, showing a white-tinted
     * menu icon, are visible, and the menu is hidden. It then loads the session values and
     * registers the SMS receiver. The launch intent is handed to onNewIntent, so the first launch
     * and any later intent go through the same parse-and-fetch path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_scroll);
        // Binding must happen before any bound view is touched; every view access below depends on
        // it.
        ButterKnife.bind(this);
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llEdit.setVisibility(View.VISIBLE);
        imgEdit.setImageResource(R.drawable.ic_post_menu);
        imgEdit.setColorFilter(ContextCompat.getColor(this, R.color.colorWhiteStatic), PorterDuff.Mode.SRC_IN);
        actP = this;
        context = this;
        cookie = Functions.getPrefData("cookie", this);
        token = Functions.getPrefData("token", context);
        // Registered before any login sheet can appear, so a code arriving by SMS can reach the
        // sheet as soon as it exists.
        registerReceiver();
        // Calling onNewIntent directly means the extras are parsed and fetchProfile runs here, not
        // in a separate start-up routine.
        onNewIntent(getIntent());
    }

    /**
     * Needs both the isLogin and isProfileCreated flags; otherwise it opens the login flow with
     * type "Others". On another user's profile it shows a popup with Report and either Block or
     * Unblock; on one's own profile it opens ProfileSettingsActivity with the role and admin
     * values.
     */
    @OnClick(R.id.llEdit)
    public void openSettings() {
        if (Functions.getBooleanPrefData("isLogin", context) && Functions.getBooleanPrefData("isProfileCreated", context)) {
            if (!(uidProfile.equals(Functions.getPrefData("uid", this)))) {
                // Until the profile has loaded the block state is unknown, so no menu is shown at
                // all.
                if (responseProfile == null) {
                    return;
                }
                PopupMenu dropDownMenu = new PopupMenu(context, llEdit);
                dropDownMenu.getMenu().add(0, 1, 0, "Report User");
                // A null is_user_blocked is treated as not blocked, so the menu offers "Block
                // User".
                if (responseProfile.getIs_user_blocked() != null && responseProfile.getIs_user_blocked()) {
                    dropDownMenu.getMenu().add(1, 1, 1, "UnBlock User");
                } else
                    dropDownMenu.getMenu().add(1, 1, 1, "Block User");

                dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are told apart by title; any title other than the report or block
                        // labels falls through to "unblock".
                        if (item.getTitle().equals("Report User"))
                            reportBlock("report");
                        else if (item.getTitle().equals("Block User"))
                            reportBlock("block");
                        else
                            reportBlock("unblock");
                        return false;
                    }
                });
                dropDownMenu.show();
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_SETTINGS, Constants.EVENT_PS_SETTINGS, Constants.GENERAL_LABEL);
                Intent intent = new Intent(this, ProfileSettingsActivity.class);
                intent.putExtra("role", role);
                intent.putExtra("admin", admin);
                startActivity(intent);
            }
        } else gotoLogin("Others");
    }

    /**
     * Posts the signed-in uid, the shown uid as bu_rc_id, the operation and type "user", and keeps
     * a progress dialog up while it runs. On 200 a block or unblock also flips responseProfile's
     * blocked flag, so the next popup offers the opposite action; a report leaves the flag
     * unchanged. The outcome is shown in a non-cancelable alert.
     */
    public void reportBlock(final String operator) {
        JsonObject jb = new JsonObject();
        jb.addProperty("uid", Functions.getPrefData("uid", this));
        jb.addProperty("bu_rc_id", uidProfile);
        jb.addProperty("op_value", operator);
        jb.addProperty("type", "user");
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        MyApp.retrofit.create(API.class).reporOrBlock(
                Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", getApplicationContext()),
                Functions.getPrefData("token", getApplicationContext()), jb
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Dismissed before the code check, so the spinner goes away even when
                // checkResponseCode stops further handling.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                if (!Util.checkResponseCode(response.code(), ProfileActivity.this))
                    return;

                if (response.code() != 200) {
                    Toast.makeText(context, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Stays empty for any operator other than the three handled below, and the
                        // alert then shows no text.
                        String msg = "";
                        if (operator.equals("report")) {
                            msg = getResources().getString(R.string.msg_reported);
                        } else if (operator.equals("block")) {
                            msg = getResources().getString(R.string.msg_blocked);
                            responseProfile.setIs_user_blocked(true);
                        } else if (operator.equals("unblock")) {
                            msg = getResources().getString(R.string.msg_unblocked);
                            responseProfile.setIs_user_blocked(false);
                        }
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(msg);
                        alertDialog.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // Exceptions while building the alert are caught and ignored, so no
                        // message appears in that case.
                        alertDialog.show();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a case-insensitive "yes" counts; the tracking call sits in its own try so a failure
        // there does not stop the extras from being read.
        if (intent.getStringExtra("noti") != null && intent.getStringExtra("noti").equalsIgnoreCase("yes")) {
            isNoti = true;
            try {
                MyApp.getInstance().trackEvent(Constants.CAT_NOTIFICATION, Constants.NOTIFICATION_VIEWD_PROFILE, Constants.GENERAL_LABEL);
            } catch (Exception e) {
            }
        }
        // isNoti, uid, imgUpload and pos all come from the intent passed in. When this is called
        // from onCreate that is getIntent(). A "pos" extra
        // that is not a number makes parseInt throw NumberFormatException.
        uidProfile = intent.getStringExtra("uid");
        // When the extra is absent the earlier value is kept, so a later intent without
        // "imgUpload" still uses the previous one; "pos" behaves the same way.
        if (intent.getStringExtra("imgUpload") != null) {
            imgUpload = intent.getStringExtra("imgUpload");
        }
        if (intent.getStringExtra("pos") != null) {
            // For example, pos "2" sets selPos to 2, so after loading the ads tab is highlighted
            // and MyAdsFragment opens.
            selPos = Integer.parseInt(intent.getStringExtra("pos"));
        }
        // Every delivered intent triggers a new fetch, which rebuilds the header and the tab
        // content.
        fetchProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the try keeps that from affecting teardown.
        try {
            if (mySMSBroadcastReceiver != null) {
                unregisterReceiver(mySMSBroadcastReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TASK and NEW_TASK the current task is cleared, so the home
        // screen becomes its root instead of returning to whatever was underneath.
        if (isNoti) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reasserted on resume because another instance may have set actP while this one was in
        // the background.
        actP = this;
        MyApp.getInstance().trackScreenView(this, Constants.NEW_PROFILE_SCREEN);
    }

    /**
     * Maps positions 0 to 4 to their fragments; any other value leaves the container unchanged.
     * replace removes whatever fragment was shown, so only one tab's content is present at a time.
     */
    private void openFragment(int pos) {
        Fragment someFragment = null;
        switch (pos) {
            case 0:
                someFragment = new MyPostFragment();
                break;
            case 1:
                someFragment = new MyCommentsFragment();
                break;
            case 2:
                someFragment = new MyAdsFragment();
                break;
            case 3:
                someFragment = new BookmarksFragment();
                break;
            case 4:
                someFragment = new ProfileFragment();
                break;
        }
        if (someFragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, someFragment).commit();
    }

    /**
     * Maps each tab container's id to its position and passes it to changeTab; clicks from other
     * views do nothing.
     */
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.llMyPost:
                changeTab(0);
                break;
            case R.id.llMycomments:
                changeTab(1);
                break;
            case R.id.llMyads:
                changeTab(2);
                break;
            case R.id.llSavedi:
                changeTab(3);
                break;
            case R.id.llProfile:
                changeTab(4);
                break;
        }
    }

    /**
     * First resets all five tab icons and labels to black and hides the floating button, then
     * colours the chosen tab with the primary colour. The button comes back only for the ads tab
     * on one's own profile. For example, changeTab(2) with isOtherUser false shows the button,
     * highlights the ads tab and opens MyAdsFragment. The fragment is swapped in last.
     */
    public void changeTab(int pos) {
        tabimg_mypost.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
        tabtv_mypost.setTextColor(getResources().getColor(R.color.colorBlack));

        tabimg_mycomments.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
        tabtv_mycomments.setTextColor(getResources().getColor(R.color.colorBlack));

        tabimg_myads.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
        tabtv_myads.setTextColor(getResources().getColor(R.color.colorBlack));

        tabimg_savedi.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
        tabtv_savedi.setTextColor(getResources().getColor(R.color.colorBlack));

        tabimg_profile.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
        tabtv_profile.setTextColor(getResources().getColor(R.color.colorBlack));
        fab.setVisibility(View.GONE);
        if (pos == 0) {
            tabimg_mypost.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tabtv_mypost.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (pos == 1) {
            tabimg_mycomments.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tabtv_mycomments.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (pos == 2) {
            if (!isOtherUser)
                fab.setVisibility(View.VISIBLE);
            tabimg_myads.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tabtv_myads.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (pos == 3) {
            tabimg_savedi.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tabtv_savedi.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (pos == 4) {
            tabimg_profile.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tabtv_profile.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        openFragment(pos);
    }

    /**
     * Opens AllLeaderActivity for the shown uid, not the signed-in one, so the list belongs to
     * whoever's profile this is; the type extra chooses between following and followers.
     */
    public void follow(View v) {
        switch (v.getId()) {
            case R.id.llFollowing: {
                Intent intent = new Intent(context, AllLeaderActivity.class);
                intent.putExtra("type", "following");
                intent.putExtra("uid", uidProfile);
                startActivity(intent);
            }
            break;
            case R.id.llFollowers: {
                Intent intent = new Intent(context, AllLeaderActivity.class);
                intent.putExtra("type", "followers");
                intent.putExtra("uid", uidProfile);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Opens CreateAdActivity in "create" mode; the button is only visible on the ads tab of one's
     * own profile.
     */
    @OnClick(R.id.fab)
    public void gotocreate() {
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CREATE_AD, Constants.GENERAL_LABEL);
        Intent i = new Intent(context, CreateAdActivity.class);
        i.putExtra("type", "create");
        startActivity(i);
    }

    /**
     * Returns null until fetchProfile has parsed a response.
     */
    public ViewProfileCallBack getresponse() {
        return responseProfile;
    }

    public Boolean getIsOthUser() {
        return isOtherUser;
    }

    public String getUid() {
        return uidProfile;
    }

    /**
     * Re-applies the title to both the name and header views; it dereferences responseProfile, so
     * it may only run after the profile has loaded. An empty or null title leaves both views
     * unchanged.
     */
    public void updateName() {
        if (!(responseProfile.getTitle() == null || responseProfile.getTitle().equalsIgnoreCase(""))) {
            tvUname.setText(responseProfile.getTitle().trim());
            tvTitle.setText(responseProfile.getTitle().trim());
        }
    }

    /**
     * Sends the shown uid and language code. When the uid is not the signed-in one, it also sends
     * fuid with the viewer's uid and shows the follow button. On 200 the body is parsed into
     * responseProfile, and the views are filled for either the administrator layout or the regular
     * tabbed layout. Exceptions during parsing or any later step are caught and ignored, so the
     * screen keeps whatever had been set before the failure.
     */
    private void fetchProfile() {
        JsonObject obj = new JsonObject();
        obj.addProperty("uid", uidProfile);
        // This comparison decides isOtherUser, which controls the follow button, the edit
        // controls, the floating button and the upload prompt for the rest of the screen's life.
        if (!(uidProfile.equals(Functions.getPrefData("uid", this)))) {
            isOtherUser = true;
            obj.addProperty("fuid", Functions.getPrefData("uid", this));
            tvFollow.setVisibility(View.VISIBLE);
        }
        obj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, this));
        // Unlike the upload and report requests, this call sends no cookie or token.
        MyApp.retrofit.create(API.class).getMyProfile(Constants.HEADER_VALUE, obj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), ProfileActivity.this))
                    return;
                if (response.code() != 200) {
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Gson gson = new Gson();
                        responseProfile = gson.fromJson(response.body().string(), ViewProfileCallBack.class);
                        // Each optional field is read in its own try, so a failure here does not
                        // stop the rest of the screen from filling.
                        try {
                            admin = responseProfile.getIs_previliged_user();
                        } catch (Exception e) {
                        }
                        try {
                            role = responseProfile.getIs_sales_person();
                        } catch (Exception e) {
                        }

                        // The administrator layout shows only the title and about text, and hides
                        // the tabs, the fragment container and llNuser.
                        if (responseProfile.getNode_author_role() != null && responseProfile.getNode_author_role().equalsIgnoreCase("administrator")) {
                            if (!(responseProfile.getTitle() == null || responseProfile.getTitle().equalsIgnoreCase(""))) {
                                tvTitle.setText(responseProfile.getTitle().trim());
                            }
                            if (!(responseProfile.getFieldAboutMeValue() == null || responseProfile.getFieldAboutMeValue().equalsIgnoreCase(""))) {
                                tvAboutme.setText(responseProfile.getFieldAboutMeValue().trim());
                            }
                            tvAboutme.setVisibility(View.VISIBLE);
                            llTabs.setVisibility(View.GONE);
                            fragment_container.setVisibility(View.GONE);
                            llNuser.setVisibility(View.GONE);
                        } else {
                            // The tab is opened before the header is filled, so the fragments can
                            // start loading while the rest of the response is applied.
                            changeTab(selPos);
                            if (!isOtherUser)
                                llEdit2.setVisibility(View.VISIBLE);
                            if (!(responseProfile.getProfileImageUrl() == null || responseProfile.getProfileImageUrl().equalsIgnoreCase(""))) {
                                try {
                                    Glide.with(ProfileActivity.this).load(responseProfile.getProfileImageUrl()).
                                            apply(new RequestOptions().placeholder(R.drawable.profile_thumbnail)).into(ivProfile);
                                } catch (Exception e) {
                                }
                            } else {
                                // Own profile with no image: an animated camera GIF is shown and
                                // the edit control is hidden, so a tap on ivProfile goes to
                                // openProfileImage's picker branch.
                                if (!isOtherUser) {
                                    ivGif.setVisibility(View.VISIBLE);
                                    Glide.with(ProfileActivity.this).asGif().load(R.raw.cam_gif).into(ivGif);
                                    llEdit2.setVisibility(View.GONE);
                                }
                            }
                            if (!(responseProfile.getTitle() == null || responseProfile.getTitle().equalsIgnoreCase(""))) {
                                tvUname.setText(responseProfile.getTitle().trim());
                                tvTitle.setText(responseProfile.getTitle().trim());
                            }
                            // The badge appears only for the exact string "1"; any other value
                            // leaves it at its layout default.
                            if (responseProfile.getFieldVerifiedUserValue() != null && responseProfile.getFieldVerifiedUserValue().equals("1")) {
                                imgVerified.setVisibility(View.VISIBLE);
                            }
                            // Following shows "unfollow" as plain coloured text with no
                            // background; not following shows "follow" on the rounded primary
                            // background. apFollow uses the same two styles.
                            if (responseProfile.getIs_user_following()) {
                                tvFollow.setText(getResources().getString(R.string.unfollow));
                                tvFollow.setBackground(null);
                                tvFollow.setTextColor(getResources().getColor(R.color.colorDrawerMenuText));
                            } else {
                                tvFollow.setText(getResources().getString(R.string.follow));
                                tvFollow.setBackground(getResources().getDrawable(R.drawable.bg_rounded_solid_primary));
                                tvFollow.setTextColor(getResources().getColor(R.color.colorWhiteStatic));
                            }
                            tvFollowers.setText(responseProfile.getFollowers_count());
                            tvFollowing.setText(responseProfile.getFollowing_count());
                            tvReached.setText(responseProfile.getReach());
                            // Runs only for one's own profile and only once the profile has
                            // loaded, so the picker does not appear over an empty screen.
                            if (!isOtherUser)
                                uploadProfileDialog();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadProfileDialog() {
        // The prompt depends only on the "imgUpload" extra being exactly "true".
        if (imgUpload != null && imgUpload.equals("true")) {
            photoOptionFragment = PhotoOptionFragment.newInstance(this);
            photoOptionFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
        }
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        // Finishes directly, without the return-to-home behaviour onBackPressed applies to screens
        // opened from a notification.
        finish();
    }

    /**
     * Uses the current is_user_following value to choose between the unfollow and follow calls,
     * sending the viewer's uid and the shown fuid. Only a 200 response whose result is "TRUE", in
     * any case, flips the local flag and restyles the button; any other outcome leaves the UI as
     * it was. It dereferences responseProfile, so callers check it first.
     */
    public void apFollow() {
        JsonObject obj = new JsonObject();
        obj.addProperty("uid", Functions.getPrefData("uid", this));
        obj.addProperty("fuid", uidProfile);
        Call<ResponseBody> call;
        API methods = MyApp.retrofit.create(API.class);
        if (responseProfile.getIs_user_following()) {
            MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_PROFILE, Constants.GENERAL_LABEL);
            call = methods.doUnfollow(obj);
        } else {
            MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_PROFILE, Constants.GENERAL_LABEL);
            // The extra follow-tracking call is made only on the follow path, not on unfollow.
            MyApp.getInstance().trackFollow();
            call = methods.doFollow(obj);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), ProfileActivity.this))
                    return;

                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        LikeUnlikeFollowUnfollowCallBack res = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                        if (res.getResult().equalsIgnoreCase("TRUE")) {
                            if (responseProfile.getIs_user_following()) {
                                responseProfile.setIs_user_following(false);
                                tvFollow.setText(getResources().getString(R.string.follow));
                                tvFollow.setBackground(getResources().getDrawable(R.drawable.bg_rounded_solid_primary));
                                tvFollow.setTextColor(getResources().getColor(R.color.colorWhiteStatic));
                            } else {
                                responseProfile.setIs_user_following(true);
                                tvFollow.setText(getResources().getString(R.string.unfollow));
                                tvFollow.setBackground(null);
                                tvFollow.setTextColor(getResources().getColor(R.color.colorDrawerMenuText));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Needs the isLogin and isProfileCreated flags, otherwise it opens the login flow with type
     * "Follow". Following asks for confirmation in a dialog before apFollow runs; not following
     * calls apFollow at once.
     */
    @OnClick(R.id.tvFollow)
    public void followcontinue() {
        if (Functions.getBooleanPrefData("isLogin", context) && Functions.getBooleanPrefData("isProfileCreated", context)) {
            if (responseProfile == null) {
                return;
            }
            if (responseProfile.getIs_user_following()) {
                final androidx.appcompat.app.AlertDialog a = new androidx.appcompat.app.AlertDialog.Builder(this).
                        setMessage(getResources().getString(R.string.unfollow_msg)).
                        setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                apFollow();
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).create();
                // Button colour and typeface are set in onShow because AlertDialog creates its
                // buttons only when shown, and getButton returns null before that.
                a.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        a.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(
                                Color.parseColor("#0ca497"));
                        a.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTextColor(
                                Color.parseColor("#0ca497"));
                        a.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT,
                                Typeface.BOLD);
                        a.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT,
                                Typeface.BOLD);
                    }
                });
                a.show();
            } else {
                apFollow();
            }
        } else {
            gotoLogin("Follow");
        }
    }

    /**
     * With a non-blank image URL it opens ImageViewActivity with that URL and the title.
     * Otherwise, on one's own profile only, it opens the photo picker sheet. After a successful
     * upload the URL holds the local compressed file path, so a tap then opens the viewer on that
     * file.
     */
    @OnClick(R.id.ivProfile)
    public void openProfileImage() {
        try {
            if (responseProfile != null && responseProfile.getProfileImageUrl() != null && responseProfile.getProfileImageUrl().trim().length() > 0) {
                Intent intent = new Intent(context, ImageViewActivity.class);
                if (responseProfile.getProfileImageUrl() != null)
                    intent.putExtra("image", responseProfile.getProfileImageUrl());
                else intent.putExtra("image", "");
                intent.putExtra("title", responseProfile.getTitle());
                startActivity(intent);
            } else {
                if (!isOtherUser) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CHANGE_PHOTO_CLICK, Constants.GENERAL_LABEL);
                    photoOptionFragment = PhotoOptionFragment.newInstance(this);
                    photoOptionFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A file URI for captureImage.jpeg inside the app's private files directory;
     * getPickImageResultUri returns it for camera results.
     */
    private Uri getCaptureImageOutputUri() {
        return Uri.fromFile(new File(context.getFilesDir(), "captureImage.jpeg"));
    }

    /**
     * Starts ACTION_IMAGE_CAPTURE without an output location, so the camera returns only a small
     * bitmap in the "data" extra, which onActivityResult reads.
     */
    public void OpenCamera(){
        getCaptureImageOutputUri();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(captureIntent, CAMERA_IMAGE_REQUEST);
    }

    /**
     * ACTION_PICK filtered to images, shown through a chooser titled "Choose Image"; the result
     * arrives with a content URI in the data intent.
     */
    public void openGallery(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Choose Image"), PICK_IMAGE_REQUEST);
    }


    private final String profileImage = "";

    /**
     * Request codes matched in onRequestPermissionsResult: 200 leads to the gallery, 201 to the
     * camera.
     */
    private final int REQUEST_PERMISSION = 200;
    private final int REQUEST_PERMISSION_WITH_CAMERA = 201;


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This dismisses photoOptionFragment, so it assumes changePhoto, openProfileImage or
        // uploadProfileDialog has stored an instance. Nothing happens if the permission check
        // still fails.
        if (requestCode == REQUEST_PERMISSION) {
            if (Util.checkPermission(this)) {
                photoOptionFragment.dismiss();
                openGallery();
            }
        } else if (requestCode == REQUEST_PERMISSION_WITH_CAMERA) {
            if (Util.isPermissionOnlyCamera2(ProfileActivity.this)) {
                photoOptionFragment.dismiss();
                OpenCamera();
            }
        }
    }

    @OnClick(R.id.llEdit2)
    public void changePhoto() {
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CHANGE_PHOTO_CLICK, Constants.GENERAL_LABEL);
        photoOptionFragment = PhotoOptionFragment.newInstance(this);
        photoOptionFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Both picture sources end in customCompressImage, which goes on into the upload chain. After
     * that, every result is forwarded to the login sheet, if one has been opened, and to MyApp
     * regardless of request code, so login flows that start their own activities get their
     * results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(context, getResources().getString(R.string.failed_to_open), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // try-with-resources closes the content stream even if decoding throws.
                    try (InputStream in = getBaseContext().getContentResolver().openInputStream(data.getData())) {
                        // If the stream cannot be decoded, decodeStream returns null and getFile
                        // returns null. customCompressImage then shows the choose-image toast
                        // instead of crashing.
                        actualImage = getFile(BitmapFactory.decodeStream(in));
                    }
                    customCompressImage();
                } catch (Exception e) {
                    Toast.makeText(context, getResources().getString(R.string.failed_to_read), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } else if (requestCode == CAMERA_IMAGE_REQUEST && resultCode == RESULT_OK) {
            try {
                // A camera result with no data or extras throws here, and the catch shows the
                // failed-to-read toast.
                actualImage = getFile((Bitmap) data.getExtras().get("data"));
                customCompressImage();
            } catch (Exception e) {
                Toast.makeText(context, getResources().getString(R.string.failed_to_read), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        if (loginBottomSheetFragment != null)
            loginBottomSheetFragment.onActivityResult(requestCode, resultCode, data);
        MyApp.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and returns the file; every call overwrites the
     * same file. A null bitmap or any write error makes compress or the stream throw, and the
     * method returns null.
     */
    private File getFile(Bitmap bitmap) {
        File f = new File(context.getFilesDir() + "capture.jpg");
        try {
            try (FileOutputStream fos = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                return f;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decides whether a result came from the camera or the gallery. A null intent, or one with no
     * data URI, counts as camera and gets the capture URI. With a URI, it counts as camera only
     * when the action is ACTION_IMAGE_CAPTURE, so a typical gallery result with a URI and no
     * action returns that URI.
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    /**
     * Compresses actualImage with Compressor into the files directory: at most 640 wide and 480
     * high, quality 75, WebP. It then previews the result, hides the camera GIF and starts
     * encoding and uploading. It returns encodeString, which is set synchronously by
     * ConverImagetoBase64 before the asynchronous upload begins; after a failure it still holds
     * its earlier value, or null.
     */
    public String customCompressImage() {
        if (actualImage == null) {
            Toast.makeText(context, getResources().getString(R.string.choose_image), Toast.LENGTH_SHORT).show();
        } else {
            try {
                compressedImage = new Compressor(this)
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .setDestinationDirectoryPath(context.getFilesDir().getAbsolutePath())
                        .compressToFile(actualImage);
                // The preview is updated before the upload finishes, so the new picture shows even
                // if the server later rejects it.
                ivProfile.setImageBitmap(BitmapFactory.decodeFile(compressedImage.getAbsolutePath()));
                ivGif.setVisibility(View.GONE);
                ConverImagetoBase64();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return encodeString;
    }

    /**
     * Base64 of the JPEG re-encoding of the compressed image, sent as the "file" field of the
     * upload.
     */
    private String encodeString = null;
    private String finalImageFileName = "";
    private String finalImageFilePath = "";
    /**
     * Allows one re-login per upload attempt; ConverImagetoBase64 resets it, and apiImageUpload
     * sets it before calling apiLogin.
     */
    private boolean uploadReloggedIn = false;

    public void ConverImagetoBase64() {
        try {
            bitmap = BitmapFactory.decodeFile(compressedImage.getPath());
            byteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteStream);
            imageBytes = byteStream.toByteArray();
            encodeString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            // Splitting on "/" and taking the last element gives the bare file name; a path with
            // no slash gives the whole path.
            String[] splits = compressedImage.getPath().split("/");
            imagFileName = splits[splits.length - 1];
            String stamp = new SimpleDateFormat("yyyyMMddhhmmss").format(System.currentTimeMillis());
            finalImageFileName = uidProfile + stamp + imagFileName;
            finalImageFilePath = "public://" + finalImageFileName;
            // Cleared before each new upload, so every fresh image may trigger its own single
            // re-login.
            uploadReloggedIn = false;
            apiImageUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A progress dialog stays up through the upload, a possible re-login and the profile
     * update. It is dismissed when the upload fails, in apiUpdateProfile's callbacks or on a
     * network failure.
     */
    private void apiImageUpload() {
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        // The body carries the target path, the file name and the Base64 content; cookie and token
        // go as separate arguments and hold whatever apiLogin last stored.
        JsonObject obj = new JsonObject();
        obj.addProperty("filepath", finalImageFilePath);
        obj.addProperty("filename", finalImageFileName);
        obj.addProperty("file", encodeString);
        MyApp.retrofit.create(API.class).imageUpload(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token,
                obj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), ProfileActivity.this))
                    return;
                // A response other than 200 that checkResponseCode lets through is treated as an
                // expired session. The code logs in again once per upload, and that login's
                // success handler uploads again.
                if (response.code() != 200) {
                    if (!uploadReloggedIn) {
                        uploadReloggedIn = true;
                        apiLogin();
                    } else {
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        // The returned fid identifies the uploaded file; apiUpdateProfile attaches
                        // it to the profile, and the progress dialog stays up until that call
                        // finishes.
                        ImageUploadCallBack res = gson.fromJson(response.body().string(), ImageUploadCallBack.class);
                        apiUpdateProfile(res.getFid());
                    } catch (Exception e) {
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs in again with the stored UserId and the password value in the body. On 200 it stores
     * the name, session name, session id, token, uid and the cookie, built as session name + "=" +
     * session id (for example "S1" and "abc" give "S1=abc"). It then sets the citizen, leader and
     * login flags and refreshes the cookie and token fields. The upload is retried with the new
     * values. Any other code or a network failure ends the chain with a toast.
     */
    private void apiLogin() {
        JsonObject obj = new JsonObject();
        obj.addProperty("username", Functions.getPrefData("UserId", this));
        obj.addProperty("password", "YOUR_PASSWORD");
        MyApp.retrofit.create(API.class).login2(Constants.HEADER_VALUE, Constants.HEADER_VALUE, obj).enqueue(new Callback<LoginUserCallBack>() {
            @Override
            public void onResponse(Call<LoginUserCallBack> call, retrofit2.Response<LoginUserCallBack> response) {
                if (response.code() == 200) {
                    Functions.setPrefData("mobileNumber", response.body().getUser().getName(), context);
                    Functions.setPrefData("sessionName", response.body().getSessionName(), context);
                    Functions.setPrefData("sessionId", response.body().getSessid(), context);
                    Functions.setPrefData("token", response.body().getToken(), context);
                    Functions.setPrefData("uid", response.body().getUser().getUid(), context);
                    Functions.setPrefData("cookie", response.body().getSessionName() + "=" + response.body().getSessid(), context);
                    Functions.setBooleanPrefData("isCitizen", true, context);
                    Functions.setBooleanPrefData("isLeader", false, context);
                    Functions.setBooleanPrefData("isLogin", true, context);
                    cookie = Functions.getPrefData("cookie", context);
                    token = Functions.getPrefData("token", context);
                    // The old dialog is dismissed here because apiImageUpload immediately shows a
                    // new one.
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    // uploadReloggedIn is already true at this point, so a second non-200 upload
                    // ends with a toast and no further login.
                    apiImageUpload();
                } else {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginUserCallBack> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds {"type": citizen, "field_person_image": {"und": [{"fid": fid}]}}; the image field is
     * left out when fid is null or empty, so only the type is sent. The node URL comes from the
     * stored pid: pid "812" gives base_URL + "mobileapp/node/812.json". On 200 it sets the
     * profcall and profimgupdated preferences and points the local profile image URL at the
     * compressed file.
     */
    private void apiUpdateProfile(String fid) {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", getString(R.string.citizen));

        JsonObject obj1 = new JsonObject();
        obj1.addProperty("fid", fid);

        JsonArray array = new JsonArray();
        array.add(obj1);

        JsonObject obj2 = new JsonObject();
        obj2.add("und", array);

        if (fid != null && !fid.equalsIgnoreCase(""))
            obj.add("field_person_image", obj2);
        String url = MyApp.base_URL + "mobileapp/node/" + Functions.getPrefData("pid", context) + ".json";
        MyApp.retrofit.create(API.class).updateMyProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, obj, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Dismissed before the response check, so the dialog that apiImageUpload opened is
                // closed on every path through this callback.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!Util.checkResponseCode(response.code(), ProfileActivity.this))
                    return;
                // A code other than 200 that passes checkResponseCode shows no message; only
                // success is reported.
                if (response.code() == 200) {
                    Functions.setPrefData("profcall", "", context);
                    Functions.setPrefData("profimgupdated", "true", context);
                    responseProfile.setProfileImageUrl(compressedImage.getAbsolutePath());
                    Toast.makeText(context, getString(R.string.success_msg_img), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An inner class, so onReceive can reach this activity's loginBottomSheetFragment. It acts
     * only on the SMS-retrieved action with a success status; other status codes fall out of the
     * switch and do nothing.
     */
    public class MySMSBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // The SmsRetriever broadcast carries a Status object under EXTRA_STATUS, and on
                // success the message text under EXTRA_SMS_MESSAGE.
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        try {
                            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            // the last 4-digit group in the message is taken as the OTP
                            String pattern = "(\\d{4})";
                            Pattern p = Pattern.compile(pattern);
                            Matcher m = p.matcher(message);
                            String code = null;
                            // Each find replaces code, so the last match wins. For "Code 1234 ref
                            // 98765" the matches are "1234" then "9876", the trailing "5" being
                            // too short, so code becomes "9876".
                            while (m.find()) {
                                code = m.group(0);
                            }
                            // Without an open login sheet the code is dropped, and a message with
                            // no four-digit group sends nothing.
                            if (code != null && loginBottomSheetFragment != null)
                                loginBottomSheetFragment.onSmsReceived(code);
                        } catch (Exception ex) {
                        }
                        break;
                }
            }
        }
    }

    /**
     * Created and registered in registerReceiver, and unregistered in onDestroy.
     */
    MySMSBroadcastReceiver mySMSBroadcastReceiver;

    /**
     * Starts the SMS retriever and registers the receiver for SMS_RETRIEVED_ACTION under
     * SmsRetriever.SEND_PERMISSION, so only senders holding that permission can deliver to it.
     * From API 33 the registration passes an explicit RECEIVER_EXPORTED flag, because the
     * broadcast comes from outside the app; older versions use the four-argument overload.
     */
    private void registerReceiver() {
        mySMSBroadcastReceiver = new MySMSBroadcastReceiver();
        IntentFilter smsFilter = new IntentFilter();
        smsFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        SmsRetriever.getClient(this).startSmsRetriever();
// for android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mySMSBroadcastReceiver, smsFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mySMSBroadcastReceiver, smsFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }


    /**
     * Set by openLoginDialog; the SMS receiver and onActivityResult forward to it only when it is
     * non-null.
     */
    public LoginBottomSheetFragment loginBottomSheetFragment;

    /**
     * The type string labels where the login was started, such as "Others" or "Follow"; the bottom
     * sheet opens only when MyApp's login call returns true.
     */
    public void gotoLogin(final String type) {
        if (MyApp.getInstance().callLoginTruecaller(true, type, this))
            openLoginDialog(type);
    }

    /**
     * Shows a non-cancelable login sheet, so back presses are ignored by default. After 700 ms a
     * key listener is attached that turns back into a dismiss. The delay is needed because show
     * only commits a fragment transaction, and getDialog is still null right after it. If the
     * dialog still does not exist after the delay, no listener is attached and back stays ignored.
     */
    public void openLoginDialog(final String type) {
        loginBottomSheetFragment = LoginBottomSheetFragment.newInstance(this, true, this, type);
        loginBottomSheetFragment.setCancelable(false);
        loginBottomSheetFragment.show(getSupportFragmentManager(), "login");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (loginBottomSheetFragment.getDialog() == null) {

                    return;
                }
                loginBottomSheetFragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            loginBottomSheetFragment.dismiss();
                            // Returning true consumes the back key, so only the sheet closes and
                            // the activity stays.
                            return true;
                        }
                        return false;
                    }
                });
            }
        }, 700);
    }
}
