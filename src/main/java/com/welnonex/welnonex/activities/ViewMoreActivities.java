/*
 * Shows the signed-in user's activity feed in a pull-to-refresh list with endless paging, and
 * records which rows the user has scrolled past. onCreate and each new intent run init, which
 * reads uid, cookie and token from preferences, builds a fresh adapter over activityData and
 * fetches the first page. Swipe refresh repeats that fetch and replaces the list, while the
 * adapter's load-more callback appends older pages keyed by the last row's created value. The
 * scroll listener appends the nids of visible rows to a comma-separated string that onPause saves
 * to preferences and onResume reads back, so it grows across visits.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.ActivityAdapter;
import com.welnonex.welnonex.apiCallBacks.ActivityCallback;
import com.welnonex.welnonex.autoplay.VideosFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.ActivityData;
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

public class ViewMoreActivities extends BaseActivity {
    private Context context;
    public String cookie = "";
    public String token = "";
    public String uid = "";
    /**
     * rvMyPost and activityAdapter are static, so every init replaces them with the views and
     * adapter of the latest instance.
     */
    public static RecyclerView rvMyPost;
    public static ActivityAdapter activityAdapter;
    /**
     * Backing list shared with the adapter: a refresh replaces its contents in place, paging
     * appends to it, and a row built with "load" sits at its end while a page is loading.
     */
    public ArrayList<ActivityData> activityData;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    private LinearLayoutManager lm;
    private Dialog dialog;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Sent with the first-page request; taken from the intent extra and set to empty when absent
     * so the JSON property is never null.
     */
    private String timestamp = "";
    public String from = "";
    /**
     * Last visible position seen by the scroll listener, so ids are recorded only when that
     * position changes.
     */
    private int lastp = 0;
    /**
     * Comma-separated nids of rows that have been on screen, persisted under the "nids" preference
     * key.
     */
    private String nids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        ButterKnife.bind(this);
        context = this;
        // Routing the launch intent through onNewIntent makes the first launch and later
        // re-deliveries take the same path, so the extras are reread and init rebuilds the list
        // each time.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        timestamp = intent.getStringExtra("timestamp");
        from = intent.getStringExtra("from");
        if (timestamp == null) {
            timestamp = "";
        }
        try {
            // from is null when the extra is missing and is compared case-insensitively;
            // exceptions from the tracking call are swallowed so that analytics cannot stop init
            // from running.
            if (from != null && from.equalsIgnoreCase("Notification")) {
                MyApp.getInstance().trackEvent(Constants.CAT_NOTIFICATION, Constants.NOTIFICATION_VIEWD_ACTIVITIES, Constants.GENERAL_LABEL);
            }
        } catch (Exception e) {
        }
        init();
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back starts HomeActivity as the root of a cleared new
        // task instead of returning to whatever launched this screen.
        if (from != null && from.equalsIgnoreCase("Notification")) {
            Intent i = new Intent(context, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void init() {
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        uid = Functions.getPrefData("uid", context);
        cookie = Functions.getPrefData("cookie", context);
        token = Functions.getPrefData("token", context);
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvMyPost = findViewById(R.id.rvMyPost);
        tvTitle.setText(getString(R.string.activity));
        activityData = new ArrayList<>();
        activityAdapter = new ActivityAdapter(context, activityData);
        activityAdapter.setLoadMoreListener(new ActivityAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting to the RecyclerView runs the request later on the main thread, outside
                // the adapter's own callback; it pages by the created value of the current last
                // row.
                rvMyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            loadMore(activityData.get(activityData.size() - 1).getCreated(), uid);
                        } else {
                            Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        lm = new LinearLayoutManager(context);
        rvMyPost.setLayoutManager(lm);
        rvMyPost.setHasFixedSize(true);
        rvMyPost.setAdapter(activityAdapter);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is cleared here and apiMyPost turns it back on at once; its
                        // callbacks turn it off when the request ends.
                        mySwipeRefreshLayout.setRefreshing(false);
                        apiMyPost(uid);
                    }
                }
        );
        rvMyPost.addOnScrollListener(rvl);
        // With no network at start the list stays empty until the user refreshes.
        if (Functions.isNetworkAvailable(context)) {
            apiMyPost(uid);
        }
    }

    // Appends the nids of the currently visible items to the comma-separated list
    private void saveid(int cnt, int fp, int lp) {
        // cnt is the child count and fp the first visible position, so rows fp to fp+cnt-1 are
        // appended: with nids "a", cnt 3 and fp 5 it becomes "a" followed by the nids of rows 5, 6
        // and 7. An index past the list end throws and is caught, keeping what was appended before
        // it.
        try {
            if (cnt == 1) {
                if (nids.length() == 0) {
                    nids = activityData.get(fp).getNid();
                } else {
                    nids = nids + "," + activityData.get(fp).getNid();
                }
            } else {
                for (int i = 0; i < cnt; i++) {
                    if (nids.length() == 0) {
                        nids = activityData.get(i + fp).getNid();
                    } else {
                        nids = nids + "," + activityData.get(i + fp).getNid();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private RecyclerView.OnScrollListener rvl = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visible_item_count = lm.getChildCount();
            int firstpositionItem = lm.findFirstVisibleItemPosition();
            int lastPositionItem = lm.findLastVisibleItemPosition();
            // Only a change of the last visible position records ids, so small scrolls within one
            // row add nothing; rows still on screen after a change are appended again, so nids can
            // hold repeats.
            if (lastp != lastPositionItem) {
                lastp = lastPositionItem;
                saveid(visible_item_count, firstpositionItem, lastPositionItem);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here and reloading in onResume keeps nids across screens and app restarts through
        // preferences.
        Functions.setPrefData("nids", nids, ViewMoreActivities.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.VIEW_MORE_ACTIVITIES_SCREEN);
        nids = Functions.getPrefData("nids", ViewMoreActivities.this);
        // VideosFragment holds its list in a static field; pausing its player stops any
        // autoplaying video while this screen is in front.
        if (VideosFragment.mRecyclerView != null) {
            VideosFragment.mRecyclerView.pausePlayer();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds every row when the activity comes back from the stopped state.
        activityAdapter.notifyDataSetChanged();
    }

    private void apiMyPost(String uid) {
        // The body carries uid and the intent timestamp; on HTTP 200 the parsed result replaces
        // the whole list, so a refresh discards paged rows and any load placeholder.
        mySwipeRefreshLayout.setRefreshing(true);
        JsonObject jo = new JsonObject();
        jo.addProperty("uid", uid);
        jo.addProperty("timestamp", timestamp);
        API api = MyApp.retrofit.create(API.class);
        final Call<ResponseBody> call = api.getActivities(Constants.HEADER_VALUE, jo);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Util.checkResponseCode gates the response first, then only a 200 is parsed;
                // errors thrown while reading or parsing the body are swallowed.
                if (Util.checkResponseCode(response.code(), ViewMoreActivities.this)) {
                    if (response.code() == 200) {
                        try {
                            String myResponse = response.body().string();
                            ActivityCallback myCallResponse = new Gson().fromJson(myResponse, ActivityCallback.class);
                            Util.replaceAll(activityData, myCallResponse.getResult());
                            activityAdapter.notifyDataChanged();
                        } catch (Exception e) {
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
    }

    private void loadMore(String timestamp, String uid) {
        // The "load" row is appended as a progress item. It is removed once the request completes.
        final ActivityData loadItem = new ActivityData("load");
        activityData.add(loadItem);
        activityAdapter.notifyItemInserted(activityData.size() - 1);
        // Every branch below ends with the placeholder gone through Util.removeRow, whether the
        // request succeeds, fails or is never sent.
        if (Functions.isNetworkAvailable(context)) {
            JsonObject jo = new JsonObject();
            jo.addProperty("uid", uid);
            // Here timestamp is the parameter, the last row's created value, not the field that
            // apiMyPost sends.
            jo.addProperty("timestamp", timestamp);
            API api = MyApp.retrofit.create(API.class);
            final Call<ResponseBody> call = api.getActivities(Constants.HEADER_VALUE, jo);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), ViewMoreActivities.this)) {
                        if (response.code() == 200) {
                            try {
                                String myResponse = response.body().string();
                                ActivityCallback myCallResponse = new Gson().fromJson(myResponse, ActivityCallback.class);
                                // The page is dropped if a refresh has already removed the placeholder.
                                if (!Util.removeRow(activityData, loadItem, activityAdapter)) {
                                    return;
                                }
                                ArrayList<ActivityData> result = (ArrayList<ActivityData>) myCallResponse.getResult();
                                // An empty page calls setMoreDataAvailable(false) on the adapter;
                                // otherwise the rows are appended after the placeholder was
                                // removed above, so they follow the old last row directly.
                                if (result.size() > 0) {
                                    activityData.addAll(result);
                                } else {
                                    activityAdapter.setMoreDataAvailable(false);
                                }
                                activityAdapter.notifyDataChanged();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Runs on every response that did not return early, including non-200 codes
                    // and parse errors, so the placeholder does not stay in the list.
                    Util.removeRow(activityData, loadItem, activityAdapter);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Util.removeRow(activityData, loadItem, activityAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Util.removeRow(activityData, loadItem, activityAdapter);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }

}
