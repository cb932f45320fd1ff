/*
 * Shows a vertically swiped feed of news cards that is fetched page by page, with a bottom bar of
 * like, repost, comment, share and llWA actions that all act on the card at selPos. apiHome loads
 * the first page, builds a new NewsPagerAdapter on resultArrayList and attaches one page listener.
 * On each page change the listener reports time spent, appends the card id to nids, redraws the
 * bottom bar and may call loadMore to append the page after the last card's nid. onPause and
 * onResume stop and restart the adapter's player, the time tracking, screenshot detection and the
 * nids preference, and onPause sends the buffered video events. Broadcast receivers drive a
 * download progress ring and pass SMS codes to an open login sheet.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.screenshotdetection.ScreenshotDetectionDelegate;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.NewsPagerAdapter;
import com.welnonex.welnonex.apiCallBacks.HomeResultCallBack;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.flip.VerticalViewPager;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.LoginBottomSheetFragment;
import com.welnonex.welnonex.utilities.ScreenshotShareFragment;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsActivity extends BaseActivity implements ScreenshotDetectionDelegate.ScreenshotDetectionListener {

    /**
     * Every BindView field is filled by ButterKnife.bind in onCreate, so these views are null
     * until that call and must not be used before it.
     */
    @BindView(R.id.llBack)
    LinearLayout llBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    /**
     * Swipe hint that showSwipe animates and then hides after two seconds.
     */
    @BindView(R.id.imgSwipe)
    LinearLayout imgSwipe;

    /**
     * Download overlay holding pbd and imgClose; only updateReceiver shows, fills and hides it.
     */
    @BindView(R.id.llDownloading)
    LinearLayout llDownloading;
    /**
     * Action bar for the current card; updateLike hides it for "onBoard" cards and null entries,
     * and updateDownload and apiHome show it again.
     */
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    @BindView(R.id.pbd)
    CircleProgressBar pbd;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.llPbNext)
    LinearLayout llPbNext;
    /**
     * Top bar handed to Util.setStatusBarOther in init.
     */
    @BindView(R.id.lltoph)
    RelativeLayout lltoph;
    /**
     * Root layout that shareScreenShot draws into a bitmap when a screenshot is detected.
     */
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    /**
     * Share-choice dialog created by downloadFile; startDownload dismisses it, so startDownload
     * must only run after downloadFile has set it.
     */
    private Dialog dialog;

    /**
     * Static, so the reference set in the latest onCreate replaces any earlier one.
     */
    public static VerticalViewPager vPager;
    /**
     * Index of the card on screen. Every action handler reads resultArrayList.get(selPos); apiHome
     * resets it to 0 and onPageSelected sets it.
     */
    public int selPos = 0;
    /**
     * Passed to the adapter's constructor; loadMore appends to this list and then calls
     * swipeNewsAdapter.addData.
     */
    public ArrayList<HomeResult> resultArrayList;
    public ArrayList<NativeAd> list;
    private NewsPagerAdapter swipeNewsAdapter;
    /**
     * Kept so apiHome can remove the previous listener before adding a new one; without that, each
     * refresh would add another listener and every swipe would be handled once per listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Set when loadMore gets an empty page, which stops further loadMore calls; pull-to-refresh
     * clears it.
     */
    private boolean noData = false;
    private Context context;
    /**
     * Card picked in the download dialog. It is kept in a field because onRequestPermissionsResult
     * calls startDownload again without arguments.
     */
    private HomeResult dHomeResult;
    private boolean isPermission = false;
    /**
     * Card id sent with the first fetch: the "nid" intent extra when present, else "0".
     */
    private String nid = "0";
    /**
     * Comma-joined ids of viewed cards, for example "12" after the first card and "12,15" after
     * the next. onResume reloads it from preferences and onPause saves it back.
     */
    private String nids = "";

    /**
     * 2 means a llWA share, 3 means a general share; the initial 1 matches neither branch of
     * startDownload, so nothing downloads until the dialog sets it.
     */
    private int typeDownload = 1;
    /**
     * Request code that onRequestPermissionsResult matches to resume startDownload.
     */
    private final int REQUEST_STORAGE = 173;


    /**
     * Last progress value shown by updateReceiver; -1 until the first broadcast arrives.
     */
    private int currentProgress = -1;


    /**
     * Read once in init and put on every event that saveVideoData buffers.
     */
    private String uid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_news);
        // Binding happens before init, which uses the bound views; vPager has no BindView and is
        // looked up by hand just below.
        ButterKnife.bind(this);
        // Created here because onResume calls startScreenshotDetection on it, and onResume always
        // runs after onCreate.
        screenshotDetectionDelegate = new ScreenshotDetectionDelegate(this, this);

        vPager = findViewById(R.id.vPager);
        vPager.enableNews();
        context = this;
        isPermission = Util.checkPermission(this);
        // Sets maxLines before init starts the fetch, so any adapter built in apiHome's callback
        // already sees the value for this screen.
        checkHeight();
        init();
        // The private SMS setup below, not the platform method of the same name: it starts the SMS
        // retriever and registers MySMSBroadcastReceiver.
        registerReceiver();
        try {
            broadcastManager = LocalBroadcastManager.getInstance(this);
            // Listens for local "DownloadProgress" broadcasts; any failure here is ignored, and
            // onDestroy unregisters the receiver.
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e) {
        }
        // Buffer that saveVideoData appends to; onPause sends it and replaces it with an empty
        // array.
        videoEvents = new JsonArray();
    }

    /**
     * Public and static so other classes can read it; checkHeight overwrites it each time this
     * activity is created.
     */
    public static int maxLines = 7;

    // Picks the number of text lines shown per card from the screen height.
    private void checkHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        // Thresholds are screen heights in pixels. For example, a height of 1280 fails the first
        // two tests and passes the third, giving 9 lines. The last else-if is always true when it
        // is reached.
        if (height < 1000) {
            maxLines = 7;
        } else if (height < 1200) {
            maxLines = 8;
        } else if (height < 1400) {
            maxLines = 9;
        } else if (height < 1600) {
            maxLines = 10;
        } else if (height >= 1600) {
            maxLines = 11;
        }
    }

    /**
     * Appends the nid of the card at selPos. The size check skips the append when selPos is past
     * the end, and a card that is revisited is appended again, so going back to card 12 gives
     * "12,15,12".
     */
    private void tracknids() {
        if (resultArrayList.size() > selPos && resultArrayList.get(selPos) != null) {
            if (nids.length() == 0) {
                nids = resultArrayList.get(selPos).getNid();
            } else {
                nids += "," + resultArrayList.get(selPos).getNid();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenshotDetectionDelegate.startScreenshotDetection();
        MyApp.getInstance().trackScreenView(NewsActivity.this, Constants.SCREEN_NEWS_INSHORT);

        // Overwrites the in-memory list with the saved one, so ids recorded before the last
        // onPause carry across restarts.
        nids = Functions.getPrefData("nids", NewsActivity.this);
        // isRetweetUpdated is a static flag. When it is set on return, the current card is marked
        // as reposted and the flag is cleared so this runs once.
        if (isRetweetUpdated) {
            isRetweetUpdated = false;
            updateRetweet();
        }
        // ispause is only set by onPause, so the first onResume after onCreate skips this block;
        // in that case timing starts in apiHome's response instead.
        if (ispause) {
            try {
                if (swipeNewsAdapter != null) {
                    startTime();
                }
            } catch (Exception e) {
            }
            ispause = false;
            startPlayer();
        }
    }

    private long timeSpendTotal = 0;
    private long startSpendTime = 0;

    /**
     * Measures the time since the last startTime and reports it for the card at selPos only if it
     * exceeds one second: 800 ms is dropped, 4500 ms is sent. Callers must run it before changing
     * selPos, so the time is credited to the card being left. With isPause false the timer
     * restarts at once for the next card; with true it stays stopped until onResume calls
     * startTime.
     */
    public void addTime(final boolean isPause) {
        timeSpendTotal = (System.currentTimeMillis() - startSpendTime);
        if (timeSpendTotal > 1000) {
            try {
                if (resultArrayList.get(selPos) != null &&
                        resultArrayList.get(selPos).getNid() != null) {
                    MyApp.getInstance().submitTimeSpent(timeSpendTotal,
                        resultArrayList.get(selPos).getNid(), "NewsInshort");
                }
            } catch (Exception e) {
            }
        }
        // Reset so a stale value is never reported twice.
        timeSpendTotal = 0;

        if (!isPause) {
            startTime();
        }

    }

    public void startTime() {
        startSpendTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenshotDetectionDelegate.stopScreenshotDetection();
        // Saves nids so the next onResume can restore it.
        Functions.setPrefData("nids", nids, NewsActivity.this);
        ispause = true;
        // Reports time for the current card and leaves the timer stopped while paused.
        addTime(true);

        pausePlayer();
        try {
            // saveEnded runs only when events are already buffered for this session.
            if (swipeNewsAdapter != null && videoEvents.size() > 0) {
                swipeNewsAdapter.saveEnded();
            }
        } catch (Exception e) {

        }

        // Sends the batch, then starts a new array so the same events are not sent again on the
        // next pause.
        MyApp.getInstance().saveVideoAnalytics(videoEvents);
        videoEvents = new JsonArray();
    }

    public static boolean isChanged;
    public static boolean isRetweetUpdated;

    private void init() {

        // Read once here; saveVideoData reuses it for every event.
        uid = Functions.getPrefData("uid", context);


        Util.setStatusBarOther(this, lltoph);

        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.news));

        resultArrayList = new ArrayList<>();

        // An id from the caller picks the starting card sent to the server; without one, "0" is
        // sent.
        if (getIntent().getStringExtra("nid") != null) {
            nid = getIntent().getStringExtra("nid");
        } else {
            nid = "0";
        }

        // The spinner is cleared and then set again by apiHome. noData is reset so paging can
        // resume, and the player is paused before the list and adapter are replaced.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noData = false;
                swipeContainer.setRefreshing(false);
                pausePlayer();
                apiHome();
            }
        });
        apiHome();
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }


    /**
     * Builds the request body from preferences (uid, constituency as city, androidId as device_id,
     * selected language) plus the current nid, and sends it with HEADER_VALUE twice and the stored
     * cookie and token. Without network it only clears the spinner and shows a toast.
     */
    public void apiHome() {
        if (Functions.isNetworkAvailable(context)) {
            swipeContainer.setRefreshing(true);
            JsonObject catObj = new JsonObject();
            catObj.addProperty("uid", Functions.getPrefData("uid", context));
            catObj.addProperty("nid", nid);
            catObj.addProperty("city", Functions.getPrefData("constituency", context));
            catObj.addProperty("device_id", Functions.getPrefData("androidId", context));
            catObj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

            MyApp.retrofit.create(API.class).fetchNews(Constants.HEADER_VALUE,
                Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", context),
                Functions.getPrefData("token", context), catObj).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    swipeContainer.setRefreshing(false);
                    // When Util.checkResponseCode returns false, the response is dropped here.
                    if (!Util.checkResponseCode(response.code(), NewsActivity.this)) {
                        return;
                    }
                    if (response.code() == 200) {
                        try {
                            // Timing for the first card starts as soon as a page arrives.
                            startTime();
                            HomeResultCallBack homeResultCallBack = new Gson()
                                .fromJson(response.body().string(), HomeResultCallBack.class);
                            // Util.replaceAll fills resultArrayList from the response. A fresh
                            // adapter is then built on it, and selPos goes back to 0 because the
                            // new pager starts at its first page.
                            Util.replaceAll(resultArrayList, homeResultCallBack.getResult());
                            swipeNewsAdapter = new NewsPagerAdapter(context, resultArrayList);
                            vPager.setAdapter(swipeNewsAdapter);
                            selPos = 0;

                            // The first card gets its tracking and bar update here because the
                            // page listener is only attached below, after the adapter is set.
                            if (resultArrayList.size() > 0) {
                                llBottom.setVisibility(View.VISIBLE);
                                tracknids();
                                updateDownload();
                                updateLike();

                            }
                            if (pageChangeListener != null) {
                                vPager.removeOnPageChangeListener(pageChangeListener);
                            }
                            vPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {
                                }

                                @Override
                                public void onPageSelected(final int i) {
                                    // Must come before selPos changes so the elapsed time goes to
                                    // the card just left.
                                    addTime(false);
                                    selPos = i;
                                    // Tells the adapter which page is now current.
                                    swipeNewsAdapter.setPosition(selPos);
                                    try {
                                        MyApp.getInstance().trackEvent(Constants.CAT_INSHORT_SWIPE,
                                            Constants.NEW_NEWS_SWIPE, Constants.GENERAL_LABEL);
                                    } catch (Exception e) {
                                    }
                                    tracknids();
                                    updateDownload();
                                    updateLike();

                                    // load the next page when the user is three cards from the end
                                    if (resultArrayList.size() > 4) {
                                        if (i == (resultArrayList.size() - 3)) {
                                            if (!noData) {
                                                // Example: with 10 cards, landing on index 7
                                                // requests the page after the nid at index 9. Only
                                                // that exact index triggers it, so a failed load
                                                // retries only when that index is selected again.
                                                loadMore(resultArrayList.get(resultArrayList.size() - 1).getNid(), context);
                                            }
                                        }
                                    }
                                    // Pull-to-refresh works only on the first card, so a downward
                                    // swipe on any later card goes to the pager.
                                    swipeContainer.setEnabled(i == 0);


                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });
                            showSwipe();
                        } catch (Exception e) {
                            Toast.makeText(context, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    swipeContainer.setRefreshing(false);
                    // On failure only the spinner and a toast change; the list and adapter stay as
                    // they were.
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            swipeContainer.setRefreshing(false);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports the card at selPos through markFeedRead(nid, 100L, true) and shows the bar; a null
     * entry hides the bar instead. When selPos is out of range, nothing happens.
     */
    private void updateDownload() {
        if (resultArrayList.size() > selPos) {
            if (resultArrayList.get(selPos) != null) {

                llBottom.setVisibility(View.VISIBLE);
                try {
                    MyApp.getInstance().markFeedRead(resultArrayList.get(selPos).getNid(), 100L, true);
                } catch (Exception e) {
                }
            } else {
                llBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the same body as apiHome but with the nid of the last loaded card. No spinner is
     * shown. A non-empty page is appended and the adapter told via addData; an empty page sets
     * noData so no further pages are requested.
     */
    public void loadMore(String nid, final Context context) {
        if (Functions.isNetworkAvailable(context)) {
            JsonObject catObj = new JsonObject();
            catObj.addProperty("uid", Functions.getPrefData("uid", context));
            catObj.addProperty("nid", nid);
            catObj.addProperty("city", Functions.getPrefData("constituency", context));
            catObj.addProperty("device_id", Functions.getPrefData("androidId", context));
            catObj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
            MyApp.retrofit.create(API.class).fetchNews(Constants.HEADER_VALUE,
                Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", context),
                Functions.getPrefData("token", context), catObj).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!Util.checkResponseCode(response.code(), NewsActivity.this)) {
                        return;
                    }
                    if (response.code() == 200) {
                        try {
                            HomeResultCallBack homeResultCallBack = new Gson()
                                .fromJson(response.body().string(), HomeResultCallBack.class);

                            ArrayList<HomeResult> newsArrayList1 = (ArrayList<HomeResult>) homeResultCallBack.getResult();
                            if (newsArrayList1.size() > 0) {
                                resultArrayList.addAll(newsArrayList1);
                                swipeNewsAdapter.addData();


                            } else {
                                noData = true;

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
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The bar is hidden for cards whose type is "onBoard" and the method returns early. Otherwise
     * a null liked flag counts as not liked, and repost state is on only when getIsRetweeted is
     * the string "1".
     */
    private void updateLike() {
        if (resultArrayList.get(selPos) != null) {

            if (resultArrayList.get(selPos).getType() != null && resultArrayList.get(selPos).getType().equals("onBoard")) {
                llBottom.setVisibility(View.GONE);
                return;
            } else {
                llBottom.setVisibility(View.VISIBLE);
            }

            HomeResult homeResult = resultArrayList.get(selPos);

            if (homeResult.getIsFeedLiked() != null && homeResult.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(getResources().getColor(R.color.colorLoginHint));
            }


            if (homeResult.getIsRetweeted() != null && homeResult.getIsRetweeted().equals("1")) {
                icRetweet.setImageResource(R.drawable.icon_retweeted);
                tvRetweet.setText(getResources().getString(R.string.retweeted));
                tvRetweet.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                icRetweet.setImageResource(R.drawable.icon_retweet);
                tvRetweet.setText(getResources().getString(R.string.retweet));
                tvRetweet.setTextColor(getResources().getColor(R.color.colorLoginHint));
            }


        } else {
            llBottom.setVisibility(View.GONE);
        }


    }

    @BindView(R.id.ivLikeUnlike)
    ImageView ivLikeUnlike;
    @BindView(R.id.tvLikeUnlike)
    TextView tvLikeUnlike;

    /**
     * Requires network plus both the isLogin and isProfileCreated preferences; otherwise the login
     * flow opens with type "Like". The current liked state is passed so that apiLike chooses
     * between liking and undoing.
     */
    @OnClick(R.id.llLikeUnlike)
    public void likeFeed() {
        HomeResult homeResult = resultArrayList.get(selPos);
        if (Functions.isNetworkAvailable(context)) {
            if (Functions.getBooleanPrefData("isLogin", context) && Functions.getBooleanPrefData("isProfileCreated", context)) {
                apiLike(selPos, homeResult.getNid(), Functions.getPrefData("uid", context), homeResult.getFeedLiked());
            } else {
                gotoLogin("Like");
            }
        } else {
            Toast.makeText(context, "" + getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    @BindView(R.id.icRetweet)
    ImageView icRetweet;

    @BindView(R.id.tvRetweet)
    TextView tvRetweet;

    @BindView(R.id.llRetweet)
    LinearLayout llRetweet;

    /**
     * Changes only the local card and the bar; there is no server call here.
     */
    public void updateRetweet() {
        resultArrayList.get(selPos).setIsRetweeted("1");
        icRetweet.setImageResource(R.drawable.icon_retweeted);
        tvRetweet.setText(getResources().getString(R.string.retweeted));
        tvRetweet.setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    /**
     * Needs the same two login preferences as likeFeed. For a card that is not yet reposted, it
     * packs the card's fields into a Bundle for Util.repost, using "" for any missing text or
     * profile image. A card already marked "1" is ignored.
     */
    @OnClick(R.id.llRetweet)
    public void retweetFeed() {

        if (Functions.getBooleanPrefData("isLogin", context) && Functions.getBooleanPrefData("isProfileCreated", context)) {
            HomeResult homeResult = resultArrayList.get(selPos);
            if (homeResult.getIsRetweeted() == null || !homeResult.getIsRetweeted().equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "NewsAdapter");
                bundle.putInt("pos", selPos);
                bundle.putString("nid", homeResult.getNid());
                bundle.putString("name", homeResult.getName());
                bundle.putString("time", homeResult.getNodeCreationTimeAgoFormat());
                // verified is "1" only when the card's field is exactly "1"; a null or other value
                // gives "0".
                if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                    bundle.putString("verified", "1");
                } else {
                    bundle.putString("verified", "0");
                }
                if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 && !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                    bundle.putString("des", homeResult.getBodyValueO().get(0));
                } else {
                    bundle.putString("des", "");
                }
                if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                    bundle.putString("title", homeResult.getFieldLocalNewsSubjectValue().get(0));
                } else {
                    bundle.putString("title", "");
                }


                if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                    bundle.putString("userimg", homeResult.getProfileImageUrl());
                } else {
                    bundle.putString("userimg", "");
                }

                // Media id lists go in a try block so a card without them can still be reposted.
                try {
                    bundle.putStringArrayList("videoids", homeResult.getVdIds());
                    bundle.putStringArrayList("vthumbids", homeResult.getvThumbIds());
                    bundle.putStringArrayList("imgids", homeResult.getImgIds());
                    if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                        bundle.putString("ytubeid", homeResult.getFieldYouTubeVideoLinkInput().get(0));
                    }
                } catch (Exception e) {
                }


                // Picks the preview in order: uploaded video thumbnail, then YouTube thumbnail,
                // then the first image, else an empty string. isvideo is "1" only for the two
                // video cases.
                if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                    bundle.putString("feedimg", homeResult.getVideoThumbnailUrl().get(0));
                    bundle.putString("isvideo", "1");
                } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                    bundle.putString("feedimg", homeResult.getYouTubeVideoThumbnailUrl().get(0));
                    bundle.putString("isvideo", "1");
                } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                    bundle.putString("feedimg", homeResult.getImageUrl().get(0));
                    bundle.putString("isvideo", "0");
                } else {
                    bundle.putString("feedimg", "");
                    bundle.putString("isvideo", "0");
                }
                // Cleared before handing off, so only a later set of the flag marks the card in
                // onResume.
                isRetweetUpdated = false;
                Util.repost(this, bundle);
            }
        } else {
            gotoLogin("RePost");
        }
    }


    /**
     * Video cards go through the download dialog. The type is the text after the last dot of the
     * URL, so ".../clip.mp4" gives "mp4", and a URL with no dot gives the whole URL. Other cards
     * log a general link share and share their text at once.
     */
    @OnClick(R.id.llShare)
    public void shareFeed() {
        HomeResult feed = resultArrayList.get(selPos);
        if ((feed.getVideoUrl() != null && feed.getVideoUrl().size() > 0)) {
            String url = feed.getVideoUrl().get(0);
            String[] sp1 = url.split("\\.");
            String end = sp1[sp1.length - 1];
            downloadFile(feed, "share", feed.getFeedShareText(), feed.getNid(), url, end);
        } else {
            MyApp.getInstance().trackAction(Constants.FROM_NEWS_INSHORT,
                Functions.getPrefData("uid", context), feed.getNid(), Constants.SHARE_TYPE_GENEREAL,
                Constants.CONTENT_TYPE_LINK);
            Util.share(context, feed.getFeedShareText(), feed.getNid());
        }
    }

    @OnClick(R.id.llComment)
    public void commentFeed() {
        HomeResult homeResult = resultArrayList.get(selPos);


        // Cards with getIsFieldSensitive() equal to "1" log an extra sensitive-click event.
        if (homeResult.getIsFieldSensitive().equals("1")) {
            MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE,
                homeResult.getNid(), Constants.GENERAL_LABEL);

        }

        try {
            // Playback position is captured only for video cards. It goes into the static seekToN
            // so that startPlayer can seek back to it when this activity resumes.
            if (swipeNewsAdapter.playerE != null && homeResult.getVideoUrl().size() > 0)
                seekToN = swipeNewsAdapter.playerE.getCurrentPosition();
        } catch (Exception e) {

        }

        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL,
            Constants.CLICK_NEWS_INSHORT, Constants.GENERAL_LABEL);
        Intent intent = new Intent(context, HomeDetailActivity.class);
        intent.putExtra("from", "NewsAdapter");
        intent.putExtra("nid", homeResult.getNid());
        intent.putExtra("position", selPos);
        // The detail screen is always told the card is not liked, whatever its current state.
        intent.putExtra("isLiked", false);

        startActivity(intent);
    }

    /**
     * Same flow as shareFeed, but with the "wa" mode and the llWA share helpers.
     */
    @OnClick(R.id.llWA)
    public void waFeed() {

        HomeResult feed = resultArrayList.get(selPos);

        if ((feed.getVideoUrl() != null && feed.getVideoUrl().size() > 0)) {
            String url = feed.getVideoUrl().get(0);
            String[] sp1 = url.split("\\.");
            String end = sp1[sp1.length - 1];
            downloadFile(feed, "wa", feed.getFeedShareText(), feed.getNid(), url, end);
        } else {
            MyApp.getInstance().trackAction(Constants.FROM_NEWS_INSHORT,
                Functions.getPrefData("uid", context), feed.getNid(), Constants.SHARE_TYPE_WA,
                Constants.CONTENT_TYPE_LINK);
            Util.shareWa(context, feed.getFeedShareText(), feed.getNid());
        }


    }

    /**
     * When ismarked is true the undo-like endpoint is called; otherwise the like endpoint. The
     * tracking event matches the action.
     */
    private void apiLike(final int pos, String nid, final String finalUid, final boolean ismarked) {
        JsonObject catObj = new JsonObject();
        catObj.addProperty("uid", finalUid);
        catObj.addProperty("nid", nid);
        String jsonUrl;
        if (ismarked) {
            MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);

            jsonUrl = "json/flag/undolike.json";
        } else {
            MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);

            jsonUrl = "json/flag/like.json";
        }
        MyApp.retrofit.create(API.class).feedLikeBookmark(jsonUrl, catObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), NewsActivity.this)) {
                    return;
                }
                if (response.code() == 200) {
                    try {
                        LikeUnlikeFollowUnfollowCallBack likeCallback = new Gson().
                            fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                        // Local state changes only when the server result is "TRUE", ignoring
                        // case. For example, a card at 41 likes goes to 42 on like and back to 41
                        // on undo.
                        if (likeCallback.getResult().equalsIgnoreCase("TRUE")) {
                            if (ismarked) {
                                // pos was fixed when the request was sent, so the tapped card is
                                // updated even if the user has swiped since.
                                resultArrayList.get(pos).setFeedLiked(false);
                                int like = resultArrayList.get(pos).getLike();
                                resultArrayList.get(pos).setLike(like - 1);
                            } else {
                                resultArrayList.get(pos).setFeedLiked(true);
                                int like = resultArrayList.get(pos).getLike();
                                resultArrayList.get(pos).setLike(like + 1);
                            }
                            // Redraws the bar for selPos, which may now be a different card from
                            // pos if a swipe happened during the request.
                            updateLike();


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
     * Shows a full-screen translucent dialog with two choices. llD downloads the video and then
     * shares it; llS shares the link. A tap on the dialog's root closes it.
     */
    public void downloadFile(final HomeResult homeResult, final String stype, final String share,
                             final String nid, final String url, final String type) {


        final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).
            inflate(R.layout.custom_dialog_share_video, null);

        final LinearLayout llD = relativeLayout.findViewById(R.id.llD);
        LinearLayout llS = relativeLayout.findViewById(R.id.llS);

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag from the dialog window.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.show();
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Mode and card are stored in fields before startDownload, because the permission callback
        // calls startDownload again with no arguments.
        llD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // The link share dismisses the dialog first; the download path leaves it open
                // until startDownload dismisses it.
                dialog.dismiss();
                if (stype.equals("wa")) {
                    MyApp.getInstance().trackAction(Constants.FROM_NEWS_INSHORT,
                        Functions.getPrefData("uid", context), homeResult.getNid(), Constants.SHARE_TYPE_WA,
                        Constants.CONTENT_TYPE_LINK);
                    Util.shareWa(context, homeResult.getFeedShareText(), homeResult.getNid());
                } else {
                    MyApp.getInstance().trackAction(Constants.FROM_NEWS_INSHORT,
                        Functions.getPrefData("uid", context), homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL,
                        Constants.CONTENT_TYPE_LINK);
                    Util.share(context, homeResult.getFeedShareText(), homeResult.getNid());
                }
            }
        });

    }


    public void startDownload() {
        // storage permission is only needed below Android 10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Util.isPermissionStorage(this, REQUEST_STORAGE)) {
            if (typeDownload == 2) {
                MyApp.getInstance().trackAction(Constants.FROM_NEWS_INSHORT,
                    Functions.getPrefData("uid", context), dHomeResult.getNid(), Constants.SHARE_TYPE_WA,
                    Constants.CONTENT_TYPE_VIDEO);
                // Hands the card's full video URL list, nid, share mode and share text to MyApp.
                // Progress then comes back through the "DownloadProgress" broadcasts handled by
                // updateReceiver.
                MyApp.getInstance().openDownload("", this,
                    dHomeResult.getVideoUrl(),
                    dHomeResult.getNid(), "wa",
                    dHomeResult.getFeedShareText());
                dialog.dismiss();
            } else if (typeDownload == 3) {
                MyApp.getInstance().trackAction(Constants.FROM_NEWS_INSHORT,
                    Functions.getPrefData("uid", context), dHomeResult.getNid(), Constants.SHARE_TYPE_GENEREAL,
                    Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", this,
                    dHomeResult.getVideoUrl(),
                    dHomeResult.getNid(), "share",
                    dHomeResult.getFeedShareText());
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass.
        if (requestCode == REQUEST_STORAGE) {
            if (Util.checkPermission(this)) {
                startDownload();
            }
        }
    }


    private void showSwipe() {
        // Any stored value other than "3", including a first-run value, shows the hint.
        if (!Functions.getPrefData("showSwipeNews", context).equals("3")) {
            imgSwipe.setVisibility(View.VISIBLE);
            // Moves the hint from half its own height below its place to half above, over one
            // second, restarting in a loop.
            TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, -0.5f);
            anim.setDuration(1000);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.RESTART);
            anim.setInterpolator(new LinearInterpolator());
            imgSwipe.setAnimation(anim);
            // the swipe hint is shown on the first three loads only
            if (Functions.getPrefData("showSwipeNews", context).equals("1")) {
                Functions.setPrefData("showSwipeNews", "2", context);
            } else if (Functions.getPrefData("showSwipeNews", context).equals("2")) {
                Functions.setPrefData("showSwipeNews", "3", context);
            } else {
                Functions.setPrefData("showSwipeNews", "1", context);
            }
            // Stops the loop and hides the hint two seconds after it starts, which is two passes
            // of the animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgSwipe.setAnimation(null);
                    imgSwipe.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    MySMSBroadcastReceiver mySMSBroadcastReceiver;

    /**
     * Starts the SMS retriever and registers the receiver for SMS_RETRIEVED_ACTION. On API 33 and
     * later the overload with an explicit export flag is used; onDestroy unregisters it.
     */
    private void registerReceiver() {
        mySMSBroadcastReceiver = new MySMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        SmsRetriever.getClient(this).startSmsRetriever();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mySMSBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mySMSBroadcastReceiver, intentFilter);
        }

    }

    /**
     * On SUCCESS it extracts a code from the message and passes it to the login sheet only if one
     * has been opened. TIMEOUT and other statuses are ignored.
     */
    public class MySMSBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        String message = null;
                        try {
                            message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            // the last four-digit group in the message is taken as the OTP
                            Pattern pattern = Pattern.compile("(\\d{4})");
                            Matcher matcher = pattern.matcher(message);
                            String otp = null;
                            while (matcher.find()) {
                                otp = matcher.group(0);
                            }
                            if (otp != null && loginBottomSheetFragment!=null) {
                                loginBottomSheetFragment.onSmsReceived(otp);
                            }
                        }catch (Exception e){

                        }
                        break;
                    case CommonStatusCodes.TIMEOUT:
                        break;
                }
            }
        }
    }

    /**
     * Acts only while the dnid preference is non-empty. It redraws the ring when progress changes,
     * and always at 0 or 100; at 100 it clears dnid and hides the overlay. Example: 40 then 40
     * again redraws once, and the second 100 still passes.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction().equals("DownloadProgress")) {
                    int newProgress = intent.getIntExtra("progress", 0);
                    // An empty dnid means there is no active download, so progress resets to 0 and
                    // the overlay stays hidden.
                    if (Functions.getPrefData("dnid", context).trim().length() > 0) {
                        if (currentProgress == 0 || currentProgress == 100 || currentProgress != newProgress) {
                            currentProgress = newProgress;
                            llDownloading.setVisibility(View.VISIBLE);
                            pbd.setProgress(newProgress);
                            if (currentProgress == 100) {
                                Functions.setPrefData("dnid", "", context);
                                llDownloading.setVisibility(View.GONE);
                            }
                            // The close listener is set again on every accepted update; it cancels
                            // the download through MyApp, clears dnid and hides the overlay.
                            imgClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyApp.getInstance().cancelDownload();
                                    Functions.setPrefData("dnid", "", context);
                                    llDownloading.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        currentProgress = 0;
                        llDownloading.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {

            }
        }
    };


    private LocalBroadcastManager broadcastManager;

    /**
     * Unregisters both receivers and releases the player. playerE is set to null so that
     * pausePlayer and startPlayer skip it afterwards.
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
            if (swipeNewsAdapter != null && swipeNewsAdapter.playerE != null) {
                swipeNewsAdapter.playerE.release();
                swipeNewsAdapter.playerE = null;
            }
        } catch (Exception e) {

        }


    }

    /**
     * Set in onPause and read in onResume to decide whether the timer and player restart.
     */
    private boolean ispause = false;

    /**
     * Stops playback but keeps the player; a null adapter or player is skipped.
     */
    public void pausePlayer() {
        try {

            if (swipeNewsAdapter != null && swipeNewsAdapter.playerE != null) {
                swipeNewsAdapter.playerE.setPlayWhenReady(false);
                int playbackstate = swipeNewsAdapter.playerE.getPlaybackState();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Resumes playback and applies a pending seekToN once, then resets it to -1 so later resumes
     * do not jump back.
     */
    public void startPlayer() {
        try {
            if (swipeNewsAdapter != null && swipeNewsAdapter.playerE != null) {
                swipeNewsAdapter.playerE.setPlayWhenReady(true);
                int playbackstate = swipeNewsAdapter.playerE.getPlaybackState();
                if (seekToN != -1) {
                    swipeNewsAdapter.playerE.seekTo(seekToN);
                    seekToN = -1;
                }

            }
        } catch (Exception e) {

        }

    }


    /**
     * Static so the position saved in commentFeed is still here when this activity resumes; -1
     * means there is no pending seek.
     */
    public static long seekToN = -1;

    /**
     * Set by openLoginDialog; the SMS receiver and onActivityResult forward to it when it is not
     * null.
     */
    public LoginBottomSheetFragment loginBottomSheetFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results go to the login sheet first, if one exists, and then always to MyApp.
        if (loginBottomSheetFragment != null) {
            loginBottomSheetFragment.onActivityResult(requestCode, resultCode, intent);
        }
        MyApp.getInstance().onActivityResult(requestCode, resultCode, intent);

    }


    /**
     * The login sheet opens only when MyApp.callLoginTruecaller(true, type, this) returns true.
     */
    public void gotoLogin(String type) {
        if (MyApp.getInstance().callLoginTruecaller(true, type, this)) {
            openLoginDialog(type);
        }
    }

    public void openLoginDialog(final String type) {

        // The sheet cannot be cancelled by an outside tap; back is handled by the key listener
        // added below.
        loginBottomSheetFragment = LoginBottomSheetFragment.newInstance(this, true, this, type);
        loginBottomSheetFragment.setCancelable(false);
        loginBottomSheetFragment.show(getSupportFragmentManager(), "login");

        // Showing a fragment is committed asynchronously, so its dialog may not exist yet. After
        // 700 ms, if the dialog exists, the back key dismisses the sheet; otherwise nothing is
        // attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginBottomSheetFragment.getDialog() == null)
                    return;
                loginBottomSheetFragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            loginBottomSheetFragment.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }
        }, 700);
    }

    /**
     * The platform creates activities through a public no-argument constructor.
     */
    public NewsActivity() {

    }


    /**
     * The captured file's path is ignored; both callbacks render the layout directly.
     */
    @Override
    public void onScreenCaptured(String path) {
        shareScreenShot();

    }

    @Override
    public void onScreenCapturedWithDeniedPermission() {
        shareScreenShot();
    }

    private ScreenshotDetectionDelegate screenshotDetectionDelegate;

    /**
     * Draws rlMain into a bitmap and writes it as PNG data to my_images/share.jpg in the external
     * cache, replacing the previous capture. It then wraps the file in a URI and shows it in a
     * ScreenshotShareFragment.
     */
    private void shareScreenShot() {
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.SCREENSHOT_SWIPE_NEWS, Constants.GENERAL_LABEL);
        llPbNext.setVisibility(View.VISIBLE);
        Bitmap bitmap = loadBitmapFromView(rlMain);

        llPbNext.setVisibility(View.INVISIBLE);


        File file = null;
        OutputStream fOutputStream = null;
        try {
            File path = new File(getExternalCacheDir(), "my_images/");
            if (!path.exists())
                path.mkdirs();
            file = new File(path.getPath() + "/share.jpg");
            // If opening the file fails, a toast is shown and the steps below still run with
            // whatever was created.
            fOutputStream = new FileOutputStream(file);
        } catch (Exception e) {
            Toast.makeText(context, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }
        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
            fOutputStream.flush();
            fOutputStream.close();
        }catch(Exception e){

        }
        Uri photoURI;
        // From API 24 a content URI is built through FileProvider with the package name as
        // authority; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(context, getPackageName(), file);
        } else {
            photoURI = Uri.fromFile(file);
        }
        ScreenshotShareFragment screenshotShareFragment = new ScreenshotShareFragment(context, this, photoURI);
        screenshotShareFragment.show(getSupportFragmentManager(), "screenshot");
    }

    /**
     * Creates a bitmap of the view's current size, paints the view's background or white, then
     * draws the view over it. A view that has not been laid out has width or height 0, which
     * createBitmap rejects.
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
     * Events added by saveVideoData since the last onPause.
     */
    private JsonArray videoEvents;

    /**
     * Buffers one video event until onPause sends the batch. The timestamp is in seconds.
     */
    public void saveVideoData(String event, String nid, String fid, String url, Long seek, Integer per) {
        // Every event carries the uid read in init, MyApp.sessionId and the stored androidId. If
        // building an event fails, the stack trace is printed and that event is not added.
        try {
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("event_type", event);
            jsonObject1.addProperty("event_location", "inshort");
            jsonObject1.addProperty("event_timestamp", System.currentTimeMillis() / 1000);
            jsonObject1.addProperty("seekbar_position", seek);
            jsonObject1.addProperty("buffer_percentage", per);
            jsonObject1.addProperty("fid", fid);
            jsonObject1.addProperty("nid", nid);
            jsonObject1.addProperty("session_id", MyApp.sessionId);
            jsonObject1.addProperty("uid", uid);
            jsonObject1.addProperty("device_id", Functions.getPrefData("androidId", context));
            jsonObject1.addProperty("video_url", url);
            videoEvents.add(jsonObject1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
