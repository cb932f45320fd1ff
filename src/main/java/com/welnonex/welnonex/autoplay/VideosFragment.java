/*
 * Shows a pull-to-refresh, paged feed of video posts in a VideoPlayerRecyclerView, fetched from
 * the getPopularVideos endpoint, and overlays a progress panel for a download reported by local
 * "DownloadProgress" broadcasts. onCreateView binds the views and calls initView, which wires the
 * layout manager, adapter and listeners. The first fetch runs only once both initView and a
 * visible setUserVisibleHint have happened, in either order, through the isVcreated and isCreated
 * flags. apiLocal replaces the whole list, while loadMore appends a page behind a placeholder row.
 * While the fragment is visible it reads the "nids" preference into a string that saveid extends,
 * and writes it back when hidden or paused.
 */
package com.welnonex.welnonex.autoplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.apiCallBacks.PublicPostCallback;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosFragment extends Fragment {

    public Context mContext;

    /**
     * Static, so each onCreateView overwrites the value seen through every instance of this class;
     * the same holds for adapter, which initView replaces.
     */
    public static VideoPlayerRecyclerView mRecyclerView;
    /**
     * One list backs both the adapter and the recycler view's media objects: apiLocal replaces its
     * contents in place, loadMore adds and removes the placeholder, and saveid and the load-more
     * listener index into it.
     */
    public ArrayList<HomeResult> resultArrayList;
    public static AutoPlayVideoAdapter adapter;
    public SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Last progress value shown, so that repeated broadcasts carrying the same value between 1 and
     * 99 skip the redraw.
     */
    private int currentProgress = 0;

    private LocalBroadcastManager broadcastManager;

    @BindView(R.id.llDownloading)
    LinearLayout llDownloading;
    @BindView(R.id.pbd)
    CircleProgressBar pbd;
    @BindView(R.id.imgClose)
    ImageView imgClose;

    /**
     * isV is true while the fragment is visible to the user and decides whether nids is loaded or
     * saved; isVcreated and isCreated let whichever of initView and setUserVisibleHint runs second
     * trigger callApi.
     */
    private boolean isV = false;
    private boolean isVcreated = false;
    private boolean isCreated = false;

    /**
     * Comma-separated ids, loaded from the "nids" preference when the fragment becomes visible or
     * resumes, and saved back when it is hidden or paused.
     */
    private String nids = "";

    /**
     * Request code matched in onRequestPermissionsResult to resume the adapter's download.
     */
    private int REQUEST_STORAGE = 173;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.fragment_videos, container, false);

        // The flag is set on the host activity's window, so it affects the whole screen rather
        // than just this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binding must come before the receiver is registered, because the receiver touches
        // llDownloading, pbd and imgClose.
        ButterKnife.bind(this, v);

        // Both fields must be set before initView, which dereferences them straight away.
        mRecyclerView = v.findViewById(R.id.recycler_view);

        mySwipeRefreshLayout = v.findViewById(R.id.swipeContainer);

        initView(getActivity());

        try{
            broadcastManager = LocalBroadcastManager.getInstance(mContext);
            // Unregistering first keeps a repeated onCreateView from registering the same receiver
            // twice; any exception is swallowed.
            broadcastManager.unregisterReceiver(updateReceiver);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        }catch (Exception e){}


        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // If onCreateView never ran, broadcastManager is null and the catch absorbs the
            // failure.
            broadcastManager.unregisterReceiver(updateReceiver);
        }catch (Exception e){}
    }

    /**
     * The panel is shown only while the "dnid" preference is non-blank. Example: after 30, a
     * broadcast of 40 is drawn; a second 40 is skipped because it matches and is neither 0 nor
     * 100; 100 clears "dnid" and hides the panel.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction().equals("DownloadProgress")) {
                    int progress = intent.getIntExtra("progress", 0);

                    if(Functions.getPrefData("dnid",mContext).trim().length() > 0){
                        if (currentProgress == 0 || currentProgress == 100 || currentProgress != progress) {
                            currentProgress = progress;
                            llDownloading.setVisibility(View.VISIBLE);
                            pbd.setProgress(progress);
                            if(currentProgress == 100){
                                // With "dnid" cleared, later broadcasts fall into the else branch
                                // and keep the panel hidden.
                                Functions.setPrefData("dnid","",mContext);
                                llDownloading.setVisibility(View.GONE);
                            }
                            // The close listener is set again on every accepted update; tapping it
                            // cancels the download through MyApp and clears "dnid" so that further
                            // broadcasts are ignored.
                            imgClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyApp.getInstance().cancelDownload();
                                    Functions.setPrefData("dnid","",mContext);
                                    llDownloading.setVisibility(View.GONE);
                                }
                            });
                        }
                    }else {
                        // Resetting to 0 makes the first broadcast of the next download redraw no
                        // matter what value it carries.
                        currentProgress = 0;
                        llDownloading.setVisibility(View.GONE);
                    }
                }
            }catch (Exception e){}
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Records that the fragment has been shown, so that an initView running later starts
            // the fetch itself.
            isCreated = true;
            // initView has already run, so the fetch happens here instead.
            if (isVcreated) {
                isVcreated = false;
                callApi();
            }

            isV = true;
            MyApp.getInstance().trackScreenView(getActivity(), Constants.HOME_VIDEO_SCREEN);

            // Preferences are read through HomeActivity.contextH here, not through mContext.
            nids = Functions.getPrefData("nids", HomeActivity.contextH);

        } else {
            // The save happens only after a visible phase, so a hide that comes before the first
            // show cannot overwrite the stored list with an empty string.
            if (isV) {
                isV = false;
                Functions.setPrefData("nids", nids, HomeActivity.contextH);
            }
        }
    }


    public void initView(final Context context) {
        resultArrayList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Adds 10 as the vertical gap between rows.
        VerticalSpacingItemDecorator itemDecorator = new VerticalSpacingItemDecorator(10);
        mRecyclerView.addItemDecoration(itemDecorator);

        mRecyclerView.addFragment(VideosFragment.this, mLayoutManager);

        //SwipeRefresh work
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        try{
                            // The catch covers the static indicator view not being set.
                            HomeActivity.tvdotVideo.setVisibility(View.GONE);
                        }catch (Exception e){}

                        // The built-in spinner is stopped at once; apiLocal turns it back on only
                        // when a request is actually sent.
                        mySwipeRefreshLayout.setRefreshing(false);
                        // "0" is the same nid that callApi sends for the first load, whereas
                        // loadMore sends the nid of the last item.
                        apiLocal("0", context);
                    }
                }
        );


        adapter = new AutoPlayVideoAdapter(VideosFragment.this, context, resultArrayList, initGlide());

        adapter.setLoadMoreListener(new AutoPlayVideoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers loadMore until after the current RecyclerView pass, because
                // loadMore inserts an item and notifies the adapter, which RecyclerView does not
                // allow during layout or scroll callbacks.
                mRecyclerView.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (Functions.isNetworkAvailable(context)) {

                                    // The nid of the last row serves as the paging cursor for the
                                    // next request.
                                    loadMore(resultArrayList.get(resultArrayList.size() - 1).getNid(), context);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                );
            }
        });

        mRecyclerView.setAdapter(adapter);

        // Pairs with the check in setUserVisibleHint: whichever of the two runs second calls
        // callApi.
        isVcreated = true;
        if (isCreated) {
            isCreated = false;
            callApi();
        }

    }

    /**
     * Fetches only when the list is empty, the network is up and the pager shows page 1. For
     * example, while the user is on page 0 nothing loads, and the fetch waits for the next visible
     * hint.
     */
    public void callApi(){
        if (resultArrayList == null || resultArrayList.size() == 0) {
            if (!Functions.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
            } else {
                if(HomeActivity.viewpager != null) {
                    if(HomeActivity.viewpager.getCurrentItem() == 1) {
                        apiLocal("0", mContext);
                    }
                }
            }
        }
    }

    /**
     * Adds cnt ids starting at index fp; cnt 1 does the same as one pass of the loop. Example:
     * nids "5", cnt 2, fp 3, with rows 3 and 4 holding "a" and "b", gives "5,a,b". An index out of
     * range ends the loop through the catch, and ids added before it are kept.
     */
    public void saveid(int cnt, int fp) {
        // Appends the ids of the seen posts to the comma-separated list
        try {
            if (cnt == 1) {
                if (nids.length() == 0) {
                    nids = resultArrayList.get(fp).getNid();
                } else {
                    nids = nids + "," + resultArrayList.get(fp).getNid();
                }
            } else {
                for (int jk = 0; jk < cnt; jk++) {
                    if (nids.length() == 0) {
                        nids = resultArrayList.get(jk + fp).getNid();
                    } else {
                        nids = nids + "," + resultArrayList.get(jk + fp).getNid();
                    }
                }
            }
        } catch (Exception e) {}
    }


    @Override
    public void onPause() {
        super.onPause();

        // Persists the ids collected so far, so that they survive if the process ends while the
        // fragment is in the background.
        if (isV) {
            Functions.setPrefData("nids", nids, HomeActivity.contextH);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isV) {
            // Reloads from preferences, which onPause has just written.
            nids = Functions.getPrefData("nids", HomeActivity.contextH);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission is checked again through Util.checkPermission instead of reading
        // grantResults; any other request goes to the default handling.
        if (requestCode == REQUEST_STORAGE && Util.checkPermission(HomeActivity.act)) {
            adapter.startDownload();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void apiLocal(final String nid, final Context context) {
        if (Functions.isNetworkAvailable(context)) {
            mySwipeRefreshLayout.setRefreshing(true);

            JsonObject obj = new JsonObject();
            obj.addProperty("nid", nid);
            // Unlike loadMore, this request also sends "tv", taken from Util.getUpdateValueVideo.
            obj.addProperty("tv", Util.getUpdateValueVideo(context));
            obj.addProperty("uid", Functions.getPrefData("uid", context));
            obj.addProperty("city", Functions.getPrefData("constituency", context));
            obj.addProperty("device_id", Functions.getPrefData("androidId", context));
            obj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

            Call<ResponseBody> call = MyApp.retrofit.create(API.class).getPopularVideos(Constants.HEADER_VALUE, obj);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The spinner is stopped on any response, before the code is checked.
                    mySwipeRefreshLayout.setRefreshing(false);

                    // Util.checkResponseCode gates any further handling, and only a 200 response
                    // is parsed.
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {

                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                PublicPostCallback callback = gson.fromJson(response.body().string(), PublicPostCallback.class);

                                // The list is refilled in place, so the adapter and the recycler
                                // view keep the same list reference.
                                Util.replaceAll(resultArrayList, callback.getResult());

                                mRecyclerView.setMediaObjects(resultArrayList);
                                adapter.notifyDataChanged();

                                // Scrolling one pixel down and then back leaves the position
                                // unchanged but runs the recycler view's scroll handling on the
                                // new data.
                                mRecyclerView.smoothScrollBy(0, 1);
                                mRecyclerView.smoothScrollBy(0, -1);

                            } catch (Exception e) {
                                // A parse failure is only logged, and the list keeps its previous
                                // contents.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadMore(final String nid, final Context context) {
        if (Functions.isNetworkAvailable(context)) {

            // The placeholder item shows a loading row; it is removed as the last item once a 200
            // response is parsed, and removed as well when the request fails.
            final HomeResult loadItem = new HomeResult("load");
            resultArrayList.add(loadItem);
            adapter.notifyItemInserted(resultArrayList.size() - 1);

            JsonObject obj = new JsonObject();
            obj.addProperty("nid", nid);
            obj.addProperty("uid", Functions.getPrefData("uid", context));
            obj.addProperty("city", Functions.getPrefData("constituency", context));
            obj.addProperty("device_id", Functions.getPrefData("androidId", context));
            obj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

            Call<ResponseBody> call = MyApp.retrofit.create(API.class).getPopularVideos(Constants.HEADER_VALUE, obj);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // On a non-200 code the placeholder is removed before checkResponseCode runs,
                    // so it disappears even when that check rejects the response.
                    if (response.code() != 200) {
                        Util.removeRow(resultArrayList, loadItem, adapter);
                    }
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                PublicPostCallback callbackLoad = gson.fromJson(response.body().string(), PublicPostCallback.class);
                                try {
                                    // At this point the last item is the placeholder, as long as
                                    // nothing else was appended after it.
                                    resultArrayList.remove(resultArrayList.size() - 1);
                                } catch (Exception e) {}

                                ArrayList<HomeResult>  resultArrayList2 = (ArrayList<HomeResult>) callbackLoad.getResult();

                                // The new page is handed to the recycler view's addMediaObjects
                                // rather than added to resultArrayList here.
                                mRecyclerView.addMediaObjects(resultArrayList2);

                                // An empty page switches off further load-more calls on the
                                // adapter and tells the user so.
                                if (resultArrayList2.size() > 0) {
                                } else {
                                    adapter.setMoreDataAvailable(false);
                                    Toast.makeText(context, "No more local available", Toast.LENGTH_LONG).show();
                                }

                                adapter.notifyDataChanged();

                                mRecyclerView.smoothScrollBy(0, 1);
                                mRecyclerView.smoothScrollBy(0, -1);
                            } catch (Exception e) {
                                // A parse or cast error also removes the placeholder.
                                Util.removeRow(resultArrayList, loadItem, adapter);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Util.removeRow(resultArrayList, loadItem, adapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same placeholder drawable while loading and on error; Glide.with(this) ties the
     * loads to this fragment's lifecycle.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder);

        return Glide.with(this).setDefaultRequestOptions(options);
    }


}
