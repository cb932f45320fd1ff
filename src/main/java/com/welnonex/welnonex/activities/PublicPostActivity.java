/*
 * Shows a paged list of public posts in a RecyclerView and lets the user release or unrelease a
 * post. init builds the adapter over myPostResultArrayList and fetches the first page; swipe
 * refresh refetches it, and the adapter's load-more callback requests the page after the last
 * item's nid and appends it. A scroll listener collects the ids of posts that come on screen into
 * nids, which is written to preferences in onPause and read back in onResume. Download progress
 * arrives as local broadcasts and is passed to the adapter, and a storage permission grant resumes
 * the adapter's download.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.PublicPostAdapter;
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

public class PublicPostActivity extends BaseActivity {

    /**
     * Backing list shared by reference with the adapter; apiMyPost, loadMore and releasePost edit
     * it in place, and the adapter sees changes after a notify call.
     */
    public ArrayList<HomeResult> myPostResultArrayList;
    /**
     * Static, so each new instance overwrites these in onCreate and init, leaving them pointing at
     * the most recently created activity.
     */
    public static RecyclerView rvMyPost;
    public static PublicPostAdapter publicPostAdapter;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Read from preferences in init; uid is sent with every page request.
     */
    public String cookie = "", token = "", uid = "";
    public static Activity actp;
    /**
     * Last progress value accepted from a DownloadProgress broadcast; 0 and 100 mark no download
     * running or one just finished.
     */
    private int currentProgress = 0;
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction().equals("DownloadProgress")) {
                    int pro = intent.getIntExtra("progress", 0);
                    // While current is neither 0 nor 100 only a changed value is passed on; at 0
                    // or 100 any value is accepted, so a new download after a finished one is
                    // picked up. Example: current 40, a broadcast of 40 is skipped and 55 is
                    // passed on; current 100, a broadcast of 5 is passed on.
                    if (currentProgress != 0 && currentProgress != 100) {
                        if (currentProgress != pro) {
                            currentProgress = pro;
                            if (publicPostAdapter != null) {
                                // Reaching 100 clears the stored dnid preference before the
                                // adapter is given the final value.
                                if (currentProgress == 100)
                                    Functions.setPrefData("dnid", "", getApplicationContext());
                                publicPostAdapter.setProgress(pro);
                            }
                        }
                    } else {
                        currentProgress = pro;
                        if (publicPostAdapter != null) {
                            if (currentProgress == 100)
                                Functions.setPrefData("dnid", "", getApplicationContext());
                            publicPostAdapter.setProgress(pro);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private Context context;
    private Dialog dialog;
    private LinearLayoutManager lm;
    private LocalBroadcastManager broadcastManager;
    /**
     * Request code compared in onRequestPermissionsResult; only a result carrying it can restart
     * the adapter's download.
     */
    private int REQUEST_STORAGE = 173;
    /**
     * Last visible position already handled by the scroll listener; saveid runs only when it
     * changes.
     */
    private int lastp = 0;
    /**
     * Comma-separated nids of posts seen on screen, persisted under the nids preference.
     */
    private String nids = "";

    /**
     * Set from the is_previliged_user flag of each first-page response; loadMore never changes it.
     */
    public static boolean isPrimeUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        // Binding must come before init, which uses lltoph, llMenu, llBack and tvTitle, and
        // context must be set before init reads preferences with it.
        ButterKnife.bind(this);
        context = this;
        actp = this;
        init();
        try {
            broadcastManager = LocalBroadcastManager.getInstance(this);
            // Registered on the local broadcast manager, so only broadcasts sent inside the app
            // reach the receiver; onDestroy unregisters it.
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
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

        tvTitle.setText(getString(R.string.public_post));

        myPostResultArrayList = new ArrayList<>();
        publicPostAdapter = new PublicPostAdapter(context, myPostResultArrayList);
        publicPostAdapter.setLoadMoreListener(new PublicPostAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted to the RecyclerView so the list changes after the current layout or
                // scroll pass rather than inside the adapter callback; the last loaded item's nid
                // is the paging cursor.
                rvMyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context))
                            loadMore(myPostResultArrayList.get(myPostResultArrayList.size() - 1).getNid(), uid);
                        else
                            Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        lm = new LinearLayoutManager(context);
        rvMyPost.setLayoutManager(lm);
        rvMyPost.setHasFixedSize(true);
        rvMyPost.setAdapter(publicPostAdapter);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared here and turned on again by apiMyPost; a nid of "0" asks
                // for the list from the start, unlike loadMore's last-item nid.
                mySwipeRefreshLayout.setRefreshing(false);
                apiMyPost("0", uid);
            }
        });
        rvMyPost.addOnScrollListener(rvl);
        // Without a network the first page is not requested, and the list stays empty until a
        // swipe refresh.
        if (Functions.isNetworkAvailable(context))
            apiMyPost("0", uid);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download restarts only when this activity's request code comes back and
        // Util.checkPermission now passes.
        if (requestCode == REQUEST_STORAGE && Util.checkPermission(this)) {
            publicPostAdapter.startDownload();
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
            int visibleItemCount = lm.getChildCount();
            int firstVisibleItem = lm.findFirstVisibleItemPosition();
            int lastVisibleItem = lm.findLastVisibleItemPosition();
            // A scroll that leaves the last visible row the same does nothing; scrolling back over
            // posts appends their ids again, since nids is never deduplicated. Example: rows 3 to
            // 5 visible after rows 2 to 4 calls saveid(3, 3, 5).
            if (lastp != lastVisibleItem) {
                lastp = lastVisibleItem;
                saveid(visibleItemCount, firstVisibleItem, lastVisibleItem);
            }
        }
    };

    // Appends the ids of the currently visible posts to nids
    private void saveid(int visibleItemCount, int firstVisibleItem, int lastVisibleItem) {
        try {
            // With one child on screen only the first visible item is added; otherwise
            // visibleItemCount items from firstVisibleItem on are appended, each after a comma
            // unless nids is empty. Example: empty nids with items 3 and 4 visible gives their two
            // nids joined as "a,b".
            if (visibleItemCount == 1) {
                if (nids.length() == 0)
                    nids = myPostResultArrayList.get(firstVisibleItem).getNid();
                else
                    nids = nids + "," + myPostResultArrayList.get(firstVisibleItem).getNid();
            } else {
                // An index past the end of the list throws and ends the loop; ids appended before
                // that stay in nids.
                for (int i = 0; i < visibleItemCount; i++)
                    if (nids.length() == 0)
                        nids = myPostResultArrayList.get(i + firstVisibleItem).getNid();
                    else
                        nids = nids + "," + myPostResultArrayList.get(i + firstVisibleItem).getNid();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved here and reloaded in onResume, so ids keep accumulating while the activity leaves
        // and returns to the foreground.
        Functions.setPrefData("nids", nids, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.PUBLICPOST_SCREEN);
        nids = Functions.getPrefData("nids", this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds every row when the activity returns from being stopped, without refetching data.
        publicPostAdapter.notifyDataSetChanged();
    }

    private void apiMyPost(String nid, String uid) {
        // The spinner stays on until a response or failure arrives; both callbacks clear it first.
        mySwipeRefreshLayout.setRefreshing(true);
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.getPublicPost(Constants.HEADER_VALUE, jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);
                // When Util.checkResponseCode returns false the handler stops; any other code that
                // passes it but is not 200 is ignored silently.
                if (!Util.checkResponseCode(response.code(), PublicPostActivity.this))
                    return;
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        PublicPostCallback myPostCallback = gson.fromJson(response.body().string(), PublicPostCallback.class);
                        // Exactly "1" sets isPrimeUser and any other string clears it; a null flag
                        // throws into the catch, so that whole page is dropped.
                        if (myPostCallback.getIs_previliged_user().equals("1"))
                            isPrimeUser = true;
                        else
                            isPrimeUser = false;
                        // The list object the adapter holds is passed in rather than reassigned,
                        // and paging is re-enabled in case an earlier loadMore reached the end.
                        Util.replaceAll(myPostResultArrayList, myPostCallback.getResult());
                        publicPostAdapter.setMoreDataAvailable(true);
                        publicPostAdapter.notifyDataChanged();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mySwipeRefreshLayout.setRefreshing(false);
                // The "" prefix turns a null message into the text "null" instead of throwing.
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadMore(final String nid, final String uid) {
        // A "load" placeholder row is appended so the adapter can show a loader. The response
        // handler removes it only while it is still in the list.
        final HomeResult loader = new HomeResult("load");
        myPostResultArrayList.add(loader);
        publicPostAdapter.notifyItemInserted(myPostResultArrayList.size() - 1);
        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.getPublicPost(Constants.HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A false result means a refresh has replaced the list, so this page is dropped.
                    if (!Util.removeRow(myPostResultArrayList, loader, publicPostAdapter))
                        return;
                    if (!Util.checkResponseCode(response.code(), PublicPostActivity.this))
                        return;
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            PublicPostCallback myPostCallback = gson.fromJson(response.body().string(), PublicPostCallback.class);
                            ArrayList<HomeResult> result = (ArrayList<HomeResult>) myPostCallback.getResult();
                            // An empty page turns off further load-more requests until the next
                            // apiMyPost turns them back on.
                            if (result.size() > 0) {
                                myPostResultArrayList.addAll(result);
                            } else {
                                publicPostAdapter.setMoreDataAvailable(false);
                                Toast.makeText(context, getResources().getString(R.string.no_more_data_available), Toast.LENGTH_LONG).show();
                            }
                            publicPostAdapter.notifyDataChanged();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The loader row is removed on failure as well; its result is not checked
                    // since nothing else follows.
                    Util.removeRow(myPostResultArrayList, loader, publicPostAdapter);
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

    /**
     * Sends nid and value to the release endpoint and, on success, copies the new state into row
     * pos. Any isRelease other than "0" is stored as "1"; for example isRelease "1" sets
     * is_released to "1" and shows the release message. pos is the row index at call time and is
     * used unchanged when the response arrives.
     */
    public void releasePost(final String isRelease, final String node, final int pos) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nid", node);
        jsonObject.addProperty("value", isRelease);
        // The dialog field is replaced on each call, and both callbacks dismiss whichever dialog
        // it then holds.
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.releasePostApi(Constants.HEADER_VALUE, jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (!Util.checkResponseCode(response.code(), PublicPostActivity.this))
                    return;
                // A code that passes checkResponseCode but is not 200 shows the generic error
                // toast and leaves the row unchanged.
                if (response.code() == 200) {
                    if (isRelease.equals("0")) {
                        Toast.makeText(context, getResources().getString(R.string.post_unrelease), Toast.LENGTH_SHORT).show();
                        myPostResultArrayList.get(pos).setIs_released("0");
                        publicPostAdapter.notifyItemChanged(pos);
                    } else {
                        myPostResultArrayList.get(pos).setIs_released("1");
                        publicPostAdapter.notifyItemChanged(pos);
                        Toast.makeText(context, getResources().getString(R.string.post_release), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(context, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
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
