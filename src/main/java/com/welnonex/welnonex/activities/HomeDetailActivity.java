/*
 * Shows one post in full, with its comments, a comment box that supports @-mentions and GIFs, and
 * an endless list of further posts and native ads below it. onCreate sets up the layout, the
 * mention helper and the receivers, then routes the launch intent through onNewIntent. That step
 * takes the nid from the extras or from a web link and calls init, which wires the list and
 * fetches the post. apiFetchDetail then fills the header through setProfile, hands the post to
 * moreNewsAdapter and starts apiGetComments and fetchMoreNews. Other screens exchange data with
 * this one through public static fields (chosen GIF, typeEdit and typeGif, intRetweet, suggested
 * and active-friend lists), which onResume reads back when they return. Video downloads,
 * screenshot sharing, contact upload, a support payment and fullscreen video all report back into
 * this same activity through callbacks, and goBack writes the changed like and comment counts into
 * the list the post was opened from.
 */
package com.welnonex.welnonex.activities;

import android.Manifest;
import android.app.AlertDialog;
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
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.screenshotdetection.ScreenshotDetectionDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.CommentsAdapter;
import com.welnonex.welnonex.adapters.MoreNewsAdapter;
import com.welnonex.welnonex.adapters.ReplyAdapter;
import com.welnonex.welnonex.adapters.SearchUserAdapter;
import com.welnonex.welnonex.apiCallBacks.AllLeadersCallBack;
import com.welnonex.welnonex.apiCallBacks.GetCommentCallBack;
import com.welnonex.welnonex.apiCallBacks.HomeResultCallBack;
import com.welnonex.welnonex.apiCallBacks.InviteFriendsTextCallBack;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.apiCallBacks.SearchUserCallback;
import com.welnonex.welnonex.autoplay.VideosFragment;
import com.welnonex.welnonex.contacts.ContactFetcher;
import com.welnonex.welnonex.contacts.Contacts;
import com.welnonex.welnonex.fragments.BookmarksFragment;
import com.welnonex.welnonex.fragments.HomeFragment;
import com.welnonex.welnonex.fragments.JobsClassifiedFragment;
import com.welnonex.welnonex.fragments.LocalFragment;
import com.welnonex.welnonex.fragments.MyPostFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.AllLeadersResult;
import com.welnonex.welnonex.models.CommentResult;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.models.MoreNewsData;
import com.welnonex.welnonex.models.MoreNewsResponse;
import com.welnonex.welnonex.models.NodeObject;
import com.welnonex.welnonex.models.OnBoardData;
import com.welnonex.welnonex.room.Contact;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.FriendsDialogFragment;
import com.welnonex.welnonex.utilities.FullScreenVideoPlayer;
import com.welnonex.welnonex.utilities.FullScreenYouTubePlayer;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.LoginBottomSheetFragment;
import com.welnonex.welnonex.utilities.Mention;
import com.welnonex.welnonex.utilities.ScreenshotShareFragment;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.percolate.mentions.Mentionable;
import com.percolate.mentions.Mentions;
import com.percolate.mentions.QueryListener;
import com.percolate.mentions.SuggestionsListener;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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

import static android.os.Build.VERSION.SDK_INT;
import static com.welnonex.welnonex.utilities.Constants.*;

/**
 * Implements the payment result listener so that the checkout opened in openPay reports back
 * through onPaymentSuccess and onPaymentError. It also implements the screenshot listener, so a
 * captured screen leads to shareScreenShot whether or not storage permission was granted.
 */
