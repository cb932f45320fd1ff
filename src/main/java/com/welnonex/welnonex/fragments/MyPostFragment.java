/*
 * Shows a profile's posts in a pull-to-refresh list that pages in more posts, passes
 * "DownloadProgress" local broadcasts to the adapter, and resumes a download once storage
 * permission is granted. onCreateView reads the profile id and other-user flag from the host
 * ProfileActivity, builds the list, then registers the receiver; onDestroy unregisters it and
 * clears the static adapter if this instance owns it. Each request sends the profile uid, a nid
 * cursor, the signed-in user's "uid" preference as "fuid" and the selected language. nid "0"
 * fetches a first page that replaces the list, while loadMore appends after a placeholder row. Ids
 * of visible posts build up in a comma-separated string loaded in onStart and saved in onStop
 * under "nids".
 */
package com.welnonex.welnonex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.adapters.MyPostAdapter;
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

public class MyPostFragment extends Fragment {

    /***********
     * variables creation
     **********/
    public ArrayList<HomeResult> myPostResultArrayList;
    /**
     * Static, so the receiver and every instance share whichever adapter the most recent initView
     * created, until the instance that created it is destroyed.
     */
    public static MyPostAdapter myPostAdapter;
    private LinearLayoutManager lm;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    public RecyclerView rvMyPost;
    private Context context;
    private View rootView;
    /**
     * Read from the host in onCreateView and passed to the adapter's constructor.
     */
    private boolean isOtherUser = false;
    private String uidProfile = "";
    /**
     * The last progress value handled by the receiver; it starts at 0 and is updated even when no
     * adapter exists to receive it.
     */
    private int currentProgress = 0;
    /**
     * Stays null if registration throws; the unregister in onDestroy then throws too, and its
     * catch ignores it.
     */
    private LocalBroadcastManager broadcastManager;

