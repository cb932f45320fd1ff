/*
 * Shows a refreshable, paged list of news items fetched with the "type" extra as the server's
 * "ntype", and forwards download-progress broadcasts to the list adapter. onCreate binds views and
 * reads the "type" and "name" extras, then init() wires the adapter, refresh and scroll listeners
 * and requests the first page with apiHome("0"). apiHome replaces the contents of resultArrayList,
 * while loadMore appends the next page, using the last item's nid as the cursor. As the list
 * scrolls, the nids of visible items are appended to nids, which is read from preferences in
 * onResume and written back in onPause.
 */
package com.welnonex.welnonex.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.TopMoreNewsAdapter;
import com.welnonex.welnonex.apiCallBacks.HomeResultCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.ConnectivityReceiver;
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

public class ActivityViewMoreTopNews extends BaseActivity implements
        ConnectivityReceiver.ConnectivityReceiverListener {

    @BindView(R.id.llMenu)
    LinearLayout llMenu;

    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @BindView(R.id.llEdit)
    LinearLayout llEdit;

    @BindView(R.id.llBack)
    LinearLayout llBack;

    @BindView(R.id.llPost)
    LinearLayout llPost;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Kept as a field so the scroll listener can ask it for the visible positions.
     */
    private LinearLayoutManager lm;

    public SwipeRefreshLayout mySwipeRefreshLayout;
    public RecyclerView rvHome;

    /**
     * The one list the adapter renders: apiHome clears and refills it, and loadMore appends to it
     * and briefly holds a placeholder row in it.
     */
    public ArrayList<HomeResult> resultArrayList;
    private Context context;

    public String cookie = "";
    public String token = "";
    public String uid = "";
    public String type = "";
    public String name = "";
    /**
     * Static, so it refers to the adapter created by the most recent init(); the receiver and the
     * permission callback both reach the adapter through it.
     */
    public static TopMoreNewsAdapter topMoreNewsAdapter;
    public static Activity actt;

    private LocalBroadcastManager broadcastManager;
    /**
     * Forwards "DownloadProgress" broadcasts to the adapter. When currentProgress is 0 or 100, any
     * value is forwarded, repeats included; otherwise only a changed value is. Example: with
     * current 40, a second 40 is dropped and 55 is forwarded; with current 100, another 100 is
     * forwarded again.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction().equals("DownloadProgress")) {
                    int progress = intent.getIntExtra("progress", 0);
                    if (currentProgress == 0 || currentProgress == 100) {
                        currentProgress = progress;
                        if (topMoreNewsAdapter != null) {
                            if (currentProgress == 100) {
                                // Reaching 100 clears the "dnid" preference before the adapter
                                // sees the final progress.
                                Functions.setPrefData("dnid", "", getApplicationContext());
                            }
                            topMoreNewsAdapter.setProgress(progress);
                        }
                    } else if (currentProgress != progress) {
                        currentProgress = progress;
                        if (topMoreNewsAdapter != null) {
                            if (currentProgress == 100) {
                                Functions.setPrefData("dnid", "", getApplicationContext());
                            }
                            topMoreNewsAdapter.setProgress(progress);
                        }
                    }
                }
            } catch (Exception ignored) {
            }

        }
    };
    /**
     * The last visible position seen by the scroll listener; saveid runs only when this changes.
     */
    private int lastp = 0;
    /**
     * Comma-separated nids of items shown on screen, appended as the list scrolls.
     */
    private String nids = "";
    /**
     * Last progress value handed to the adapter; it drives the filtering in the receiver.
     */
    private int currentProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_topnews);
        // Must run before init(), which uses the bound header views.
        ButterKnife.bind(this);
        // Set before init(), which reads preferences and builds the adapter through this context.
        context = this;
        actt = this;

        // type is sent as "ntype" in every request, and name becomes the header title.
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        init();

        try {
            broadcastManager = LocalBroadcastManager.getInstance(ActivityViewMoreTopNews.this);
            // Paired with the unregister call in onDestroy; a failed registration is ignored, so
            // progress updates simply never arrive.
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception ignored) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // If registration failed, broadcastManager can still be null; the resulting exception
            // is swallowed here.
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception ignored) {
        }
    }

    private void init() {
        uid = Functions.getPrefData("uid", context);
        cookie = Functions.getPrefData("cookie", context);
        token = Functions.getPrefData("token", context);
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.GONE);
        tvTitle.setText(name + "         ");

        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvHome = findViewById(R.id.rvLocal);

        resultArrayList = new ArrayList<>();
        // The adapter shares resultArrayList, so every change to the list must be followed by a
        // notify call on this adapter.
        topMoreNewsAdapter = new TopMoreNewsAdapter(context, resultArrayList);

        topMoreNewsAdapter.setLoadMoreListener(new TopMoreNewsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the placeholder insert in loadMore until after the RecyclerView's
                // current scroll pass.
                rvHome.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // The last item's nid is the paging cursor; a list ending with an item
                            // whose nid is "812" asks for the items after "812".
                            loadMore(resultArrayList.get(resultArrayList.size() - 1).getNid(), uid, context);
                        } else {
                            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });

        lm = new LinearLayoutManager(context);
        rvHome.setLayoutManager(lm);
        rvHome.setAdapter(topMoreNewsAdapter);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is hidden at once and paging is re-enabled, since an empty
                        // page may have switched it off; apiHome then shows the spinner again
                        // while its request runs.
                        mySwipeRefreshLayout.setRefreshing(false);
                        try {
                            topMoreNewsAdapter.setMoreDataAvailable(true);
                        } catch (Exception ignored) {
                        }

                        apiHome("0", uid, context);
                    }
                }
        );

        rvHome.addOnScrollListener(rvl);
        // With no network at start, the list stays empty until the user pulls to refresh.
        if (Functions.isNetworkAvailable(context)) {
            apiHome("0", uid, context);
        }
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This instance becomes the app's connectivity listener, though onNetworkConnectionChanged
        // does nothing.
        MyApp.getInstance().setConnectivityListener(this);
        // Reloaded on each resume so scrolling continues the list saved by onPause.
        nids = Functions.getPrefData("nids", this);
        MyApp.getInstance().trackScreenView(ActivityViewMoreTopNews.this, Constants.MY_LIKED_ITEMS_SCREEN);
    }

    /**
     * Posts uid, nid, ntype and lang_code to getLikedItems and shows the spinner until a reply
     * arrives. When no network is found, it only hides the spinner and shows a toast.
     */
    public void apiHome(String nid, final String finalUid, final Context context) {
        if (Functions.isNetworkAvailable(context)) {
            mySwipeRefreshLayout.setRefreshing(true);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("ntype", type);
            jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

            Call<ResponseBody> call = MyApp.retrofit.create(API.class).getLikedItems(jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);

                    // Util.checkResponseCode decides whether the reply is handled; only a 200
                    // reply is parsed.
                    if (Util.checkResponseCode(response.code(), ActivityViewMoreTopNews.this)) {
                        if (response.code() == 200) {
                            try {
                                String json = response.body().string();
                                Gson gson = new Gson();
                                HomeResultCallBack mainCat = gson.fromJson(json, HomeResultCallBack.class);
                                // A null body or missing result keeps the old items but still
                                // notifies the adapter; a parse exception skips both.
                                if (mainCat != null && mainCat.getResult() != null) {
                                    resultArrayList.clear();
                                    resultArrayList.addAll(mainCat.getResult());
                                }

                                topMoreNewsAdapter.notifyDataChanged();

                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // throwing.
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On every scroll step, reads the child count, first and last visible positions and records
     * ids only when the last visible position has moved.
     */
    private RecyclerView.OnScrollListener rvl = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int vc = lm.getChildCount();
            int fi = lm.findFirstVisibleItemPosition();
            int li = lm.findLastVisibleItemPosition();

            if (lastp != li) {
                lastp = li;
                saveid(vc, fi, li);
            }

        }
    };

    /**
     * With one visible child, appends the nid at fi; otherwise appends vc nids starting at fi.
     * Example: nids "5", fi 3, vc 2 appends items 3 and 4 to give "5,a,b". If fi + i runs past the
     * end, the exception ends the loop and keeps the ids already added.
     */
    private void saveid(int vc, int fi, int li) {
        try {
            if (vc == 1) {
                if (nids.length() == 0) {
                    nids = resultArrayList.get(fi).getNid();
                } else {
                    nids = nids + "," + resultArrayList.get(fi).getNid();
                }
            } else {
                for (int i = 0; i < vc; i++) {
                    if (nids.length() == 0) {
                        nids = resultArrayList.get(i + fi).getNid();
                    } else {
                        nids = nids + "," + resultArrayList.get(i + fi).getNid();
                    }
                }
            }

        } catch (Exception ignored) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the collected ids so the next onResume starts from them.
        Functions.setPrefData("nids", nids, this);
    }

    /**
     * Appends a HomeResult("load") placeholder row and notifies its insertion so a loading row
     * shows; the same placeholder is removed on a response, on failure and when there is no
     * network.
     */
    public void loadMore(String nid, String finalUid, final Context context) {
        final HomeResult loadRow = new HomeResult("load");
        resultArrayList.add(loadRow);
        topMoreNewsAdapter.notifyItemInserted(resultArrayList.size() - 1);
        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("ntype", type);
            jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
            Call<ResponseBody> call = MyApp.retrofit.create(API.class).getLikedItems(jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Drops the placeholder before the new page is appended or the answer is
                    // rejected.
                    Util.removeRow(resultArrayList, loadRow, topMoreNewsAdapter);
                    if (Util.checkResponseCode(response.code(), ActivityViewMoreTopNews.this)) {
                        if (response.code() == 200) {
                            try {
                                String json = response.body().string();
                                Gson gson = new Gson();
                                HomeResultCallBack mainCat = gson.fromJson(json, HomeResultCallBack.class);
                                // A null result makes the size check throw, and the catch skips
                                // the append and the notify.
                                ArrayList<HomeResult> list = (ArrayList<HomeResult>) mainCat.getResult();
                                if (list.size() > 0) {
                                    resultArrayList.addAll(list);
                                } else {
                                    // An empty page stops further load-more calls until a refresh
                                    // sets it back to true.
                                    topMoreNewsAdapter.setMoreDataAvailable(false);
                                    Toast.makeText(context, "No More News Available", Toast.LENGTH_LONG).show();
                                }

                                topMoreNewsAdapter.notifyDataChanged();

                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Util.removeRow(resultArrayList, loadRow, topMoreNewsAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Util.removeRow(resultArrayList, loadRow, topMoreNewsAdapter);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    /**
     * Must equal the request code used when storage permission was requested, or the result below
     * is ignored.
     */
    private int REQUEST_STORAGE = 173;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_STORAGE) {
            if (Util.checkPermission(this)) {
                // Starts the adapter's download only if Util.checkPermission reports that access
                // was granted.
                topMoreNewsAdapter.startDownload();
            }
        }
    }
}
