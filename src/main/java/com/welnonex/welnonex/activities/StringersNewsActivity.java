/*
 * Shows a pull-to-refresh, endlessly scrolling list of news rows fetched for the stored user from
 * the getKsamachar endpoint. init wires the adapter, the load-more, refresh and scroll listeners,
 * then requests the first page with nid "0". apiMyPost refills the whole list, while loadMore
 * pages on from the last row's nid and appends. Both callbacks mutate the one ArrayList the
 * adapter was built on, and the list view and adapter are also held in static fields. Ids of rows
 * that come into view build up in nids, which is written to preferences in onPause and read back
 * in onResume.
 */
package com.welnonex.welnonex.activities;

import android.app.Activity;
import android.content.Context;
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
import com.welnonex.welnonex.adapters.NewStringerNewsAdapter;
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

public class StringersNewsActivity extends BaseActivity {

    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llBack)
    LinearLayout llBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;


    /**
     * Filled from preferences in init; of these, only uid goes into the request bodies built here.
     */
    public String cookie = "", token = "", uid = "";

    /**
     * Static, so these outlive the instance unless onDestroy clears them.
     */
    public static RecyclerView rvMyPost;
    private LinearLayoutManager layoutManager;
    public static NewStringerNewsAdapter ksamacharAdapter;

    public static Activity actks;

    public SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * The single backing list given to the adapter; it is never reassigned, only changed in place.
     */
    public ArrayList<HomeResult> myPostResultArrayList;

    private Context context;
    /**
     * Last visible position the scroll listener has seen; saveid runs only when it changes, so
     * scrolling that keeps the same last row adds nothing.
     */
    private int lastp=0;
    /**
     * Comma-separated ids of rows that have been on screen, stored under the "nids" preference
     * key.
     */
    private String nids="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        ButterKnife.bind(this);

        context = this;
        actks = this;

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only while they still point at this instance, so a newer instance
        // created before this one is destroyed keeps its references.
        if (actks == this) {
            actks = null;
            rvMyPost = null;
            ksamacharAdapter = null;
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

        tvTitle.setText(getResources().getString(R.string.my_news));

        myPostResultArrayList = new ArrayList<>();

        ksamacharAdapter = new NewStringerNewsAdapter(context, myPostResultArrayList);
        ksamacharAdapter.setLoadMoreListener(new NewStringerNewsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting delays the work until the current RecyclerView pass ends, because
                // loadMore inserts a row and notifies the adapter, which RecyclerView rejects
                // during layout or scrolling.
                rvMyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // The next page is requested after the nid of the current last row.
                            loadMore(myPostResultArrayList.get(myPostResultArrayList.size() - 1).getNid(), uid);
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

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the gesture's spinner; apiMyPost turns it on again at once and off when
                // the request finishes.
                mySwipeRefreshLayout.setRefreshing(false);
                apiMyPost("0", uid);
            }
        });

        rvMyPost.addOnScrollListener(scrollListener);

        // With no network the first page is not requested and no message is shown; a swipe refresh
        // later tries again.
        if (Functions.isNetworkAvailable(context)) {
            apiMyPost("0", uid);
        }
    }
    private RecyclerView.OnScrollListener scrollListener=new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // getChildCount is the number of rows attached on screen, which saveid treats as the
            // run of positions starting at the first visible one.
            int visibleItemCount = layoutManager.getChildCount();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (lastp!=lastVisiblePosition){
                lastp=lastVisiblePosition;
                saveid(visibleItemCount,firstVisiblePosition,lastVisiblePosition);
            }
        }
    };
    // Appends the ids of the currently visible news items to the comma-separated nids list
    private void saveid(int cnt,int fp,int lp) {
        try {
            // For example, with rows 3 to 5 visible (cnt 3, fp 3) and nids "a", the loop below
            // appends the ids of rows 3, 4 and 5 to give "a,id3,id4,id5". Rows still visible after
            // the next scroll are appended again. An index that does not fit the list throws, and
            // the empty catch keeps whatever was appended before it.
            if (cnt==1){
                if (nids.length()==0){
                    nids=myPostResultArrayList.get(fp).getNid();
                }else {
                    nids+=","+myPostResultArrayList.get(fp).getNid();
                }
            }else {
                for (int i=0;i<cnt;i++){
                    if (nids.length()==0){
                        nids=myPostResultArrayList.get(i+fp).getNid();
                    }else {
                        nids+=","+myPostResultArrayList.get(i+fp).getNid();
                    }
                }
            }

        }catch (Exception e){}
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Saving here and reading back in onResume keeps nids across pauses and process restarts.
        Functions.setPrefData("nids",nids,this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the in-memory value with the stored one; onCreate runs before this, so the
        // first read also seeds nids for a fresh instance.
        nids=Functions.getPrefData("nids",this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws every row when the activity returns from being stopped.
        ksamacharAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }


    private void apiMyPost(String nid, String finalUid) {
        // Turned on here and turned off in both callbacks, whatever the outcome.
        mySwipeRefreshLayout.setRefreshing(true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", finalUid);
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
        jsonObject.addProperty("platform", "ANDROID");

        MyApp.retrofit.create(API.class).getKsamachar(Constants.HEADER_VALUE, jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Only a code accepted by Util.checkResponseCode and equal to 200 is parsed; any
                // other code leaves the list as it was.
                if (Util.checkResponseCode(response.code(), StringersNewsActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            PublicPostCallback postCallback = new Gson().fromJson(response.body().string(), PublicPostCallback.class);
                            // Refills the shared list in place, so the adapter's reference to it
                            // stays valid.
                            Util.replaceAll(myPostResultArrayList, postCallback.getResult());
                            ksamacharAdapter.notifyDataChanged();
                        }catch (Exception e){}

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

    private void loadMore(String nid, String finalUid) {
        // A "load" placeholder row is appended before the request, and a successful parse or a
        // failure removes it again while it is still in the list.
        final HomeResult placeholder = new HomeResult("load");
        myPostResultArrayList.add(placeholder);
        ksamacharAdapter.notifyItemInserted(myPostResultArrayList.size()-1);
        // The placeholder is added before this check, so it is already in the list when there is
        // no network.
        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
            jsonObject.addProperty("platform", "ANDROID");

            MyApp.retrofit.create(API.class).getKsamachar(Constants.HEADER_VALUE, jsonObject).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (Util.checkResponseCode(response.code(), StringersNewsActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                PublicPostCallback get_postCallback = new Gson().fromJson(response.body().string(), PublicPostCallback.class);
                                // Removes the placeholder. If it is no longer in the list, the
                                // list was replaced meanwhile and this page is dropped.
                                if (!Util.removeRow(myPostResultArrayList, placeholder, ksamacharAdapter)) return;
                                ArrayList<HomeResult> result=(ArrayList<HomeResult>) get_postCallback.getResult();
                                // An empty page marks the adapter as having no more data, so
                                // paging stops until the adapter is told otherwise.
                                if(result.size()>0){
                                    myPostResultArrayList.addAll(result);
                                }else{
                                    ksamacharAdapter.setMoreDataAvailable(false);
                                }
                                ksamacharAdapter.notifyDataChanged();

                            }catch (Exception e){}

                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The static adapter is null once onDestroy has run, so a failure arriving
                    // after that skips the removal.
                    if (ksamacharAdapter != null) {
                        Util.removeRow(myPostResultArrayList, placeholder, ksamacharAdapter);
                    }
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }


}
