/*
 * Shows top news in a RecyclerView. onCreate binds the views, reads uid, cookie and token from
 * preferences, attaches an adapter to myPostResultArrayList, and fetches the list when a network
 * is available. apiMyPost posts the uid and the selected language code through Retrofit, parses
 * the body with Gson, refills the shared list and notifies the adapter. While the user scrolls,
 * saveid appends the nid of each item in the visible groups to the comma-separated nids string.
 * onResume restores nids from preferences and onPause writes it back. Pull to refresh uses the
 * same request as the first load.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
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
import com.welnonex.welnonex.adapters.TopNewsAllAdapter;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.TopNewsCallback;
import com.welnonex.welnonex.models.TopNewsData;
import com.welnonex.welnonex.models.TopNewsResult;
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

public class TopNewsAllActivity extends BaseActivity {

    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @BindView(R.id.llMenu)
    LinearLayout llMenu;

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * init reads all three from preferences, but only uid is sent by apiMyPost.
     */
    public String cookie = "";
    public String token = "";
    public String uid = "";

    private Dialog dialog;
    private Context context;
    public SwipeRefreshLayout mySwipeRefreshLayout;

    private LinearLayoutManager layoutManager;

    /**
     * These two fields are static; onDestroy clears them only when the RecyclerView still uses
     * this instance's layout manager.
     */
    public static RecyclerView rvMyPost;

    /**
     * This is the same list object the adapter was built on; apiMyPost passes it to
     * Util.replaceAll, so the adapter never needs a new list.
     */
    public ArrayList<TopNewsData> myPostResultArrayList;
    public static TopNewsAllAdapter topNewsAllAdapter;
    /**
     * Last visible position seen by the scroll listener. Because it starts at 0, a first scroll
     * that still ends at position 0 records nothing.
     */
    private int lastp = 0;
    /**
     * Comma-separated nids, for example "12,15,18", persisted under the "nids" preference key.
     */
    private String nids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {

        Util.setStatusBarOther(this,lltoph);

        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);

        uid = Functions.getPrefData("uid", context);
        cookie = Functions.getPrefData("cookie", context);
        token = Functions.getPrefData("token", context);
        // These two views are looked up by hand because they have no @BindView fields.
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvMyPost = findViewById(R.id.rvMyPost);
        tvTitle.setText(getResources().getString(R.string.top_news));

        myPostResultArrayList = new ArrayList<>();
        topNewsAllAdapter = new TopNewsAllAdapter(context, myPostResultArrayList);
        layoutManager = new LinearLayoutManager(context);
        rvMyPost.setLayoutManager(layoutManager);
        rvMyPost.setHasFixedSize(true);
        rvMyPost.setAdapter(topNewsAllAdapter);

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once; apiMyPost then shows it again and hides it when
                // the request ends.
                mySwipeRefreshLayout.setRefreshing(false);

                apiMyPost(uid);

            }
        });

        rvMyPost.addOnScrollListener(scrollListener);

        // Without a network the list stays empty until the user pulls to refresh.
        if (Functions.isNetworkAvailable(context)) {
            apiMyPost(uid);
        }
    }

    // Records the ids of the news items shown whenever the last visible position changes
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // getChildCount counts the attached item views, which can include partly visible ones
            // at either end.
            int cnt = layoutManager.getChildCount();
            int fp = layoutManager.findFirstVisibleItemPosition();
            int lp = layoutManager.findLastVisibleItemPosition();
            // A save runs only when the last visible position changes, so small scrolls within the
            // same items add nothing. nids is not de-duplicated, so coming back to an earlier
            // position appends the same ids again.
            if (lastp != lp){
                lastp = lp;
                saveid(cnt,fp,lp);
            }
        }
    };

    /**
     * Each list entry is a group whose getData holds TopNewsResult items, and every nid in groups
     * fp through fp + cnt - 1 is appended. Example: with cnt 2 and fp 3, groups 3 and 4 are
     * visited; if nids is empty and group 3 holds nids 7 and 9, nids becomes "7,9" and group 4's
     * ids follow.
     */
    private void saveid(int cnt, int fp,int lp){
        // Any exception, such as an index past the end of the list, ends the scan and keeps
        // whatever was appended so far.
        try {
            // With a single child only the group at fp is read, which is the same group the
            // general loop would visit.
            if (cnt == 1){
                for(int i=0; i < myPostResultArrayList.get(fp).getData().size(); i++) {
                    TopNewsResult myPostResult = myPostResultArrayList.get(fp).getData().get(i);
                    // The first id is written without a leading comma.
                    if (nids.length() == 0){
                        nids = myPostResult.getNid();
                    }else {
                        nids = nids + "," + myPostResult.getNid();
                    }
                }
            }else{
                for (int i = 0; i < cnt; i++){
                    for(int j=0; j < myPostResultArrayList.get(i+fp).getData().size(); j++) {
                        TopNewsResult myPostResult = myPostResultArrayList.get(i+fp).getData().get(j);
                        if (nids.length() == 0){
                            nids = myPostResult.getNid();
                        }else {
                            nids = nids + "," + myPostResult.getNid();
                        }
                    }
                }
            }
        }catch (Exception ignored){}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause and reloading on resume keeps nids across visits to this screen.
        Functions.setPrefData("nids",nids,this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(TopNewsAllActivity.this, Constants.TOP_NEWS_MENU_SCREEN);
        // Replaces the in-memory string with the stored one, which onPause has just saved when the
        // activity was only paused.
        nids = Functions.getPrefData("nids", this);
    }

    @Override
    protected void onDestroy() {
        // The static references are cleared only if rvMyPost still uses this instance's layout
        // manager, so a newer instance that has replaced them is left alone.
        if (rvMyPost != null && rvMyPost.getLayoutManager() == layoutManager) {
            rvMyPost.removeOnScrollListener(scrollListener);
            rvMyPost.setAdapter(null);
            rvMyPost = null;
            topNewsAllAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Rebinds every row when the activity returns from being stopped.
        topNewsAllAdapter.notifyDataSetChanged();
    }

    private void apiMyPost(String finalUid) {
        // Setting it here gives both the first load and pull to refresh a progress indicator; each
        // of the two callbacks hides it.
        mySwipeRefreshLayout.setRefreshing(true);
        JsonObject object = new JsonObject();
        object.addProperty("uid", finalUid);
        // The language code comes from the preference stored under Constants.SELECTED_LANGUAGE.
        object.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.getTopNewsAll(Constants.HEADER_VALUE, object);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Util.checkResponseCode decides whether to continue. Only a 200 body is parsed;
                // any other accepted code leaves the list unchanged.
                if (Util.checkResponseCode(response.code(), TopNewsAllActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            String data = null;
                            // string() consumes the body, so it cannot be read a second time from
                            // this response.
                            data = response.body().string();
                            if (data != null) {
                                Gson gson = new Gson();
                                TopNewsCallback myPost_callback = gson.fromJson(data, TopNewsCallback.class);
                                Util.replaceAll(myPostResultArrayList, myPost_callback.getResult());
                                topNewsAllAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!isDestroyed())
                                Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mySwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
                // The empty-string prefix turns a null message into the text "null".
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        // Closes this activity and returns to the previous screen on the back stack.
        finish();
    }
}
