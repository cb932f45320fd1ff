/*
 * Shows the user's notifications in a RecyclerView with pull-to-refresh and paging.
 * apiNotification asks for the first page by sending nid "0" with the stored uid. It hands the top
 * section and the activities to the adapter, and the response's result2 becomes the row list. When
 * the adapter asks for more rows, loadMore sends the last row's notification id and appends the
 * page it gets back. While the user scrolls, the nid values of the top items and of the visible
 * rows are added to a comma-separated string, which is read from preferences in onResume and
 * written back in onPause.
 */
package com.welnonex.welnonex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.NotificationAdapter;
import com.welnonex.welnonex.apiCallBacks.NewNotificationCallback;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.NewNotiResult;
import com.welnonex.welnonex.models.NotificationResult;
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

public class NotificationsActivity extends BaseActivity {


    /**
     * Looked up with findViewById in init rather than bound, so it is usable only after init has
     * run.
     */
    public SwipeRefreshLayout mySwipeRefreshLayout;
    public RecyclerView rvNotification;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    public NotificationAdapter notificationAdapter;
    /**
     * Row list given to the adapter when it is built; every change made here is followed by a
     * notify call on the adapter.
     */
    public ArrayList<NotificationResult> resultArrayList;
    /**
     * User id read from the "uid" preference and sent as "uid" in each request.
     */
    public String uid = "";
    /**
     * Taken from the intent extra "type" and passed to the adapter.
     */
    public String type = "";
    /**
     * Top-section items from the latest first-page response; saveTop adds their nid values to
     * nids.
     */
    private ArrayList<NewNotiResult> results;
    /**
     * Last visible position seen by the scroll listener; saveid runs only when this changes.
     */
    private int lastp = 0;
    private LinearLayoutManager lm;
    /**
     * Comma-separated nid values, for example "a,b,c", kept under the "nids" preference between
     * onResume and onPause.
     */
    private String nids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        // Binding has to come after setContentView so the bound ids exist, and before init, which
        // uses those views.
        ButterKnife.bind(this);
        init();

    }

    private void init() {

        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);

        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvNotification = findViewById(R.id.rvMyPost);
        results = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        tvTitle.setText(getString(R.string.notification));
        uid = Functions.getPrefData("uid", this);

        resultArrayList = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(type, true, NotificationsActivity.this, resultArrayList);
        notificationAdapter.setLoadMoreListener(new NotificationAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The request is posted to run later, so the row that loadMore inserts is not
                // added inside a RecyclerView scroll or layout pass.
                rvNotification.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(NotificationsActivity.this)) {
                            // The id of the last row in the list is the paging cursor, sent as
                            // "nid".
                            loadMore(resultArrayList.get(resultArrayList.size() - 1).getNotificationId(), uid, NotificationsActivity.this);
                        } else {
                            Toast.makeText(NotificationsActivity.this, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        lm = new LinearLayoutManager(this);
        rvNotification.setLayoutManager(lm);
        rvNotification.setHasFixedSize(true);
        // setHasStableIds has to be called before setAdapter, because RecyclerView refuses the
        // change once the adapter has observers.
        notificationAdapter.setHasStableIds(true);
        rvNotification.setAdapter(notificationAdapter);


        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is cleared here, and apiNotification turns it back on for as
                // long as the request runs.
                mySwipeRefreshLayout.setRefreshing(false);
                // A refresh reloads from the start, with nid "0", just as the first load does.
                apiNotification("0", uid, NotificationsActivity.this);
            }
        });
        rvNotification.addOnScrollListener(rvl);
        apiNotification("0", uid, this);

    }

    private RecyclerView.OnScrollListener rvl = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int cnt = lm.getChildCount();
            int fp = lm.findFirstVisibleItemPosition();
            int lp = lm.findLastVisibleItemPosition();
            // Example: the visible rows move from 0..4 to 1..5, so lp goes from 4 to 5 and
            // saveid(5, 1, 5) records rows 1 to 5; a scroll that leaves the last visible row
            // unchanged records nothing.
            if (lastp != lp) {
                lastp = lp;
                saveid(cnt, fp, lp);
            }
        }
    };

    /**
     * First adds every top-section nid through saveTop, then the nid of each visible row from fp
     * to fp+cnt-1. Example: with nids "" and no top items, cnt 3 and fp 2 give nids "n2,n3,n4". An
     * exception, such as an index past the end of the list, is swallowed, and the values appended
     * before it stay in nids.
     */
    private void saveid(int cnt, int fp, int lp) {
        saveTop();

        try {
            if (cnt == 1) {
                if (nids.length() == 0) {
                    nids = resultArrayList.get(fp).getNid();
                } else {
                    nids = nids + "," + resultArrayList.get(fp).getNid();
                }
            } else {
                for (int i = 0; i < cnt; i++) {

                    if (nids.length() == 0) {
                        nids = resultArrayList.get(i + fp).getNid();
                    } else {
                        nids = nids + "," + resultArrayList.get(i + fp).getNid();
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Written back here and read again in onResume, so the collected ids last across pauses
        // and later visits.
        Functions.setPrefData("nids", nids, NotificationsActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.SCREEN_NOTIFICATIONS);

        nids = Functions.getPrefData("nids", this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws every row after the activity returns from being stopped.
        notificationAdapter.notifyDataSetChanged();
    }

    //*************************************** API *****************************************************//

    private void apiNotification(String lastNotificationId, String id, FragmentActivity activity) {
        // Offline, the spinner is cleared and a toast is shown, and the lists are left as they
        // were.
        if (Functions.isNetworkAvailable(this)) {
            mySwipeRefreshLayout.setRefreshing(true);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", id);
            jsonObject.addProperty("nid", lastNotificationId);

            Call<ResponseBody> notificationCall = MyApp.retrofit.create(API.class)
                    .getNewNotification(Constants.HEADER_VALUE, jsonObject);
            notificationCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // Util.checkResponseCode decides whether the response is handled at all, and
                    // only code 200 is parsed.
                    if (Util.checkResponseCode(response.code(), NotificationsActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                NewNotificationCallback result = gson.fromJson(response.body().string(), NewNotificationCallback.class);
                                // Clearing both lists first makes a refresh replace the rows
                                // instead of adding to them. It also makes the remove(loadItem) in
                                // a pending loadMore fail, so that page is dropped.
                                resultArrayList.clear();
                                results.clear();

                                // The top section and the activities are parsed in separate try
                                // blocks, so a missing part does not stop the others. A missing
                                // result2 leaves the activities empty.
                                try {
                                    results.addAll(result.getResult());
                                    // Runs after results is filled, so the new top items' nid
                                    // values are added to nids.
                                    saveTop();
                                    notificationAdapter.addData(result.getResult(), result.getDisplay_title(), result.getDisplay_title2(), result.getDisplay_title3());
                                } catch (Exception e) {

                                }

                                try {
                                    notificationAdapter.addActivity(result.getActivities());
                                } catch (Exception e) {

                                }

                                if (result.getResult2() != null) {
                                    resultArrayList.addAll(result.getResult2());
                                }
                                // Turns paging back on after a refresh, since loadMore turns it
                                // off when a page comes back empty.
                                notificationAdapter.setMoreDataAvailable(true);
                                notificationAdapter.notifyDataChanged();

                            } catch (Exception e) {
                                // If the body does not parse, the adapter is still told, so it
                                // shows whatever the cleared lists now hold.
                                notificationAdapter.notifyDataChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // Adding "" turns a null message into the text "null" before it goes to the
                    // toast.
                    Toast.makeText(NotificationsActivity.this, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(NotificationsActivity.this, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Appends the rows that come after lastNotificationId to the list. The adapter stays in paging
     * mode until a page comes back empty.
     */
    public void loadMore(String lastNotificationId, final String finalUid, final Context context) {
        // A "load" entry marks the pending page. The response handler removes that entry,
        // wherever it now is in the list.
        final NotificationResult loadItem = new NotificationResult("load");
        resultArrayList.add(loadItem);
        // The "load" row is added before the network check, so it shows at the end of the list
        // right away.
        notificationAdapter.notifyItemInserted(resultArrayList.size() - 1);


        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", lastNotificationId);

            Call<ResponseBody> notificationCall = MyApp.retrofit.create(API.class)
                    .getNewNotification(Constants.HEADER_VALUE, jsonObject);
            notificationCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), NotificationsActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                NewNotificationCallback result = gson.fromJson(response.body().string(), NewNotificationCallback.class);



                                // A page asked for before a refresh replaced the list is dropped.
                                if (!resultArrayList.remove(loadItem)) {
                                    return;
                                }


                                // This local list hides the field of the same name; it holds only
                                // the new page's rows.
                                ArrayList<NotificationResult> results = (ArrayList<NotificationResult>) result.getResult2();

                                if (results.size() > 0) {
                                    resultArrayList.addAll(results);
                                } else {
                                    // An empty page stops further load-more calls until a refresh
                                    // turns them back on.
                                    notificationAdapter.setMoreDataAvailable(false);
                                    Toast.makeText(context, "No More Comments Available", Toast.LENGTH_LONG).show();
                                }

                                notificationAdapter.notifyDataChanged();

                            } catch (Exception e) {
                                // remove returns false if the row is already gone, so running this
                                // again after the earlier remove does no harm.
                                resultArrayList.remove(loadItem);
                                notificationAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    resultArrayList.remove(loadItem);
                    notificationAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();


                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.llBack})
    public void goBack() {
        finish();
    }


    /**
     * Adds the nid of every item in results to nids. Example: nids "a" with top items "x" and "y"
     * becomes "a,x,y", and the same items are added again on each call.
     */
    private void saveTop() {

        for (int i = 0; i < results.size(); i++) {
            if (nids.length() == 0) {
                nids = results.get(i).getNid();
            } else {
                nids = nids + "," + results.get(i).getNid();
            }

        }
    }
}
