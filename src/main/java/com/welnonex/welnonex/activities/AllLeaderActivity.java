/*
 * Shows a paged list of user rows whose kind is picked by the "type" intent extra: leaders,
 * followers, following, suggestions, likes or retweets. init loads the first page through
 * apiAllLeaders with cursor "0", and a pull to refresh reloads it. When the adapter asks for more
 * rows, loadMore fetches the next page, using the last row's nid or timestamp as the cursor. The
 * list instance is shared with the adapter, and both request paths change it in place before
 * notifying the adapter. The nids of visible rows are collected in nids, saved to preferences in
 * onPause and read back in onResume. An SMS Retriever receiver, registered in onCreate, takes a
 * 4-digit code from a matching SMS and passes it to the login bottom sheet that openLoginDialog
 * opens.
 */
package com.welnonex.welnonex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.welnonex.welnonex.adapters.AllLeadersAdapter;
import com.welnonex.welnonex.apiCallBacks.AllLeadersCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.AllLeadersResult;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.LoginBottomSheetFragment;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllLeaderActivity extends BaseActivity {

    /**
     * Header views filled by ButterKnife.bind(this) in onCreate; they are null before that call.
     */
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    /**
     * Looked up with findViewById in init, not by the binder.
     */
    public SwipeRefreshLayout mySwipeRefreshLayout;
    public  RecyclerView rvAllLeaders;
    private Context context;
    /**
     * uid comes from the "uid" extra and fuid from the stored preference "uid"; cid is read from
     * the "cid" extra only for the like, retweet and suggFriends types and otherwise stays empty.
     */
    private String uid="",type="",fuid="",cid="";
    private LinearLayoutManager lm;
    /**
     * Last visible position the scroll listener has seen; saveid runs only when this changes.
     */
    private int lastp=0;
    public  AllLeadersAdapter allLeadersAdapter;
    /**
     * Same instance the adapter displays; apiAllLeaders and loadMore change it in place and then
     * notify the adapter.
     */
    public ArrayList<AllLeadersResult> allLeadersResultArrayList;
    /**
     * Comma-separated nids of rows that have been on screen, e.g. "n3,n4,n5"; saveid appends
     * without removing repeats.
     */
    private String nids="";
    /**
     * Set only by openLoginDialog; the SMS receiver and onActivityResult check it for null before
     * using it.
     */
    public LoginBottomSheetFragment loginBottomSheetFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_leader);
        // Binding has to come before init, which reads the bound header views.
        ButterKnife.bind(this);

        context = this;
        init();
        // SMS retrieval starts as soon as the screen is created, whether or not a login sheet is
        // ever shown.
        registerReceiver();
    }

    private void init() {

        Util.setStatusBarOther(this,lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llEdit.setVisibility(View.INVISIBLE);
        rvAllLeaders=findViewById(R.id.rvAllLeaders);
        mySwipeRefreshLayout =  findViewById(R.id.swipeContainer);
        // type is dereferenced right away below, so the caller must supply a "type" extra.
        uid=getIntent().getStringExtra("uid");

        type=getIntent().getStringExtra("type");
        fuid=Functions.getPrefData("uid",AllLeaderActivity.this);

        // Title depends on type; most checks ignore case, but suggFriends and suggestedHome use
        // contains, so "suggFriendsNews" and "suggFriendsVideo" both take the suggFriends branch.
        // A type matching no branch, such as "activefriends", leaves the title as it is.
        if(type.equalsIgnoreCase("leader")){
            tvTitle.setText(getString(R.string.all_leader));
        }else if(type.equalsIgnoreCase("followers")){
            tvTitle.setText(getString(R.string.followers));
        }else if(type.equalsIgnoreCase("following")){
            tvTitle.setText(getString(R.string.following));
        }else if(type.equalsIgnoreCase("suggested")){
            tvTitle.setText(getString(R.string.suggested));
        }else if(type.equalsIgnoreCase("likes")){
            // cid is used only in the request bodies; apiAllLeaders sends it as "cid" or as "nid"
            // depending on type.
            cid=getIntent().getStringExtra("cid");
            tvTitle.setText(getString(R.string.likes));
        }else if(type.equalsIgnoreCase("likesfeed")){
            cid=getIntent().getStringExtra("cid");
            tvTitle.setText(getString(R.string.likes));
        }else if(type.equalsIgnoreCase("networkLiked")){
            cid=getIntent().getStringExtra("cid");
            tvTitle.setText(getResources().getString(R.string.liked_by));
        }else if(type.equalsIgnoreCase("networkRetweet")){
            cid=getIntent().getStringExtra("cid");
            tvTitle.setText(getResources().getString(R.string.retweeted_by));
        }else if(type.contains("suggFriends")){
            cid=getIntent().getStringExtra("cid");
            tvTitle.setText(getString(R.string.suggested));
        }else if(type.contains("suggestedHome")){

            tvTitle.setText(getString(R.string.suggested));
        }

        allLeadersResultArrayList=new ArrayList<>();
        // The adapter gets the same list object, so later add and remove calls on
        // allLeadersResultArrayList change what it shows.
        allLeadersAdapter=new AllLeadersAdapter(this,type,context,allLeadersResultArrayList);
        allLeadersAdapter.setLoadMoreListener(new AllLeadersAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting to the RecyclerView runs loadMore after the current scroll or layout
                // pass, so the placeholder row is not inserted in the middle of it.
                rvAllLeaders.post(new Runnable() {
                    @Override
                    public void run() {
                        if(Functions.isNetworkAvailable(context)){
                            // The two network types page by the last row's timestamp and all
                            // others by its nid, e.g. a last row with nid "57" gives cursor "57".
                            // The list must not be empty at this point, since get(size - 1) is
                            // called on it.
                            if(type.equalsIgnoreCase("networkLiked")){
                                loadMore(allLeadersResultArrayList.get(allLeadersResultArrayList.size() - 1).getTimestamp(),uid,context);
                            }else if(type.equalsIgnoreCase("networkRetweet")){
                                loadMore(allLeadersResultArrayList.get(allLeadersResultArrayList.size() - 1).getTimestamp(),uid,context);
                            }
                            else{
                                loadMore(allLeadersResultArrayList.get(allLeadersResultArrayList.size() - 1).getNid(),uid,context);
                            }

                        }else{
                            Toast.makeText(context,context.getString(R.string.NoInternetMessage),Toast.LENGTH_SHORT). show();
                        }
                    }
                });
            }
        });
        lm=new LinearLayoutManager(context);
        rvAllLeaders.setLayoutManager(lm);
        rvAllLeaders.setHasFixedSize(true);
        // setHasStableIds throws once the adapter has observers, so it has to be called before
        // setAdapter.
        allLeadersAdapter.setHasStableIds(true);
        rvAllLeaders.setAdapter(allLeadersAdapter);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner is cleared at once; apiAllLeaders turns it back on
                        // while its request is running.
                        mySwipeRefreshLayout.setRefreshing(false);

                        try{
                            // Turns paging back on after a short page turned it off; any exception
                            // here is ignored.
                            allLeadersAdapter.setMoreDataAvailable(true);
                        }catch (Exception e){}

                        // A refresh always asks for the first page again with cursor "0".
                        apiAllLeaders("0",uid);

                    }
                }
        );

        rvAllLeaders.addOnScrollListener(scrollListener);

        // With no network on start the list stays empty until the user pulls to refresh.
        if(Functions.isNetworkAvailable(context)){
            apiAllLeaders("0",uid);
        }else{
            Toast.makeText(context,""+getString(R.string.NoInternetMessage),Toast.LENGTH_SHORT). show();

        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // cnt is the number of laid-out rows, and fp to lp is the visible window; rows are
            // recorded only when lp moves.
            int cnt=lm.getChildCount();
            int fp=lm.findFirstVisibleItemPosition();
            int lp=lm.findLastVisibleItemPosition();

            if(lastp!=lp){
                lastp=lp;
                saveid(cnt,fp,lp);
            }


        }
    };
    /**
     * Appends the nid of each of cnt rows starting at position fp. For example, with nids empty,
     * fp 3 and cnt 2, nids becomes the nids of rows 3 and 4 joined by a comma. An index past the
     * list end throws, and the catch keeps whatever was appended before that point.
     */
    private void saveid(int cnt, int fp, int lp) {


        try{
            if(cnt==1){
                if(nids.length()==0){
                    nids=allLeadersResultArrayList.get(fp).getNid();
                }else{
                    nids=nids+","+allLeadersResultArrayList.get(fp).getNid();
                }
            }else{
                for(int i=0;i<cnt;i++){
                    if(nids.length()==0){
                        nids=allLeadersResultArrayList.get(i+fp).getNid();
                    }else{
                        nids=nids+","+allLeadersResultArrayList.get(i+fp).getNid();
                    }
                }
            }

        }catch (Exception e){

        }

    }

    /**
     * Creates the receiver, starts an SmsRetriever session and registers for SMS_RETRIEVED_ACTION
     * with SEND_PERMISSION, so only senders holding that permission can deliver the broadcast.
     */
    private void registerReceiver() {

        mySMSBroadcastReceiver = new MySMSBroadcastReceiver();

        //intent filter to catch the SMS_RETRIEVED action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);


        // get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(this /* context */);

        // Starts SmsRetriever. The matching SMS message will be sent via a Broadcast Intent with
        // action SmsRetriever#SMS_RETRIEVED_ACTION.
        Task<Void> task = client.startSmsRetriever();

        // From Android 13, a runtime receiver must declare an export flag; RECEIVER_EXPORTED lets
        // the SMS Retriever service, which runs outside this app, reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mySMSBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        }else {
            registerReceiver(mySMSBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    /**
     * Kept so that onDestroy can unregister it; it is set in registerReceiver, which onCreate
     * calls.
     */
    MySMSBroadcastReceiver mySMSBroadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws if the receiver is not registered; any exception here is
        // ignored.
        try{
            if(mySMSBroadcastReceiver!=null)
                unregisterReceiver(mySMSBroadcastReceiver);
        }catch (Exception e){}
    }


    @Override
    protected void onPause() {
        super.onPause();

        // The seen ids are stored each time the screen leaves the foreground.
        Functions.setPrefData("nids",nids,AllLeaderActivity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Screen name for analytics depends on type. suggestedHome is checked before the
        // suggFriends variants. Only "suggFriendsNews" and "suggFriendsVideo" are recorded among
        // the suggFriends types, and "activefriends" records nothing.
        if(type.equalsIgnoreCase("leader")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.INFLUENCERS_SCREEN);
        }else if(type.equalsIgnoreCase("followers")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.FOLLOWERS_SCREEN);
        }else if(type.equalsIgnoreCase("following")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.FOLLOWING_SCREEN);
        }else if(type.equalsIgnoreCase("suggested")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.SUGGESTED_USER_SCREEN_RELATED_NEWS);
        }else if(type.contains("suggestedHome")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.SUGGESTED_USER_SCREEN_HOME);
        }else if(type.contains("suggFriendsNews")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.SUGGESTED_SWIPE_NEWS_USER_SCREEN);
        }else if(type.contains("suggFriendsVideo")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.SUGGESTED_SWIPE_VIDEO_USER_SCREEN);
        }
        else if(type.equalsIgnoreCase("likes")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.LIKES_USER_SCREEN);
        }else if(type.equalsIgnoreCase("likesfeed")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.LIKES_USER_SCREEN_FEED);
        }else if(type.equalsIgnoreCase("networkLiked")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.LIKED_USER_SCREEN);
        }else if(type.equalsIgnoreCase("networkRetweet")){
            MyApp.getInstance().trackScreenView(AllLeaderActivity.this, Constants.RETWEETED_USER_SCREEN);
        }

        // Replaces the in-memory string with the stored one; because onResume follows onCreate,
        // the list continues from what an earlier visit saved.
        nids=Functions.getPrefData("nids",AllLeaderActivity.this);
    }

    /**
     * Loads the first page: it builds a body with uid, nid (the cursor) and fuid, picks the
     * endpoint by type in the same branch order as loadMore, and on a 200 response puts the result
     * into the shared list.
     */
    private void apiAllLeaders(String nid,String finalUid) {

        if(Functions.isNetworkAvailable(context)){
            mySwipeRefreshLayout.setRefreshing(true);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("fuid", fuid);

            API api = MyApp.retrofit.create(API.class);

            // type must match one of the branches below for a request to be sent.
            Call<ResponseBody> allLeadersCall=null;
            if(type.equalsIgnoreCase("leader")){
                allLeadersCall = api.getAllLeaders(jsonObject);
            }else if(type.equalsIgnoreCase("followers")){
                allLeadersCall = api.getAllFollowers(jsonObject);
            }
            else if(type.equalsIgnoreCase("following") ){
                allLeadersCall = api.getAllFollowing(jsonObject);
            }
            else if(type.equalsIgnoreCase("suggested")){
                allLeadersCall = api.getSuggested(jsonObject);
            }
            else if(type.contains("suggestedHome")){
                allLeadersCall = api.getSuggested(jsonObject);
            }
            else if(type.equalsIgnoreCase("likes")){
                jsonObject.addProperty("cid",cid);
                allLeadersCall = api.getLikedBy(jsonObject);
            }
            else if(type.equalsIgnoreCase("likesfeed")){
                // addProperty replaces the "nid" set above, so here nid carries cid and the cursor
                // goes in "refnid" instead, e.g. nid = cid and refnid = "0".
                jsonObject.addProperty("nid",cid);
                jsonObject.addProperty("refnid",nid);
                allLeadersCall = api.getLikedByForFeeds(jsonObject);
            }
            else if(type.equalsIgnoreCase("networkLiked")){
                jsonObject.addProperty("nid",cid);
                // The network lists start at timestamp "0"; later pages send the last row's
                // timestamp through loadMore.
                jsonObject.addProperty("timestamp","0");
                allLeadersCall = api.getLikedByForNetwork(jsonObject);
            }
            else if(type.equalsIgnoreCase("networkRetweet")){
                jsonObject.addProperty("nid",cid);
                jsonObject.addProperty("timestamp","0");
                allLeadersCall = api.getRetweetedByForNetwork(jsonObject);
            }
            else if(type.contains("suggFriends")){
                // Here cid is sent as nid; the suggFriends branch in loadMore keeps the cursor as
                // nid instead.
                jsonObject.addProperty("nid",cid);
                allLeadersCall = api.getSuggestedContacts(jsonObject);
            }
            else if(type.equalsIgnoreCase("activefriends")){
                allLeadersCall = api.getActiveFriends(jsonObject);
            }

            allLeadersCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    mySwipeRefreshLayout.setRefreshing(false);
                    // Util.checkResponseCode is called for every response code, but only a 200
                    // body is parsed.
                    if (Util.checkResponseCode(response.code(), AllLeaderActivity.this)) {
                        if (response.code() == 200) {
                            try{
                                Gson gson = new Gson();
                                AllLeadersCallBack allLeadersCallBack=gson.fromJson(response.body().string(),AllLeadersCallBack.class);
                                // Util.replaceAll receives the shared list and the new page, and
                                // the adapter is notified afterwards.
                                Util.replaceAll(allLeadersResultArrayList, allLeadersCallBack.getResult());
                                allLeadersAdapter.notifyDataChanged();
                                // A first page of 10 or more rows turns paging on; a page of 7
                                // rows turns it off.
                                if(allLeadersCallBack.getResult().size()>=10){

                                    allLeadersAdapter.setMoreDataAvailable(true);
                                }else{
                                    allLeadersAdapter.setMoreDataAvailable(false);
                                }
                            }catch (Exception e){

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable e) {

                    mySwipeRefreshLayout.setRefreshing(false);
                    // Network or conversion failures show the throwable's message as a toast.
                    Toast.makeText(context,""+e.getLocalizedMessage(),Toast.LENGTH_SHORT). show();

                }
            });

        }else{
            mySwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context,context.getString(R.string.NoInternetMessage),Toast.LENGTH_SHORT). show();

        }
    }

    /**
     * Fetches the page that follows cursor nid. It first adds a "load" placeholder row, then on
     * every outcome removes it, and appends the rows that come back.
     */
    public void loadMore(String nid,String finalUid,final Context context){

        // A "load" row is appended before the request; the answer removes this row.
        final AllLeadersResult loadRow = new AllLeadersResult("load");
        allLeadersResultArrayList.add(loadRow);
        // The placeholder is added before the network check, so the offline branch also has to
        // remove it.
        allLeadersAdapter.notifyItemInserted(allLeadersResultArrayList.size() - 1);

        if(Functions.isNetworkAvailable(context)){

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("fuid", fuid);

            API api = MyApp.retrofit.create(API.class);

            Call<ResponseBody> allLeadersCall=null;
            if(type.equalsIgnoreCase("leader")){
                allLeadersCall = api.getAllLeaders(jsonObject);
            }else if(type.equalsIgnoreCase("followers")){
                allLeadersCall = api.getAllFollowers(jsonObject);
            }
            else if(type.equalsIgnoreCase("following") ){
                allLeadersCall = api.getAllFollowing(jsonObject);
            }
            else if(type.equalsIgnoreCase("suggested")){
                allLeadersCall = api.getSuggested(jsonObject);
            }
            else if(type.contains("suggestedHome")){
                allLeadersCall = api.getSuggested(jsonObject);
            }
            else if(type.equalsIgnoreCase("likes")){
                jsonObject.addProperty("cid",cid);
                allLeadersCall = api.getLikedBy(jsonObject);
            }
            else if(type.equalsIgnoreCase("likesfeed")){
                jsonObject.addProperty("nid",cid);
                jsonObject.addProperty("refnid",nid);
                allLeadersCall = api.getLikedByForFeeds(jsonObject);
            }
            else if(type.equalsIgnoreCase("networkLiked")){
                jsonObject.addProperty("nid",cid);
                jsonObject.addProperty("timestamp",nid);
                allLeadersCall = api.getLikedByForNetwork(jsonObject);
            }
            else if(type.equalsIgnoreCase("networkRetweet")){
                jsonObject.addProperty("nid",cid);
                jsonObject.addProperty("timestamp",nid);
                allLeadersCall = api.getRetweetedByForNetwork(jsonObject);
            }
            else if(type.contains("suggFriends")){
                allLeadersCall = api.getSuggestedContacts(jsonObject);
            }
            else if(type.equalsIgnoreCase("activefriends")){
                allLeadersCall = api.getActiveFriends(jsonObject);
            }

            allLeadersCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Any response other than 200 removes the placeholder before checkResponseCode
                    // handles the code.
                    if (response.code() != 200) {
                        Util.removeRow(allLeadersResultArrayList, loadRow, allLeadersAdapter);
                    }

                    if (Util.checkResponseCode(response.code(), AllLeaderActivity.this)) {
                        if (response.code() == 200) {
                            try{
                                Gson gson = new Gson();
                                AllLeadersCallBack allLeadersCallBack=gson.fromJson(response.body().string(),AllLeadersCallBack.class);

                                // drop the "load" placeholder row
                                allLeadersResultArrayList.remove(loadRow);
                                ArrayList<AllLeadersResult> result = (ArrayList<AllLeadersResult>) allLeadersCallBack.getResult();
                                // An empty page marks the end and turns paging off. A page of any
                                // nonzero size is appended and paging stays on, e.g. 3 rows are
                                // appended, and only a later page of 0 rows stops paging.
                                if (result.size() > 0) {
                                    allLeadersResultArrayList.addAll(result);
                                }else{
                                    allLeadersAdapter.setMoreDataAvailable(false);
                                }
                                allLeadersAdapter.notifyDataChanged();
                            }catch (Exception e){

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable e) {

                    // On failure the placeholder is removed and the error text is shown.
                    Util.removeRow(allLeadersResultArrayList, loadRow, allLeadersAdapter);
                    Toast.makeText(context,""+e.getLocalizedMessage(),Toast.LENGTH_SHORT). show();

                }
            });

        }else{
            Util.removeRow(allLeadersResultArrayList, loadRow, allLeadersAdapter);
            Toast.makeText(context,context.getString(R.string.NoInternetMessage),Toast.LENGTH_SHORT). show();

        }


    }

    @OnClick(R.id.llBack)
    public void goBack() {

        finish();

    }

    /**
     * Handles SMS Retriever results: on SUCCESS it scans the message for runs of 4 digits and
     * keeps the last match. For example, "code 1234, ref 5678" gives "5678", and "123456" gives
     * "1234" because matches do not overlap and "56" is too short.
     */
    public class MySMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                // Status codes other than SUCCESS, such as a timeout, match no case and do
                // nothing.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        try{
                            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            String otp = null;

                            Pattern pattern = Pattern.compile("(\\d{4})"); // for 4 digit
                            Matcher matcher = pattern.matcher(message);
                            while (matcher.find()) {
                                otp = matcher.group(0);
                            }

                            // The code is forwarded only when a login sheet exists; otherwise it
                            // is dropped.
                            if(otp!=null && loginBottomSheetFragment!=null){
                                loginBottomSheetFragment.onSmsReceived(otp);
                            }


                        }catch (Exception e){}

                        break;
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to the login sheet when it exists and always to MyApp, which may both handle
        // the same request code.
        if(loginBottomSheetFragment!=null)
            loginBottomSheetFragment.onActivityResult(requestCode, resultCode, data);
        MyApp.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the login sheet only when MyApp's login call, made with the "Follow" label, returns
     * true.
     */
    public void gotoLogin(){
        boolean isLogin= MyApp.getInstance().callLoginTruecaller(true,"Follow",AllLeaderActivity.this);
        if(isLogin){
            openLoginDialog();
        }

    }

    public void openLoginDialog(){
        loginBottomSheetFragment=LoginBottomSheetFragment.newInstance(AllLeaderActivity.this,true,AllLeaderActivity.this,"Follow");
        // Not cancelable, so a tap outside or back does not close it; the key listener installed
        // below makes back close it again.
        loginBottomSheetFragment.setCancelable(false);
        loginBottomSheetFragment.show(getSupportFragmentManager(), "login");

        // The sheet's dialog may not exist yet right after show(), because the fragment
        // transaction runs later. After 700 ms, if it is still null, no back handler is installed.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(loginBottomSheetFragment.getDialog()==null){
                    return;
                }
                loginBottomSheetFragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            loginBottomSheetFragment.dismiss();
                            // Returning true consumes the back press, so it only closes the sheet
                            // and does not also finish the activity.
                            return true;
                        }
                        return false;
                    }
                });
            }
        },700);
    }
}