public class HomeDetailActivity extends BaseActivity implements PaymentResultWithDataListener,ScreenshotDetectionDelegate.ScreenshotDetectionListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    AppCompatTextView tvDate;
    @BindView(R.id.tvFollow)
    AppCompatTextView tvFollow;
    @BindView(R.id.rivHome)
    RoundedImageView rivHome;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;

    @BindView(R.id.llProfile)
    RelativeLayout llProfile;

    @BindView(R.id.llSubmitComment)
    LinearLayout llSubmitComment;

    @BindView(R.id.llPbNext)
    LinearLayout llPbNext;

    @BindView(R.id.pbd)
    CircleProgressBar pbd;

    @BindView(R.id.imgClose)
    ImageView imgClose;

    @BindView(R.id.ivSpeak)
    ImageView ivSpeak;
    @BindView(R.id.ivShare)
    ImageView ivShare;

    @BindView(R.id.llDownloading)
    LinearLayout llDownloading;
    @BindView(R.id.etComment)
    public AppCompatEditText etComment;
    @BindView(R.id.rvUsers)
    RecyclerView rvUsers;
    @BindView(R.id.ivGif)
    ImageView ivGif;
    @BindView(R.id.llDetail)
    LinearLayout llDetail;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.flSelGif)
    FrameLayout flSelGif;
    @BindView(R.id.selGif)
    ImageView selGif;

    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    public RecyclerView rvMore;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Static, and the target of two hand-offs here: onActivityResult passes it voice results for
     * request code 21, and onResume passes it mention picks when typeEdit is 3 and GIF picks when
     * typeGif is 3.
     */
    public static ReplyAdapter replyAdapter;
    public CommentsAdapter commentsAdapter;
    public MoreNewsAdapter moreNewsAdapter;
    /**
     * Backing list of the lower RecyclerView, shared with moreNewsAdapter, which is built over it
     * in init. apiFetchDetail rebuilds its head: an optional "video" row, then a row with a null
     * type. Fetched feeds, the onboarding row and "load" placeholders follow after that head.
     */
    public ArrayList<MoreNewsData> listMore = new ArrayList<>();
    /**
     * Buffer for one batch of native ads. loadAds replaces it, and the ad loader's callback fills
     * it and passes it to moreNewsAdapter.addAds.
     */
    public ArrayList<NativeAd> list;
    public ArrayList<CommentResult> commentArrayList;
    /**
     * Static list refilled by apiSuggested and emptied on pull-to-refresh; its contents are read
     * outside this file's code.
     */
    public static ArrayList<AllLeadersResult> listSuggested = new ArrayList<>();
    /**
     * Static list refilled by apiActiveUsers; where a phone number matches a stored contact, the
     * entry's constituency field carries that contact's name in parentheses.
     */
    public static ArrayList<AllLeadersResult> listActiveFriends = new ArrayList<>();

    public LoginBottomSheetFragment loginBottomSheetFragment;

    /**
     * Onboarding entries decoded from the "OnBoardData" preference by fetchOnBoardVideos; only the
     * first entry not yet marked "3" is kept, in onBoardData.
     */
    ArrayList<OnBoardData> listOnbVdo = new ArrayList<OnBoardData>();

    private HomeResultCallBack homeResultCallBack;
    private HomeResult dHomeResult;
    private String uid = "";
    private String nid = "";
    private String setusercityname = "";
    /**
     * Comment paging cursor. "0" asks apiGetComments for the first page and replaces the adapter,
     * and any other value appends the page that follows that comment.
     */
    private String cid = "0";
    private String from;
    /**
     * Row of this post in the list it was opened from. goBack writes the counts back at this index
     * for every source except the top list.
     */
    private int position;
    /**
     * The search request in flight. It is kept so that a newer query can cancel it; a cancelled
     * call ends in onFailure, which does nothing.
     */
    private Call<ResponseBody> searchCallback;
    private LinearLayoutManager layoutManager;
    /**
     * True when the screen was opened from a notification or a web link. In that case goBack
     * starts a fresh home task instead of returning to the screen below.
     */
    private boolean isNoti = false;
    /**
     * Static hand-over of a playback position. onCreate copies it into vcurPlayTimeHD and resets
     * it to -1, and onDestroy puts it back only when from is "MoreNewsAdapter".
     */
    public static long curPlayTimeHD = -1;
    private String city = "";
    private String cityImage = "";
    /**
     * Final and reused for every search, so the adapter built in search always receives the same
     * list object, refilled by Util.replaceAll.
     */
    private final ArrayList<NodeObject> resultsList = new ArrayList<>();
    private Context context;
    /**
     * Recently tagged users, newest first, at most 10. It is loaded by getRecentSearch and kept in
     * step with listUid by addToRecent.
     */
    public static ArrayList<NodeObject> resultsRecent = new ArrayList<>();
    /**
     * Uids parallel to resultsRecent, so that index i in both lists is the same user; addToRecent
     * finds duplicates here and removes the same index from both lists.
     */
    public static ArrayList<String> listUid = new ArrayList<>();
    /**
     * The GIF chosen for the comment box, where an empty id means none. initializeJsonObject
     * attaches a GIF only when selGifId is non-blank, and removeSelGif and init clear both fields.
     */
    public static String selGifId = "", selGifUrl = "";
    public static boolean isGifCalled = false;
    /**
     * Route a returning mention pick or GIF pick in onResume: 1 targets this screen's comment box,
     * 2 goes to commentsAdapter and 3 to replyAdapter.
     */
    public static int typeEdit=1,typeGif=1;

    /**
     * Set when askForContact has to send the user to login first; a back press on the login sheet
     * resets it to false.
     */
    public static boolean isAskForContactDetail = false;

    Dialog dialogF;
    private String orderId = "";
    private String rpKeyId;
    private Dialog dialog;
    /**
     * -1 means nothing pending. Any other value makes the next onResume reset it and call
     * refreshRetweet.
     */
    public static int intRetweet = -1;

    /**
     * Set in onPause and cleared at the end of onResume, so onResume restarts time tracking only
     * after a real pause.
     */
    public static boolean isPauseDetail = false;
    private LocalBroadcastManager broadcastManager;
    private AdLoader adLoader;

    /**
     * Like state and counts for this post, pushed back into the source list by goBack; comments
     * goes up by one for each comment posted here.
     */
    public boolean isLiked;
    public int likes, comments;

    /**
     * Last visible row seen by the scroll listener, so saveid runs only when that row changes and
     * not on every scroll pixel.
     */
    private int lastp = 0;
    /**
     * Gate for load-more. It stays false until the first fetchMoreNews answer arrives, is reset on
     * refresh, and becomes false again when a page comes back empty.
     */
    private boolean isLoaddata = false;
    /**
     * Row count at which the next ad batch is requested; it grows by 10 each time, giving
     * thresholds of 5, 15, 25 and so on.
     */
    private int posAd = 5;

    /**
     * Order matters: the ad loader is built before loadAds uses it, and initialization binds the
     * views before the etComment listener is attached below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved language is applied once per process. MyApp.isLanguageChanged stays true
        // afterwards, so later screens skip this block, and an empty preference leaves the system
        // locale in place.
        if (!MyApp.isLanguageChanged) {
            if (Functions.getPrefData(SELECTED_LANGUAGE, this).trim().length() > 0) {
                MyApp.isLanguageChanged = true;
                Locale myNewLocale = new Locale(Functions.getPrefData(SELECTED_LANGUAGE, this));
                Locale.setDefault(myNewLocale);
                Configuration conft = new Configuration();
                conft.locale = myNewLocale;
                getBaseContext().getResources().updateConfiguration(conft, getBaseContext().getResources().getDisplayMetrics());
            }
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Takes the playback position handed in and clears the static, so screens opened from here
        // do not start from it; onDestroy restores it.
        vcurPlayTimeHD = curPlayTimeHD;
        curPlayTimeHD = -1;
        context = HomeDetailActivity.this;
        // Detection itself is started in onResume and stopped in onPause, so screenshots are only
        // caught while this screen is in front.
        screenshotDetectionDelegate = new ScreenshotDetectionDelegate(this, this);

        // fetchOnBoardVideos must finish before the first fetchMoreNews answer, which reads
        // onBoardData. initializeAdloader must come before loadAds, which calls the loader.
        fetchOnBoardVideos();
        initializeAdloader();
        loadAds();
        initialization();
        registerReceiver();

        // Listens for "DownloadProgress" local broadcasts through updateReceiver; onDestroy
        // unregisters the receiver, and a failure here is ignored.
        try {
            broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e) {
        }

        // Created before any saveVideoData call can add to it. onPause flushes it to MyApp and
        // replaces it with an empty array.
        videoEvents = new JsonArray();

        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // "showTtSpeaker" counts focus gains: an empty value becomes "1", "1" becomes "2",
                // and at "2" the block is skipped. The speaker tooltip therefore shows, 400 ms
                // later, on the first two focus gains only.
                if (!Functions.getPrefData("showTtSpeaker", context).equals("2")) {
                    if (hasFocus == true) {
                        if (Functions.getPrefData("showTtSpeaker", context).equals("1")) {
                            Functions.setPrefData("showTtSpeaker", "2", context);
                        } else {
                            Functions.setPrefData("showTtSpeaker", "1", context);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.showToolTip(HomeDetailActivity.this, ivSpeak);
                            }
                        }, 400);
                    }
                }
            }
        });

        try {
            // Remember the playback positions so they can be restored when this screen closes
            vcurPlayTime = HomeActivity.curPlayTime;
            vseekToN = NewsActivity.seekToN;
        } catch (Exception e) {
        }
    }

    /**
     * Starts a new batch of two native ads. list is replaced first, so the loader callback counts
     * only the ads of this batch.
     */
    public void loadAds() {
        list = new ArrayList<>();
        adLoader.loadAds(new AdRequest.Builder().build(), 2);
    }

    public RecyclerView getRv() {
        return rvMore;
    }

    /**
     * Builds the loader once for the screen's life. Each loaded ad is appended to list, and when
     * the loader reports nothing left pending, a single ad is padded with null, so [ad] becomes
     * [ad, null] before being handed to moreNewsAdapter.addAds.
     */
    public void initializeAdloader() {

        adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_ad_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                        // An ad that arrives after the activity is destroyed is released at once
                        // instead of being added.
                        if (isDestroyed()) {
                            unifiedNativeAd.destroy();
                            return;
                        }
                        list.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            if (list.size() == 0) {
                                list.add(null);
                                list.add(null);
                            } else if (list.size() == 1) {
                                list.add(null);
                            }
                            moreNewsAdapter.addAds(list);
                        }
                    }
                }).build();
    }

    /**
     * isAdded true means no timing interval is open. This call closes an open interval by adding
     * now minus startSpendTime, so a start at 10000 ms and a pause at 25000 ms adds 15000.
     * Repeated calls add nothing until startTime opens a new interval.
     */
    public void addTime() {
        if (!isAdded) {
            long endSpendTime = System.currentTimeMillis();
            long elapsedTime = endSpendTime - startSpendTime;
            timeSpendTotal = timeSpendTotal + elapsedTime;
            isAdded = true;
        }
    }

    /**
     * Opens an interval only when none is open, so a second call cannot move the start forward.
     * Because isAdded starts true, timing begins at the first successful apiFetchDetail.
     */
    public void startTime() {
        if (isAdded) {
            isAdded = false;
            startSpendTime = System.currentTimeMillis();
        }
    }

    /**
     * setContentView and ButterKnife.bind come first because every bound view, including
     * etComment, is null until they run.
     */
    private void initialization() {
        isLiked = false;
        setContentView(R.layout.activity_home_detail);
        ButterKnife.bind(this);
        // Replaces the thread policy with one that permits everything, so StrictMode reports
        // nothing for disk or network work on the main thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Util.setStatusBarOther(this, llProfile);
        isNoti = false;
        rvUsers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Loads the recent tagged users before the mention listeners can ask showRecent to display
        // them.
        getRecentSearch();

        // Runs on every layout pass: the GIF button shows while the keyboard is up, and when the
        // keyboard goes away both the GIF button and the mention suggestions are hidden.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keyboardShown(etComment.getRootView())) {
                    ivGif.setVisibility(View.VISIBLE);
                } else {
                    rvUsers.setVisibility(View.GONE);
                    ivGif.setVisibility(View.GONE);
                }
            }
        });

        // The query listener sends queries of three or more characters to the server search and
        // shows the recent list for shorter ones; "ra" shows recents and "ram" searches. Once 10
        // mentions are inserted, no suggestions appear.
        mentions = new Mentions.Builder(this, etComment)
                .highlightColor(R.color.blue)
                .maxCharacters(15)
                .queryListener(new QueryListener() {
                    @Override
                    public void onQueryReceived(final String query) {
                        if (query.length() > 2) {
                            if (mentions.getInsertedMentions() != null && mentions.getInsertedMentions().size() >= 10) {
                                return;
                            }
                            search(query);
                        } else {
                            showRecent();
                        }
                    }
                }).suggestionsListener(new SuggestionsListener() {
                    // Hides suggestions when the text has no '@', and shows recents when the whole
                    // text is one character. Otherwise recents show only when the character before
                    // the cursor is '@' and the one before that is a space or newline: after "hi
                    // @" they show, after "a@" they do not. An index error near the start of the
                    // text is swallowed.
                    @Override
                    public void displaySuggestions(final boolean display) {
                        if (!etComment.getText().toString().contains("@")) {
                            rvUsers.setVisibility(View.GONE);
                            return;
                        }
                        if (etComment.getText().toString().trim().length() == 1) {
                            showRecent();
                            return;
                        }

                        try {
                            String chmid = "" + etComment.getText().toString().charAt(etComment.getSelectionStart() - 2);
                            if (("" + etComment.getText().toString().charAt(etComment.getSelectionStart() - 1)).equals("@")) {
                                if (chmid.equals(" ") || chmid.equals("\n")) {
                                    showRecent();
                                }
                            }

                        } catch (Exception e) {
                        }
                    }
                })
                .build();
        MyApp.getInstance().submitUserTracking();
        // Sends the launch intent down the same path as later intents, so a first launch and a
        // reused instance both end in init or handleIntent.
        onNewIntent(getIntent());
    }

    /**
     * Clears both static GIF fields, because initializeJsonObject checks selGifId to decide
     * whether a GIF is attached; apiDoComment calls this before sending.
     */
    @OnClick(R.id.imgClose)
    public void removeSelGif() {
        selGifId = "";
        selGifUrl = "";
        flSelGif.setVisibility(View.GONE);
    }

    /**
     * isGifCalled and typeGif 1 tell the next onResume to refocus etComment and show the pick
     * through selGif once GifActivity returns.
     */
    @OnClick(R.id.ivGif)
    public void openGif() {
        isGifCalled = true;
        typeGif=1;
        MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK,GIF_CLICK_COMMENT,GENERAL_LABEL);
        context.startActivity(new Intent(context, GifActivity.class));
    }

    /**
     * Shows the GIF in selGifUrl with 25 px rounded corners and makes its frame visible;
     * removeSelGif hides the frame again.
     */
    public void selGif() {
        flSelGif.setVisibility(View.VISIBLE);
        Glide.with(context).asGif().
                load(selGifUrl).transform(new RoundedCorners(25)).placeholder(
                        ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder)).into(selGif);
    }

    /**
     * Compares the bottom of the root view with the bottom of the visible window frame. A gap of
     * more than 100 dp counts as the keyboard: at density 2.75 the threshold is 275 px, so a 900
     * px gap reports shown and a 48 px bar does not.
     */
    private boolean keyboardShown(View rootView) {

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > 100 * dm.density;
        return isKeyboardShown;
    }

    /**
     * Builds a new adapter over the shared resultsRecent with an empty query on every call, and
     * returns early at 10 inserted mentions, the same limit the query listener uses.
     */
    private void showRecent() {
        if (mentions.getInsertedMentions() != null && mentions.getInsertedMentions().size() >= 10) {
            return;
        }
        rvUsers.setVisibility(View.VISIBLE);
        SearchUserAdapter searchUserAdapter = new SearchUserAdapter("", "detail", context, resultsRecent, null, null);
        rvUsers.setAdapter(searchUserAdapter);
    }

    /**
     * Only one search runs at a time: the previous call is cancelled before the new one is sent. A
     * parse failure keeps the adapter already on screen, and a missing network only shows a toast.
     */
    private void search(final String query) {
        if (Functions.isNetworkAvailable(context)) {
            API request = MyApp.retrofit.create(API.class);
            if (searchCallback != null) {
                searchCallback.cancel();
            }

            searchCallback = request.searchUser(Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), query, "0");
            searchCallback.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                SearchUserCallback results = new Gson().fromJson(response.body().string(), SearchUserCallback.class);
                                Util.replaceAll(resultsList, results.getResult());
                                // Ten or more results get a trailing null entry, so 10 users
                                // become 11 rows in the adapter.
                                if (resultsList != null && resultsList.size() >= 10) {
                                    resultsList.add(null);
                                }

                                SearchUserAdapter searchUserAdapter = new SearchUserAdapter(query, "detail", context, resultsList, null, null);
                                rvUsers.setAdapter(searchUserAdapter);
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built in initialization. Both mention listeners and showRecent read it, so it has to exist
     * before any text is typed.
     */
    private Mentions mentions;

    /**
     * Reads the JSON that addToRecent saved. With an empty preference both statics keep whatever
     * they already hold; otherwise listUid is rebuilt from the decoded list so that the indexes
     * match.
     */
    private void getRecentSearch() {
        Gson gson = new Gson();
        String recentList = Functions.getPrefData("recentSearch", context).trim();
        if (recentList.trim().length() > 0) {
            resultsRecent = gson.fromJson(recentList, new TypeToken<ArrayList<NodeObject>>() {
            }.getType());

            listUid.clear();
            for (int b = 0; b < resultsRecent.size(); b++) {
                listUid.add(resultsRecent.get(b).getUid());
            }
        }
    }

    /**
     * Moves the picked user to the front. An existing entry is removed at the same index from both
     * lists, then both get the new entry at 0 and are cut back to 10. A user already in 4th place
     * moves to first and the size stays 10, while a new 11th user pushes out the oldest.
     */
    public void addToRecent(String uid, NodeObject nodeObject) {
        if (listUid.contains(uid)) {
            resultsRecent.remove(listUid.indexOf(uid));
            listUid.remove(uid);
        }
        resultsRecent.add(0, nodeObject);
        listUid.add(0, uid);
        if (resultsRecent.size() > 10) {
            resultsRecent.subList(10, resultsRecent.size()).clear();
            listUid.subList(10, listUid.size()).clear();
        }
        // Persists the whole recent list as JSON under "recentSearch", where getRecentSearch reads
        // it on the next open.
        Functions.setPrefData("recentSearch", new Gson().toJson(resultsRecent), context);
        Mention mention = new Mention();
        mention.setMentionName(nodeObject.getTitle());
        mention.setId(uid);
        mentions.insertMention(mention);
        MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, TAGGED_USER_COMMENT, GENERAL_LABEL);
        rvUsers.setVisibility(View.GONE);
        etComment.setMaxLines(6);
        // Clearing the pick handed over from the search screen stops the next onResume from
        // inserting the same mention again.
        SearchActivity.searchNodeObject = null;
    }

    /**
     * The nid extras are read from getIntent(), the launch intent, while the notification flag and
     * any link come from the intent argument.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification launch sets isNoti; views are tracked for every notification except those
        // whose from is "NotiUpload".
        if (intent.getStringExtra("noti") != null && intent.getStringExtra("noti").equalsIgnoreCase("yes")) {
            isNoti = true;

            if (intent.getStringExtra("from") != null && intent.getStringExtra("from").equalsIgnoreCase("NotiUpload")) {
            } else {
                try {
                    MyApp.getInstance().trackEvent(CAT_NOTIFICATION, NOTIFICATION_VIEWD_DETAIL, GENERAL_LABEL);
                } catch (Exception e) {
                }
            }
        }

        // An intent with a nid goes straight to init. position defaults to 0 and is the row that
        // goBack later updates.
        if (getIntent().getStringExtra("nid") != null) {
            setusercityname = getIntent().getStringExtra("setusercityname");
            nid = getIntent().getStringExtra("nid");
            city = getIntent().getStringExtra("city");
            cityImage = getIntent().getStringExtra("cityImage");
            from = getIntent().getStringExtra("from");
            position = getIntent().getIntExtra("position", 0);
            init();

        } else {
            handleIntent(intent);
        }
    }

    /**
     * Reached when the intent has no nid, that is, when the screen is opened from a link. Only an
     * http or https link on the portal host with a number in its path opens a post here; every
     * other case, including an exception, goes to redirecttochrome.
     */
    private void handleIntent(Intent intent) {
        boolean isLogin = Functions.getBooleanPrefData("isLogin", context);
        try{
            if (isLogin){
                MyApp.getInstance().trackEvent(EXTERNAL_LINK_USER_TRACK, Functions.getPrefData("uid", HomeDetailActivity.this), GENERAL_LABEL);
            } else{
                MyApp.getInstance().trackEvent(EXTERNAL_LINK_USER_TRACK, "NotLogin", GENERAL_LABEL);
            }
        } catch (Exception e){}

        Uri uri = intent.getData();
        try {

            if (uri != null) {
                String host = uri.getHost();
                if ("newsportal.example".equals(host) || "www.newsportal.example".equals(host)) {
                    String path = uri.getPath();
                    if (path != null) {
                        // The node id is the last number in the link path
                        Pattern pattern = Pattern.compile("(\\d+)(?!.*\\d)");
                        Matcher matcher = pattern.matcher(path);
                        if (matcher.find()) {
                            // In a path such as /news/story-123/456 the match is 456, because the
                            // lookahead allows no digit after it.
                            nid = matcher.group(1);
                            from = "";
                            position = 0;
                            // A link launch behaves like a notification for back navigation:
                            // goBack restarts the home task.
                            isNoti = true;
                            try {
                                MyApp.getInstance().trackEvent(EXTERNAL_LINK_HANDLED, nid, GENERAL_LABEL);
                            } catch (Exception e) {
                            }
                            init();
                        } else {
                            redirecttochrome(uri);
                        }
                    } else {
                        redirecttochrome(uri);
                    }
                } else {
                    redirecttochrome(uri);
                }
            } else {
                redirecttochrome(uri);
            }
        } catch (Exception e) {
            redirecttochrome(uri);
        }
    }

    /**
     * Always finishes this activity. Non-web schemes and errors just close it, portal links open
     * in WebviewActivity, and other web links go to a browsable ACTION_VIEW. With a null uri the
     * tracking throws inside its own try and isWebLink returns false, so the screen simply closes.
     */
    private void redirecttochrome(Uri uri) {
        try {
            MyApp.getInstance().trackEvent(EXTERNAL_LINK_REDIRECTED, uri.toString(), GENERAL_LABEL);
        } catch (Exception e) {
        }

        try {
            if (!isWebLink(uri)) {
                finish();
                return;
            }
            Intent intent;
            if (isPortalHost(uri.getHost())) {
                intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", uri.toString());
                intent.putExtra("title", context.getResources().getString(R.string.app_name));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            }
            startActivity(intent);
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * The scheme is lower-cased first, so "HTTPS" passes while "mailto" and a missing scheme do
     * not.
     */
    private boolean isWebLink(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase(Locale.ROOT);
        return scheme.equals("http") || scheme.equals("https");
    }

    /**
     * Exact match on the two host spellings; any other subdomain counts as a foreign host.
     */
    private boolean isPortalHost(String host) {
        return "newsportal.example".equals(host) || "www.newsportal.example".equals(host);
    }

    /**
     * Refills listSuggested, sending nid "0". It then stores the server's duration in "suggtime"
     * and the current time in "hdst", which apiSuggestedCall compares to decide when to fetch
     * again.
     */
    public void apiSuggested() {
        if (Functions.isNetworkAvailable(context)) {
            JsonObject postParam = new JsonObject();
            postParam.addProperty("uid", uid);
            postParam.addProperty("nid", "0");
            API api = MyApp.retrofit.create(API.class);
            api.getSuggested(postParam).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            AllLeadersCallBack nodeData = gson.fromJson(response.body().string(), AllLeadersCallBack.class);
                            if (nodeData != null) {
                                try {
                                    listSuggested.clear();
                                } catch (Exception e) {
                                }
                                listSuggested.addAll(nodeData.getResult());
                                Functions.setPrefData("suggtime", nodeData.getDuration(), context);
                                Functions.setPrefData("hdst", "" + System.currentTimeMillis(), context);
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

    /**
     * Fetches when "hdst" is empty, or when the minutes since it exceed "suggtime". With
     * "suggtime" 30, a stamp 25 minutes old does nothing and one 31 minutes old fetches. A
     * non-numeric preference throws and the fetch is skipped.
     */
    private void apiSuggestedCall() {
        try {
            if (Functions.getPrefData("hdst", context).trim().length() == 0) {
                apiSuggested();
            } else {
                long sh = Long.valueOf(Functions.getPrefData("hdst", context).trim());
                long dur = System.currentTimeMillis() - sh;
                int min = (int) TimeUnit.MILLISECONDS.toMinutes(dur);
                if (min > Integer.parseInt(Functions.getPrefData("suggtime", context).trim())) {
                    apiSuggested();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Refills listActiveFriends from the server, then labels each friend whose phone number
     * matches a stored contact with that contact's name.
     */
    public void apiActiveUsers() {
        if (Functions.isNetworkAvailable(context)) {
            JsonObject postParam = new JsonObject();
            postParam.addProperty("uid", uid);
            postParam.addProperty("nid", "0");
            API api = MyApp.retrofit.create(API.class);
            api.getActiveFriends(postParam).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            AllLeadersCallBack nodeData = gson.fromJson(response.body().string(), AllLeadersCallBack.class);
                            if (response.body() != null) {
                                try {
                                    listActiveFriends.clear();
                                } catch (Exception ex) {
                                }
                                listActiveFriends.addAll(nodeData.getResult());

                                try {
                                    // Show the saved contact name next to each active friend
                                    ArrayList<String> listPhns = new ArrayList<>();
                                    ArrayList<String> listPhnsTemp = new ArrayList<>();
                                    // listPhns keeps one entry per friend, empty when there is no
                                    // phone, so its index matches listActiveFriends; listPhnsTemp
                                    // holds only real numbers for the lookup. Spaces and a "+91"
                                    // are removed, so "+91 12345 67890" becomes "1234567890".
                                    for (int ii = 0; ii < listActiveFriends.size(); ii++) {
                                        String phn = listActiveFriends.get(ii).getField_phone_no();
                                        if (phn == null || phn.trim().length() == 0) {
                                            listPhns.add("");
                                        } else {
                                            listPhns.add(phn.replaceAll(" ","").replace("+91", ""));
                                            listPhnsTemp.add(phn.replaceAll(" ","").replace("+91", ""));
                                        }
                                    }

                                    String[] contactNumbers = new String[listPhnsTemp.size()];
                                    for (int i = 0; i < listPhnsTemp.size(); i++) {
                                        if (listPhnsTemp.get(i).trim().length() > 0) {
                                            contactNumbers[i] = listPhnsTemp.get(i);
                                        }
                                    }

                                    // Each stored contact returned is matched back by exact number
                                    // through indexOf on listPhns, and its name is written in
                                    // parentheses into that friend's constituency field.
                                    List<Contact> lns = MyApp.getInstance().getAllContacts(contactNumbers);
                                    for (int ii = 0; ii < lns.size(); ii++) {
                                        Contact l = lns.get(ii);
                                        int pos = listPhns.indexOf(l.phoneNumber);
                                        listActiveFriends.get(pos).setConstituency("(" + l.name + ")");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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

    /**
     * Sends a logout with the stored token and ignores the answer; the caller has already cleared
     * the local login flag.
     */
    private void resetToken() {
        API api = MyApp.retrofit.create(API.class);
        api.logout(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("token", context)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * A login without a created profile counts as logged out: the flag is cleared and the server
     * token dropped, so later protected actions go through gotoLogin.
     */
    private void checkLoginStatus() {
        try {
            boolean isLogin = Functions.getBooleanPrefData("isLogin", HomeDetailActivity.this);
            if (isLogin) {
                if (!Functions.getBooleanPrefData("isProfileCreated", HomeDetailActivity.this)) {
                    Functions.setBooleanPrefData("isLogin", false, context);
                    resetToken();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs for each post opened. It clears any chosen GIF, builds a fresh moreNewsAdapter over
     * listMore, wires refresh, load-more, voice input and submit, then fetches. Stable ids are set
     * before setAdapter, because RecyclerView rejects that change once the adapter has observers.
     */
    private void init() {
        selGifId = "";
        selGifUrl = "";
        checkLoginStatus();
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        uid = Functions.getPrefData("uid", HomeDetailActivity.this);
        rvMore = findViewById(R.id.rv_more);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMore.setLayoutManager(layoutManager);
        moreNewsAdapter = new MoreNewsAdapter(this, listMore, from);
        moreNewsAdapter.setHasStableIds(true);
        rvMore.setAdapter(moreNewsAdapter);
        rvMore.addOnScrollListener(scrollListener);
        // The fetch is posted to the list so it runs outside the current scroll or layout pass,
        // where RecyclerView does not allow adapter changes. Nothing loads until isLoaddata is
        // true, and the next page is requested after the nid of the last row.
        moreNewsAdapter.setLoadMoreListener(new MoreNewsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rvMore.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoaddata) {
                            fetchMoreNews(listMore.get(listMore.size() - 1).getNid());

                            try {
                                // Each time the list reaches posAd rows, the threshold moves up by
                                // 10 and two more ads load: first at 5 rows, then at 15, then at
                                // 25.
                                if (listMore.size() >= posAd) {
                                    posAd = posAd + 10;
                                    loadAds();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });

        commentArrayList = new ArrayList<>();
        // Resets state so the next answers rebuild from scratch: comments reload from the first
        // page, load-more waits for the new first page, both cached friend lists are emptied, and
        // the adapter again accepts more data.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mySwipeRefreshLayout.setRefreshing(true);
                if (Functions.isNetworkAvailable(context)) {
                    loadComment = false;
                    isLoaddata = false;
                    try {
                        HomeDetailActivity.listSuggested.clear();
                    } catch (Exception e) {
                    }
                    try {
                        listActiveFriends.clear();
                    } catch (Exception e) {
                    }
                    try {
                        moreNewsAdapter.setMoreDataAvailable(true);
                    } catch (Exception e) {
                    }
                    apiFetchDetail();
                } else {
                    Toast.makeText(context, "" + getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // apiActiveUsers runs only when the post is first opened; a refresh calls apiFetchDetail
        // alone.
        if (Functions.isNetworkAvailable(context)) {
            apiActiveUsers();
            apiFetchDetail();
        } else {
            Toast.makeText(context, "" + getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }

        // Starts speech recognition with request code 16 and the "kn-IN" language tag;
        // onActivityResult appends the first result to etComment. A device without a recognizer
        // only shows a toast.
        ivSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(SPEAKER_EVENTS, SPEAKER_OPEN_FROM_DETAIL_PAGE, GENERAL_LABEL);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "kn-IN");
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Record");
                try {
                    startActivityForResult(intent, 16);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_supported), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Needs both login and a created profile, otherwise the login flow opens with type
        // "Comment". A post with comments disabled shows its message instead, and in every other
        // case initializeJsonObject builds and sends the comment.
        llSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Functions.getBooleanPrefData("isLogin", HomeDetailActivity.this) && Functions.getBooleanPrefData("isProfileCreated", HomeDetailActivity.this)) {
                    if (isAllowComment()) {
                        // Only the analytics label depends on from; the comment that is sent is
                        // the same for every source.
                        if (from.trim().equalsIgnoreCase("LocalAdapter")) {
                            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, COMMENTS_LOCAL_CLICK, GENERAL_LABEL);
                        } else if (from.trim().equalsIgnoreCase("JobClassifiedAdapter")) {
                            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, COMMENTS_JOB_CLICK, GENERAL_LABEL);
                        } else if (from.trim().equalsIgnoreCase("JobClassifiedAdapter")) {
                            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, COMMENTS_JOBC_CLICK, GENERAL_LABEL);
                        } else {
                            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, COMMENTS_FEED_CLICK, GENERAL_LABEL);
                        }

                        initializeJsonObject();
                    }
                } else {
                    gotoLogin("Comment");
                }
            }
        });

        showAdAlertMsg();
    }

    /**
     * One-shot: MyApp.myAdId is cleared before the dialog is shown, so each id set triggers it
     * once. The dialog cannot be cancelled; "edit" opens the user's own profile with pos "2".
     */
    private void showAdAlertMsg() {
        if (MyApp.myAdId != null && MyApp.myAdId.trim().length() > 0) {
            MyApp.myAdId = "";
            String msg = getResources().getString(R.string.edit_my_ad_msg);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(msg);
            builder.setNeutralButton(getResources().getString(R.string.stay_here_kannada), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.edit_my_ad), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    startActivity(new Intent(context, ProfileActivity.class).putExtra("uid",
                            Functions.getPrefData("uid", context)).putExtra("pos","2"));
                }
            });
            builder.create();
            builder.show();
        }
    }

    /**
     * Request code 16 comes from ivSpeak and appends to etComment with a leading space; 18 and 21
     * pass the first result to commentsAdapter or replyAdapter. Every result is then also passed
     * to the login sheet, when there is one, and to MyApp.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16: {
                if (resultCode == RESULT_OK && null != data) {
                    MyApp.getInstance().trackEvent(SPEAKER_EVENTS, SPEAKER_SUBMIT_FROM_DETAIL_PAGE, GENERAL_LABEL);
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    etComment.append(" " + result.get(0));
                    etComment.setSelection(etComment.getText().toString().length());
                }
                break;
            }
            // Codes 18 and 21 dereference their adapters, so those adapters must exist when a
            // result with these codes arrives.
            case 18: {
                if (resultCode == RESULT_OK && null != data) {
                    MyApp.getInstance().trackEvent(SPEAKER_EVENTS, SPEAKER_SUBMIT_FROM_REPLY, GENERAL_LABEL);
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String message = result.get(0);
                    commentsAdapter.setText(message);
                }
                break;
            }
            case 21: {
                if (resultCode == RESULT_OK && null != data) {
                    MyApp.getInstance().trackEvent(SPEAKER_EVENTS, SPEAKER_SUBMIT_FROM_REPLY, GENERAL_LABEL);
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String message = result.get(0);
                    replyAdapter.setText(message);
                }
            }
            break;
        }
        if (loginBottomSheetFragment != null) {
            loginBottomSheetFragment.onActivityResult(requestCode, resultCode, data);
        }
        MyApp.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only while "isulogin" is false. It posts the stored "UserId", and on a 200 answer saves
     * the session name, session id, token, uid and cookie, and marks the user as a logged-in
     * citizen. Nothing here waits for this call.
     */
    private void apiLoginS() {
        if (Functions.getBooleanPrefData("isulogin", HomeDetailActivity.this)) {

        } else {
            JsonObject postParam = new JsonObject();
            postParam.addProperty("username", Functions.getPrefData("UserId", this));
            postParam.addProperty("password", "123456");
            API request = MyApp.retrofit.create(API.class);
            request.login(HEADER_VALUE, HEADER_VALUE, postParam).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            LoginUserCallBack loginUserCallBack = gson.fromJson(response.body().string(), LoginUserCallBack.class);
                            Functions.setPrefData("mobileNumber", loginUserCallBack.getUser().getName(), context);
                            Functions.setPrefData("sessionName", loginUserCallBack.getSessionName(), context);
                            Functions.setPrefData("sessionId", loginUserCallBack.getSessid(), context);
                            Functions.setPrefData("token", loginUserCallBack.getToken(), context);
                            Functions.setPrefData("uid", loginUserCallBack.getUser().getUid(), context);
                            // The cookie is built as sessionName=sessid, so a session named "S"
                            // with id "x1" gives "S=x1".
                            Functions.setPrefData("cookie", loginUserCallBack.getSessionName() + "=" + loginUserCallBack.getSessid(), context);
                            Functions.setBooleanPrefData("isCitizen", true, context);
                            Functions.setBooleanPrefData("isLeader", false, context);
                            Functions.setBooleanPrefData("isLogin", true, context);
                            Functions.setBooleanPrefData("isulogin", true, HomeDetailActivity.this);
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


    /**
     * Calls saveid only when the last visible row changes. visibleItemCount is the number of
     * attached child views, which can include rows that are only partly visible.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int fp = layoutManager.findFirstVisibleItemPosition();
            int lp = layoutManager.findLastVisibleItemPosition();
            if (lastp != lp) {
                lastp = lp;
                saveid(visibleItemCount, fp, lp);
            }
        }
    };

    /**
     * REQUEST_STORAGE resumes the download still waiting in dHomeResult and typeDownload; request
     * 12 starts reading contacts once READ_CONTACTS is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            if (Util.checkPermission(this)) {
                startDownload();
            }
        } else if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                fetchContactThread();
            }
        }
    }

    /**
     * Redraws the header from the first result every time it is called, including after bookmark
     * and follow changes. It starts with follow and share hidden and ends by showing one of them.
     */
    private void setProfile() {
        tvFollow.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);
        final HomeResult responseBody = homeResultCallBack.getResult().get(0);
        if (responseBody.getName() != null && !responseBody.getName().equalsIgnoreCase("")) {
            // A city passed in replaces the author's name, and cityImage replaces the picture, in
            // the cached result itself, so the menu, the profile click and later redraws all see
            // the same values.
            if (cityImage != null && cityImage.trim().length() > 0) {
                homeResultCallBack.getResult().get(0).setProfileImageUrl(cityImage);
            }
            if (city != null && city.trim().length() > 0) {
                homeResultCallBack.getResult().get(0).setName(city);
                tvTitle.setText(city);
            } else {
                tvTitle.setText(responseBody.getName());
            }
        } else {
            tvTitle.setText("");
        }
        if (responseBody.getNodeCreationTimeAgoFormat() != null && !responseBody.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
            tvDate.setText(responseBody.getNodeCreationTimeAgoFormat());
        }
        if (responseBody.getProfileImageUrl() != null && !responseBody.getProfileImageUrl().equalsIgnoreCase("")) {
            try {
                Glide.with(context).load(responseBody.getProfileImageUrl())
                        .apply(new RequestOptions().
                                placeholder(R.drawable.user))
                        .into(rivHome);
            } catch (Exception ee) {
            }
        } else {
            rivHome.setImageResource(R.drawable.user);
        }
        // The profile opens with the title text currently shown, which may be the city name rather
        // than the author's name.
        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, PROFILE_FROM_DETAIL_PAGE, GENERAL_LABEL);
                viewProfile(responseBody.getNodeType(), tvTitle.getText().toString(), responseBody.getUid(), responseBody.getNodeAuthorRole());
            }
        });

        rivHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, PROFILE_FROM_DETAIL_PAGE, GENERAL_LABEL);
                viewProfile(responseBody.getNodeType(), tvTitle.getText().toString(), responseBody.getUid(), responseBody.getNodeAuthorRole());
            }
        });

        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built anew on each tap so the bookmark entry matches the current flag. "Report
                // Post" is added only for "ideas" posts and "Download Video" only when a video url
                // exists. All entries share id 1, so the handler below tells them apart by title.
                final PopupMenu popup = new PopupMenu(context, v);
                if (homeResultCallBack.getResult().get(0).getFeedBookmarked() != null && homeResultCallBack.getResult().get(0).getFeedBookmarked()) {
                    popup.getMenu().add(0, 1, 0, getResources().getString(R.string.rf_bookmark));
                } else {
                    popup.getMenu().add(0, 1, 0, getResources().getString(R.string.at_bookmark));
                }
                if (homeResultCallBack.getResult().get(0).getNodeType() != null && homeResultCallBack.getResult().get(0).getNodeType().equalsIgnoreCase("ideas")) {
                    popup.getMenu().add(1, 1, 1, "Report Post");
                }

                try {
                    if (homeResultCallBack.getResult().get(0).getVideoUrl() != null && homeResultCallBack.getResult().get(0).getVideoUrl().size() > 0) {
                        popup.getMenu().add(2, 1, 2, "Download Video");
                    }
                } catch (Exception e) {
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if(item.getTitle().equals("Report Post")){
                            reportBlock("report", homeResultCallBack.getResult().get(0).getNid());
                        }else if(item.getTitle().equals("Download Video")){
                            // "dnid" holds the nid of the running download, so asking again for
                            // the same post only shows a centred toast.
                            if (!Functions.getPrefData("dnid", context).equals(homeResultCallBack.getResult().get(0).getNid())) {
                                setData(homeResultCallBack.getResult().get(0));
                            }else{
                                Toast toast = Toast.makeText(context, getResources().getString(R.string.video_downloading), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                        else {
                            // Any title other than the two above toggles the bookmark;
                            // Boolean.TRUE.equals treats a null flag as not bookmarked.
                            apiBookmark(responseBody.getNid(), Boolean.TRUE.equals(homeResultCallBack.getResult().get(0).getFeedBookmarked()));
                        }

                        return false;
                    }
                });
                popup.show();
            }
        });
        // Follow controls appear only on "ideas" posts by someone else. Following with a non-empty
        // following string shows an unfollow text button, following with an empty string shows
        // share instead, and not following shows a filled follow button.
        if (responseBody.getNodeType() != null && responseBody.getNodeType().equalsIgnoreCase("ideas") && !responseBody.getUid().equalsIgnoreCase(uid)) {
            if (responseBody.getUserFollowing()) {
                if (responseBody.getFollowing().trim().length() > 0) {
                    tvFollow.setVisibility(View.VISIBLE);
                    tvFollow.setText(getResources().getString(R.string.unfollow));
                    tvFollow.setBackground(null);
                    tvFollow.setTextColor(getResources().getColor(R.color.colorDrawerMenuText));
                } else {
                    tvFollow.setVisibility(View.GONE);
                    ivShare.setVisibility(View.VISIBLE);
                }
            } else {
                tvFollow.setVisibility(View.VISIBLE);
                tvFollow.setText(getResources().getString(R.string.follow));
                tvFollow.setBackground(getResources().getDrawable(R.drawable.bg_rounded_solid_primary));
                tvFollow.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(context)) {
                        if (Functions.getBooleanPrefData("isLogin", HomeDetailActivity.this) && Functions.getBooleanPrefData("isProfileCreated", HomeDetailActivity.this)) {
                            // Unfollow asks for confirmation first, while follow is sent at once.
                            // Both redraw the header through setProfile only when the server
                            // answers TRUE.
                            if (responseBody.getUserFollowing()) {
                                final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).setMessage(getResources().getString(R.string.unfollow_msg))
                                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                MyApp.getInstance().trackEvent(CAT_UNFOLLOW, EVENT_FEED_DETAIL, GENERAL_LABEL);
                                                apiDoUnfollow(responseBody.getUid());
                                            }
                                        }).setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        }).create();
                                // Button colours and bold text are set in onShow because getButton
                                // returns the buttons only once the dialog has been shown.
                                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialog) {
                                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    }
                                });
                                alertDialog.show();
                            } else {
                                MyApp.getInstance().trackEvent(CAT_FOLLOW, EVENT_FEED_DETAIL, GENERAL_LABEL);
                                apiDoFollow(responseBody.getUid());
                            }
                        } else {
                            gotoLogin("Follow");
                        }
                    } else {
                        Toast.makeText(context, "" + getResources().getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            tvFollow.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a content report with op_value set to type. The progress dialog in the shared dialog
     * field covers the call and is dismissed on every outcome. A 200 answer shows a
     * non-cancellable confirmation, and other codes that pass checkResponseCode show a generic
     * error.
     */
    public void reportBlock(final String type, final String id) {
        if (Functions.getBooleanPrefData("isLogin", HomeDetailActivity.this) && Functions.getBooleanPrefData("isProfileCreated", HomeDetailActivity.this)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", Functions.getPrefData("uid", HomeDetailActivity.this));
            jsonObject.addProperty("bu_rc_id", id);
            jsonObject.addProperty("op_value", type);
            jsonObject.addProperty("type", "content");

            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
            API request = MyApp.retrofit.create(API.class);
            request.reporOrBlock(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("cookie", context),
                    Functions.getPrefData("token", context), jsonObject).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                String msg = getResources().getString(R.string.msg_reported_post);
                                AlertDialog.Builder dialogQuitSharing = new AlertDialog.Builder(context);
                                dialogQuitSharing.setCancelable(false);
                                dialogQuitSharing.setMessage(msg);
                                dialogQuitSharing.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {


                                    }
                                });
                                dialogQuitSharing.show();
                            } catch (Exception e) {

                            }
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            gotoLogin("Others");
        }
    }

    /**
     * Local, state and business-ad authors open SwipeNewsActivity filtered by the name shown; any
     * other type opens ProfileActivity by uid. nodetype must not be null here.
     */
    public void viewProfile(String nodetype, String name, String uid, String nodeAuthorRole) {
        if (nodetype.equalsIgnoreCase("localnews")) {
            MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, EVENT_LOCAL_NEWS, GENERAL_LABEL);
            Intent intent = new Intent(context, SwipeNewsActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("type", "localnews");
            intent.putExtra("fbtype", "LocalProfile");
            startActivity(intent);
        } else if (nodetype.equalsIgnoreCase("statenews")) {
            MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, EVENT_STATE_NEWS, GENERAL_LABEL);
            Intent intent = new Intent(context, SwipeNewsActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("type", "statenews");
            intent.putExtra("fbtype", "StateProfile");
            startActivity(intent);
        } else if (nodetype.equalsIgnoreCase("business_advertisement")) {
            MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, EVENT_BUSINESS_AD, GENERAL_LABEL);
            Intent intent = new Intent(context, SwipeNewsActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("type", "business_ad");
            intent.putExtra("fbtype", "BusinessProfile");
            startActivity(intent);
        } else {
            startActivity(new Intent(context, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", nodeAuthorRole));
        }
    }

    /**
     * ismarked is the current state, and true sends the undo endpoint. Only a "TRUE" result flips
     * the cached flag and redraws the header, so a failed call leaves the menu text as it was.
     */
    private void apiBookmark(String nid, final boolean ismarked) {
        if (Functions.getBooleanPrefData("isLogin", HomeDetailActivity.this) && Functions.getBooleanPrefData("isProfileCreated", HomeDetailActivity.this)) {
            JsonObject postParam = new JsonObject();
            postParam.addProperty("uid", uid);
            postParam.addProperty("nid", nid);
            String bookmarkType = "";
            if (ismarked) {
                bookmarkType = "json/flag/undobookmark.json";
                MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, REMOVED_FROM_BOOKMARK, GENERAL_LABEL);
            } else {
                bookmarkType = "json/flag/bookmark.json";
                MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, ADDED_TO_BOOKMARK, GENERAL_LABEL);
            }
            MyApp.retrofit.create(API.class).feedLikeBookmark(bookmarkType, postParam).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                LikeUnlikeFollowUnfollowCallBack likeUnlikeFollowUnfollowCallBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (likeUnlikeFollowUnfollowCallBack.getResult().equalsIgnoreCase("TRUE")) {
                                    homeResultCallBack.getResult().get(0).setFeedBookmarked(!ismarked);
                                    setProfile();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            gotoLogin("Bookmark");
        }
    }

    /**
     * Clears both the following flag and the following string, which makes setProfile show the
     * follow button again.
     */
    private void apiDoUnfollow(String fuid) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("uid", uid);
        postParam.addProperty("fuid", fuid);
        MyApp.retrofit.create(API.class).doUnfollow(postParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack likeUnlikeFollowUnfollowCallBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            if (likeUnlikeFollowUnfollowCallBack.getResult().equalsIgnoreCase("TRUE")) {
                                homeResultCallBack.getResult().get(0).setUserFollowing(false);
                                homeResultCallBack.getResult().get(0).setFollowing("");
                                setProfile();
                            }
                        } catch (Exception e) {
                        }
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
     * Sets the following string to "true" so that setProfile takes the unfollow branch. The follow
     * is tracked before the request, whatever its result.
     */
    private void apiDoFollow(String fuid) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("uid", uid);
        postParam.addProperty("fuid", fuid);
        MyApp.getInstance().trackFollow();
        MyApp.retrofit.create(API.class).doFollow(postParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack likeUnlikeFollowUnfollowCallBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            if (likeUnlikeFollowUnfollowCallBack.getResult().equalsIgnoreCase("TRUE")) {
                                homeResultCallBack.getResult().get(0).setUserFollowing(true);
                                homeResultCallBack.getResult().get(0).setFollowing("true");
                                setProfile();
                            }
                        } catch (Exception e) {
                        }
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
     * Set from the post's disable_comment value in apiFetchDetail and reset at the start of every
     * fetch.
     */
    private boolean isDisableComment=false;
    private String commentMsg="";
    /**
     * When comments are disabled, shows the server's message with a button that opens
     * RaiseDisputeActivity and returns false; otherwise returns true without showing anything.
     */
    public Boolean isAllowComment() {
        if (isDisableComment) {
            new AlertDialog.Builder(context).setMessage(commentMsg).setPositiveButton(context.getResources().getString(R.string.rise_dispute), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    context.startActivity(new Intent(context, RaiseDisputeActivity.class));
                }
            }).setNegativeButton(getResources().getString(R.string.okay), null).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads the post and builds the head of the list. With at least one result it starts time
     * tracking, refreshes the home top list if flagged, stores the username and applies
     * disable_comment. It then redraws the header, may open the subscription popup, rebuilds
     * listMore, logs in silently, loads comments unless commenting is off, and requests the first
     * page of more news.
     */
    private void apiFetchDetail() {
        isDisableComment=false;
        JsonObject postParam = new JsonObject();
        postParam.addProperty("nid", nid);
        postParam.addProperty("uid", uid);
        if (setusercityname != null && setusercityname.trim().length() > 0) {
            postParam.addProperty("setusercityname", setusercityname);
        }
        postParam.addProperty("city", Functions.getPrefData("constituency", context));
        postParam.addProperty("device_id", Functions.getPrefData("androidId", context));

        // lang_code is left out only when from is "seeOriginal"; a null from still sends it.
        if (from == null || !from.equals("seeOriginal")) {
            postParam.addProperty("lang_code", Functions.getPrefData(SELECTED_LANGUAGE, context));
        }

        API api = MyApp.retrofit.create(API.class);
        api.nodeDetail(HEADER_VALUE, postParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Refreshing is stopped before the code is checked, so the spinner ends on every
                // answer.
                mySwipeRefreshLayout.setRefreshing(false);
                if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            HomeResultCallBack responseObject = gson.fromJson(response.body().string(), HomeResultCallBack.class);
                            if (responseObject != null && responseObject.getResult() != null && responseObject.getResult().size() != 0) {
                                startTime();
                                try {
                                    if (HomeFragment.isTopLocalRefresh) {
                                        HomeFragment.isTopLocalRefresh = false;
                                        HomeFragment.fetchTopLatest();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                MyApp.getInstance().trackEvent(CAT_NEWS_CLICK, nid, GENERAL_LABEL);
                                try {
                                    Functions.setPrefData("UserId", responseObject.getUsername(), context);
                                } catch (Exception e) {
                                }
                                // Kept for the whole screen: setProfile, the menu, sharing and
                                // goBack all read the first result from here.
                                homeResultCallBack = responseObject;
                                try {
                                    if (homeResultCallBack.getDisable_comment() != null) {
                                        if (homeResultCallBack.getDisable_comment().equals("1")) {
                                            isDisableComment = true;
                                            commentMsg = homeResultCallBack.getComment_msg();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                setProfile();

                                final HomeResult homeResult = homeResultCallBack.getResult().get(0);

                                try {
                                    if (homeResultCallBack.getSubscription_function_enabled().equals("1")) {
                                        if (homeResultCallBack.getShow_subscription_popup().equals("1")) {
                                            openSubscription();
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (homeResult.getIs_question()) {
                                        etComment.setHint("Write a answer...");
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    listMore.clear();
                                } catch (Exception e) {
                                }
                                llDetail.setVisibility(View.GONE);
                                // A post with an uploaded or YouTube video gets an extra "video"
                                // row at 0 and firstPos 1; onResume uses firstPos to tell whether
                                // the visible row is the post.
                                if ((homeResultCallBack.getResult().get(0).getVideoUrl() != null && homeResultCallBack.getResult().get(0).getVideoUrl().size() > 0) ||
                                        (homeResultCallBack.getResult().get(0).getFieldYouTubeVideoLinkInput() != null && homeResultCallBack.getResult().get(0).getFieldYouTubeVideoLinkInput().size() > 0)) {
                                    firstPos = 1;
                                    listMore.add(new MoreNewsData("video"));
                                    moreNewsAdapter.addDetail(1, nid, homeResultCallBack, homeResult);
                                } else {
                                    firstPos = 0;
                                    moreNewsAdapter.addDetail(0, nid, homeResultCallBack, homeResult);
                                }
                                // Both cases end with this null-typed row, so the head is [video,
                                // null] or [null] before feeds are added.
                                listMore.add(new MoreNewsData(null));
                                moreNewsAdapter.notifyDataChanged();
                                apiLoginS();
                                cid = "0";
                                // commenting_permission "1" hides the whole comment bar and skips
                                // loading comments.
                                if(homeResult.getCommentting_permission()!=null&&homeResult.getCommentting_permission().equals("1")){
                                    llBottom.setVisibility(View.GONE);
                                } else {
                                    apiGetComments();
                                }

                                fetchMoreNews("0");
                            } else {
                                // An empty result shows an error and is not requested again.
                                Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mySwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A post with video opens the download-or-link dialog, with the file extension taken after the
     * last dot of the first url, so ".../clip.mp4" gives "mp4". Any other post shares its link
     * straight away, and errors are swallowed.
     */
    @OnClick(R.id.ivShare)
    public void onShareClick() {
        try {
            MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, EVENT_WA_FROM_DETAIL, GENERAL_LABEL);
            HomeResult homeResult = homeResultCallBack.getResult().get(0);
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                String vurl = homeResult.getVideoUrl().get(0);
                String[] arr = vurl.split("\\.");
                downloadFile(homeResult, homeResult.getVideoUrl(), "wa", homeResult.getFeedShareText(), homeResult.getFeedShareText(), homeResult.getNid(), vurl, arr[arr.length - 1]);
            } else {
                MyApp.getInstance().trackAction(FROM_DETAIL, uid, homeResult.getNid(), SHARE_TYPE_WA, CONTENT_TYPE_LINK);
                Util.shareWa(context, homeResult.getFeedShareText(), homeResult.getNid());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a full-screen translucent dialog held in the shared dialog field. The download choice
     * records typeDownload (2 for "wa", 3 otherwise) and the post, then calls startDownload, which
     * also dismisses the dialog; the link choice dismisses it and shares the text. A tap outside
     * the options closes it.
     */
    public void downloadFile(final HomeResult homeResult, final List<String> videos, final String stype, final String share, final String share2, final String nid, final String url, final String type) {
        RelativeLayout nullParent = null;
        RelativeLayout mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialog_share_video, nullParent);
        final LinearLayout llD = mView.findViewById(R.id.llD);
        final LinearLayout llS = mView.findViewById(R.id.llS);
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        llD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stype.equals("wa")) {
                    typeDownload = 2;
                } else {
                    typeDownload = 3;
                }
                dHomeResult = homeResult;
                startDownload();
            }
        });

        llS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (stype.equals("wa")) {
                    MyApp.getInstance().trackAction(FROM_DETAIL, uid, nid, SHARE_TYPE_WA, CONTENT_TYPE_LINK);
                    Util.shareWa(HomeDetailActivity.this, share2, nid);
                } else {
                    MyApp.getInstance().trackAction(FROM_DETAIL, uid, nid, SHARE_TYPE_GENEREAL, CONTENT_TYPE_LINK);
                    Util.share(HomeDetailActivity.this, share2, nid);
                }
            }
        });
    }

    /**
     * Plain download from the menu: typeDownload 1 and the post are kept so that a permission
     * grant can resume it.
     */
    public void setData(final HomeResult homeResult) {
        dHomeResult = homeResult;
        typeDownload = 1;
        startDownload();
    }

    private int typeDownload = 1;
    /**
     * Android Q and newer skip the storage permission check. Older versions return when permission
     * is missing, and onRequestPermissionsResult calls this again with the same dHomeResult and
     * typeDownload.
     */
    public void startDownload() {
        if (SDK_INT >= Build.VERSION_CODES.Q) {

        } else {
            if (!Util.isPermissionStorage(this, REQUEST_STORAGE)) {
                return;
            }
        }

        // Types 2 and 3 also dismiss the share dialog that downloadFile opened; type 1 opens no
        // dialog.
        if (typeDownload == 1) {
            MyApp.getInstance().openDownload(FROM_DETAIL, HomeDetailActivity.this, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "download", dHomeResult.getFeedShareText());
        } else if (typeDownload == 2) {
            MyApp.getInstance().trackAction(FROM_DETAIL, uid, dHomeResult.getNid(), SHARE_TYPE_WA, CONTENT_TYPE_VIDEO);
            MyApp.getInstance().openDownload("", HomeDetailActivity.this, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
            dialog.dismiss();
        } else if (typeDownload == 3) {
            MyApp.getInstance().trackAction(FROM_DETAIL, uid, dHomeResult.getNid(), SHARE_TYPE_GENEREAL, CONTENT_TYPE_VIDEO);
            MyApp.getInstance().openDownload("", HomeDetailActivity.this, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
            dialog.dismiss();
        }
    }

    /**
     * 1 when the post has a leading video row, otherwise 0; set in apiFetchDetail and read in
     * onResume.
     */
    private int firstPos=0;
    private final int REQUEST_STORAGE = 173;

    /**
     * Rejects a comment with neither text nor GIF. Mentions are rewritten into the server markup,
     * the submit button is disabled until apiDoComment finishes, and commentRetried is reset so
     * that this comment gets one re-login retry.
     */
    private void initializeJsonObject() {
        if (etComment.getText().toString().trim().equalsIgnoreCase("") && selGifId.trim().length() == 0) {
            Toast.makeText(context, getResources().getString(R.string.blank_not_allowed), Toast.LENGTH_SHORT).show();
            return;
        }

        if (Functions.isNetworkAvailable(context)) {
            rvUsers.setVisibility(View.GONE);
            JsonObject jsonObject = null;
            String cmt="";
            ArrayList<String> listTm = new ArrayList<>();
            String cmtk = etComment.getText().toString();
            if(cmtk.trim().length()>0){
                // Replace each inserted mention with its tagged-user markup
                List<Mentionable> insertedMentions = mentions.getInsertedMentions();
                int offset = 0;
                // Each mention takes the text from the previous mention's end up to the character
                // before it, then a space and the markup; the last mention also appends the rest.
                // For "hi Ravi ok" with a mention at offset 3, length 4 and id 7, the result is
                // "hi " plus the markup for 7 and Ravi plus " ok".
                for (int i = 0; i < insertedMentions.size(); i++) {
                    Mention mention = (Mention) insertedMentions.get(i);
                    try {
                        String mhtm = "p-er_n" + mention.getId() + "," + mention.getMentionName() + "p-er__n";
                        listTm.add(mention.getId());

                        // The character before a mention, normally the space typed before '@', is
                        // dropped and replaced by the space added here; a mention at offset 0 has
                        // nothing before it to drop.
                        if (i == insertedMentions.size() - 1) {
                            if (mention.getMentionOffset() == 0) {
                                cmt += cmtk.substring(offset, mention.getMentionOffset()) + " " + mhtm +
                                        cmtk.substring(mention.getMentionOffset() + mention.getMentionLength());
                            } else {
                                cmt += cmtk.substring(offset, mention.getMentionOffset() - 1) + " " + mhtm +
                                        cmtk.substring(mention.getMentionOffset() + mention.getMentionLength());
                            }
                        } else {
                            if (mention.getMentionOffset() == 0) {
                                cmt += cmtk.substring(offset, mention.getMentionOffset()) + " " + mhtm ;
                            } else {
                                cmt += cmtk.substring(offset, mention.getMentionOffset() - 1) + " " + mhtm ;
                            }
                        }
                        offset = mention.getMentionOffset() + mention.getMentionLength();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // If every mention threw, cmt stays empty and the plain text is sent as typed.
                if(cmt.length()!=0){
                    cmtk=cmt;
                }
            } else {
                cmtk = "";
            }

            final String fcmt=cmtk;
            llSubmitComment.setEnabled(false);
            commentRetried = false;
            try {
                jsonObject = new JsonObject();
                // Tagged uids are sent comma-joined in field_tagged_user_ids.und[0].value, for
                // example "7,12".
                if (listTm.size() > 0) {
                    JsonObject uidFeildValue = new JsonObject();
                    uidFeildValue.addProperty("value", TextUtils.join(",", listTm));
                    JsonArray fieldTaggedArray = new JsonArray();
                    fieldTaggedArray.add(uidFeildValue);
                    JsonObject uidFeildValueFinal = new JsonObject();
                    uidFeildValueFinal.add("und", fieldTaggedArray);
                    jsonObject.add("field_tagged_user_ids", uidFeildValueFinal);
                }
                JsonObject commentBodyFeildValue = new JsonObject();
                commentBodyFeildValue.addProperty("value", cmtk);
                JsonArray commentBodyFieldArray = new JsonArray();
                commentBodyFieldArray.add(commentBodyFeildValue);
                JsonObject commentBodyFieldValueFinal = new JsonObject();
                commentBodyFieldValueFinal.add("und", commentBodyFieldArray);
                jsonObject.addProperty("nid", nid);
                jsonObject.addProperty("uid", uid);
                // The subject and comment_body both carry the marked-up text, while fcmt keeps the
                // same text for the local echo in apiDoComment.
                jsonObject.addProperty("subject", cmtk);
                jsonObject.add("comment_body", commentBodyFieldValueFinal);
                // A chosen GIF is sent by id alone in field_app_gif.und[0].fid.
                if (selGifId.trim().length() != 0) {
                    JsonObject uidFeildValue = new JsonObject();
                    uidFeildValue.addProperty("fid", selGifId);
                    JsonArray fieldTaggedArray = new JsonArray();
                    fieldTaggedArray.add(uidFeildValue);
                    JsonObject uidFeildValueFinal = new JsonObject();
                    uidFeildValueFinal.add("und", fieldTaggedArray);
                    jsonObject.add("field_app_gif", uidFeildValueFinal);
                }
            } catch (Exception e) {
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            if(jsonObject!=null){
                try {
                    apiDoComment(jsonObject, fcmt,selGifId,selGifUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.NoInternetMessage),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the GIF, keyboard and text before sending, so the box is empty while the call runs.
     * On 200 it adds a local CommentResult built from the returned cid and the user's stored name
     * and picture, creating commentsAdapter for the first comment, and increases comments. Another
     * code that passes checkResponseCode triggers one re-login through apiLogin, which resends the
     * same JSON, and a second failure shows an error.
     */
    private void apiDoComment(JsonObject jsonObject, final String str, final String selGifId, final String selGifUrl) {
        // The parameters shadow the static selGifId and selGifUrl, which removeSelGif clears here,
        // so the GIF for the echo is read from the arguments.
        removeSelGif();
        Functions.hideSoftKeyboard2(etComment,context);
        etComment.setText("");
        etComment.clearFocus();

        final API api = MyApp.retrofit.create(API.class);
        api.submitComment(HEADER_VALUE,
                Functions.getPrefData("cookie", context),
                Functions.getPrefData("token", context),
                jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack likeUnlikeFollowUnfollowCallBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            llSubmitComment.setEnabled(true);

                            CommentResult commentResult = new CommentResult("");
                            commentResult.setCid(likeUnlikeFollowUnfollowCallBack.getCid());
                            commentResult.setCommentBodyValue(str);
                            commentResult.setCommentAuthorUid(Functions.getPrefData("uid", context));
                            commentResult.setProfileImageUrl(Functions.getPrefData("profileimage", context));
                            commentResult.setName(Functions.getPrefData("userName", context));
                            commentResult.setNodeAuthorRole("citizen");

                            if(selGifId.trim().length()>0){
                                ArrayList<String> list=new ArrayList<>();
                                list.add(selGifUrl);
                                commentResult.setGifs(list);
                            }

                            // With no comments loaded there is no adapter yet, so the first one is
                            // created with this single comment and attached to the post row's
                            // list.
                            if (commentsAdapter == null) {
                                List<CommentResult> results = new ArrayList<>();
                                results.add(commentResult);
                                commentsAdapter = new CommentsAdapter(nid,HomeDetailActivity.this, results);
                                moreNewsAdapter.rvComments.setAdapter(commentsAdapter);
                                moreNewsAdapter.rvComments.setNestedScrollingEnabled(false);
                            }else{
                                commentsAdapter.addData(commentResult);
                            }
                            cid="0";
                            // The count shown on the post and written back by goBack rises by one
                            // per successful comment.
                            comments++;
                            moreNewsAdapter.addComment(""+comments);
                        } catch (Exception e) {
                        }
                    } else if (!commentRetried) {
                        // The comment and GIF are stored so that apiLogin can resend them after
                        // logging in again; commentRetried stays true, so a further failure ends
                        // in the error toast.
                        commentRetried = true;
                        pendingCommentJson = jsonObject;
                        pendingCommentText = str;
                        pendingGifId = selGifId;
                        pendingGifUrl = selGifUrl;
                        apiLogin();
                    } else {
                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        llSubmitComment.setEnabled(true);
                    }
                } else {
                    llSubmitComment.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                llSubmitComment.setEnabled(true);
            }
        });
    }

    /**
     * Hold the comment waiting for its single retry after re-login.
     */
    private JsonObject pendingCommentJson;
    private String pendingCommentText, pendingGifId, pendingGifUrl;
    private boolean commentRetried;

    /**
     * Logs in again and then resends the pending comment.
     */
    private void apiLogin() {
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        JsonObject postParam = new JsonObject();
        postParam.addProperty("username", Functions.getPrefData("UserId", this));
        postParam.addProperty("password", "123456");
        API api = MyApp.retrofit.create(API.class);
        api.login2(HEADER_VALUE, HEADER_VALUE, postParam).enqueue(new Callback<LoginUserCallBack>() {
            @Override
            public void onResponse(Call<LoginUserCallBack> call, Response<LoginUserCallBack> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Saves the same session values as apiLoginS, then resends the pending comment.
                // commentRetried is not reset, so this happens at most once per comment.
                if (response.code() == 200) {
                    Functions.setPrefData("mobileNumber", response.body().getUser().getName(), HomeDetailActivity.this);
                    Functions.setPrefData("sessionName", response.body().getSessionName(), HomeDetailActivity.this);
                    Functions.setPrefData("sessionId", response.body().getSessid(), HomeDetailActivity.this);
                    Functions.setPrefData("token", response.body().getToken(), HomeDetailActivity.this);
                    Functions.setPrefData("uid", response.body().getUser().getUid(), HomeDetailActivity.this);
                    Functions.setPrefData("cookie", response.body().getSessionName() + "=" + response.body().getSessid(), HomeDetailActivity.this);

                    Functions.setBooleanPrefData("isCitizen", true, HomeDetailActivity.this);
                    Functions.setBooleanPrefData("isLeader", false, HomeDetailActivity.this);
                    Functions.setBooleanPrefData("isLogin", true, HomeDetailActivity.this);

                    apiDoComment(pendingCommentJson, pendingCommentText, pendingGifId, pendingGifUrl);

                } else {
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    llSubmitComment.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<LoginUserCallBack> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                llSubmitComment.setEnabled(true);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Mirrors download progress from the "DownloadProgress" local broadcast onto the bar. While
     * "dnid" holds the nid of a running download, the bar shows the progress. At 100 the bar
     * hides, "dnid" is cleared and the feed is redrawn. If "dnid" is empty, any broadcast hides
     * the bar and resets currentProgress to 0.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                if (intent != null && intent.getAction().equals("DownloadProgress")) {
                    // With dnid set, broadcasts of 10, 10, 55 and 100 play out as follows: 10
                    // shows, the second 10 is skipped, 55 shows, and 100 hides the bar, clears
                    // dnid and redraws the list.
                    int progress = intent.getIntExtra("progress", 0);
                    if (Functions.getPrefData("dnid", context).trim().length() > 0) {
                        // currentProgress starts at -1, so the first broadcast takes the else branch.
                        // The branch here only runs after a finished or reset download, and it
                        // accepts any value. The else branch skips repeats of the same percentage.
                        if (currentProgress == 0 || currentProgress == 100) {
                            currentProgress = progress;
                            llDownloading.setVisibility(View.VISIBLE);
                            pbd.setProgress(progress);
                            if (currentProgress == 100) {
                                Functions.setPrefData("dnid", "", context);
                                llDownloading.setVisibility(View.GONE);
                                moreNewsAdapter.notifyDataSetChanged();
                            }

                            // The close button is rebound on every change. Closing cancels the
                            // download through MyApp and clears dnid, and the next broadcast then
                            // resets currentProgress to 0.
                            imgClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MyApp.getInstance().cancelDownload();
                                    Functions.setPrefData("dnid", "", context);
                                    llDownloading.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            if (currentProgress != progress) {
                                currentProgress = progress;
                                llDownloading.setVisibility(View.VISIBLE);
                                pbd.setProgress(progress);
                                if (currentProgress == 100) {
                                    Functions.setPrefData("dnid", "", context);
                                    llDownloading.setVisibility(View.GONE);
                                    moreNewsAdapter.notifyDataSetChanged();
                                }

                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        MyApp.getInstance().cancelDownload();
                                        Functions.setPrefData("dnid", "", context);
                                        llDownloading.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    } else {
                        currentProgress = 0;
                        moreNewsAdapter.notifyDataSetChanged();
                        llDownloading.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e){}
        }
    };

    /**
     * -1 until the first broadcast, so the first progress value always differs and is shown.
     */
    private int currentProgress = -1;
    private ScreenshotDetectionDelegate screenshotDetectionDelegate;

    /**
     * Sends the stored "nids" joined with nidd, so a stored "4,9" plus "12" sends "4,9,12". A TRUE
     * result empties both the preference and the in-memory nids, while a failure leaves both for a
     * later send.
     */
    public void apiSubmitnids(String nidd) {
        final String prevNid = Functions.getPrefData("nids", HomeDetailActivity.this);
        JsonObject postParam = new JsonObject();
        String onids = "";
        if (prevNid.length() != 0) {
            onids = prevNid + "," + nidd;
        } else {
            onids = nidd;
        }
        postParam.addProperty("nids", onids);
        API api = MyApp.retrofit.create(API.class);
        api.submitNids(postParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        LikeUnlikeFollowUnfollowCallBack likeUnlikeFollowUnfollowCallBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                        if (likeUnlikeFollowUnfollowCallBack.getResult().equalsIgnoreCase("TRUE")) {
                            Functions.setPrefData("nids", "", HomeDetailActivity.this);
                            nids = "";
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

    /**
     * A notification or link launch clears the task and opens HomeActivity when a constituency is
     * saved, otherwise SplashScreenActivity.
     */
    @OnClick(R.id.imgBack)
    public void goBack() {
        if (isNoti) {
            Intent intent;
            if (Functions.getPrefData("constituency", context).trim().length() > 0) {
                intent = new Intent(context, HomeActivity.class);
            } else {
                intent = new Intent(context, SplashScreenActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (homeResultCallBack != null) {

            // Push the updated counts back into the list this screen was opened from, once the
            // post has loaded
            if (from.equals("TopNewsAdapter")) {
                // The top list is searched by nid through nList, while every other source is
                // indexed by position.
                try {
                    if (HomeFragment.homeAdapter.nList.contains(nid)) {
                        int posTop = HomeFragment.homeAdapter.nList.indexOf(nid);
                        HomeFragment.homeAdapter.resultArrayList.get(posTop).setCommentCount(""+comments);
                        HomeFragment.homeAdapter.resultArrayList.get(posTop).setLikeCount(""+likes);
                        HomeFragment.homeAdapter.resultArrayList.get(posTop).setIsFeedLiked(isLiked);
                        HomeFragment.homeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (from.equals("LocalAdapter")) {
                try {
                    // The counts are written as strings and the liked flag as given, then the
                    // source adapter is redrawn; errors in this branch are swallowed.
                    LocalFragment.localAdapter.resultArrayList.get(position).setCommentCount(""+comments);
                    LocalFragment.localAdapter.resultArrayList.get(position).setLikeCount(""+likes);
                    LocalFragment.localAdapter.resultArrayList.get(position).setIsFeedLiked(isLiked);
                    LocalFragment.localAdapter.notifyDataSetChanged();
                } catch (Exception li) {
                }
            } else if (from.equals("JobClassifiedAdapter")) {
                try {
                    JobsClassifiedFragment.jobAdapter.resultArrayList.get(position).setCommentCount(""+comments);
                    JobsClassifiedFragment.jobAdapter.resultArrayList.get(position).setLikeCount(""+likes);
                    JobsClassifiedFragment.jobAdapter.resultArrayList.get(position).setIsFeedLiked(isLiked);
                    JobsClassifiedFragment.jobAdapter.notifyDataSetChanged();
                } catch (Exception li) {
                }
            } else if (from.equals("HomeAdapter")) {
                try {
                    HomeFragment.homeAdapter.resultArrayList.get(position).setCommentCount(""+comments);
                    HomeFragment.homeAdapter.resultArrayList.get(position).setLikeCount(""+likes);
                    HomeFragment.homeAdapter.resultArrayList.get(position).setIsFeedLiked(isLiked);
                    HomeFragment.homeAdapter.notifyDataSetChanged();
                } catch (Exception ho) {
                }
            } else if (from.equals("PPAdapter")) {
                PublicPostActivity.publicPostAdapter.resultArrayList.get(position).setCommentCount(""+comments);
                PublicPostActivity.publicPostAdapter.resultArrayList.get(position).setLikeCount(""+likes);
                PublicPostActivity.publicPostAdapter.resultArrayList.get(position).setIsFeedLiked(isLiked);
                PublicPostActivity.publicPostAdapter.notifyDataSetChanged();
            } else if (from.equals("PQAdapter")) {
                PublicQuestionsActivity.publicQuestionsAdapter.resultArrayList.get(position).setCommentCount(""+comments);
                PublicQuestionsActivity.publicQuestionsAdapter.resultArrayList.get(position).setLikeCount(""+likes);
                PublicQuestionsActivity.publicQuestionsAdapter.resultArrayList.get(position).setIsFeedLiked(isLiked);
                PublicQuestionsActivity.publicQuestionsAdapter.notifyDataSetChanged();
            } else if (from.equals("BookmarksAdapter")) {
                BookmarksFragment.bookmarksAdapter.resultArrayList.get(position).setCommentCount(""+comments);
                BookmarksFragment.bookmarksAdapter.resultArrayList.get(position).setLikeCount(""+likes);
                BookmarksFragment.bookmarksAdapter.resultArrayList.get(position).setIsFeedLiked(isLiked);
                BookmarksFragment.bookmarksAdapter.notifyDataSetChanged();
            } else if (from.equals("ViewMoreNewsAdapter")) {
                try {
                    ActivityViewMoreTopNews.topMoreNewsAdapter.resultArrayList.get(position).setCommentCount(""+comments);
                    ActivityViewMoreTopNews.topMoreNewsAdapter.resultArrayList.get(position).setLikeCount(""+likes);
                    ActivityViewMoreTopNews.topMoreNewsAdapter.resultArrayList.get(position).setIsFeedLiked(isLiked);
                    ActivityViewMoreTopNews.topMoreNewsAdapter.notifyDataSetChanged();
                } catch (Exception ll) {
                }
            } else if (from.equals("MyPostAdapter")) {
                try {
                    MyPostFragment.myPostAdapter.myPostResultArrayList.get(position).setCommentCount(""+comments);
                    MyPostFragment.myPostAdapter.myPostResultArrayList.get(position).setLikeCount(""+likes);
                    MyPostFragment.myPostAdapter.myPostResultArrayList.get(position).setIsFeedLiked(isLiked);
                    MyPostFragment.myPostAdapter.notifyDataSetChanged();
                } catch (Exception li) {
                }
            } else if (from.equals("BusinessAdReleaseAdapter")) {
                try {
                    BusinessAdsActivity.businessAdReleaseAdapter.resultArrayList.get(position).setCommentCount(""+comments);
                    BusinessAdsActivity.businessAdReleaseAdapter.resultArrayList.get(position).setLikeCount(""+likes);
                    BusinessAdsActivity.businessAdReleaseAdapter.resultArrayList.get(position).setIsFeedLiked(isLiked);
                    BusinessAdsActivity.businessAdReleaseAdapter.notifyDataSetChanged();
                } catch (Exception li) {
                }
            }
        }

        finish();
    }

    /**
     * The system back key follows the same path as the back arrow.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Stops screenshot detection and closes the timing interval, submitting it only when it
     * exceeds one second. An 800 ms total is dropped, but the total resets to 0 either way. It
     * then saves the collected nids, pauses video and flushes the batched video events.
     */
    @Override
    protected void onPause() {
        super.onPause();
        screenshotDetectionDelegate.stopScreenshotDetection();
        // Lets the next onResume restart time tracking when the post is in view.
        isPauseDetail = true;
        try {
            addTime();
            if (timeSpendTotal > 1000) {
                MyApp.getInstance().submitTimeSpent(timeSpendTotal, nid, "DetailedScreen");
            }
        } catch (Exception e) {
        }

        timeSpendTotal = 0;
        Functions.setPrefData("nids", nids, context);
        if (moreNewsAdapter != null) {
            moreNewsAdapter.pausePlayer();
            try {
                // saveEnded runs only when events were recorded, before the batch goes to MyApp
                // and is replaced with an empty array.
                if (videoEvents.size() > 0) {
                    moreNewsAdapter.saveEnded();
                }
            } catch (Exception e) {
            }
            MyApp.getInstance().saveVideoAnalytics(videoEvents);
            videoEvents = new JsonArray();
        }
    }

    public void refreshRetweet() {
        moreNewsAdapter.refreshRetweet();
    }

    /**
     * A user logged in with a profile sees the contact permission dialog. Anyone else is sent to
     * login with isAskForContactDetail set, which a back press on the login sheet clears.
     */
    public void askForContact() {
        if (Functions.getBooleanPrefData("isLogin", context) && Functions.getBooleanPrefData("isProfileCreated", context)) {
            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SYNC_CONTACT, GENERAL_LABEL);
            LinearLayout mView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_contact_permission, null);
            LinearLayout llMainT = mView.findViewById(R.id.llMainT);
            ImageView tvSkip = mView.findViewById(R.id.tvSkip);
            TextView tvSubmit = mView.findViewById(R.id.tvSubmit);
            ImageView imgContactSync = mView.findViewById(R.id.imgContactSync);

            if (Functions.getPrefData("contactSyncImage", context).trim().length() > 0) {
                Glide.with(context).load(Functions.getPrefData("contactSyncImage", context)).apply(new RequestOptions().
                        placeholder(ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder))).into(imgContactSync);
            }

            TextView tvPrivacy = mView.findViewById(R.id.tvPrivacy);
            tvPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_PRIVACY_CONTACT, GENERAL_LABEL);
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                    intent.putExtra("url", Constants.PRIVACY_POLICY);
                    startActivity(intent);
                }
            });

            TextView tvTerms = mView.findViewById(R.id.tvTerms);
            tvTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.terms_conditions));
                    intent.putExtra("url", Constants.TERMS_CONDITIONS);
                    startActivity(intent);
                }
            });

            // Skip and a tap on the background both record a skip and dismiss the dialog held in
            // the shared dialog field.
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SKIP_CONTACT, GENERAL_LABEL);
                    dialog.dismiss();
                }
            });

            llMainT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SKIP_CONTACT, GENERAL_LABEL);
                    dialog.dismiss();
                }
            });

            // Contacts are read only when Util.checkPermissionContact returns true; when it
            // returns false, nothing is read from this click.
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_NEXT_CONTACT, GENERAL_LABEL);
                    moreNewsAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    if (Util.checkPermissionContact(HomeDetailActivity.this)) {
                        fetchContactThread();
                    }
                }
            });

            dialog = new Dialog(HomeDetailActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(mView);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();
        } else {
            isAskForContactDetail = true;
            gotoLogin("Others");
        }
    }

    /**
     * Reads contacts on a new thread and posts the sorting and upload back to the main thread
     * through hnd. The sort uses compareTo and is case-sensitive, so "Zoe" comes before "adam".
     */
    private void fetchContactThread() {
        final Handler hnd = new Handler(getMainLooper());
        final Thread tt = new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                ContactFetcher contactFetcher = new ContactFetcher(context);
                HashMap<String, Object> mp = contactFetcher.fetchAll();
                ArrayList<Contacts> cntList = (ArrayList<Contacts>) mp.get("cnt");
                ArrayList<String> phnList = (ArrayList<String>) mp.get("phn");
                hnd.post(new Runnable() {
                    @Override
                    public void run() {
                        Collections.sort(cntList, new Comparator<Contacts>() {
                            public int compare(Contacts v1, Contacts v2) {
                                return v1.getName().compareTo(v2.getName());
                            }
                        });
                        fetchContacts(cntList, phnList);
                    }
                });
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });
        tt.start();
    }

    /**
     * With no stored contacts, every number is sent with is_data_repeating "false". Otherwise
     * numbers or emails already stored are removed and only the rest are sent with "true": device
     * numbers A, B and C with A stored send "B,C". When nothing is new, only "cntResyncTime" is
     * updated.
     */
    private void fetchContacts(ArrayList<Contacts> cnt, ArrayList<String> phnList) {
        List<Contact> allContacts = MyApp.getInstance().getAllContacts();
        if (allContacts == null || allContacts.size() == 0) {
            saveContacts(TextUtils.join(",", phnList), "false", cnt);
        } else {
            // Only upload phone numbers and emails that are not stored yet
            List<String> alreadyExists = new ArrayList<>();
            for (int i = 0; i < allContacts.size(); i++) {
                Contact cont = allContacts.get(i);
                String pno = cont.phoneNumber;
                String emailids = cont.emailIds;
                if (pno != null && pno.trim().length() > 0 && !alreadyExists.contains(pno)) {
                    alreadyExists.add(pno);
                }

                if (emailids != null && emailids.trim().length() > 0 && !alreadyExists.contains(emailids)) {
                    alreadyExists.add(emailids);
                }
            }
            // removeAll drops every copy of a stored value, so a number that appears twice on the
            // device and is already stored is not sent at all.
            ArrayList<String> phnsList = new ArrayList<>(phnList);
            phnsList.removeAll(alreadyExists);

            String newNumbers = TextUtils.join(",", phnsList);
            if (newNumbers.trim().length() > 0) {
                saveContacts(newNumbers, "true", cnt);
            } else {
                Functions.setPrefData("cntResyncTime", "" + System.currentTimeMillis(), context);
            }
        }
    }

    /**
     * Strips spaces, parentheses and dashes, so "(012) 345-6789" becomes "0123456789". On 200 it
     * stores the contacts locally, stamps "cntResyncTime", sets "cntSavedTime" only the first
     * time, then calls fetchFriends.
     */
    public void saveContacts(String contacts, final String repeat, final ArrayList<Contacts> cnt) {
        if (Functions.isNetworkAvailable(context)) {
            JsonObject postParam = new JsonObject();
            postParam.addProperty("uid", Functions.getPrefData("uid", getApplicationContext()));
            postParam.addProperty("contacts", contacts.replace(" ", "").replace("(", "").replace(")", "").replace("-", ""));
            postParam.addProperty("is_data_repeating", repeat);
            API api = MyApp.retrofit.create(API.class);
            api.submitContacts(HEADER_VALUE, postParam).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                        try {
                            if (response.code() == 200) {
                                MyApp.getInstance().saveAllContactToDb(cnt);
                                Functions.setPrefData("cntResyncTime", "" + System.currentTimeMillis(), context);
                                if (Functions.getPrefData("cntSavedTime", context).trim().length() == 0) {
                                    Functions.setPrefData("cntSavedTime", "" + System.currentTimeMillis(), context);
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

    /**
     * The body is parsed as a bare JSON array, and a non-empty list opens FriendsDialogFragment;
     * an empty list shows nothing.
     */
    private void fetchFriends() {
        if (Functions.isNetworkAvailable(context)) {
            JsonObject postParam = new JsonObject();
            postParam.addProperty("uid", Functions.getPrefData("uid", context));
            API api = MyApp.retrofit.create(API.class);
            api.getFriends(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("cookie", context),
                    Functions.getPrefData("token", context), postParam).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            ArrayList<AllLeadersResult> finalArrayList = new Gson().fromJson(response.body().string(), new TypeToken<ArrayList<AllLeadersResult>>() {
                            }.getType());
                            if (finalArrayList.size() > 0) {

                                FriendsDialogFragment exampleDialog = new FriendsDialogFragment(context, HomeDetailActivity.this, finalArrayList);
                                exampleDialog.show(getSupportFragmentManager(), "friends");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }


    /**
     * Accumulated viewing time in ms and the start of the open interval, managed by addTime and
     * startTime.
     */
    private long timeSpendTotal, startSpendTime;
    /**
     * Starts true so no time is counted until the post has loaded.
     */
    private boolean isAdded = true;

    /**
     * Restores state after other screens: a pending retweet refresh, time tracking, saved nids and
     * video playback, then mention and GIF picks routed by typeEdit and typeGif.
     */
    @Override
    protected void onResume() {
        super.onResume();
        screenshotDetectionDelegate.startScreenshotDetection();

        if (intRetweet != -1) {
            intRetweet = -1;
            refreshRetweet();
        }

        try {
            // After a pause, timing restarts only when the post is on screen: visible position 0,
            // or 0 or 1 when a leading video row exists.
            if (isPauseDetail) {
                if (moreNewsAdapter != null) {
                    int vp = moreNewsAdapter.getVisiblePosition();
                    if (firstPos == 1) {
                        if (vp == 0 || vp == 1) {
                            startTime();
                        }
                    } else {
                        if (vp == 0) {
                            startTime();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        isPauseDetail = false;
        MyApp.getInstance().trackScreenView(this,FEED_DETAIL_SCREEN);

        // Reloads the nids saved in onPause so that saveid keeps appending to the same list.
        nids = Functions.getPrefData("nids", context);
        // The autoplay list's player is paused so that only this screen's video plays.
        if (VideosFragment.mRecyclerView != null) {
            VideosFragment.mRecyclerView.pausePlayer();
        }
        if (moreNewsAdapter != null) {
            moreNewsAdapter.startPlayer();
        }

        // A pick left by the search screen is inserted into the editor that typeEdit names; each
        // addToRecent clears it afterwards.
        if (SearchActivity.searchNodeObject != null) {
            if (typeEdit == 1) {
                addToRecent(SearchActivity.searchNodeObject.getUid(), SearchActivity.searchNodeObject);
            }
            if (typeEdit == 2) {
                commentsAdapter.addToRecent(SearchActivity.searchNodeObject.getUid(), SearchActivity.searchNodeObject);
            }
            if (typeEdit == 3) {
                replyAdapter.addToRecent(SearchActivity.searchNodeObject.getUid(), SearchActivity.searchNodeObject);
            }
        }

        // isGifCalled is cleared first, so one return from GifActivity is handled once. For
        // typeGif 1, focus and the keyboard are requested on etComment 100 ms later.
        if(isGifCalled){
            isGifCalled=false;
            if(typeGif==1){
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    etComment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                etComment.requestFocus();
                                imm.showSoftInput(etComment, 0);
                            } catch (Exception e) {
                            }
                        }
                    }, 100);
                } catch (Exception e) {
                }
            }

            // An empty selGifUrl, as when the GIF screen closes without a pick, shows nothing in
            // any of the three editors.
            if(selGifUrl!=null&&selGifUrl.trim().length()>0){
                if(typeGif==1){
                    selGif();
                } else if(typeGif==2){
                    commentsAdapter.selGif();
                } else if(typeGif==3){
                    replyAdapter.selGif();
                }
            }
        }
    }

    /**
     * Skipped entirely once "OnBoardDataComplete" is set. Otherwise it keeps the first saved entry
     * whose shown value is not "3", with a null shown counting as not shown, for fetchMoreNews to
     * insert into the first page.
     */
    private void fetchOnBoardVideos() {
        if (Functions.getPrefData("OnBoardDataComplete", context).trim().length() == 0) {
            if (Functions.getPrefData("OnBoardData", context).trim().length() > 0) {
                listOnbVdo = new Gson().fromJson(Functions.getPrefData("OnBoardData", context).trim(), new TypeToken<ArrayList<OnBoardData>>() {
                }.getType());
                for (int vd = 0; vd < listOnbVdo.size(); vd++) {
                    OnBoardData obd = listOnbVdo.get(vd);
                    if (obd.getShown() == null || !obd.getShown().equals("3")) {
                        onBoardData = obd;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Comma-joined nids of feeds that scrolled into view. It is filled by saveid, saved in onPause
     * and reloaded in onResume.
     */
    private String nids = "";
    private OnBoardData onBoardData = null;

    /**
     * lastNodeId "0" asks for the first page after the post, and any other value continues after
     * that nid; a null id returns at once. Only later pages show a loading row while the request
     * runs.
     */
    private void fetchMoreNews(final String lastNodeId) {
        if (lastNodeId == null) {
            return;
        }

        // For later pages a "load" placeholder row is appended, and the answer removes it.
        final MoreNewsData loadRow = new MoreNewsData("load");
        if (!lastNodeId.equals("0")) {
            listMore.add(loadRow);
            moreNewsAdapter.notifyItemInserted(listMore.size() - 1);
        }

        JsonObject postParam = new JsonObject();
        postParam.addProperty("nid", nid);
        postParam.addProperty("uid", uid);
        postParam.addProperty("refnid", lastNodeId);
        postParam.addProperty("get_ads", "1");
        postParam.addProperty("city", Functions.getPrefData("constituency", context));
        postParam.addProperty("device_id", Functions.getPrefData("androidId", context));
        postParam.addProperty("lang_code", Functions.getPrefData(SELECTED_LANGUAGE, context));
        API api = MyApp.retrofit.create(API.class);
        api.moreNews(HEADER_VALUE, postParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        MoreNewsResponse moreNewsResponse = gson.fromJson(response.body().string(), MoreNewsResponse.class);
                        // Removing a row that was never added, as on the first page, changes
                        // nothing; sizeBefore therefore points just past the existing rows.
                        listMore.remove(loadRow);
                        final int sizeBefore = listMore.size();

                        // Set before the result check, then reset to false below when the page is
                        // empty, so load-more stops at the first empty page.
                        isLoaddata = true;
                        if (moreNewsResponse != null && moreNewsResponse.getResult().size() > 0) {
                            listMore.addAll(moreNewsResponse.getResult());
                            if (lastNodeId.equals("0")) {

                                // Business ads and the onboarding row are added only with the
                                // first page.
                                moreNewsAdapter.addClassiAds(moreNewsResponse.getBusiness_ads());

                                if (onBoardData != null) {
                                    MoreNewsData moreNewsData = new MoreNewsData("onBoard");
                                    moreNewsData.setVideoUrl(onBoardData.getVideo());
                                    moreNewsData.setVideoThumbnailUrl(onBoardData.getThumbnail());
                                    moreNewsData.setNid(onBoardData.getNid());
                                    moreNewsData.setTitle(onBoardData.getTitle());
                                    moreNewsAdapter.isOnBoard();
                                    // The onboarding row goes at index 4 when there are more than
                                    // 3 rows, otherwise at the end; in [video, null, a, b, c] it
                                    // lands just before c.
                                    if (listMore.size() > 3) {
                                        listMore.add(4, moreNewsData);
                                    } else {
                                        listMore.add(moreNewsData);
                                    }
                                }

                                // Suggestions are refreshed, subject to apiSuggestedCall's timer,
                                // only when the first page holds more than 2 feeds.
                                if (moreNewsResponse.getResult().size() > 2) {
                                    apiSuggestedCall();
                                }
                            }
                        } else {
                            // An empty page, even the first one, stops load-more and shows a long
                            // toast.
                            isLoaddata = false;
                            moreNewsAdapter.setMoreDataAvailable(false);
                            Toast.makeText(context, getResources().getString(R.string.no_more_news_available), Toast.LENGTH_LONG).show();
                        }

                        // Later pages redraw the whole list because the loading row was removed,
                        // while the first page only announces its inserted range.
                        if (!lastNodeId.equals("0")) {
                            moreNewsAdapter.notifyDataChanged();
                        } else {
                            // Example: 2 detail slots plus 10 new items make 12 rows, so sizeBefore
                            // is 2, the first new row.
                            moreNewsAdapter.notifyItemRangeInserted(sizeBefore, listMore.size() - sizeBefore);
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    // A non-200 answer or a failure takes the loading row out again through
                    // Util.removeRow.
                    Util.removeRow(listMore, loadRow, moreNewsAdapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Util.removeRow(listMore, loadRow, moreNewsAdapter);
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Collects the nids of the feeds that scrolled into view, skipping the detail item at position 0
    private void saveid(int visibleItemCount, int fp, int lp) {
        // With one visible row only row fp is added; with more, rows fp through fp plus the count
        // minus one. fp 3 with a count of 2 appends the nids at 3 and 4. A row seen again is
        // appended again, and an index past the list ends the pass in the catch.
        try {
            if (visibleItemCount == 1) {
                if (fp == 0) {

                } else {
                    if (nids.length() == 0) {
                        nids = moreNewsAdapter.moreNewsData.get(fp).getNid();
                    } else {
                        nids = nids + "," + moreNewsAdapter.moreNewsData.get(fp).getNid();
                    }
                }
            } else {
                for (int i = 0; i < visibleItemCount; i++) {
                    if (fp == 0 && i == 0) {
                    } else {
                        if (nids.length() == 0) {
                            nids = moreNewsAdapter.moreNewsData.get(i + fp).getNid();
                        } else {
                            nids = nids + "," + moreNewsAdapter.moreNewsData.get(i + fp).getNid();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void clickOnLoadMore(String nid) {
    }

    /**
     * Loads the comment page after ccid; because cid is then no longer "0", apiGetComments appends
     * instead of replacing.
     */
    public void clickOnLoadMoreComment(String ccid) {
        cid = ccid;
        apiGetComments();
    }

    /**
     * Becomes true once the first comment page has been handled; refresh sets it back to false.
     */
    private boolean loadComment = false;

    /**
     * Reattaches the existing commentsAdapter to the post row's comment list, but only after the
     * first page has loaded; before that it does nothing.
     */
    public void addComments() {
        if (loadComment) {
            moreNewsAdapter.rvComments.setAdapter(commentsAdapter);
            moreNewsAdapter.rvComments.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Sends cid, nid, uid and the app's version name. A missing result list counts as empty.
     */
    private void apiGetComments() {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("cid", cid);
        postParam.addProperty("nid", nid);
        postParam.addProperty("uid", uid);
        // Without a version name the request is still sent, just without app_version.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            postParam.addProperty("app_version", version);
        } catch (Exception e) {
        }

        API api = MyApp.retrofit.create(API.class);
        api.getComments(postParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        GetCommentCallBack getCommentCallBack = gson.fromJson(response.body().string(), GetCommentCallBack.class);
                        List<CommentResult> commentResults = getCommentCallBack.getResult();
                        if (commentResults == null) {
                            commentResults = new ArrayList<>();
                        }

                        // First page: 10 or more results get a trailing "load" row, so 10 comments
                        // become 11 rows, and a new commentsAdapter replaces the old one. Zero
                        // results keep whatever adapter was there.
                        if (cid.equals("0")) {
                            if (commentResults.size() >= 10) {
                                CommentResult commentResult = new CommentResult("load");
                                commentResult.setType("load");
                                commentResults.add(commentResult);
                            }
                            loadComment = true;
                            if (commentResults.size() > 0) {
                                try {
                                    commentsAdapter = new CommentsAdapter(nid,HomeDetailActivity.this, commentResults);
                                    if (moreNewsAdapter.rvComments != null) {
                                        moreNewsAdapter.rvComments.setAdapter(commentsAdapter);
                                        moreNewsAdapter.rvComments.setNestedScrollingEnabled(false);
                                    }
                                } catch (Exception e) {
                                }

                                moreNewsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Later pages append to the existing adapter, again adding a "load"
                            // row when 10 or more arrive, and show a toast when none come back.
                            if (commentResults.size() >= 10) {
                                CommentResult commentResult = new CommentResult("load");
                                commentResult.setType("load");
                                commentResults.add(commentResult);
                            } else if (commentResults.size() == 0) {
                                Toast.makeText(context, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                            }
                            commentsAdapter.addData(commentResults);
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
     * With "subFreeFeed" 3 and "subRepeatCnt" 2 within one day: the first opening resets both
     * counters to 1, the 2nd and 3rd raise the total to 2 and 3, the 4th and 5th show the popup,
     * and the 6th shows nothing. A non-numeric counter throws and no popup appears.
     */
    private void openSubscription() {
        try {
            // Counters restart every 24 hours; the popup shows only after the free feeds are used up
            int dur = 24;
            if (Functions.getPrefData("constantSub", getApplicationContext()).trim().length() > 0) {
                long sh = Long.valueOf(Functions.getPrefData("constantSub", getApplicationContext()).trim());
                long elapsed = System.currentTimeMillis() - sh;
                dur = (int) TimeUnit.MILLISECONDS.toHours(elapsed);
            }

            // A missing "constantSub" leaves dur at 24, so the first run ever starts a new period.
            if (dur >= 24) {
                Functions.setPrefData("constantSub", "" + System.currentTimeMillis(), getApplicationContext());
                Functions.setPrefData("constantSubTotalCnt", "1", context);
                Functions.setPrefData("constantSubRepeatCnt", "1", context);
            } else {
                boolean cntreach = true;
                if (Integer.parseInt(Functions.getPrefData("constantSubTotalCnt", context)) < Integer.parseInt(Functions.getPrefData("subFreeFeed", context))) {
                    Functions.setPrefData("constantSubTotalCnt", "" + (Integer.parseInt(Functions.getPrefData("constantSubTotalCnt", context)) + 1), context);
                    cntreach = false;
                }

                if (cntreach) {
                    if (Integer.parseInt(Functions.getPrefData("constantSubRepeatCnt", context)) <= Integer.parseInt(Functions.getPrefData("subRepeatCnt", context))) {
                        Functions.setPrefData("constantSubRepeatCnt", "" + (Integer.parseInt(Functions.getPrefData("constantSubRepeatCnt", context)) + 1), context);
                        MyApp.getInstance().submitSubscriptionBehaviour(nid, "Subscription_Shown", "", "Detailed_Page");
                        Intent intent = new Intent(context, SubscriptionActivity.class);
                        intent.putExtra("nid", nid);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The progress dialog stays up until the image is shared or the download fails; a non-200
     * answer or a failed call closes it.
     */
    public void apiFetchInviteContent() {
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        JsonObject postParam = new JsonObject();
        postParam.addProperty("city", Functions.getPrefData("constituency", context));
        postParam.addProperty("lang_code", Functions.getPrefData(SELECTED_LANGUAGE, context));
        API api = MyApp.retrofit.create(API.class);
        api.fetchInviteContent(postParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            InviteFriendsTextCallBack inviteFriendsTextCallBack = gson.fromJson(response.body().string(), InviteFriendsTextCallBack.class);
                            downloadAdnShare(inviteFriendsTextCallBack.getImageName(), inviteFriendsTextCallBack.getImageUrl(), inviteFriendsTextCallBack.getShareContent());
                        } catch (Exception e) {
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Caches the image by name under my_images in the external cache. An existing file is shared
     * at once, otherwise PRDownloader fetches it first. The MIME subtype is the part after the
     * url's last dot, so ".../invite.png" gives "image/png".
     */
    private void downloadAdnShare(final String name, final String url, final String sharetext) {
        final String[] urlParts = url.split("\\.");
        File cachePath = new File(getExternalCacheDir(), "my_images/");
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
        final File imageFile = new File(cachePath.getPath() + "/" + name);
        if (imageFile.exists()) {
            Uri imageUri;
            // From Android N a FileProvider uri with the package name as authority is used; older
            // versions use a plain file uri.
            if (SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }
            shareInvite(imageUri, sharetext, urlParts[urlParts.length - 1]);
            return;
        }

        PRDownloader.initialize(getApplicationContext());
        PRDownloader.download(url, cachePath.getPath(), name).build().setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    Uri imageUri;
                    if (SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), imageFile);
                    } else {
                        imageUri = Uri.fromFile(imageFile);
                    }
                    shareInvite(imageUri, sharetext, urlParts[urlParts.length - 1]);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(com.downloader.Error error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The intent is pinned to one messaging app by package name; when that app is missing,
     * startActivity throws ActivityNotFoundException and a toast is shown.
     */
    private void shareInvite(final Uri imageUri, final String share, final String type) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setStream(imageUri)
                .setText(share)
                .setType("image/" + type)
                .setChooserTitle("Share Image...")
                .getIntent()
                .setPackage("com.whatsapp");
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opens the bottom-sheet login only when MyApp's login call returns true; when it returns
     * false, nothing more happens here.
     */
    public void gotoLogin(final String type) {
        final boolean isTrueCallerCalled=MyApp.getInstance().callLoginTruecaller(true,type,HomeDetailActivity.this);
        if(isTrueCallerCalled){
            openLoginDialog(type);
        }
    }

    /**
     * Shows a sheet that cannot be cancelled by touch. 700 ms later, if its dialog exists, back
     * closes it and clears isAskForContactDetail; if the dialog is still null at that moment, no
     * back handler is added.
     */
    public void openLoginDialog(final String type) {
        loginBottomSheetFragment = LoginBottomSheetFragment.newInstance(HomeDetailActivity.this, true, HomeDetailActivity.this, type);
        loginBottomSheetFragment.setCancelable(false);
        loginBottomSheetFragment.show(getSupportFragmentManager(), "login");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(loginBottomSheetFragment.getDialog()==null){
                    return;
                }

                loginBottomSheetFragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            loginBottomSheetFragment.dismiss();
                            isAskForContactDetail=false;
                            return true;
                        }
                        return false;
                    }
                });
            }
        }, 700);
    }

    /**
     * Creates the server order and passes it to openPay. The order id and key are kept for openPay
     * and submitPaymentResponse.
     */
    public void createOrder(String amount) {
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        Checkout.preload(getApplicationContext());
        API api = MyApp.retrofit.create(API.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
        jsonObject.addProperty("currency", "INR");
        jsonObject.addProperty("channel", "MobileApp");
        jsonObject.addProperty("nid", nid);
        // amount is entered in whole rupees and sent in paise, so "50" becomes 5000.
        jsonObject.addProperty("amount", (Integer.parseInt(amount) * 100));
        api.createSupportPaymentOrder(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {
                    try {
                        if (response.code() == 200) {
                            JSONObject obj = new JSONObject(response.body().string());
                            orderId = obj.optString("id");
                            rpKeyId = obj.optString("rp_key_id");
                            openPay(obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The keyboard opens on the amount field once it is posted. Submit with a non-empty field
     * closes the dialog and creates the order, while a tap outside or on skip cancels it and
     * records the cancellation.
     */
    public void enterAmount() {
        MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT, EVENT_OTHER_AMOUNT_DIALOG_OPEN, GENERAL_LABEL);
        LinearLayout mView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_enter_amount, null);
        dialogF = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialogF.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogF.setContentView(mView);
        dialogF.setCancelable(true);
        Window window = dialogF.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        ImageView tvSkip = mView.findViewById(R.id.tvSkip);
        TextView tvSubmit = mView.findViewById(R.id.tvSubmit);
        AppCompatEditText etCode = mView.findViewById(R.id.etCode);

        etCode.post(new Runnable() {
            @Override
            public void run() {
                etCode.requestFocus();
                Functions.showSoftKeyboard(etCode, etCode.getContext());
            }
        });

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT, EVENT_OTHER_AMOUNT_DIALOG_CANCELLED, GENERAL_LABEL);
                dialogF.cancel();
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT, EVENT_OTHER_AMOUNT_DIALOG_CANCELLED, GENERAL_LABEL);
                dialogF.cancel();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isNullE(etCode)) {
                    dialogF.cancel();
                    MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT, EVENT_OTHER_AMOUNT_DIALOG_NEXT, GENERAL_LABEL);
                    createOrder(etCode.getText().toString().trim());
                }
            }
        });

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialogF.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogF.show();
    }

    /**
     * Opens checkout with the order id, currency and amount taken from the server's order, so the
     * amount charged is the one the server created. Retries inside checkout are turned off.
     */
    private void openPay(final JSONObject jdata) {
        final Checkout checkout = new Checkout();
        checkout.setKeyID(rpKeyId);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "NewsPortal");
            options.put("description", "Support NewsPortal");
            options.put("order_id", jdata.optString("id"));
            options.put("currency", jdata.optString("currency"));
            options.put("amount", jdata.optString("amount"));
            options.put("prefill.email", Functions.getPrefData("userEmailId", context));
            options.put("prefill.contact", Functions.getPrefData("userPhnNumber", context));
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", false);
            retryObj.put("max_count", 1);
            options.put("retry", retryObj);
            checkout.open(this, options);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the full payment data as "success", then shows the thank-you message.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        submitPaymentResponse("success", paymentData.getData().toString());
        displayMsg(true, "");
    }

    /**
     * str goes to displayMsg, which parses it as JSON, before it is reported as "failure".
     */
    @Override
    public void onPaymentError(int i, String str, PaymentData paymentData) {
        try {
            displayMsg(false, str);
            submitPaymentResponse("failure", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links the result to orderId from createOrder; the answer is only checked by
     * checkResponseCode.
     */
    private void submitPaymentResponse(final String status, final String response) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pn_order_id", orderId);
        jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("response", response);
        MyApp.retrofit.create(API.class).submitPaymentResponse(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("cookie", context),
                Functions.getPrefData("token", context), jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), HomeDetailActivity.this)) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * The error text is expected as JSON with error.reason. "payment_cancelled" gets its own
     * message, and any other reason or unparsable text gets the failure message.
     */
    private void displayMsg(boolean status, String response) {
        String msg = "";
        if (status) {
            msg = getResources().getString(R.string.msg_payment_support);
            MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT, EVENT_PAYMENT_SUCCESS, GENERAL_LABEL);
        } else {
            try{
                JSONObject errorObject=(new JSONObject(response)).getJSONObject("error");
                String reason = errorObject.optString("reason");
                if(reason.equals("payment_cancelled")){
                    msg = getResources().getString(R.string.payment_cancelled);
                    MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT, EVENT_PAYMENT_CANCELLED, GENERAL_LABEL);
                } else {
                    MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT, EVENT_PAYMENT_FAILURE, GENERAL_LABEL);
                    msg = getResources().getString(R.string.payment_failure);
                }
            } catch (Exception e){
                MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT, EVENT_PAYMENT_FAILURE, GENERAL_LABEL);
                msg = getResources().getString(R.string.payment_failure);
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).create();
        builder.show();
    }

    /**
     * Both screenshot callbacks share the rendered screen the same way, with or without storage
     * permission.
     */
    @Override
    public void onScreenCaptured(String s) {
        shareScreenShot();
    }

    @Override
    public void onScreenCapturedWithDeniedPermission() {
        shareScreenShot();
    }

    /**
     * Shows llPbNext and the video thumbnails just for the capture, draws rlMain into a bitmap,
     * then hides them again, so the image differs from what was on screen. The bitmap is written
     * as PNG data into "share.jpg" in the external cache and passed to ScreenshotShareFragment.
     */
    private void shareScreenShot(){
        MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK,SCREENSHOT_DETAILED,GENERAL_LABEL);
        llPbNext.setVisibility(View.VISIBLE);
        if (moreNewsAdapter != null) {
            moreNewsAdapter.makeThumbnailVisible();
        }
        Bitmap bitmap = loadBitmapFromView(rlMain);
        if (moreNewsAdapter != null) {
            moreNewsAdapter.makeThumbnailUnVisible();
        }
        llPbNext.setVisibility(View.INVISIBLE);

        OutputStream fOutputStream = null;
        Uri takeScreenShotUri = null;
        File file = null;
        try {
            File cachePath = new File(getExternalCacheDir(), "my_images/");
            if (!cachePath.exists()) {
                cachePath.mkdirs();
            }
            file = new File(cachePath.getPath() + "/" + "share.jpg");
            fOutputStream = new FileOutputStream(file);
        } catch (Exception e) {
            Toast.makeText(context, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }

        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
            fOutputStream.flush();
            fOutputStream.close();
        } catch (Exception e) {
        }

        // From Android N the file is shared through a FileProvider uri with the package name as
        // authority, and before that as a file uri.
        if (SDK_INT >= Build.VERSION_CODES.N) {
            takeScreenShotUri = FileProvider.getUriForFile(context, getPackageName(), file);
        } else {
            takeScreenShotUri = Uri.fromFile(file);
        }

        ScreenshotShareFragment screenshotShareFragment = new ScreenshotShareFragment(context,HomeDetailActivity.this,takeScreenShotUri);
        screenshotShareFragment.show(getSupportFragmentManager(), "screenshot");
    }

    /**
     * Paints the view's background, or white when it has none, then draws the view. The view must
     * already be laid out, because a zero width or height makes createBitmap throw.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return b;
    }

    /**
     * Toggled by the two fullscreen methods, so each call alternates between opening fullscreen
     * and returning to portrait.
     */
    private boolean isLandscape=false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The first call opens FullScreenVideoPlayer with the same player and requests sensor
     * landscape; the next call returns to sensor portrait and gives the player back to the
     * adapter.
     */
    public void startVideoInLandscape(SimpleExoPlayer simpleExoPlayer){
        if(!isLandscape){
            isLandscape=true;
            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK,EVENT_FULLSCREEN_VDO_DETAIL,GENERAL_LABEL);
            new FullScreenVideoPlayer(HomeDetailActivity.this,HomeDetailActivity.this,simpleExoPlayer).show(getSupportFragmentManager(), "fullscreenvideo");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            isLandscape=false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            moreNewsAdapter.setExoPlyer(simpleExoPlayer);
        }
    }

    /**
     * Same toggle for YouTube: the first call opens the fullscreen player for videoId, and the
     * next returns to portrait and restarts the adapter's YouTube view.
     */
    public void startYoutubeVideoInLandscape(String videoId) {
        if(!isLandscape){
            isLandscape=true;
            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK,EVENT_FULLSCREEN_YT_VDO_DETAIL,GENERAL_LABEL);
            new FullScreenYouTubePlayer(HomeDetailActivity.this,videoId).show(getSupportFragmentManager(), "fullscreenytvideo");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            isLandscape=false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            moreNewsAdapter.startYouTube();
        }
    }

    /**
     * Handles the SMS retriever broadcast started in registerReceiver. On success the code found
     * is passed to the login sheet when one is open, while a timeout is ignored.
     */
    public class MySMSBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        try {
                            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            // The last 4-digit number in the message is the OTP
                            final Pattern otpPattern = Pattern.compile("(\\d{4})");
                            Matcher matcher = otpPattern.matcher(message);
                            String code = null;
                            // Matches do not overlap, so "123456" yields only "1234"; with several
                            // matches the loop keeps the last one.
                            while (matcher.find()) {
                                code = matcher.group(0);
                            }

                            if (code != null && loginBottomSheetFragment != null) {
                                loginBottomSheetFragment.onSmsReceived(code);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case CommonStatusCodes.TIMEOUT:
                        break;
                }
            }
        }
    }

    MySMSBroadcastReceiver mySMSBroadcastReceiver;

    /**
     * Starts the SMS retriever and registers the receiver. From Android 13 an export flag is
     * required for runtime receivers, and it is exported because the broadcast comes from outside
     * the app.
     */
    private void registerReceiver() {
        mySMSBroadcastReceiver = new MySMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        SmsRetriever.getClient(this).startSmsRetriever();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mySMSBroadcastReceiver, intentFilter,Context.RECEIVER_EXPORTED);
        } else{
            registerReceiver(mySMSBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Unregisters both receivers and releases the player. When the screen was opened from
     * "MoreNewsAdapter", it also puts back the positions saved in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }

        try {
            if (mySMSBroadcastReceiver != null) {
                unregisterReceiver(mySMSBroadcastReceiver);
            }
        } catch (Exception e) {
        }
        try {
            if (moreNewsAdapter != null) {
                moreNewsAdapter.releasePlayer();
            }
        } catch (Exception e) {
        }

        if (from != null && from.equals("MoreNewsAdapter")) {
            HomeActivity.curPlayTime = vcurPlayTime;
            curPlayTimeHD = vcurPlayTimeHD;
            NewsActivity.seekToN = vseekToN;
        }
    }

    /**
     * -1 means no position was saved.
     */
    private long vcurPlayTime = -1, vcurPlayTimeHD = -1, vseekToN = -1;

    /**
     * Video events batched in memory until onPause sends them and starts a new array.
     */
    private JsonArray videoEvents;

    /**
     * Appends one event with this screen's location, session, uid and device id to videoEvents.
     */
    public void saveVideoData(final String action, final String nid, final String fid, final String url, final Long position, final Integer percentage) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event_type", action);
            jsonObject.addProperty("event_location", "detail");
            // The timestamp is in whole seconds, so 12345 ms becomes 12.
            jsonObject.addProperty("event_timestamp", (System.currentTimeMillis() / 1000));
            jsonObject.addProperty("seekbar_position", position);
            jsonObject.addProperty("buffer_percentage", percentage);
            jsonObject.addProperty("fid", fid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("session_id", MyApp.sessionId);
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
            jsonObject.addProperty("video_url", url);
            videoEvents.add(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
