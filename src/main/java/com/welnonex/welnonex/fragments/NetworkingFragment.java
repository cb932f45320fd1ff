/*
 * Shows a feed built from three server lists (liked, commented, retweeted), merged into
 * resultArrayList and sorted newest first by node creation time, in a RecyclerView driven by
 * NetworkingAdapter. apiLocal fetches the first page in two cases: once the view exists and the
 * fragment is visible, in whichever order those happen, and on pull-to-refresh. loadMore fetches
 * later pages when the adapter asks, using cursors read from the last item of each separate list.
 * While the fragment is the visible page, ids of rows scrolled into view are collected in nids and
 * kept in the "nids" preference across pauses and visibility changes. Local "DownloadProgress"
 * broadcasts are forwarded to the adapter.
 */
package com.welnonex.welnonex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.adapters.NetworkingAdapter;
import com.welnonex.welnonex.apiCallBacks.NetworkCallback;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.NetworkResult;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkingFragment extends Fragment {
    @BindView(R.id.llMsg)
    LinearLayout llMsg;
    @BindView(R.id.tvmsg)
    AppCompatTextView tvmsg;
    @BindView(R.id.tvStartFollow)
    AppCompatTextView tvStartFollow;
    /**
     * Static, so each new view replaces the list and adapter held here, and the progress receiver
     * updates whichever adapter was set last.
     */
    public static RecyclerView rvNetworking;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    public static NetworkingAdapter networkingAdapter;
    /**
     * resultArrayList is the merged list shown by the adapter. The other three keep each server
     * list in its own order, because loadMore reads its paging cursors from their last elements,
     * so they must not be sorted.
     */
    public ArrayList<NetworkResult> resultListLiked, resultListCommented, resultListRetweeted, resultArrayList;
    private LinearLayoutManager lm;
    private LocalBroadcastManager broadcastManager;
    public Context mContext;
    /**
     * Last download progress passed on to the adapter; the value 100 is treated as completion.
     */
    private int currentProgress = 0;
    /**
     * Handles the local broadcasts registered in onCreateView; any exception, including one from
     * an intent with no action, is swallowed.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction().equals("DownloadProgress")) {
                    int progress = intent.getIntExtra("progress", 0);
                    // While the stored value is 0 or 100, any new value is forwarded; otherwise
                    // only a changed one is. With 40 stored, another 40 is dropped, while with 100
                    // stored, another 100 still goes through.
                    if (currentProgress == 0 || currentProgress == 100 || (currentProgress != progress)) {
                        currentProgress = progress;
                        // Without an adapter the value is stored but nothing is shown.
                        if (networkingAdapter != null) {
                            if (currentProgress == 100) {
                                // On completion the "dnid" preference is cleared before the
                                // adapter is told.
                                Functions.setPrefData("dnid", "", mContext);
                            }
                            networkingAdapter.setProgress(progress);
                        }
                    }

                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * isV is true while the fragment is the visible page and gates saving and loading nids.
     * isVcreated marks that initView ran and no fetch has been made for that view yet. isCreated
     * is set whenever the fragment becomes visible and is cleared when initView uses it to fetch.
     */
    private boolean isV = false;
    private boolean isVcreated = false;
    private boolean isCreated = false;

    public NetworkingFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_local, container, false);
        ButterKnife.bind(this, view);
        mySwipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        rvNetworking = view.findViewById(R.id.rvLocal);
        // initView uses rvNetworking and mySwipeRefreshLayout, so the findViewById calls above
        // must run first.
        initView(getActivity());

        try {
            // Any earlier registration is dropped first; unregistered in onDestroy; any exception is
            // swallowed so the view is still returned.
            broadcastManager = LocalBroadcastManager.getInstance(mContext);
            broadcastManager.unregisterReceiver(updateReceiver);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e) {

        }


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If onCreateView never ran, broadcastManager is null, and the resulting exception is
            // swallowed along with any other.
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Works with initView so that the first fetch happens once both the view exists and the page
     * is visible, whichever comes second.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isCreated = true;
            // The view is already built and nothing has been fetched for it yet, so fetch now and
            // clear the flag so a later showing does not repeat it.
            if (isVcreated) {
                isVcreated = false;
                callApi();


            }
            isV = true;

            MyApp.getInstance().trackScreenView(getActivity(), Constants.HOME_NETWORKING_SCREEN);

            // Reloads the stored ids so collection continues from the saved string.
            nids = Functions.getPrefData("nids", HomeActivity.contextH);

        } else {
            // The ids are written back only on a visible-to-hidden change, so repeated hide calls
            // do not overwrite the preference.
            if (isV) {
                isV = false;
                Functions.setPrefData("nids", nids, HomeActivity.contextH);
            }
        }
    }

    /**
     * Builds fresh lists and a new adapter each time the view is created, so rows loaded for an
     * earlier view are dropped with it.
     */
    public void initView(final Context context) {
        resultListLiked = new ArrayList<>();
        resultListCommented = new ArrayList<>();
        resultListRetweeted = new ArrayList<>();
        resultArrayList = new ArrayList<>();

        networkingAdapter = new NetworkingAdapter(this, context, resultArrayList);
        networkingAdapter.setLoadMoreListener(new NetworkingAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted to the RecyclerView's queue rather than run directly, so loadMore's
                // insert of the loading row is not done inside the callback that asked for it.
                rvNetworking.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            loadMore();
                        } else {
                            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

        lm = new LinearLayoutManager(context);
        rvNetworking.setLayoutManager(lm);
        rvNetworking.setHasFixedSize(true);
        networkingAdapter.setHasStableIds(true);
        rvNetworking.setAdapter(networkingAdapter);
        // Pull-to-refresh reloads the first page and replaces the feed, unlike callApi, which
        // skips the fetch when rows exist.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Hides the new-content dot on the home screen; a failure, for example when
                    // that static view is not set, is ignored.
                    HomeActivity.tvdotNetwork.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                // The spinner is stopped first, and apiLocal starts it again only for a logged-in
                // user with a profile, so for anyone else it does not keep spinning.
                mySwipeRefreshLayout.setRefreshing(false);
                if (Functions.isNetworkAvailable(mContext)) {
                    apiLocal();
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                }
            }
        });


        rvNetworking.addOnScrollListener(scrollListener);
        // Marks the view ready; if the page was made visible before the view existed, the fetch
        // happens here.
        isVcreated = true;
        if (isCreated) {
            isCreated = false;
            callApi();
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult; a storage permission request must use
     * 173 for the download to start.
     */
    private int REQUEST_STORAGE = 173;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The adapter's download is started only for this request code and only when
        // Util.checkPermission reports the permission held; all other results go to the default
        // handler.
        if (requestCode == REQUEST_STORAGE && Util.checkPermission(HomeActivity.act)) {
            networkingAdapter.startDownload();

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Fetches the first page only when nothing is loaded yet, leaving an existing feed as it is;
     * only pull-to-refresh replaces it. Without a network a toast is shown instead.
     */
    public void callApi() {

        if (resultArrayList != null && resultArrayList.size() != 0) {

        } else if (Functions.isNetworkAvailable(mContext)) {
            apiLocal();

        } else {
            Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last "last visible position" seen by the scroll listener, used to skip scroll events that do
     * not change it.
     */
    private int lastp = 0;
    /**
     * Comma-separated nids of rows that came into view, persisted under the "nids" preference
     * while the fragment is visible.
     */
    private String nids = "";

    /**
     * Appends the nids of childcount rows starting at firstvisible; lastvisible is not used. With
     * firstvisible 3 and childcount 4, it appends the nids at positions 3 to 6. Ids are appended
     * on every call with no check for repeats, so a row seen twice appears twice. An index past
     * the end of the list throws and is swallowed, and ids already appended in that call are kept.
     */
    private void saveid(int childcount, int firstvisible, int lastvisible) {
        try {
            if (childcount == 1) {
                if (nids.length() == 0) {
                    nids = resultArrayList.get(firstvisible).getNid();
                } else {
                    nids = nids + "," + resultArrayList.get(firstvisible).getNid();
                }
            } else {
                for (int i = 0; i < childcount; i++) {
                    if (nids.length() == 0) {
                        nids = resultArrayList.get(i + firstvisible).getNid();
                    } else {
                        nids = nids + "," + resultArrayList.get(i + firstvisible).getNid();
                    }
                }
            }
        } catch (Exception e) {

        }


    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int childcount = lm.getChildCount();
            int firstvisible = lm.findFirstVisibleItemPosition();
            int lastvisible = lm.findLastVisibleItemPosition();
            // Only a change of the last visible position records ids, so small scrolls within the
            // same rows add nothing. Because lastp starts at 0, an event with lastvisible 0 is
            // skipped as well.
            if (lastp != lastvisible) {
                lastp = lastvisible;
                saveid(childcount, firstvisible, lastvisible);
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Saves the collected ids only while this is the visible page, so a hidden page's string
        // is not written.
        if (isV) {
            Functions.setPrefData("nids", nids, HomeActivity.contextH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored string so the in-memory ids match the preference after the pause.
        if (isV) {
            nids = Functions.getPrefData("nids", HomeActivity.contextH);
        }
    }

    //region api call
    public void apiLocal() {
        // Only a logged-in user with a created profile gets a fetch; anyone else gets the login
        // prompt in the else branch.
        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
            tvmsg.setText(mContext.getResources().getString(R.string.networking_msg));
            tvStartFollow.setText(mContext.getResources().getString(R.string.follow_people));
            mySwipeRefreshLayout.setRefreshing(true);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));
            // First page: nid and both time cursors are "0", whereas loadMore sends cursors taken
            // from the loaded lists.
            jsonObject.addProperty("nid", "0");
            jsonObject.addProperty("last_created_liked", "0");
            jsonObject.addProperty("last_created_comment", "0");
            jsonObject.addProperty("device_id", Functions.getPrefData("androidId", mContext));
            jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, mContext));

            MyApp.retrofit.create(API.class).getNetworkingResults(Constants.HEADER_VALUE, jsonObject).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // Continues only when Util.checkResponseCode accepts the code; an accepted
                    // code other than 200 is only logged and leaves the feed unchanged.
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                NetworkCallback objectM = gson.fromJson(response.body().string(), NetworkCallback.class);
                                if (objectM != null) {
                                    // A parsed response replaces everything: all four lists are
                                    // cleared, and more-data is turned back on so paging resumes
                                    // after a refresh, even if the previous feed had run out.
                                    resultArrayList.clear();
                                    resultListLiked.clear();
                                    resultListCommented.clear();
                                    resultListRetweeted.clear();
                                    networkingAdapter.setMoreDataAvailable(true);
                                    resultListLiked.addAll(objectM.getListLiked());
                                    resultListCommented.addAll(objectM.getListComment());
                                    resultListRetweeted.addAll(objectM.getListRetweeted());

                                    // Liked, commented and retweeted items are joined and then
                                    // sorted; only this merged list is reordered.
                                    resultArrayList.addAll(resultListLiked);
                                    resultArrayList.addAll(resultListCommented);
                                    resultArrayList.addAll(resultListRetweeted);
                                    if (resultArrayList != null && resultArrayList.size() > 0) {
                                        llMsg.setVisibility(View.GONE);
                                        Collections.sort(resultArrayList, new Comparator<NetworkResult>() {
                                            @Override
                                            public int compare(NetworkResult v1, NetworkResult v2) {
                                                // Comparing v2 with v1 gives descending order:
                                                // creation times 100 and 200 come out as 200, 100.
                                                return Long.valueOf(v2.getNodeCreationTime()).compareTo(Long.valueOf(v1.getNodeCreationTime()));
                                            }
                                        });
                                        networkingAdapter.notifyDataChanged();

                                    } else {
                                        llMsg.setVisibility(View.VISIBLE);
                                        networkingAdapter.notifyDataChanged();
                                    }
                                } else {
                                    // A null parse result shows the message without clearing the
                                    // previous rows.
                                    llMsg.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or merging ends here, possibly after
                                // the lists were cleared, so the message is shown only when the
                                // feed ended up empty.
                                networkingAdapter.notifyDataChanged();
                                if (resultArrayList.isEmpty()) {
                                    llMsg.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Log.d("response", " Response Error " + String.valueOf(response.code()));
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // Stops the spinner and shows the failure message; the lists are left
                    // unchanged.
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Not logged in: shows the prompt and turns the button into a login button, whose
            // click goes to the login branch of gotoInfluencer.
            llMsg.setVisibility(View.VISIBLE);
            tvmsg.setText(mContext.getResources().getString(R.string.msg_networking_nonlogin));
            tvStartFollow.setText(getResources().getString(R.string.login));
        }


    }

    @OnClick(R.id.tvStartFollow)
    public void gotoInfluencer() {
        // Same check as apiLocal, so what the click does matches the button text set there.
        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_FOLLOW_NETWORKING, Constants.GENERAL_LABEL);

            // Opens the leader list for the current user.
            Intent intent = new Intent(mContext, AllLeaderActivity.class);
            intent.putExtra("type", "leader");
            intent.putExtra("uid", Functions.getPrefData("uid", mContext));
            startActivity(intent);
        } else {
            HomeActivity.isNetworking = true;
            ((HomeActivity) HomeActivity.act).showLoginDialog(true, "Networking");

        }
    }

    //endregion

    //region load more
    public void loadMore() {
        //add loading progress view
        final NetworkResult loadingRow = new NetworkResult("load");
        resultArrayList.add(loadingRow);
        // The loading row is the last element; the response handler removes that row.
        networkingAdapter.notifyItemInserted(resultArrayList.size() - 1);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));
        // Each cursor comes from the last element of an unsorted source list: nid from the last
        // retweeted item, and the liked and comment cursors from pagerTimeStamp. An empty list
        // sends no property at all, unlike the "0" sent for the first page.
        if (resultListRetweeted != null && resultListRetweeted.size() > 0)
            jsonObject.addProperty("nid", resultListRetweeted.get(resultListRetweeted.size() - 1).getNid());
        if (resultListLiked != null && resultListLiked.size() > 0)
            jsonObject.addProperty("last_created_liked", resultListLiked.get(resultListLiked.size() - 1).getPagerTimeStamp());
        if (resultListCommented != null && resultListCommented.size() > 0)
            jsonObject.addProperty("last_created_comment", resultListCommented.get(resultListCommented.size() - 1).getPagerTimeStamp());
        jsonObject.addProperty("device_id", Functions.getPrefData("androidId", mContext));
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, mContext));

        MyApp.retrofit.create(API.class).getNetworkingResults(Constants.HEADER_VALUE, jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            NetworkCallback objectM = gson.fromJson(response.body().string(), NetworkCallback.class);
                            try {
                                // Removes the loading row first so it does not stay among the
                                // results; notifyDataChanged below reports the change.
                                resultArrayList.remove(loadingRow);
                            } catch (Exception e) {

                            }
                            boolean hasData = false;
                            List<NetworkResult> listLiked = objectM.getListLiked();
                            List<NetworkResult> listComm = objectM.getListComment();
                            List<NetworkResult> listret = objectM.getListRetweeted();
                            // The new items are appended to the source lists so the next loadMore
                            // reads its cursors from this page.
                            resultListLiked.addAll(listLiked);
                            resultListCommented.addAll(listComm);
                            resultListRetweeted.addAll(listret);

                            // Only this page is merged and sorted, then added after the rows
                            // already shown, so earlier rows keep their positions and the
                            // newest-first order holds within each page.
                            ArrayList<NetworkResult> listAll = new ArrayList<>();
                            listAll.addAll(listLiked);
                            listAll.addAll(listComm);
                            listAll.addAll(listret);

                            // Paging continues while any of the three lists returned 6 or more
                            // items: 6 liked, 2 comments and 0 retweets keep it on, while 5, 5 and
                            // 5 turn it off.
                            if (listLiked.size() >= 6) {
                                hasData = true;
                            } else if (listComm.size() >= 6) {
                                hasData = true;
                            } else if (listret.size() >= 6) {
                                hasData = true;
                            }




                            // An empty page also shows a toast; it reaches the more-data check
                            // below like any other page.
                            if (listAll.size() == 0) {
                                Toast.makeText(mContext, getResources().getString(R.string.no_more_data_available), Toast.LENGTH_LONG).show();
                            } else {
                                Collections.sort(listAll, new Comparator<NetworkResult>() {
                                    @Override
                                    public int compare(NetworkResult v1, NetworkResult v2) {
                                        return Long.valueOf(v2.getNodeCreationTime()).compareTo(Long.valueOf(v1.getNodeCreationTime()));
                                    }
                                });

                                resultArrayList.addAll(listAll);
                            }
                            if (!hasData) {
                                networkingAdapter.setMoreDataAvailable(false);
                            }

                            networkingAdapter.notifyDataChanged();
                        } catch (Exception e) {
                            // Keeps isLoading set, so a page that fails to parse is not asked for
                            // again at once.
                            resultArrayList.remove(loadingRow);
                            networkingAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An accepted code other than 200 only takes the loading row out again.
                        Util.removeRow(resultArrayList, loadingRow, networkingAdapter);
                    }

                } else {
                    Util.removeRow(resultArrayList, loadingRow, networkingAdapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the loading row is removed and the error is shown.
                Util.removeRow(resultArrayList, loadingRow, networkingAdapter);
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }
    //endregion

}
