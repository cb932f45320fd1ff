/*
 * Shows a vertically swiped feed of videos: the first page is built from the launching intent's
 * extras, and the feed then grows with videos fetched from the server, plus optional onboarding,
 * suggested-user and native-ad pages. resultArrayList and listAds always grow together at the same
 * index, so one pager index addresses both. Playback position is shared with other screens through
 * their static fields: it is snapshotted in onCreate and written back in pausePlayer. Time per
 * page, viewed nids and video events are collected while the screen runs and handed to MyApp or
 * preferences in onPause. Share and download go through a dialog, a storage check below Q and
 * MyApp's download handling, whose progress comes back as local broadcasts.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.apiCallBacks.AllLeadersCallBack;
import com.welnonex.welnonex.flip.VerticalPagerAdapter;
import com.welnonex.welnonex.flip.VerticalViewPager;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.OnBoardData;
import com.welnonex.welnonex.models.VideoData;
import com.welnonex.welnonex.models.VideosCallback;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.FullScreenVideoPlayer;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosActivity extends BaseActivity {
    private Context context;
    /**
     * Static and public; onDestroy clears it only while it still points at this instance's pager
     * view, so a later instance's pager is left in place.
     */
    public static VerticalViewPager vPager;
    private VerticalPagerAdapter verticalPagerAdapter;
    private Dialog dialog;
    private VideoData dHomeResult;

    /**
     * Reset to false in every onCreate; when true, pausePlayer stops copying this player's
     * position into the other screens' static fields.
     */
    public static boolean isChanged = false;
    /**
     * type comes from the "type" extra and stays "" when that extra is absent; the values "ad" and
     * "onboard" turn off both the server fetch and ad loading.
     */
    private String uid = "", city, type = "", nid = "";

    private AdLoader adLoader;
    /**
     * Cleared once a finished ad batch has collected nothing, after which load2Ads makes no
     * further requests.
     */
    private boolean isAdAvailable = true;

    /**
     * Collects the ads delivered by one load2Ads batch; a new list replaces it at the start of
     * each batch.
     */
    public ArrayList<NativeAd> list;

    public static long seekTo = -1;

    ArrayList<OnBoardData> listOnbVdo = new ArrayList<>();

    private OnBoardData onBoardData = null;

    /**
     * Page data for the pager; a null entry is added wherever an ad slot or the suggested-users
     * page is inserted.
     */
    public ArrayList<VideoData> resultArrayList;
    /**
     * Runs parallel to resultArrayList and has the same length; it holds a NativeAd at ad slots
     * and null everywhere else.
     */
    public ArrayList<NativeAd> listAds;

    public LinearLayout imgSwipe;

    @BindView(R.id.pbd)
    CircleProgressBar pbd;

    @BindView(R.id.llDownloading)
    LinearLayout llDownloading;

    @BindView(R.id.imgClose)
    ImageView imgClose;

    private LocalBroadcastManager broadcastManager;
    /**
     * Handles "DownloadProgress" local broadcasts and shows the progress bar only while the
     * download recorded under the "dnid" preference belongs to the page now on screen.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                if (intent != null && intent.getAction().equals("DownloadProgress")) {

                    int progress = intent.getIntExtra("progress", 0);

                    if (Functions.getPrefData("dnid", VideosActivity.this).equals(resultArrayList.get(vPager.getCurrentItem()).getNid())) {

                        // Repaints when the value changed, or when the stored value is 0 or 100,
                        // so the first broadcast after a reset or a finished download is always
                        // drawn; for example, stored 40 and received 40 is skipped, while stored 0
                        // and received 0 is drawn.
                        if (currentProgress == 0 || currentProgress == 100 || currentProgress != progress) {
                            currentProgress = progress;

                            llDownloading.setVisibility(View.VISIBLE);
                            pbd.setProgress(progress);

                            // At 100 the "dnid" marker is cleared, so neither adjustProgress nor
                            // later broadcasts match any page, and the bar is hidden.
                            if (currentProgress == 100) {

                                Functions.setPrefData("dnid", "", getApplicationContext());
                                llDownloading.setVisibility(View.GONE);
                            }
                            // The listener is reattached on every repaint; close cancels the
                            // download through MyApp and clears the same marker.
                            imgClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyApp.getInstance().cancelDownload();
                                    Functions.setPrefData("dnid", "", VideosActivity.this);
                                    llDownloading.setVisibility(View.GONE);
                                }
                            });

                        }
                    } else {
                        // The current page is not the one downloading, so the counter resets and
                        // the next matching broadcast repaints.
                        currentProgress = 0;
                        llDownloading.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ignored) {

            }
        }
    };
    /**
     * Last progress value drawn by updateReceiver; 0 after a reset or before any broadcast.
     */
    private int currentProgress = 0;

    /**
     * Analytics
     **/
    private JsonArray ja;
    /**
     * Set in onPause so that onResume restarts the timer and the player only when returning from a
     * pause, not on the first resume after onCreate.
     */
    private boolean ispause = false;
    /**
     * Comma-separated viewed nids built by tracknids; saved to the "nids" preference in onPause
     * and reloaded from it in onResume.
     */
    private String nids = "";

    private boolean onScroll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        isChanged = false;
        // The screen stays on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        vPager = findViewById(R.id.vPager);
        imgSwipe = findViewById(R.id.imgSwipe);

        try {

            // The overload with an export flag exists from TIRAMISU on; older versions use the
            // two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }

        } catch (Exception ignored) {

        }

        // context must be set before fetchOnBoardVideos and init, because both read preferences
        // through it.
        context = VideosActivity.this;
        // fetching onboard videos
        fetchOnBoardVideos();
        init();
        // Ad loading depends on type, which init reads from the intent, so it must come after
        // init; ad and onboard launches get no ads.
        if (!type.equals("ad")  && !type.equals("onboard")) {
            initializeAdloader();
            load2Ads();
        }

        try {
            broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter(
                    "DownloadProgress"));

        } catch (Exception ignored) {

        }
        // Snapshots the other screens' saved play positions before pausePlayer can overwrite them;
        // they are written back when the user leaves with back while isChanged is set.
        try {
            vcurPlayTime = HomeActivity.curPlayTime;
            vcurPlayTimeHD = HomeDetailActivity.curPlayTimeHD;
            vseekToN = NewsActivity.seekToN;
        } catch (Exception ignored) {

        }
        // Holds the event payloads appended by saveVideoData until onPause flushes them.
        ja = new JsonArray();
    }

    /**
     * Set only in onBackPressed; pausePlayer reads it to decide whether to restore the snapshotted
     * positions.
     */
    private boolean backPressed = false;

    @Override
    public void onBackPressed() {
        // When the adapter's checkVisibility returns false, the back press is consumed and the
        // screen stays open.
        if (verticalPagerAdapter != null && !verticalPagerAdapter.checkVisibility())
            return;
        backPressed = true;
        super.onBackPressed();
    }

    /**
     * Builds a loader whose callback runs once per delivered ad; after the last one, when
     * isLoading is false, the collected batch is placed into both lists.
     */
    public void initializeAdloader() {
        adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_ad_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                        // An ad that arrives after the activity is destroyed is destroyed at once
                        // and never added.
                        if (isDestroyed()) {
                            unifiedNativeAd.destroy();
                            return;
                        }
                        if (unifiedNativeAd != null) {
                            list.add(unifiedNativeAd);
                        }

                        if (!adLoader.isLoading()) {
                            if (list.size() > 0) {

                                // Placement needs at least five pages, because the two-ad case
                                // inserts at size minus 5; with fewer pages the collected ads are
                                // not placed.
                                if (resultArrayList.size() >= 5) {
                                    // A single ad is appended. With two, the first goes five
                                    // places before the current end and the second is appended;
                                    // for example, with 12 pages both lists get slots at index 7
                                    // and then at 13, ending at 14. Both lists have the same
                                    // length, so size minus 5 is the same index in each.
                                    if (list.size() == 1) {
                                        listAds.add(list.get(0));
                                        resultArrayList.add(null);
                                    } else {
                                        listAds.add(listAds.size() - 5, list.get(0));
                                        listAds.add(list.get(1));

                                        resultArrayList.add(resultArrayList.size() - 5, null);
                                        resultArrayList.add(null);
                                    }

                                    verticalPagerAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // No ad arrived in this batch, so later load2Ads calls are
                                // skipped.
                                isAdAvailable = false;
                            }
                        }
                    }
                }).build();

    }

    /**
     * Asks for two native ads at once. The list is recreated first so the callback sees only this
     * batch. adLoader is used directly, so initializeAdloader must have run.
     */
    public void load2Ads() {
        if (isAdAvailable) {
            list = new ArrayList<>();
            adLoader.loadAds(new AdRequest.Builder().build(), 2);
        }
    }

    /**
     * Reads the cached onboarding list only when "OnBoardDataComplete" is blank and "OnBoardData"
     * holds JSON. It keeps the first entry whose shown value is not "3". If every entry is "3",
     * onBoardData stays null and no onboarding page is inserted.
     */
    private void fetchOnBoardVideos() {
        if (Functions.getPrefData("OnBoardDataComplete", context).trim().length() == 0 &&
                Functions.getPrefData("OnBoardData", context).trim().length() > 0) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<OnBoardData>>() {
            }.getType();
            listOnbVdo = gson.fromJson(Functions.getPrefData("OnBoardData", context).trim(), listType);
            for (int i = 0; i < listOnbVdo.size(); i++) {
                OnBoardData onb = listOnbVdo.get(i);
                if (onb.getShown() != null && onb.getShown().equals("3"))
                    continue;
                else {
                    onBoardData = onb;
                    return;
                }
            }
        }
    }

    /**
     * Builds the first page from the intent extras and creates the adapter over both lists, which
     * also serves as the page-change listener. Unless type is "ad" or "onboard", it then starts
     * the server fetch; the page added here gets a matching null in listAds.
     */
    private void init() {

        uid = Functions.getPrefData("uid", context);
        city = Functions.getPrefData("constituency", context);

        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }

        resultArrayList = new ArrayList<>();
        listAds = new ArrayList<>();

        List<String> videoUrl = new ArrayList<>();
        List<String> thumbUrl = new ArrayList<>();
        List<String> subject = new ArrayList<>();
        List<String> body = new ArrayList<>();

        nid = getIntent().getStringExtra("nid");
        videoUrl.add(getIntent().getStringExtra("url"));
        // A missing "thumb" extra throws on trim and is swallowed, and a blank one is skipped;
        // either way the thumbnail list stays empty.
        try {
            if (getIntent().getStringExtra("thumb").trim().length() != 0)
                thumbUrl.add(getIntent().getStringExtra("thumb"));
        } catch (Exception ignored) {
        }
        subject.add(getIntent().getStringExtra("subject"));
        body.add(getIntent().getStringExtra("body"));

        VideoData videoData = new VideoData(null);
        videoData.setNid(nid);
        videoData.setVideoUrl(videoUrl);
        videoData.setArea_id(getIntent().getStringExtra("areaid"));
        videoData.setArea_name(getIntent().getStringExtra("areaname"));
        videoData.setVideoThumbnailUrl(thumbUrl);
        videoData.setFieldLocalNewsSubjectValue(subject);
        videoData.setBodyValue(body);
        videoData.setFeedShareText(getIntent().getStringExtra("sharetext"));

        listAds.add(null);
        resultArrayList.add(videoData);

        verticalPagerAdapter = new VerticalPagerAdapter(type, context, resultArrayList, listAds);
        vPager.setAdapter(verticalPagerAdapter);
        vPager.addOnPageChangeListener(verticalPagerAdapter);

        if (!type.equals("ad") && !type.equals("onboard")) {
            getVideos();
        }
    }

    /**
     * Fetches videos related to the starting nid and city, then adds the onboarding and
     * suggested-user pages and shows the swipe hint. Unlike getVideos(String), it also sends the
     * "tv" value and starts the watch timer.
     */
    private void getVideos() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("city", city);
        jsonObject.addProperty("tv", Util.getUpdateValueTikTok(context));
        jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

        API api = MyApp.retrofit.create(API.class);

        api.getVideos(Constants.HEADER_VALUE, jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Util.checkResponseCode runs first for every status, and only a 200 body is
                // parsed; any exception inside is swallowed without a message.
                if (Util.checkResponseCode(response.code(), VideosActivity.this))
                    if (response.code() == 200) {
                        try {
                            String json = response.body().string();
                            // The timer starts when the first results arrive, so the wait before
                            // that is not counted.
                            startTime();
                            VideosCallback callback = new Gson().fromJson(json, VideosCallback.class);
                            resultArrayList.addAll(callback.getResult());

                            // One null in listAds per fetched video keeps both lists the same
                            // length.
                            for (int i = 0; i < callback.getResult().size(); i++) {
                                listAds.add(null);
                            }

                            // The onboarding page goes in at index 3 once there are more than
                            // three pages. For example, the starting page plus five results makes
                            // six pages; the onboarding page becomes the fourth and the lists grow
                            // to seven. isOnBoard tells the adapter about it.
                            if (resultArrayList.size() > 3 && onBoardData != null) {
                                listAds.add(null);

                                VideoData vd = new VideoData("onBoard");
                                vd.setVideoUrl(onBoardData.getVideo());
                                vd.setVideoThumbnailUrl(onBoardData.getThumbnail());
                                vd.setNid(onBoardData.getNid());

                                resultArrayList.add(3, vd);
                                verticalPagerAdapter.isOnBoard();
                            }

                            // Suggested users are considered only when index 5 exists, because
                            // apiFetchUsers inserts at 5.
                            if (resultArrayList.size() > 5) {
                                fetchSuggestedUsers();
                            }

                            // Records the starting page's nid as viewed.
                            tracknids(0);
                            verticalPagerAdapter.notifyDataSetChanged();

                            showSwipe();

                        } catch (Exception e) {

                        }
                    }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows its message as a toast, and the starting page remains on
                // its own.
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Throttles the suggested-users request. It runs when no earlier fetch time is stored, or when
     * the minutes since that time reach "suggFriendsTimeV"; if that value cannot be parsed, the
     * limit falls back to 24 minutes. For example, with no valid setting, a fetch 30 minutes ago
     * triggers a new request, while one 10 minutes ago does not.
     */
    private void fetchSuggestedUsers() {

        if (Functions.getPrefData("suggFriendsTime", context).trim().length() == 0) {
            apiFetchUsers();
            return;
        }

        long timeAgo = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("suggFriendsTime", context).trim());

        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeAgo);
        try {
            if ((int) minutes >= Integer.parseInt((Functions.getPrefData("suggFriendsTimeV", context)))) {
                apiFetchUsers();
            }
        } catch (Exception e) {
            if ((int) minutes >= 24) {
                apiFetchUsers();
            }
        }
    }

    private void apiFetchUsers() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("nid", "0");

        API api = MyApp.retrofit.create(API.class);

        api.getSuggestedContacts(jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 200) {
                    try {
                        AllLeadersCallBack callback = new Gson().fromJson(response.body().string(), AllLeadersCallBack.class);
                        // The fetch time is stored whenever the body parses, even if the result is
                        // empty, so an empty reply also restarts the waiting period.
                        Functions.setPrefData("suggFriendsTime", "" + System.currentTimeMillis(), context);

                        if (callback != null && callback.getResult() != null && callback.getResult().size() > 0) {

                            // The users go to the adapter, and a null is inserted into both lists
                            // at index 5 to give them a page.
                            verticalPagerAdapter.addSuggestedData(callback.getResult());

                            resultArrayList.add(5, null);
                            listAds.add(5, null);

                            verticalPagerAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The "showSwipe" preference counts the hints shown, going from any other value to "1", then
     * "2", then "3". At "3" the hint is no longer shown, so it appears at most three times.
     */
    private void showSwipe() {

        if (!Functions.getPrefData("showSwipe", context).equals("3")) {
            imgSwipe.setVisibility(View.VISIBLE);
            // Slides the image from half its height below its place to half above, once per
            // second, repeating until the delayed task clears it after two seconds.
            TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                    TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
            mAnimation.setDuration(1000);
            mAnimation.setRepeatCount(-1);
            mAnimation.setRepeatMode(Animation.RESTART);
            mAnimation.setInterpolator(new LinearInterpolator());
            imgSwipe.setAnimation(mAnimation);

            if (Functions.getPrefData("showSwipe", context).equals("1")) {
                Functions.setPrefData("showSwipe", "2", context);
            } else if (Functions.getPrefData("showSwipe", context).equals("2")) {
                Functions.setPrefData("showSwipe", "3", context);
            } else {
                Functions.setPrefData("showSwipe", "1", context);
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
     * Fetches more videos for the given nid and appends them with matching nulls in listAds. There
     * is no onboarding, no suggestions and no timer here.
     */
    public void getVideos(String nid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("city", city);
        jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

        API api = MyApp.retrofit.create(API.class);

        api.getVideos(Constants.HEADER_VALUE, jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), VideosActivity.this))
                    if (response.code() == 200) {
                        try {
                            String json = response.body().string();
                            VideosCallback callback = new Gson().fromJson(json, VideosCallback.class);
                            resultArrayList.addAll(callback.getResult());

                            for (int i = 0; i < callback.getResult().size(); i++) {
                                listAds.add(null);
                            }

                            // For example, ten results call load2Ads, which does nothing once
                            // isAdAvailable is false.
                            if (callback.getResult().size() > 9) {
                                load2Ads();
                            }
                            verticalPagerAdapter.notifyDataSetChanged();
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
     * Shows the download bar when the page at pos is the one named by "dnid". pos must be a valid
     * index holding a non-null entry, or this throws.
     */
    public void adjustProgress(final int pos) {
        if (Functions.getPrefData("dnid", this).equals(resultArrayList.get(pos).getNid())) {
            llDownloading.setVisibility(View.VISIBLE);
        } else {
            llDownloading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Order matters: the viewed nids are saved, time is reported with the timer left stopped,
        // the player pauses and stores positions, and then queued events are flushed.
        super.onPause();

        Functions.setPrefData("nids", nids, this);
        ispause = true;
        addTime(true);

        pausePlayer();

        try {
            // saveEnded is asked only when events are queued, and before the array goes to MyApp.
            // The array is then replaced so the same events are not handed over twice.
            if (verticalPagerAdapter != null && ja.size() > 0) {
                verticalPagerAdapter.saveEnded();
            }
        } catch (Exception ignored) {

        }

        MyApp.getInstance().saveVideoAnalytics(ja);
        ja = new JsonArray();
    }

    /**
     * Appends the nid of the page at selPos and skips an out-of-range index or a null slot; for
     * example, "101" followed by a page with nid "205" gives "101,205".
     */
    public void tracknids(int selPos) {
        if (resultArrayList.size() > selPos && resultArrayList.get(selPos) != null) {
            if (nids.length() == 0)
                nids = resultArrayList.get(selPos).getNid();
            else
                nids = nids + "," + resultArrayList.get(selPos).getNid();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(VideosActivity.this, Constants.VIDEOs_VIEW_SCREEN);

        // Reloads the list saved in onPause.
        nids = Functions.getPrefData("nids", this);

        if (ispause) {
            try {
                if (verticalPagerAdapter != null) {
                    startTime();
                }
            } catch (Exception e) {

            }
            ispause = false;
            startPlayer();

        }
    }

    /**
     * time analytics
     **/
    private long timeSpendTotal = 0;
    private long startSpendTime = 0;

    /**
     * Reports the time on the adapter's selected page when the timer has been started and more
     * than one second has passed; for example, a start at 10,000 ms and a call at 12,500 ms sends
     * 2,500 ms. When onPause is false the timer restarts at once; otherwise it stays stopped until
     * startTime runs again.
     */
    public void addTime(boolean onPause) {

        timeSpendTotal = System.currentTimeMillis() - startSpendTime;
        if (startSpendTime > 0 && timeSpendTotal > 1000) {
            try {
                if (resultArrayList.get(verticalPagerAdapter.getSelPos2()) != null && resultArrayList.get(verticalPagerAdapter.getSelPos2()).getNid() != null) {
                    MyApp.getInstance().submitTimeSpent(timeSpendTotal,
                            resultArrayList.get(verticalPagerAdapter.getSelPos2()).getNid(), "VideosScreen");
                }
            } catch (Exception ignored) {

            }
        }

        timeSpendTotal = 0;
        if (!onPause) {
            startTime();
        }

    }

    public void startTime() {
        startSpendTime = System.currentTimeMillis();
    }

    /**
     * Snapshots of the other screens' positions, -1 until onCreate copies them.
     */
    private long vcurPlayTime = -1;
    private long vcurPlayTimeHD = -1;
    private long vseekToN = -1;

    /**
     * Pauses playback. Normally the player's position is copied into the HomeActivity,
     * HomeDetailActivity and NewsActivity static fields. When isChanged is set, those fields are
     * instead restored to the onCreate snapshot, and only after a back press.
     */
    public void pausePlayer() {

        if (verticalPagerAdapter.playerE != null) {
            try {
                if (!isChanged) {
                    HomeActivity.curPlayTime = verticalPagerAdapter.playerE.getCurrentPosition();
                    HomeDetailActivity.curPlayTimeHD = verticalPagerAdapter.playerE.getCurrentPosition();
                    NewsActivity.seekToN = verticalPagerAdapter.playerE.getCurrentPosition();
                } else {
                    if (backPressed) {
                        HomeActivity.curPlayTime = vcurPlayTime;
                        HomeDetailActivity.curPlayTimeHD = vcurPlayTimeHD;
                        NewsActivity.seekToN = vseekToN;
                    }
                }
            } catch (Exception e) {

            }

            verticalPagerAdapter.playerE.setPlayWhenReady(false);
            verticalPagerAdapter.playerE.getPlaybackState();
        }
    }

    public void startPlayer() {

        // Resumes the adapter's player if there is one.
        if (verticalPagerAdapter.playerE != null) {
            verticalPagerAdapter.playerE.setPlayWhenReady(true);
            verticalPagerAdapter.playerE.getPlaybackState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception ignored) {

        }

        try {
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception ignored) {

        }

        // The player is released and the adapter's reference cleared, so nothing else reaches the
        // released instance.
        if (verticalPagerAdapter.playerE != null) {
            verticalPagerAdapter.playerE.release();
            verticalPagerAdapter.playerE = null;
        }

        // vPager is static, so it is cleared only while it still points at this instance's view,
        // leaving a newer instance's pager intact.
        if (vPager == findViewById(R.id.vPager)) {
            vPager = null;
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // On a connectivity change with the network available, a player in an error state is
            // rebuilt for the adapter's current page and position.
            if (Functions.isNetworkAvailable(context)) {

                if (verticalPagerAdapter.playerE != null && verticalPagerAdapter.isError) {
                    verticalPagerAdapter.initPlayer(verticalPagerAdapter.currentPageId, verticalPagerAdapter.currentpos);
                }

            }
        }
    };
    /**
     * 1 means no download chosen yet. llD sets 2 for the "wa" path and 3 for the general path, and
     * startDownload acts only on 2 or 3.
     */
    private int typeDownload = 1;
    /**
     * Request code given to the storage check and matched in onRequestPermissionsResult.
     */
    private int REQUEST_STORAGE = 173;
    private boolean isLandscape = false;

    /**
     * The format is the text after the last dot of the first video URL, so ".../clip.mp4" gives
     * "mp4", and a URL with no dot gives the whole URL; the item needs at least one URL.
     */
    public void whatsapp(final int pos) {
        VideoData vd = resultArrayList.get(pos);
        String url = vd.getVideoUrl().get(0);
        String[] units = url.split("\\.");
        String format = units[units.length - 1];
        downloadFile(vd, "wa", vd.getFeedShareText(), vd.getNid(), url, format);
    }

    /**
     * Same as whatsapp, but with the "share" type, which selects the general path.
     */
    public void share(final int pos) {
        VideoData vd = resultArrayList.get(pos);
        String url = vd.getVideoUrl().get(0);
        String[] units = url.split("\\.");
        String format = units[units.length - 1];
        downloadFile(vd, "share", vd.getFeedShareText(), vd.getNid(), url, format);
    }

    /**
     * Shows a full-screen translucent dialog with a download option (llD) and a link-share option
     * (llS), and tapping its background dismisses it. The chosen item and type are kept in fields
     * so that startDownload can also run later from the permission result.
     */
    public void downloadFile(final VideoData homeResult, final String share_type, final String share, final String nid, final String url, final String format) {

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialog_share_video, null);
        LinearLayout llD = view.findViewById(R.id.llD);
        LinearLayout llS = view.findViewById(R.id.llS);
        View vLine = view.findViewById(R.id.vLine);

        // When type is "ad", the link-share option and its divider are hidden unless format is
        // "onboard".
        if (type.equals("ad") && !format.equals("onboard")) {
            llS.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        llD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (share_type.equals("wa")) {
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
                // The link path records a link share and passes the share text and nid to Util; no
                // file is downloaded.
                if (share_type.equals("wa")) {
                    MyApp.getInstance().trackAction(Constants.FROM_SWIPE_VIDEO, uid, homeResult.getNid(),
                            Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                    Util.shareWaFromVideos(context, homeResult.getFeedShareText(), homeResult.getNid());
                }
                else {
                    MyApp.getInstance().trackAction(Constants.FROM_SWIPE_VIDEO, uid, homeResult.getNid(),
                            Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                    Util.shareFromVideos(context, homeResult.getFeedShareText(), homeResult.getNid());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the storage request code, calls startDownload again once the permission check
        // passes.
        if (requestCode == REQUEST_STORAGE) {
            if (Util.checkPermission(this)) {
                startDownload();
            }
        }
    }


    public void startDownload() {
        // storage permission is only needed below Android Q
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !Util.isPermissionStorage(VideosActivity.this, REQUEST_STORAGE)) {
            return;
        }

        if (typeDownload == 2) {
            //whatsapp
            MyApp.getInstance().trackAction(Constants.FROM_SWIPE_VIDEO, uid, dHomeResult.getNid(),
                    Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
            MyApp.getInstance().openDownload("video", VideosActivity.this, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa",
                    dHomeResult.getFeedShareText());
            // The dialog closes only after the download is handed to MyApp; if the storage check
            // returned early, it stays open.
            dialog.dismiss();

        } else if (typeDownload == 3) {
            MyApp.getInstance().trackAction(Constants.FROM_SWIPE_VIDEO, uid, dHomeResult.getNid(),
                    Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
            MyApp.getInstance().openDownload("video", VideosActivity.this, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share",
                    dHomeResult.getFeedShareText());
            dialog.dismiss();
        }
    }

    /**
     * Toggles full screen. The first call shows the full-screen fragment over the same player and
     * requests sensor landscape. The next call requests sensor portrait and hands the player back
     * to the adapter through setExoPlyer.
     */
    public void startVideoInLandscape(SimpleExoPlayer playerE) {

        if (!isLandscape) {
            isLandscape = true;

            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK,
                    Constants.EVENT_FULLSCREEN_VDO_SWIPEVIDEOS, Constants.GENERAL_LABEL);

            new FullScreenVideoPlayer(context, this, playerE).show(getSupportFragmentManager(), "fullscreenvideo");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            isLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            verticalPagerAdapter.setExoPlyer(playerE);
        }
    }

    /** Analytics **/

    public void saveVideoData(String type, String nid, String fid, String videoUrl, Long seekbar_position, Integer buffer_percentage) {
        try {
            // Builds one event with a timestamp in whole seconds (milliseconds divided by 1000)
            // and appends it to ja; nothing is sent until onPause flushes the array.
            JsonObject payload = new JsonObject();
            payload.addProperty("event_type", type);
            payload.addProperty("event_location", "tiktok");
            payload.addProperty("event_timestamp", (System.currentTimeMillis() / 1000L));
            payload.addProperty("seekbar_position", seekbar_position);
            payload.addProperty("buffer_percentage", buffer_percentage);
            payload.addProperty("fid", fid);
            payload.addProperty("nid", nid);
            payload.addProperty("session_id", MyApp.sessionId);
            payload.addProperty("uid", uid);
            payload.addProperty("device_id", Functions.getPrefData("androidId", context));
            payload.addProperty("video_url", videoUrl);
            ja.add(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void download(final int pos) {
    }
}