    /*********
     * variables creation ends
     ***********/
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                // An intent with no action makes the equals call throw; the surrounding catch
                // drops it.
                if (intent != null) {

                    if (intent.getAction().equals("DownloadProgress")) {

                        int progress = intent.getIntExtra("progress", 0);

                        // A value is passed on if it differs from the stored one, or if the stored
                        // one is 0 or 100. Example: stored 40, received 40 is skipped; stored 100,
                        // received 100 is passed on again.
                        if (currentProgress == 0 ||
                                currentProgress == 100 ||
                                currentProgress != progress) {

                            currentProgress = progress;

                            if (myPostAdapter != null) {

                                if (currentProgress == 100) {
                                    // On completion the "dnid" preference is cleared, using the
                                    // receiver's own context parameter; this happens only while an
                                    // adapter exists.
                                    Functions.setPrefData("dnid", "", context);
                                }
                                myPostAdapter.setProgress(progress);
                            }

                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mypost, container, false);
        ButterKnife.bind(this, rootView);
        // Both values are read before initView, because the adapter constructor takes isOtherUser
        // and the first request sends uidProfile.
        isOtherUser = ((ProfileActivity) context).getIsOthUser();
        uidProfile = ((ProfileActivity) context).getUid();
        initView();

        try {
            // The filter uses the same action string that onReceive checks. Registration happens
            // after initView, so the adapter already exists when the first broadcast is handled.
            broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e) {
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The try also covers broadcastManager being null when registration failed in
            // onCreateView.
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }

        // Drops the shared adapter when it belongs to this instance, so the destroyed screen is not kept.
        if (rvMyPost != null && rvMyPost.getAdapter() == myPostAdapter) {
            myPostAdapter = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MyApp.getInstance().trackScreenView(getActivity(), com.welnonex.welnonex.utilities.Constants.PROFILE_POSTS);
        // Reloaded at each start, so the id string keeps the ids collected during earlier visits
        // to the profile.
        nids = Functions.getPrefData("nids", ProfileActivity.actP);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the ids saveid has collected, so they survive this fragment.
        Functions.setPrefData("nids", nids, ProfileActivity.actP);
    }

    /**
     * Assigns a new adapter to the static field, so any other live instance's receiver and
     * permission handling now act on this one.
     */
    private void initView() {
        mySwipeRefreshLayout = rootView.findViewById(R.id.swipeContainer);
        rvMyPost = rootView.findViewById(R.id.rvMyPost);

        myPostResultArrayList = new ArrayList<>();
        myPostAdapter = new MyPostAdapter(this, context, myPostResultArrayList, isOtherUser);

        myPostAdapter.setLoadMoreListener(new MyPostAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // loadMore inserts a row and notifies the adapter, which RecyclerView forbids
                // during layout or scroll; posting runs it after the current pass.
                rvMyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        if (Functions.isNetworkAvailable(context)) {
                            // The last post's nid is the paging cursor; with 10 posts loaded, the
                            // nid at index 9 is sent.
                            loadMore(myPostResultArrayList.get(myPostResultArrayList.size() - 1).getNid(), uidProfile);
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
        rvMyPost.setAdapter(myPostAdapter);// Set the adapter

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared here and switched back on by apiMyPost once the request
                // is sent.
                mySwipeRefreshLayout.setRefreshing(false);
                try {
                    // Paging is turned back on before the reload, in case an empty page had turned
                    // it off earlier.
                    myPostAdapter.setMoreDataAvailable(true);
                } catch (Exception e) {

                }
                apiMyPost("0", uidProfile);
            }
        });

        rvMyPost.addOnScrollListener(rvl);

        // The first page is fetched only when a network is available; otherwise the list stays
        // empty with no message. A later swipe calls apiMyPost, which does not check first, and
        // then relies on onFailure to show the error.
        if (Functions.isNetworkAvailable(context)) {
            apiMyPost("0", uidProfile);
        }
    }

    /**
     * Last visible position handled; a new saveid call happens only when it changes.
     */
    private int lastp = 0;
    /**
     * Comma-separated post ids in the order they were seen; revisited rows are appended again, so
     * duplicates occur.
     */
    private String nids = "";
    private RecyclerView.OnScrollListener rvl = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = lm.getChildCount();
            int startP = lm.findFirstVisibleItemPosition();
            int endP = lm.findLastVisibleItemPosition();

            if (lastp != endP) {
                lastp = endP;
                saveid(visibleItemCount, startP, endP);
            }
        }
    };

    /**
     * Appends the nid of cnt rows from position fp. Example: empty nids, cnt 2, fp 0 gives
     * "n0,n1". An out-of-range position throws inside the try, keeping whatever was appended
     * before it.
     */
    private void saveid(int cnt, int fp, int lp) {

        try {


            if (cnt == 1) {
                if (nids.length() == 0) {
                    nids = myPostResultArrayList.get(fp).getNid();
                } else {
                    nids = nids + "," + myPostResultArrayList.get(fp).getNid();
                }
            } else {

                for (int i = 0; i < cnt; i++) {

                    if (nids.length() == 0) {
                        nids = myPostResultArrayList.get(i + fp).getNid();
                    } else {
                        nids = nids + "," + myPostResultArrayList.get(i + fp).getNid();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only a permission result that carries this request code can resume the adapter's download.
     */
    private int REQUEST_STORAGE = 173;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // The download resumes only when the result has this fragment's code and
        // Util.checkPermission, given HomeActivity.act, passes; every other result goes to the
        // default handler.
        if (requestCode == REQUEST_STORAGE && Util.checkPermission(HomeActivity.act)) {

            myPostAdapter.startDownload();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sends the request without checking the network first and replaces the list with the result
     * on 200. Unlike loadMore, it never changes the adapter's more-data flag; the swipe handler
     * re-enables paging before calling it.
     */
    private void apiMyPost(String nid, final String finalUid) {

        mySwipeRefreshLayout.setRefreshing(true);
        JsonObject jsonobject = new JsonObject();

        jsonobject.addProperty("uid", finalUid);
        jsonobject.addProperty("nid", nid);
        // "fuid" is the signed-in user's id taken from preferences, separate from the profile's
        // "uid" above.
        jsonobject.addProperty("fuid", Functions.getPrefData("uid", context));
        jsonobject.addProperty("lang_code", Functions.getPrefData(com.welnonex.welnonex.utilities.Constants.SELECTED_LANGUAGE, context));

        API api = MyApp.retrofit.create(API.class);

        Call<ResponseBody> call = api.getMyPost(Constants.HEADER_VALUE, jsonobject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                mySwipeRefreshLayout.setRefreshing(false);

                if (Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                    if (response.code() == 200) {

                        try {
                            com.welnonex.welnonex.apiCallBacks.MyPostCallBack callback =
                                    new Gson().fromJson(
                                            response.body().string(),
                                            com.welnonex.welnonex.apiCallBacks.MyPostCallBack.class);

                            // Replacing the contents also removes a placeholder from a pending
                            // loadMore, so that response finds no row and is dropped.
                            Util.replaceAll(myPostResultArrayList, callback.getResult());

                            myPostAdapter.notifyDataChanged();

                        } catch (Exception e) {
                            // Parse or read errors are shown to the user here, instead of being
                            // ignored.
                            Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Appends a "load" placeholder row and requests the posts after nid. The response first
     * removes the placeholder, then appends the page, or turns off paging with a message when the
     * page is empty.
     */
    private void loadMore(final String nid, final String finalUid) {
        final HomeResult loadRow = new HomeResult("load");
        myPostResultArrayList.add(loadRow);
        myPostAdapter.notifyItemInserted(myPostResultArrayList.size() - 1);

        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonobject = new JsonObject();

            jsonobject.addProperty("uid", finalUid);
            jsonobject.addProperty("nid", nid);
            jsonobject.addProperty("fuid", Functions.getPrefData("uid", context));
            jsonobject.addProperty("lang_code", Functions.getPrefData(com.welnonex.welnonex.utilities.Constants.SELECTED_LANGUAGE, context));

            API api = MyApp.retrofit.create(API.class);

            Call<ResponseBody> call = api.getMyPost(Constants.HEADER_VALUE, jsonobject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Removes the "load" row inserted by loadMore. If a refresh has replaced the
                    // list meanwhile, the row is already gone and this page is dropped.
                    if (myPostAdapter == null || !Util.removeRow(myPostResultArrayList, loadRow, myPostAdapter)) {
                        return;
                    }
                    // Getting past the check above means the placeholder was removed and the
                    // static adapter still exists; a response arriving after onDestroy cleared the
                    // adapter is ignored.
                    if (Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                        if (response.code() == 200) {

                            try {
                                com.welnonex.welnonex.apiCallBacks.MyPostCallBack callback =
                                        new Gson().fromJson(response.body().string(),
                                                com.welnonex.welnonex.apiCallBacks.MyPostCallBack.class);

                                // The cast requires getResult to return an ArrayList; anything
                                // else throws and is reported by the catch.
                                ArrayList<HomeResult> list = (ArrayList<HomeResult>) callback.getResult();

                                // Only an empty page ends paging: a page of 3 is appended and more
                                // can still be loaded, while a page of 0 turns load-more off and
                                // shows a message.
                                if (list.size() > 0) {
                                    myPostResultArrayList.addAll(list);
                                } else {
                                    myPostAdapter.setMoreDataAvailable(false);
                                    Toast.makeText(context, context.getResources().getString(R.string.no_more_data_available), Toast.LENGTH_LONG).show();
                                }

                                myPostAdapter.notifyDataChanged();

                            } catch (Exception e) {
                                Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The placeholder is removed only while the adapter still exists, but the
                    // error toast is shown either way, even for a page a refresh has already
                    // replaced.
                    if (myPostAdapter != null) {
                        Util.removeRow(myPostResultArrayList, loadRow, myPostAdapter);
                    }
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }
}
