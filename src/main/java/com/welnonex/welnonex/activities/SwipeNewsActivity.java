/*
 * Shows a vertically swiped feed of news items fetched over Retrofit from an endpoint picked by
 * the launch extras, and splices native ads, an optional onboarding video card and a
 * suggested-users card into the same list. resultArrayList and listAds are kept index-aligned,
 * with one entry each per page: a null in resultArrayList marks a non-news slot, and listAds holds
 * the ad for that index or null. apiHome rebuilds the list and the adapter, then installs a page
 * listener. The listener records viewed ids and time spent, and calls loadMore near the end of the
 * list to append pages. The bottom bar always acts on the item at selPos. Screenshots,
 * download-progress broadcasts and retrieved SMS codes are handled by listeners registered in
 * onCreate and removed in onDestroy.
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
import android.view.ViewGroup;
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

import androidx.appcompat.widget.AppCompatTextView;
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
import com.welnonex.welnonex.adapters.SwipeNewsAdapter;
import com.welnonex.welnonex.apiCallBacks.AllLeadersCallBack;
import com.welnonex.welnonex.apiCallBacks.HomeResultCallBack;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.flip.VerticalViewPager;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.models.OnBoardData;
import com.welnonex.welnonex.utilities.AreaDialogFragment;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.LoginBottomSheetFragment;
import com.welnonex.welnonex.utilities.ScreenshotShareFragment;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the screenshot listener so that any captured screenshot, with or without storage
 * permission, opens the screenshot share sheet for the current page.
 */
