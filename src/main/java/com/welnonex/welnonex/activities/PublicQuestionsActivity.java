/*
 * Shows a paged list of questions in a RecyclerView, taken from getCinemaQue with catname
 * "questions" when the "type" extra is "seeall" and from getPublicQuestions otherwise. The first
 * page is requested on create and on swipe-to-refresh, and its result fills the list in apiMyPost.
 * Later pages are requested when the adapter asks for more: loadMore sends the nid of the last
 * row, shows a temporary "load" row while waiting, and appends what comes back. While the user
 * scrolls, the ids of visible rows are added to a comma-separated string that is saved to
 * preferences in onPause and read back in onResume. A local "DownloadProgress" broadcast passes
 * progress values to the adapter, and releasePost sets the released flag of one row through the
 * API.
 */
package com.welnonex.welnonex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.PublicQuestionsAdapter;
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

public class PublicQuestionsActivity extends BaseActivity {
    /**
     * These three are static and so are shared by every instance in the process; actpq is set in
     * onCreate and cleared in onDestroy only if it still points at the instance being destroyed.
     */
    public static RecyclerView rvMyPost;
    public static PublicQuestionsAdapter publicQuestionsAdapter;
    public static Activity actpq;
    /**
     * Filled from preferences in init; uid is sent in every list request.
     */
    public String cookie="",token="",uid="";
    public ArrayList<HomeResult> myPostResultArrayList;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Static, set only from first-page responses when type is not "seeall": "1" gives true and any
     * other value gives false. If the field is missing, the old value stays.
     */
    public static boolean isPrimeUser=false;
    @BindView(R.id.llMenu)LinearLayout llMenu;
    @BindView(R.id.lltoph)LinearLayout lltoph;
    @BindView(R.id.llBack) LinearLayout llBack;
    @BindView(R.id.tvTitle) TextView tvTitle;
    private Context context;
    private Dialog dialog;
    /**
     * "seeall" picks the endpoint, adds catname to requests and picks the tracked screen name; any
     * other value, including "", uses the public questions endpoint.
     */
    private String type="";
    /**
     * Sent with first-page requests; "0" is used when there is no "type" extra and again on every
     * refresh.
     */
    private String nid="";
    /**
     * Last progress value passed to the adapter, kept to drop repeated broadcasts.
     */
    private int currentProgress=0;

