/*
 * Lists ksamachar posts in a RecyclerView with pull-to-refresh, paging and a download-progress
 * feed. apiMyPost sends uid with nid "0" to the getKsamachar endpoint and replaces the whole list.
 * The adapter's load-more callback calls loadMore with the last item's nid; it appends a
 * placeholder row, fetches the next page, and either appends it or marks that no more data is
 * available. While scrolling, the nids of visible rows are added to a comma-separated string that
 * is saved to preferences on pause and reloaded on resume. A local broadcast receiver, registered
 * in onCreate and removed in onDestroy, passes DownloadProgress values to the adapter.
 */
package com.welnonex.welnonex.activities;

import android.app.Activity;
import android.app.Dialog;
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
import com.welnonex.welnonex.adapters.KsamacharAdapter;
import com.welnonex.welnonex.apiCallBacks.PublicPostCallback;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.HomeResult;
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

public class KshetraSamacharActivity extends BaseActivity {

    /**
     * Read from preferences in init. uid is sent with every request.
     */
    public String cookie = "", token = "", uid = "";
    private Context context;
    private String isAdmin = "";
    /**
     * rvMyPost, ksamacharAdapter and actks are static, so each onCreate overwrites them with the
     * newest instance's objects.
     */
    public static RecyclerView rvMyPost;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    public static KsamacharAdapter ksamacharAdapter;
    public ArrayList<HomeResult> myPostResultArrayList;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;

    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @BindView(R.id.llBack)
    LinearLayout llBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private Dialog dialog;
    /**
     * Last progress value accepted by updateReceiver, starting at 0.
     */
    private int currentProgress = 0;
    public static Activity actks;
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        ButterKnife.bind(this);
        context = this;
        actks=this;
        init();
        try {
            broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        }
        catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            broadcastManager.unregisterReceiver(updateReceiver);
        }
        catch (Exception e){

        }
    }

    private void init() {
        // isAdmin stays "" unless the extra is set. onResume skips screen tracking only when it is
        // "1".
        if (getIntent().getStringExtra("isAdmin") != null)
            isAdmin = getIntent().getStringExtra("isAdmin");
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        uid = Functions.getPrefData("uid", context);
        cookie = Functions.getPrefData("cookie", context);
        token = Functions.getPrefData("token", context);
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvMyPost = findViewById(R.id.rvMyPost);
        tvTitle.setText(getResources().getString(R.string.ksamachar));
        myPostResultArrayList = new ArrayList<>();
        // The adapter holds this same list instance, so both API callbacks change it in place and
        // then notify the adapter.
        ksamacharAdapter = new KsamacharAdapter(isAdmin, context, myPostResultArrayList, false);
        ksamacharAdapter.setLoadMoreListener(new KsamacharAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted to the RecyclerView so that loadMore's list change runs after the
                // callback that triggered it, not inside it.
                rvMyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // Requires a non-empty list, because the last item's nid is the cursor
                            // for the next page.
                            loadMore(
                                    myPostResultArrayList.get(myPostResultArrayList.size() - 1).getNid(), uid);
                        } else {
                            Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        layoutManager = new LinearLayoutManager(context);
        rvMyPost.setLayoutManager(layoutManager);
        rvMyPost.setHasFixedSize(true);
        rvMyPost.setAdapter(ksamacharAdapter);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is cleared here, and apiMyPost turns it back on for the
                        // reload.
                        mySwipeRefreshLayout.setRefreshing(false);
                        // nid "0" requests the first page, which replaces everything loaded so
                        // far.
                        apiMyPost("0", uid);
                    }
                }
        );
        rvMyPost.addOnScrollListener(scrollListener);
        // Without a network, no first load is made, but a pull to refresh still calls apiMyPost.
        if (Functions.isNetworkAvailable(context))
            apiMyPost("0", uid);

    }

    /**
     * Last visible position seen by onScrolled. nids is extended only when this changes.
     */
    private int lastp=0;
    /**
     * Comma-separated nids of rows that have been on screen, restored from and saved to the "nids"
     * preference. New entries are appended without removing duplicates.
     */
    private String nids="";
    /**
     * Appends the nids of cnt rows starting at fp, and lp is not used. For cnt 3 and fp 5, it
     * appends positions 5, 6 and 7, so "" becomes "n5,n6,n7" and "x" becomes "x,n5,n6,n7". A
     * position past the list end throws, the exception is swallowed, and whatever was appended
     * before it is kept.
     */
    private void saveid(int cnt,int fp,int lp){
            try {
                if (cnt == 1) {
                    if (nids.length() == 0) {
                        nids = myPostResultArrayList.get(fp).getNid();
                    }
                    else {
                        nids = nids + "," + myPostResultArrayList.get(fp).getNid();
                    }
                } else {
                    for (int i = 0; i < cnt; i++) {

                        if (nids.length() == 0) {
                            nids = myPostResultArrayList.get(i + fp).getNid();
                        }
                        else {
                            nids = nids + "," + myPostResultArrayList.get(i + fp).getNid();
                        }
                    }
                }
            }
            catch (Exception e){

            }

    }
    private RecyclerView.OnScrollListener scrollListener =new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The count of attached child views is used as the number of rows to record from fp
            // onward.
            int vsc= layoutManager.getChildCount();
            int fp= layoutManager.findFirstVisibleItemPosition();
            int lp= layoutManager.findLastVisibleItemPosition();
            // Ids are recorded only when the last visible position changes, so a scroll that keeps
            // the same rows adds nothing.
            if(lastp!=lp) {
                lastp=lp;
                saveid(vsc, fp, lp);
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Saving here and reloading in onResume keeps nids across pauses and restarts.
        Functions.setPrefData("nids",nids,this);
    }

    @Override
    protected void onResume() {
            super.onResume();
            if (!isAdmin.equals("1")) {
                MyApp.getInstance().trackScreenView(this, Constants.KSHETRA_SAMACHAR_SCREEN);
            }
            // Replaces the in-memory string with the saved preference value.
            nids=Functions.getPrefData("nids",this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds all rows when the activity comes back after being stopped.
        ksamacharAdapter.notifyDataSetChanged();
    }

    private void apiMyPost(String nid, String finalUid) {
        // The spinner is turned on here and turned off in both callbacks.
        mySwipeRefreshLayout.setRefreshing(true);
        JsonObject parmas = new JsonObject();
        parmas.addProperty("uid", finalUid);
        parmas.addProperty("nid", nid);
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.getKsamachar(Constants.HEADER_VALUE, parmas);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //End Refreshing
                mySwipeRefreshLayout.setRefreshing(false);
                // If checkResponseCode returns false, handling stops. Beyond that, only a 200
                // reply is parsed.
                if (!Util.checkResponseCode(response.code(), KshetraSamacharActivity.this)) {
                    return;
                }
                if (response.code() == 200) {
                    try {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        PublicPostCallback bean = gson.fromJson(json, PublicPostCallback.class);
                        // The list object is passed in rather than reassigned, because the adapter
                        // holds the same instance.
                        Util.replaceAll(myPostResultArrayList, bean.getResult());
                        // A fresh first page turns paging back on, even if an earlier loadMore had
                        // turned it off.
                        ksamacharAdapter.setMoreDataAvailable(true);
                        ksamacharAdapter.notifyDataChanged();
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mySwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadMore(final String nid, final String finalUid) {
        // Adds a "load" placeholder row as the footer. Any reply removes it before appending
        // the next page; a reply arriving after a full reload has replaced it is ignored.
        final HomeResult loader = new HomeResult("load");
        myPostResultArrayList.add(loader);
        ksamacharAdapter.notifyItemInserted(myPostResultArrayList.size() - 1);
        if (Functions.isNetworkAvailable(context)) {
            JsonObject parmas = new JsonObject();
            parmas.addProperty("uid", finalUid);
            parmas.addProperty("nid", nid);
            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.getKsamachar(Constants.HEADER_VALUE, parmas);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!Util.removeRow(myPostResultArrayList, loader, ksamacharAdapter)) {
                        return;
                    }
                    if (!Util.checkResponseCode(response.code(), KshetraSamacharActivity.this)) {
                        return;
                    }
                    if (response.code() == 200) {
                        try {
                            String json = response.body().string();
                            Gson gson = new Gson();
                            PublicPostCallback bean = gson.fromJson(json, PublicPostCallback.class);
                            ArrayList<HomeResult> result = (ArrayList<HomeResult>) bean.getResult();
                            // An empty page turns off paging, so the adapter stops requesting
                            // more. A non-empty page is appended after the placeholder has been
                            // removed.
                            if (result.size() > 0) {
                                myPostResultArrayList.addAll(result);
                            } else {
                                ksamacharAdapter.setMoreDataAvailable(false);
                            }
                            ksamacharAdapter.notifyDataChanged();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The placeholder is removed on failure too. The return value is ignored
                    // because nothing else follows.
                    Util.removeRow(myPostResultArrayList, loader, ksamacharAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                }
            });

        } else
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    String action = intent.getAction();
                    if (action.equals("DownloadProgress")) {
                        int progress = intent.getIntExtra("progress", 0);
                        // Accepts a value that differs from the last one, and any value when the
                        // last was 0 or 100, so repeated 0 or 100 broadcasts still get through.
                        // For example, with a last value of 40, a 40 is dropped and a 41 is passed
                        // on.
                        if (currentProgress == 0 || currentProgress == 100 || currentProgress != progress) {
                            currentProgress = progress;
                            if (ksamacharAdapter != null) {
                                if (currentProgress == 100) {
                                    // Reaching 100 clears the "dnid" preference before the adapter
                                    // is updated.
                                    Functions.setPrefData("dnid", "",
                                            getApplicationContext());
                                }
                                ksamacharAdapter.setProgress(progress);
                            }
                        }
                    }
                }

            } catch (Exception e) {

            }
        }
    };
}