public class SwipeNewsActivity extends BaseActivity implements ScreenshotDetectionDelegate.ScreenshotDetectionListener {
    @BindView(R.id.imgSwipe)
    LinearLayout imgSwipe;
    @BindView(R.id.ivLikeUnlike)
    ImageView ivLikeUnlike;
    @BindView(R.id.tvLikeUnlike)
    TextView tvLikeUnlike;
    @BindView(R.id.llRetweet)
    LinearLayout llRetweet;
    @BindView(R.id.tvRetweet)
    TextView tvRetweet;
    @BindView(R.id.icRetweet)
    ImageView icRetweet;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.llDownloading)
    LinearLayout llDownloading;
    @BindView(R.id.pbd)
    CircleProgressBar pbd;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.tvEmsg)
    AppCompatTextView tvEmsg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvChangeArea)
    TextView tvChangeArea;
    @BindView(R.id.lltoph)
    RelativeLayout lltoph;
    @BindView(R.id.llPbNext)
    LinearLayout llPbNext;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    public LoginBottomSheetFragment loginBottomSheetFragment;
    private String fbtype;
    /**
     * Launch extras read in init; typeApi being non-null or the value of type decides which
     * endpoint apiHome and loadMore call.
     */
    public String city, cityImage, name, catid, typeApi, type = "";
    /**
     * Index of the page shown in vPager. Set to 0 on each apiHome success and updated in
     * onPageSelected, and every bottom-bar action reads resultArrayList at this index.
     */
    public int selPos = 0;
    /**
     * Pages in display order. Null entries are ad or suggested-user slots and are skipped by
     * tracknids and updateDownload; an entry of type "onBoard" is the onboarding video card.
     */
    public ArrayList<HomeResult> resultArrayList;
    /**
     * Onboarding entries parsed from the "OnBoardData" preference; only the first not yet shown
     * three times is used.
     */
    ArrayList<OnBoardData> listOnbVdo = new ArrayList<>();
    MySMSBroadcastReceiver mySMSBroadcastReceiver;
    /**
     * list buffers ads from the current load2Ads request, and listAds is the per-page ad list
     * handed to the adapter.
     */
    public ArrayList<NativeAd> list, listAds;
    private Context context;
    private SwipeNewsAdapter swipeNewsAdapter;
    private AdLoader adLoader;
    /**
     * noData stops further loadMore calls once a page comes back empty, until a pull-to-refresh
     * resets it.
     */
    private boolean noData = false, isPermission = false;
    /**
     * nid is the cursor for the first request: the "nid" extra, or "0" when none is given.
     */
    private String areaid, nid = "0";
    /**
     * Static so the adapter can read it. checkHeight sets it from the screen height before any
     * adapter is built.
     */
    public static int maxLines = 7;
    private boolean isAdAvailable = true;
    private OnBoardData onBoardData = null;
    /**
     * Comma-separated ids of viewed items. It is saved to the "nids" preference in onPause and
     * reloaded in onResume, so it keeps growing across pauses.
     */
    private String nids = "";
    /**
     * Set once an onboarding card has been inserted, so the adapter created afterwards is told
     * about it.
     */
    private boolean isOnb = false;
    private Dialog dialog;
    private boolean isFirst = false;
    private HomeResult dHomeResult;
    /**
     * 2 means the "wa" share path and 3 the general share path. It is stored with dHomeResult so
     * startDownload can be re-run from the permission callback.
     */
    private int typeDownload = 1;
    private final int REQUEST_STORAGE = 173;
    private LocalBroadcastManager broadcastManager;
    /**
     * Last progress value shown; -1 until the first broadcast, 0 after a blank "dnid" preference
     * resets it.
     */
    private int currentProgress = -1;
    /**
     * Held so the previous listener can be removed before a new one is added on each apiHome
     * success; otherwise page events would be handled twice.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Local receiver for "DownloadProgress" broadcasts. The bar is shown only while the "dnid"
     * preference is non-blank. When progress reaches 100, the preference is cleared and the bar is
     * hidden. When the preference is blank, currentProgress goes back to 0 so the next download starts
     * from a clean state.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction().equals("DownloadProgress")) {
                    int progress = intent.getIntExtra("progress", 0);
                    if (Functions.getPrefData("dnid", context).trim().length() > 0) {
                        // Redraws only when progress changes, except at 0 and 100 where repeats
                        // are accepted. For example, 40 followed by 40 is ignored, while 100
                        // followed by 100 is redrawn.
                        if (currentProgress == 0 || currentProgress == 100 || currentProgress != progress) {
                            currentProgress = progress;
                            llDownloading.setVisibility(View.VISIBLE);
                            pbd.setProgress(progress);
                            if (currentProgress == 100) {
                                Functions.setPrefData("dnid", "", context);
                                llDownloading.setVisibility(View.GONE);
                            }
                            // The close handler is attached again on each accepted update. It
                            // cancels the download through MyApp and clears "dnid", so later
                            // broadcasts fall into the else branch and keep the bar hidden.
                            imgClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
    private VerticalViewPager vPager;
    private ScreenshotDetectionDelegate screenshotDetectionDelegate;

    /**
     * Static flag read in onResume; when true, the current page is marked as reposted and the flag
     * is cleared.
     */
    public static boolean isRetweetUpdated = false;

    /**
     * Time-spent tracking: startSpendTime is stamped by startTime, and addTime reports the
     * difference for the page at selPos.
     */
    private long timeSpendTotal = 0;
    private long startSpendTime = 0;
    private boolean ispause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_news);
        ButterKnife.bind(this);
        // Detection starts in onResume and stops in onPause, so only screenshots taken while this
        // screen is in front reach onScreenCaptured.
        screenshotDetectionDelegate = new ScreenshotDetectionDelegate(this, this);
        vPager = findViewById(R.id.vPager);
        // context is assigned before fetchOnBoardVideos and init because both read preferences
        // through it. checkHeight must run before the adapter is created, since the adapter reads
        // maxLines.
        vPager.enableClick();
        context = this;
        isPermission = Util.checkPermission(this);
        checkHeight();
        fetchOnBoardVideos();
        init();
        // initializeAdloader must run before load2Ads, which calls adLoader.loadAds. init has
        // already created resultArrayList and listAds, which the ad callback writes into.
        registerReceiver();
        initializeAdloader();
        load2Ads();
        try {
            broadcastManager = LocalBroadcastManager.getInstance(this);
            // Registered for the activity's lifetime and unregistered in onDestroy; the try
            // swallows registration errors.
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e) {
        }
    }

    public VerticalViewPager getvPager() {
        return vPager;
    }


    /**
     * Only runs while "OnBoardDataComplete" is blank and "OnBoardData" holds JSON. Otherwise
     * onBoardData stays null and no onboarding card is inserted.
     */
    private void fetchOnBoardVideos() {
        if (Functions.getPrefData("OnBoardDataComplete", context).trim().length() == 0 &&
                Functions.getPrefData("OnBoardData", context).trim().length() > 0) {
            listOnbVdo = new Gson().fromJson(Functions.getPrefData("OnBoardData", context).trim(),
                    new TypeToken<ArrayList<OnBoardData>>() {
                    }.getType());

            for (int i = 0; i < listOnbVdo.size(); i++) {
                OnBoardData dt = listOnbVdo.get(i);
                // A null shown value counts as not yet shown. If every entry has shown equal to
                // "3", the loop ends with onBoardData still null.
                if (dt.getShown() == null || (!dt.getShown().equals("3"))) {
                    onBoardData = dt;
                    break;
                }
            }

        }

    }

    /**
     * Maps the pixel height of the display to a line limit. For example, a height of 1280 falls in
     * the 1200 to 1399 band and gives 9, while 2000 gives 11. The last branch always holds when it
     * is reached.
     */
    private void checkHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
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
     * Starts a fresh buffer and requests two native ads. The loader calls onNativeAdLoaded once
     * per ad, and the ads are only placed once loading has finished.
     */
    public void load2Ads() {
        list = new ArrayList<>();
        adLoader.loadAds(new AdRequest.Builder().build(), 2);
    }

    /**
     * Accepts null and skips null elements, since listAds holds a null for every non-ad page.
     */
    private void destroyAds(ArrayList<NativeAd> ads) {
        if (ads == null) {
            return;
        }
        for (NativeAd ad : ads) {
            if (ad != null) {
                ad.destroy();
            }
        }
    }

    /**
     * Appends the id of the current page unless that slot is null or out of range. For example,
     * viewing ids 12 and then 15 gives "12,15". Returning to a page appends its id again.
     */
    private void tracknids() {
        if (resultArrayList.size() > selPos) {
            if (resultArrayList.get(selPos) != null) {
                if (nids.length() == 0) {
                    nids = resultArrayList.get(selPos).getNid();
                } else {
                    nids = nids + "," + resultArrayList.get(selPos).getNid();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenshotDetectionDelegate.startScreenshotDetection();
        MyApp.getInstance().trackScreenView(this, "SwipeNews" + fbtype);
        // Restores the ids saved in onPause, so tracking continues from the stored string rather
        // than starting empty.
        nids = Functions.getPrefData("nids", this);
        if (isRetweetUpdated) {
            isRetweetUpdated = false;
            updateRetweet();
        }
        // The timer restarts only after a pause, and only once an adapter exists, meaning apiHome
        // has succeeded at least once.
        if (ispause) {
            try {
                if (swipeNewsAdapter != null) {
                    startTime();
                }
            } catch (Exception e) {
            }

            ispause = false;
        }

    }

    /**
     * Reports the time spent on the page at selPos since the last startTime. It must run before
     * selPos changes so the time is credited to the page being left. For example, a start at 10000
     * ms and a call at 13500 ms submits 3500 for that nid, while 800 ms would be dropped. When
     * isPause is true the timer is not restarted; onResume restarts it instead.
     */
    public void addTime(boolean isPause) {


        timeSpendTotal = System.currentTimeMillis() - startSpendTime;
        if (timeSpendTotal > 1000) {
            try {
                // An ad or suggested slot is null and gets no report. An out-of-range selPos
                // throws, and the exception is swallowed.
                if (resultArrayList.get(selPos) != null) {
                    if (resultArrayList.get(selPos).getNid() != null) {
                        MyApp.getInstance().submitTimeSpent(timeSpendTotal, resultArrayList.get(selPos).getNid(), "SwipeNews" + fbtype);
                    }
                }
            } catch (Exception e) {

            }

        }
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
        // Saves the viewed ids and closes the current time span before pausing playback.
        Functions.setPrefData("nids", nids, this);
        ispause = true;
        addTime(true);
        try {
            // swipeNewsAdapter is null until the first successful load; the exception that causes
            // is swallowed.
            swipeNewsAdapter.pausePlayer();
        } catch (Exception e) {
        }
    }

    private void init() {
        Util.setStatusBarOther(this, lltoph);
        fbtype = getIntent().getStringExtra("fbtype");

        catid = getIntent().getStringExtra("catid");
        typeApi = getIntent().getStringExtra("typeApi");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        city = getIntent().getStringExtra("city");
        areaid = getIntent().getStringExtra("areaid");
        cityImage = getIntent().getStringExtra("cityImage");

        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText(name);

        resultArrayList = new ArrayList<>();
        listAds = new ArrayList<>();

        // Area feeds show the change-area button and a fixed title. The tooltip is shown once,
        // because "changeAreaTcn" is set to "1" the first time.
        if (type != null && type.equals("area")) {
            tvChangeArea.setVisibility(View.VISIBLE);
            tvTitle.setText(context.getResources().getString(R.string.area_news_title));

            if (Functions.getPrefData("changeAreaTcn", context).trim().length() == 0) {
                Functions.setPrefData("changeAreaTcn", "1", context);
                Util.showToolTip4(context, tvChangeArea);
            }
        }

        if (getIntent().getStringExtra("nid") != null) {
            nid = getIntent().getStringExtra("nid");
        } else {
            nid = "0";
        }
        // Pull-to-refresh resets noData so loadMore can fire again, requests two new ads and
        // reloads from the start. apiHome turns the spinner back on while its request runs.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                noData = false;
                isFirst = false;
                swipeContainer.setRefreshing(false);
                isAdAvailable = true;

                load2Ads();
                apiHome();
            }
        });

        // First load; the response replaces the whole list and creates the adapter.
        apiHome();

    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.tvChangeArea)
    public void changeArea() {
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_CHANGE_AREA, Constants.GENERAL_LABEL);
        AreaDialogFragment adf = new AreaDialogFragment(context, this, "swipe", "0", null, null);
        adf.show(getSupportFragmentManager(), "area");
    }

    /**
     * Loads the first page and rebuilds the adapter. Without a network connection it only stops
     * the spinner and shows a toast.
     */
    public void apiHome() {
        if (Functions.isNetworkAvailable(context)) {
        swipeContainer.setRefreshing(true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("city", Functions.getPrefData("constituency", context));
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
        String endPoint = "json/top/detailsnews.json";
        // Endpoint choice: a non-null typeApi takes the category endpoint with catid, otherwise
        // type picks the classified, cinema or area endpoint, and any other type keeps the default
        // detailsnews endpoint.
        if (typeApi != null) {
            endPoint = "json/fetch/indivisual/category/viewmore.json";
            jsonObject.addProperty("catid", catid);
        } else if (type.equalsIgnoreCase("business_ad")) {
            endPoint = "json/fetch/jobs/classified.json";
        } else if (type.equalsIgnoreCase("cinema")) {
            endPoint = "json/fetch/home/qacinema.json";
            jsonObject.addProperty("catname", "cinema");
        } else if (type.equalsIgnoreCase("area")) {
            endPoint = "v2252/json/fetch/per/location/feeds.json";
            jsonObject.addProperty("areaid", areaid);
        }
        try {
            jsonObject.addProperty("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("ntype", type);

        // JsonObject.addProperty replaces an existing key, so a non-blank city extra overrides the
        // "constituency" preference sent earlier under the same key.
        if (city != null && city.trim().length() > 0) {
            jsonObject.addProperty("city", city);

        }
        jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));


        Call<ResponseBody> call = MyApp.retrofit.create(API.class).getMoreTopNews(Constants.HEADER_VALUE,
                Constants.HEADER_VALUE, Functions.getPrefData("cookie", context),
                Functions.getPrefData("token", context), endPoint, jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                swipeContainer.setRefreshing(false);

                // Continues only when Util.checkResponseCode accepts the code, and parses the body
                // only for 200.
                if (Util.checkResponseCode(response.code(), SwipeNewsActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            // The time span for page 0 starts as soon as a good response arrives.
                            startTime();
                            HomeResultCallBack homeResultCallBack = new Gson().fromJson(response.body().string(), HomeResultCallBack.class);

                            resultArrayList.clear();
                            // Ads from the previous list are destroyed before listAds is cleared.
                            // Both lists are then refilled one to one, giving one null ad entry
                            // per news item.
                            destroyAds(listAds);
                            listAds.clear();
                            resultArrayList.addAll(homeResultCallBack.getResult());

                            for (int i = 0; i < resultArrayList.size(); i++) {
                                listAds.add(null);
                            }

                            // The onboarding card goes in at index 3 only when there are more than
                            // three items. An extra null is added to listAds to keep the sizes
                            // equal. For example, 10 items become 11, with the card fourth.
                            if (resultArrayList.size() > 3 && onBoardData != null) {
                                listAds.add(null);
                                HomeResult homeResult = new HomeResult("onBoard");
                                homeResult.setVideoUrl(onBoardData.getVideo());
                                homeResult.setVideoThumbnailUrl(onBoardData.getThumbnail());
                                homeResult.setNid(onBoardData.getNid());

                                resultArrayList.add(3, homeResult);
                                isOnb = true;
                            }

                            // The size check counts the onboarding card. fetchSuggestedUsers may
                            // later insert a slot at index 5 in both lists.
                            if (resultArrayList.size() > 5) {
                                fetchSuggestedUsers();
                            }

                            // A new adapter is built on every successful load; it receives the
                            // same list objects that later inserts keep changing.
                            swipeNewsAdapter = new SwipeNewsAdapter(fbtype, city, cityImage, name, context, resultArrayList, listAds);

                            if (isOnb) {
                                swipeNewsAdapter.isOnBoard();
                            }

                            vPager.setAdapter(swipeNewsAdapter);
                            selPos = 0;
                            if (resultArrayList.size() > 0) {
                                llBottom.setVisibility(View.VISIBLE);
                                tvEmsg.setVisibility(View.GONE);
                                // The page listener does not fire for page 0, so the first page is
                                // tracked, marked read and given its bar state here.
                                tracknids();
                                updateDownload();
                                updateLike();
                                showSwipe();
                            } else {
                                tvEmsg.setVisibility(View.VISIBLE);
                            }
                            if (pageChangeListener != null) {
                                vPager.removeOnPageChangeListener(pageChangeListener);
                            }
                            pageChangeListener = new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    // Closes the time span of the page being left before selPos
                                    // moves to the new page.
                                    addTime(false);
                                    selPos = i;
                                    swipeNewsAdapter.setPosition(selPos);
                                    try {
                                        MyApp.getInstance().trackEvent(Constants.CAT_INSHORT_SWIPE,
                                                fbtype, Constants.GENERAL_LABEL);
                                    } catch (Exception e) {
                                    }
                                    tracknids();
                                    updateDownload();
                                    updateLike();
                                    // Loads more when the user reaches the sixth page from the end
                                    // of a list longer than 9. For example, with 20 pages it fires
                                    // at index 14. The last item's nid is the cursor; if the last
                                    // slot is a null ad slot, the item before it is used instead.
                                    if (resultArrayList.size() > 9 && i == resultArrayList.size() - 6 && !noData) {
                                        if (resultArrayList.get(resultArrayList.size() - 1) == null) {
                                            try {
                                                loadMore(true, resultArrayList.get(resultArrayList.size() - 2).getNid(), context);
                                            } catch (Exception e) {

                                            }
                                        } else {
                                            loadMore(true, resultArrayList.get(resultArrayList.size() - 1).getNid(), context);
                                        }
                                    }
                                    // Pull-to-refresh is enabled only on the first page.
                                    swipeContainer.setEnabled(i != 0 ? false : true);
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            };
                            vPager.addOnPageChangeListener(pageChangeListener);
                        } catch (Exception e) {
                            if (swipeNewsAdapter != null) {
                                swipeNewsAdapter.notifyDataSetChanged();
                            }
                            // Any parse or setup error leaves the adapter as it was and shows a
                            // generic error toast.
                            Toast.makeText(context, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                swipeContainer.setRefreshing(false);

                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        } else {
            swipeContainer.setRefreshing(false);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Throttles the suggested-users request. It always fetches when no timestamp is stored.
     * Otherwise it fetches once the minutes since the last fetch reach "suggFriendsTimeV". For
     * example, a fetch 30 minutes ago with a value of 60 is skipped. If that preference is not an
     * integer, 24 minutes is the threshold.
     */
    private void fetchSuggestedUsers() {
        if (Functions.getPrefData("suggFriendsTime", context).trim().length() == 0) {
            apiFetchUsers();
        } else {
            long timeDiff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("suggFriendsTime", context).trim());
            try {
                int timeout = Integer.parseInt(Functions.getPrefData("suggFriendsTimeV", context));
                if ((int) TimeUnit.MILLISECONDS.toMinutes(timeDiff) >= timeout) {
                    apiFetchUsers();
                }
            } catch (Exception e) {
                if ((int) TimeUnit.MILLISECONDS.toMinutes(timeDiff) >= 24)
                    apiFetchUsers();
            }
        }
    }

    private void apiFetchUsers() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("nid", "0");
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).getSuggestedContacts(jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        AllLeadersCallBack allLeadersCallBack = new Gson().fromJson(response.body().string(), AllLeadersCallBack.class);
                        // The timestamp is saved after any 200 body parses, even when the result
                        // is empty, so the throttle window restarts either way.
                        Functions.setPrefData("suggFriendsTime", "" + System.currentTimeMillis(), context);
                        if (allLeadersCallBack != null) {
                            if (allLeadersCallBack.getResult() != null) {
                                if (allLeadersCallBack.getResult().size() > 0) {
                                    swipeNewsAdapter.addSuggestedData(allLeadersCallBack.getResult());
                                    // The adapter is given the users before a null slot is
                                    // inserted at index 5 in both lists, which keeps them aligned.
                                    // It then refreshes through addData.
                                    resultArrayList.add(5, null);
                                    listAds.add(5, null);
                                    swipeNewsAdapter.addData();
                                }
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

    /**
     * Builds the native ad loader used by load2Ads. Each loaded ad is buffered in list, and the
     * placement code runs only once the loader reports that it is no longer loading.
     */
    public void initializeAdloader() {
        adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_ad_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // Ads that arrive after the activity is destroyed are destroyed at once
                        // and not placed.
                        if (isDestroyed()) {
                            unifiedNativeAd.destroy();
                            return;
                        }

                        if (unifiedNativeAd != null) {
                            list.add(unifiedNativeAd);
                        }
                        if (!adLoader.isLoading()) {
                            if (list.size() > 0) {
                                // Ads are placed only when there are at least 5 pages. A single ad
                                // is appended at the end. With two ads, the first goes 5 slots
                                // before the end and the second at the end. For example, with 20
                                // pages the first lands at index 15 and the second at index 21.
                                // Each ad gets a matching null in resultArrayList.
                                if (resultArrayList.size() >= 5) {
                                    if (list.size() == 1) {
                                        listAds.add(list.get(0));
                                        resultArrayList.add(null);
                                    } else {
                                        // Both insert indexes are taken from sizes that are still
                                        // equal, so the ad and its null placeholder end up at the
                                        // same position.
                                        listAds.add(listAds.size() - 5, list.get(0));
                                        listAds.add(list.get(1));
                                        resultArrayList.add(resultArrayList.size() - 5, null);
                                        resultArrayList.add(null);
                                    }
                                    swipeNewsAdapter.addData();
                                }

                            } else {
                                // Reached when the request finished with nothing buffered.
                                isAdAvailable = false;
                            }

                        }
                    }
                }).build();
    }

    /**
     * Shows the bottom bar for a news page and reports it to MyApp as read. A null slot hides the
     * bar. An out-of-range selPos leaves the bar unchanged.
     */
    private void updateDownload() {
        if (resultArrayList.size() > selPos) {
            if (resultArrayList.get(selPos) != null) {
                llBottom.setVisibility(View.VISIBLE);
                try {
                    MyApp.getInstance().markFeedRead(resultArrayList.get(selPos).getNid(), 100, true);
                } catch (Exception e) {

                }
            } else {
                llBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends the next page after the item with the given nid, building the same request as
     * apiHome. It does not touch the spinner and does not rebuild the adapter.
     */
    public void loadMore(boolean isLoadMoreAd, String nid, Context context) {
        if (Functions.isNetworkAvailable(context)) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("city", Functions.getPrefData("constituency", context));
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
        String endPoint = "json/top/detailsnews.json";
        if (typeApi != null) {
            endPoint = "json/fetch/indivisual/category/viewmore.json";
            jsonObject.addProperty("catid", catid);
        } else if (type.equalsIgnoreCase("business_ad")) {
            endPoint = "json/fetch/jobs/classified.json";
        } else if (type.equalsIgnoreCase("cinema")) {
            endPoint = "json/fetch/home/qacinema.json";
            jsonObject.addProperty("catname", "cinema");
        } else if (type.equalsIgnoreCase("area")) {
            endPoint = "v2252/json/fetch/per/location/feeds.json";
            jsonObject.addProperty("areaid", areaid);
        }
        try {
            jsonObject.addProperty("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("ntype", type);

        if (city != null && city.trim().length() > 0) {
            jsonObject.addProperty("city", city);

        }
        jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));

        Call<ResponseBody> call = MyApp.retrofit.create(API.class).getMoreTopNews(Constants.HEADER_VALUE,
                Constants.HEADER_VALUE, Functions.getPrefData("cookie", context),
                Functions.getPrefData("token", context), endPoint, jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), SwipeNewsActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            HomeResultCallBack homeResultCallBack = new Gson().fromJson(response.body().string(), HomeResultCallBack.class);
                            ArrayList<HomeResult> nResultArrayList = new ArrayList<>(homeResultCallBack.getResult());
                            // An empty page sets noData, which blocks further loadMore calls from
                            // the page listener until a refresh.
                            if (nResultArrayList.size() > 0) {
                                resultArrayList.addAll(nResultArrayList);

                                for (int i = 0; i < nResultArrayList.size(); i++) {
                                    listAds.add(null);
                                }
                                // Two more ads are requested only for pages of more than 9 items
                                // when the caller asks for ads. They are placed by the loader
                                // callback at the new end of the list.
                                if (nResultArrayList.size() > 9) {
                                    if (isLoadMoreAd) {
                                        load2Ads();
                                    }
                                }
                                swipeNewsAdapter.addData();
                            } else {
                                noData = true;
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
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the bottom bar for the page at selPos. Null slots and the onboarding card hide the bar.
     * News pages show the like and repost states, where a null like flag counts as not liked and
     * only "1" counts as reposted. The index is not range-checked.
     */
    private void updateLike() {
        if (resultArrayList.get(selPos) != null) {
            if (resultArrayList.get(selPos).getType() != null && resultArrayList.get(selPos).getType().equals("onBoard")) {
                llBottom.setVisibility(View.GONE);
            } else {
                llBottom.setVisibility(View.VISIBLE);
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
            }
        } else {
            llBottom.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.llLike)
    public void likeFeed() {
        // The item is read before the network and login checks, so an invalid selPos fails before
        // any request is made.
        HomeResult modelTopNews = resultArrayList.get(selPos);
        String finalUid = Functions.getPrefData("uid", context);
        if (Functions.isNetworkAvailable(context)) {
            if (Functions.getBooleanPrefData("isLogin", context) && Functions.getBooleanPrefData("isProfileCreated", context)) {
                // The current like state picks the call: an already-liked item sends an undo.
                apiLike(selPos, modelTopNews.getNid(), finalUid, modelTopNews.getFeedLiked());
            } else {
                gotoLogin("Like");
            }
        } else {
            Toast.makeText(context, "" + getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Marks the current page as reposted in both the model and the bar. onResume calls it once the
     * static flag has been set.
     */
    public void updateRetweet() {
        resultArrayList.get(selPos).setIsRetweeted("1");
        icRetweet.setImageResource(R.drawable.icon_retweeted);
        tvRetweet.setText(getResources().getString(R.string.retweeted));
        tvRetweet.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @OnClick(R.id.llRetweet)
    public void retweetFeed() {
        if (Functions.getBooleanPrefData("isLogin", context) && Functions.getBooleanPrefData("isProfileCreated", context)) {
            HomeResult modelTopNews = resultArrayList.get(selPos);
            // Already-reposted items do nothing. Otherwise the bundle for Util.repost carries ids,
            // text, author and one preview image.
            if (modelTopNews.getIsRetweeted() == null || !modelTopNews.getIsRetweeted().equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "flipAdapter");
                bundle.putInt("pos", selPos);
                bundle.putString("nid", modelTopNews.getNid());
                bundle.putString("name", modelTopNews.getName());
                bundle.putString("time", modelTopNews.getNodeCreationTimeAgoFormat());
                if (modelTopNews.getFieldVerifiedUserValue() != null) {
                    if (modelTopNews.getFieldVerifiedUserValue().equals("1")) {
                        bundle.putString("verified", "1");
                    } else {
                        bundle.putString("verified", "0");
                    }
                } else {
                    bundle.putString("verified", "0");
                }
                if (modelTopNews.getBodyValueO() != null && modelTopNews.getBodyValueO().size() > 0) {
                    if (!modelTopNews.getBodyValueO().get(0).equalsIgnoreCase("")) {
                        bundle.putString("des", modelTopNews.getBodyValueO().get(0));
                    } else {
                        bundle.putString("des", "");
                    }
                } else {
                    bundle.putString("des", "");
                }
                if (modelTopNews.getFieldLocalNewsSubjectValue() != null && modelTopNews.getFieldLocalNewsSubjectValue().size() > 0) {
                    if (!modelTopNews.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                        bundle.putString("title", modelTopNews.getFieldLocalNewsSubjectValue().get(0));
                    } else {
                        bundle.putString("title", "");
                    }
                } else {
                    bundle.putString("title", "");
                }
                if (modelTopNews.getProfileImageUrl() != null && !modelTopNews.getProfileImageUrl().equalsIgnoreCase("")) {
                    bundle.putString("userimg", modelTopNews.getProfileImageUrl());
                } else {
                    bundle.putString("userimg", "");
                }
                try {
                    bundle.putStringArrayList("videoids", modelTopNews.getVdIds());
                    bundle.putStringArrayList("vthumbids", modelTopNews.getvThumbIds());
                    bundle.putStringArrayList("imgids", modelTopNews.getImgIds());
                    if (modelTopNews.getFieldYouTubeVideoLinkInput() != null && modelTopNews.getFieldYouTubeVideoLinkInput().size() > 0) {
                        bundle.putString("ytubeid", modelTopNews.getFieldYouTubeVideoLinkInput().get(0));
                    }
                } catch (Exception e) {
                }
                // Preview image order: the first video thumbnail, then the first YouTube
                // thumbnail, then the first image, otherwise empty. isvideo is "1" for the first
                // two cases.
                if (modelTopNews.getVideoUrl() != null && modelTopNews.getVideoUrl().size() > 0) {
                    bundle.putString("feedimg", modelTopNews.getVideoThumbnailUrl().get(0));
                    bundle.putString("isvideo", "1");
                } else if (modelTopNews.getFieldYouTubeVideoLinkInput() != null && modelTopNews.getFieldYouTubeVideoLinkInput().size() > 0) {
                    bundle.putString("feedimg", modelTopNews.getYouTubeVideoThumbnailUrl().get(0));
                    bundle.putString("isvideo", "1");
                } else if (modelTopNews.getImageUrl() != null && modelTopNews.getImageUrl().size() > 0) {
                    bundle.putString("feedimg", modelTopNews.getImageUrl().get(0));
                    bundle.putString("isvideo", "0");
                } else {
                    bundle.putString("feedimg", "");
                    bundle.putString("isvideo", "0");
                }

                // The flag is cleared before Util.repost runs, so onResume only reacts to a value
                // set after this call.
                isRetweetUpdated = false;
                Util.repost(this, bundle);
            }
        } else {
            gotoLogin("RePost");
        }

    }

    @OnClick(R.id.llSharePreview)
    public void shareFeed() {
        HomeResult modelTopNews = resultArrayList.get(selPos);

        // Video items go through the download dialog. The extension is the text after the last
        // dot, for example "mp4" for ".../clip.mp4", or the whole URL if there is no dot. Other
        // items share a text link.
        if (modelTopNews.getVideoUrl() != null && modelTopNews.getVideoUrl().size() > 0) {
            String url = modelTopNews.getVideoUrl().get(0);
            String ext[] = url.split("\\.");
            String extension = ext[ext.length - 1];
            downloadFile(modelTopNews, "share", modelTopNews.getFeedShareText(), modelTopNews.getNid(), url, extension);
        } else {
            MyApp.getInstance().trackAction(Constants.FROM_SWIPE_NEWS,
                    Functions.getPrefData("uid", context), modelTopNews.getNid(),
                    Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
            Util.share(context, modelTopNews.getFeedShareText(), modelTopNews.getNid());
        }
    }

    @OnClick(R.id.llCommentPreview)
    public void commentFeed() {
        HomeResult modelTopNews = resultArrayList.get(selPos);
        // getIsFieldSensitive() must not be null here. "1" marks the item as sensitive for tracking.
        if (modelTopNews.getIsFieldSensitive().equals("1")) {
            MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, modelTopNews.getNid(), Constants.GENERAL_LABEL);
        }
        if (type.equals("category")) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_CLASSI_NEWS, Constants.GENERAL_LABEL);
        } else {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_FROM_MORE_TOP_FEED_CLICK, Constants.GENERAL_LABEL);
        }

        // Opens the detail screen for the current item, passing its nid and the page index.
        Intent intent = new Intent(context, HomeDetailActivity.class);
        intent.putExtra("from", "FlipAdapter");
        intent.putExtra("nid", modelTopNews.getNid());
        intent.putExtra("position", selPos);
        intent.putExtra("isLiked", false);
        startActivity(intent);
    }

    @OnClick(R.id.llWaPreview)
    public void waFeed() {
        HomeResult modelTopNews = resultArrayList.get(selPos);
        // Same branching as shareFeed, but with the "wa" share type and Util.shareWa.
        if (modelTopNews.getVideoUrl() != null && modelTopNews.getVideoUrl().size() > 0) {
            String url = modelTopNews.getVideoUrl().get(0);
            String ext[] = url.split("\\.");
            String extension = ext[ext.length - 1];
            downloadFile(modelTopNews, "wa", modelTopNews.getFeedShareText(), modelTopNews.getNid(), url, extension);
        } else {
            MyApp.getInstance().trackAction(Constants.FROM_SWIPE_NEWS,
                    Functions.getPrefData("uid", context), modelTopNews.getNid(),
                    Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
            Util.shareWa(context, modelTopNews.getFeedShareText(), modelTopNews.getNid());
        }
    }

    /**
     * pos is captured when the call is made, so the response updates the tapped item even if the
     * user has swiped since. updateLike then redraws the bar for whichever page is current.
     */
    private void apiLike(final int pos, String finalNid, String finalUid, final boolean ismarked) {
        final String url;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", finalUid);
        jsonObject.addProperty("nid", finalNid);
        if (ismarked) {
            url = "json/flag/undolike.json";
            MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, finalNid, Constants.GENERAL_LABEL);
        } else {
            url = "json/flag/like.json";
            MyApp.getInstance().trackEvent(Constants.CAT_LIKE, finalNid, Constants.GENERAL_LABEL);
        }

        Call<ResponseBody> call = MyApp.retrofit.create(API.class).feedLikeBookmark(url, jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), SwipeNewsActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            LikeUnlikeFollowUnfollowCallBack likeUnlikeCallBack = new Gson().fromJson(response.body().string(),
                                    LikeUnlikeFollowUnfollowCallBack.class);
                            // Only a case-insensitive "TRUE" result flips the flag and moves the
                            // like count by one in the matching direction.
                            if (likeUnlikeCallBack.getResult().equalsIgnoreCase("TRUE")) {
                                if (ismarked) {
                                    resultArrayList.get(pos).setFeedLiked(false);
                                    int l = resultArrayList.get(pos).getLike() - 1;
                                    resultArrayList.get(pos).setLike(l);
                                } else {
                                    resultArrayList.get(pos).setFeedLiked(true);
                                    int l = resultArrayList.get(pos).getLike() + 1;
                                    resultArrayList.get(pos).setLike(l);
                                }
                                updateLike();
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
     * Shows a full-screen translucent dialog with download and share choices. The last parameter
     * receives the file extension and hides the type field inside this method.
     */
    public void downloadFile(final HomeResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {

        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialog_share_video, null);
        LinearLayout llD = rl.findViewById(R.id.llD);
        LinearLayout llS = rl.findViewById(R.id.llS);
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();

        // Tapping anywhere on the dialog's root view dismisses it.
        rl.setOnClickListener(new View.OnClickListener() {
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
                // The item is stored in a field because startDownload may run again later from
                // onRequestPermissionsResult. The dialog stays open until a download actually
                // starts.
                dHomeResult = homeResult;
                startDownload();
            }
        });

        llS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (stype.equals("wa")) {
                    MyApp.getInstance().trackAction(Constants.FROM_SWIPE_NEWS,
                            Functions.getPrefData("uid", context), homeResult.getNid(),
                            Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                    Util.shareWa(context, homeResult.getFeedShareText(), homeResult.getNid());
                } else {
                    MyApp.getInstance().trackAction(Constants.FROM_SWIPE_NEWS,
                            Functions.getPrefData("uid", context), homeResult.getNid(),
                            Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                    Util.share(context, homeResult.getFeedShareText(), homeResult.getNid());
                }
            }
        });


    }

    /**
     * From Android Q onward no storage permission check is made. Below Q, Util.isPermissionStorage
     * must pass; when it does not, nothing happens here and the permission callback retries. A
     * typeDownload other than 2 or 3 does nothing.
     */
    public void startDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (typeDownload == 2) {
                MyApp.getInstance().trackAction(Constants.FROM_SWIPE_NEWS,
                        Functions.getPrefData("uid", context), dHomeResult.getNid(),
                        Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);

                MyApp.getInstance().openDownload("", this, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
                dialog.dismiss();
            } else if (typeDownload == 3) {
                MyApp.getInstance().trackAction(Constants.FROM_SWIPE_NEWS,
                        Functions.getPrefData("uid", context), dHomeResult.getNid(),
                        Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", this, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
                dialog.dismiss();
            }
        } else if (Util.isPermissionStorage(this, REQUEST_STORAGE)) {
            if (typeDownload == 2) {
                MyApp.getInstance().trackAction(Constants.FROM_SWIPE_NEWS,
                        Functions.getPrefData("uid", context), dHomeResult.getNid(),
                        Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);

                MyApp.getInstance().openDownload("", this, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
                dialog.dismiss();
            } else if (typeDownload == 3) {
                MyApp.getInstance().trackAction(Constants.FROM_SWIPE_NEWS,
                        Functions.getPrefData("uid", context), dHomeResult.getNid(),
                        Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", this, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE: {
                if (Util.checkPermission(this)) {
                    // Retries with the typeDownload and dHomeResult saved when the download choice
                    // was tapped.
                    startDownload();
                }
            }
            break;
        }
    }

    /**
     * Shows the swipe hint on at most three loads. The "showSwipeNews" preference steps from blank
     * or any other value to "1", then "2", then "3", and at "3" the hint stops. The arrow moves
     * from +50% to -50% of its own height in one-second loops, and both animation and hint are
     * removed after 2 seconds.
     */
    private void showSwipe() {
        if (!Functions.getPrefData("showSwipeNews", context).equals("3")) {
            imgSwipe.setVisibility(View.VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(-1);
            animation.setRepeatMode(Animation.RESTART);
            animation.setInterpolator(new LinearInterpolator());
            imgSwipe.setAnimation(animation);

            if (Functions.getPrefData("showSwipeNews", context).equals("1")) {
                Functions.setPrefData("showSwipeNews", "2", context);
            } else if (Functions.getPrefData("showSwipeNews", context).equals("2")) {
                Functions.setPrefData("showSwipeNews", "3", context);
            } else {
                Functions.setPrefData("showSwipeNews", "1", context);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgSwipe.setAnimation(null);
                    imgSwipe.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * Starts the SMS retriever and listens for its broadcast, accepting only senders that hold
     * SmsRetriever.SEND_PERMISSION. From Android 13 an export flag is required when registering,
     * and this receiver must be exported.
     */
    private void registerReceiver() {
        mySMSBroadcastReceiver = new MySMSBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        SmsRetrieverClient client = SmsRetriever.getClient(this);
        client.startSmsRetriever();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SwipeNewsActivity.this.registerReceiver(mySMSBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        } else {
            SwipeNewsActivity.this.registerReceiver(mySMSBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the placed ads, then removes them from the load buffer so the remaining
        // buffered ads are destroyed without handling the placed ones twice.
        destroyAds(listAds);
        if (list != null && listAds != null) {
            list.removeAll(listAds);
        }
        destroyAds(list);
        try {
            // Both receivers are unregistered here. Failures are swallowed, for example when
            // registration in onCreate did not succeed.
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }

        try {
            if (mySMSBroadcastReceiver != null) {
                unregisterReceiver(mySMSBroadcastReceiver);
            }
        } catch (Exception e) {
        }
    }

    public class MySMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only a successful retrieval is handled; other status codes are ignored.
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status mStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                switch (mStatus.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        try {

                            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            // Matches runs of four digits. In "123456" find matches "1234" and
                            // then fails on the remaining "56", so the code is "1234". The code is
                            // sent only if a login sheet has been opened.
                            Pattern pattern = Pattern.compile("(\\d{4})");

                            String otp = null;

                            // keeps the last 4-digit group found in the message
                            Matcher matcher = pattern.matcher(message);
                            while (matcher.find()) {
                                otp = matcher.group(0);
                            }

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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed to the login sheet when one exists, then always to MyApp.
        if (loginBottomSheetFragment != null) {
            loginBottomSheetFragment.onActivityResult(requestCode, resultCode, data);
        }

        MyApp.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void gotoLogin(String type) {
        // Opens the login sheet only when MyApp's login call returns true; otherwise that call
        // handles the login itself.
        if (MyApp.getInstance().callLoginTruecaller(true, type, this)) {
            openLoginDialog(type);
        }
    }

    public void openLoginDialog(String type) {
        loginBottomSheetFragment = LoginBottomSheetFragment.newInstance(this, true, this, type);
        // The sheet cannot be cancelled by outside taps. The back key is wired after 700 ms
        // because show() commits asynchronously and getDialog() can still be null right after it.
        loginBottomSheetFragment.setCancelable(false);
        loginBottomSheetFragment.show(getSupportFragmentManager(), "login");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginBottomSheetFragment.getDialog() != null) {
                    loginBottomSheetFragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            if (i == KeyEvent.KEYCODE_BACK) {
                                loginBottomSheetFragment.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }

            }
        }, 700);
    }

    @Override
    public void onScreenCaptured(String s) {
        shareScreenShot();
    }

    @Override
    public void onScreenCapturedWithDeniedPermission() {
        shareScreenShot();
    }

    /**
     * Captures rlMain with the progress row briefly made visible, so that row appears in the
     * image. The image is written to the external cache and handed to ScreenshotShareFragment as a
     * URI.
     */
    private void shareScreenShot() {
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.SCREENSHOT_SWIPE_NEWS, Constants.GENERAL_LABEL);
        Bitmap bit;
        llPbNext.setVisibility(View.VISIBLE);
        bit = loadBitmapFromView(rlMain);
        File file = null;
        OutputStream out = null;
        llPbNext.setVisibility(View.INVISIBLE);
        try {
            File file1 = new File(getExternalCacheDir(), "my_images/");
            if (!file1.exists()) {
                file1.mkdirs();
            }
            file = new File(file1.getPath() + "/share.jpg");
            out = new FileOutputStream(file);
        } catch (Exception e) {
            Toast.makeText(context, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }


        try {
            // Writes PNG data into share.jpg. PNG ignores the quality value of 100.
            bit.compress(Bitmap.CompressFormat.PNG, 100, out);

            out.flush();
            out.close();
        } catch (Exception e) {

        }

        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getPackageName(), file);
        } else
            uri = Uri.fromFile(file);

        ScreenshotShareFragment screenshotShareFragment
                = new ScreenshotShareFragment(context, this, uri);
        screenshotShareFragment.show(getSupportFragmentManager(), "screenshot");
    }

    /**
     * Creates a bitmap the size of the view, which must already be laid out because a zero width
     * or height makes createBitmap throw. The background, or white when there is none, is drawn
     * first and the view is drawn over it.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

}