    private LinearLayoutManager lm;
    private LocalBroadcastManager broadcastManager;
    /**
     * Registered in onCreate and unregistered in onDestroy, so progress is only received while
     * this screen exists.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                if (intent != null)
                {
                    if (intent.getAction().equals("DownloadProgress"))
                    {
                        int progress = intent.getIntExtra("progress", 0);
                        // A repeat of the last value is dropped unless that value is 0 or 100. For
                        // example, 40 then 40 sends 40 once, but 100 then 100 reaches the adapter
                        // both times.
                        if (currentProgress!=0 && currentProgress!=100 && currentProgress == progress) {
                        } else {
                            currentProgress = progress;
                            if (publicQuestionsAdapter != null) {
                                // When a download reaches 100, the "dnid" preference is cleared
                                // before the adapter gets the value.
                                if(currentProgress==100)
                                    Functions.setPrefData("dnid","", getApplicationContext());
                                publicQuestionsAdapter.setProgress(progress);
                            }
                        }
                    }

                }
            }catch (Exception e){}
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        ButterKnife.bind(this);
        context = this;
        actpq=this;
        init();
        try
        {
            broadcastManager=LocalBroadcastManager.getInstance(this);
            // Only broadcasts with action "DownloadProgress" sent through LocalBroadcastManager
            // reach updateReceiver.
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e){}
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            // If registration failed in onCreate, this call can throw, and the exception is
            // ignored.
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {}
        // If a newer instance has already put itself in actpq, that reference is left alone.
        if (actpq == this)
            actpq = null;
    }

    private void init() {
        Util.setStatusBarOther(PublicQuestionsActivity.this,lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        uid = Functions.getPrefData("uid", context);
        cookie = Functions.getPrefData("cookie", context);
        token = Functions.getPrefData("token", context);
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvMyPost=findViewById(R.id.rvMyPost);
        // With a "type" extra, nid comes from the "nid" extra as given; without one, the screen
        // starts at nid "0".
        if(getIntent().getStringExtra("type")!=null) {
            type = getIntent().getStringExtra("type");
            nid = getIntent().getStringExtra("nid");
        }
        else
        {
            type="";
            nid="0";
        }
        tvTitle.setText(getString(R.string.questions2));
        myPostResultArrayList=new ArrayList<>();
        // The adapter holds this same list object, and later page results are added to this list,
        // so the field must keep pointing at the list the adapter was built with.
        publicQuestionsAdapter=new PublicQuestionsAdapter(context,myPostResultArrayList,type);
        publicQuestionsAdapter.setLoadMoreListener(new PublicQuestionsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted to the RecyclerView so the placeholder row is inserted after the
                // adapter's callback returns, not during it.
                rvMyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // The nid of the last row is the page cursor: if the last row has nid
                            // 57, the request sends nid 57.
                            loadMore(myPostResultArrayList.get(myPostResultArrayList.size() - 1).getNid(), uid);
                        }
                        else
                            Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        lm=new LinearLayoutManager(context);
        rvMyPost.setLayoutManager(lm);
        rvMyPost.setHasFixedSize(true);
        rvMyPost.setAdapter(publicQuestionsAdapter);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The spinner is hidden here and shown again at once by apiMyPost. nid goes back
                // to "0" so a refresh asks for the first page even when the intent gave another
                // nid.
                mySwipeRefreshLayout.setRefreshing(false);
                nid="0";
                apiMyPost(uid);
            }
        });

        rvMyPost.addOnScrollListener(rvl);
        // Without a network at start the list stays empty until the user pulls to refresh.
        if(Functions.isNetworkAvailable(context))
            apiMyPost(uid);
    }
    /**
     * lastp is the last visible position already handled; nids holds the collected ids, separated
     * by commas.
     */
    private int lastp=0;
    private String nids="";
    private RecyclerView.OnScrollListener rvl=new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount=lm.getChildCount();
            int firstVisibleItem=lm.findFirstVisibleItemPosition();
            int lastVisibleItem=lm.findLastVisibleItemPosition();
            // Ids are recorded only when the last visible position changes, so scrolling within
            // the same row adds nothing. Scrolling back over rows adds their ids again.
            if(lastp!=lastVisibleItem)
            {
                lastp=lastVisibleItem;
                saveid(visibleItemCount,firstVisibleItem,lastVisibleItem);
            }
        }
    };
    // Appends the ids of the currently visible posts to the comma-separated list of seen ids
    private void saveid(int vis,int start,int end){
        try
        {
            // One visible row adds only the row at start. Otherwise vis rows from start are added:
            // with nids "10", start 3 and vis 2, the ids at positions 3 and 4 are added after
            // "10". If a position is out of range, ids added before it stay and the rest are
            // skipped.
            if(vis==1){
                if(nids.length()==0)
                {
                    nids=myPostResultArrayList.get(start).getNid();
                }
                else
                {
                    nids=nids+","+myPostResultArrayList.get(start).getNid();
                }
            }
            else {
                for (int i = 0; i < vis; i++) {
                    if (nids.length() == 0) {
                        nids = myPostResultArrayList.get(i + start).getNid();
                    } else {
                        nids = nids + "," + myPostResultArrayList.get(i + start).getNid();
                    }
                }
            }
        }catch (Exception e){}
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Saved here and read back in onResume, so ids from earlier visits and other instances
        // keep adding to one stored string.
        Functions.setPrefData("nids",nids,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(type.equals("seeall"))
            MyApp.getInstance().trackScreenView(PublicQuestionsActivity.this, Constants.SEEALL_QUESTIONS_SCREEN);
        else
            MyApp.getInstance().trackScreenView(PublicQuestionsActivity.this,Constants.PUBLIC_QUESTIONS_SCREEN);
        nids=Functions.getPrefData("nids",this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds every row when the activity comes back from the stopped state.
        publicQuestionsAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the first page: the body has uid, nid and device_id, plus catname "questions" for
     * "seeall". The response replaces the list contents.
     */
    private void apiMyPost(String finalUid)
    {
        mySwipeRefreshLayout.setRefreshing(true);
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("uid", finalUid);
        gsonObject.addProperty("nid", nid);
        gsonObject.addProperty("device_id", Functions.getPrefData("androidId",context));
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> responseBodyCall;
        if(type.equals("seeall")) {
            gsonObject.addProperty("catname", "questions");
            responseBodyCall = api.getCinemaQue(Constants.HEADER_VALUE, gsonObject);
        }
        else
            responseBodyCall=api.getPublicQuestions(Constants.HEADER_VALUE,gsonObject);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Stops when Util.checkResponseCode rejects the code; other codes that pass the
                // check and are not 200 leave the list unchanged.
                if (!Util.checkResponseCode(response.code(), PublicQuestionsActivity.this))
                    return;
                if (response.code() == 200 ) {
                    try {
                        // If the body can't be read or parsed, the error is ignored and the list
                        // keeps its old rows.
                        PublicPostCallback callback = new Gson().fromJson(response.body().string(), PublicPostCallback.class);
                        if(!type.equals("seeall")) {
                            try {
                                if (callback.getIs_previliged_user().equals("1"))
                                    isPrimeUser = true;
                                else
                                    isPrimeUser = false;
                            }catch (Exception e){}
                        }
                        Util.replaceAll(myPostResultArrayList, callback.getResult());
                        // Load-more is turned on again because an earlier empty page may have
                        // turned it off.
                        publicQuestionsAdapter.setMoreDataAvailable(true);
                        publicQuestionsAdapter.notifyDataChanged();
                    } catch (Exception e) { }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mySwipeRefreshLayout.setRefreshing(false);
                // The "" prefix makes a null message show as "null" and not throw.
                Toast.makeText(context,""+t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void loadMore(String nid,String finalUid)
    {
        // Adds a "load" placeholder row. It is removed when this call ends, whatever the outcome.
        final HomeResult loader = new HomeResult("load");
        myPostResultArrayList.add(loader);
        publicQuestionsAdapter.notifyItemInserted(myPostResultArrayList.size()-1);
        // The network is checked again here; when offline, the placeholder is removed at once and
        // a toast is shown.
        if (Functions.isNetworkAvailable(this.context)) {
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("uid", finalUid);
            gsonObject.addProperty("nid", nid);
            gsonObject.addProperty("device_id", Functions.getPrefData("androidId",this.context));
            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> responseBodyCall;
            if (type.equals("seeall")) {
                gsonObject.addProperty("catname", "questions");
                responseBodyCall = api.getCinemaQue(Constants.HEADER_VALUE, gsonObject);
            }
            else
                responseBodyCall=api.getPublicQuestions(Constants.HEADER_VALUE,gsonObject);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Util.removeRow runs first on the response path, so the placeholder is
                    // handled before any code or parse check can return. Nothing more happens if
                    // it returns false.
                    if (!Util.removeRow(myPostResultArrayList, loader, publicQuestionsAdapter))
                        return;
                    if (!Util.checkResponseCode(response.code(), PublicQuestionsActivity.this))
                        return;
                    if (response.code() == 200) {
                        try {
                            PublicPostCallback callback = new Gson().fromJson(response.body().string(), PublicPostCallback.class);
                            ArrayList<HomeResult> result = (ArrayList<HomeResult>) callback.getResult();
                            // A non-empty page is appended. An empty page turns off load-more and
                            // shows "no more data", so the adapter stops asking until the next
                            // first-page load turns it on again.
                            if (result.size() > 0)
                                myPostResultArrayList.addAll(result);
                            else {
                                publicQuestionsAdapter.setMoreDataAvailable(false);
                                Toast.makeText(context,getResources().getString(R.string.no_more_data_available),Toast.LENGTH_LONG).show();
                            }
                            publicQuestionsAdapter.notifyDataChanged();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Util.removeRow(myPostResultArrayList, loader, publicQuestionsAdapter);
                    Toast.makeText(context,""+t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Util.removeRow(myPostResultArrayList, loader, publicQuestionsAdapter);
            Toast.makeText(this.context, this.context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }

    /**
     * Sends nid and value to the release endpoint behind a modal progress dialog. On 200, the row
     * at pos gets is_released "0" when isRelease is "0" and "1" for any other value, such as "2".
     * pos must still index the same row when the reply arrives.
     */
    public void releasePost(final String isRelease, final String node, final int pos){
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("nid", node);
        gsonObject.addProperty("value", isRelease);
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> responseBodyCall = api.releasePostApi(Constants.HEADER_VALUE, gsonObject);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (!Util.checkResponseCode(response.code(), PublicQuestionsActivity.this))
                    return;
                if (response.code() == 200) {
                    if (isRelease.equals("0")){
                        Toast.makeText(context, getResources().getString(R.string.que_unrelease), Toast.LENGTH_SHORT).show();
                        myPostResultArrayList.get(pos).setIs_released("0");
                        publicQuestionsAdapter.notifyItemChanged(pos);
                    }
                    else {
                        myPostResultArrayList.get(pos).setIs_released("1");
                        publicQuestionsAdapter.notifyItemChanged(pos);
                        Toast.makeText(context, getResources().getString(R.string.que_release), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Any code other than 200 that passes Util.checkResponseCode gives a generic
                    // error toast, and the row is not changed.
                    Toast.makeText(context, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
