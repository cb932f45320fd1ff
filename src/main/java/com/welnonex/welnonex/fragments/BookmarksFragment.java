/*
 * Shows one profile's bookmarked posts in a paged list. onCreateView reads the profile uid from
 * the hosting ProfileActivity, builds the list and adapter, and fetches the first page with nid
 * "0". Pull-to-refresh repeats that fetch and replaces the list contents. The adapter's load-more
 * callback appends the next page, keyed by the last item's nid. A local broadcast receiver
 * forwards "DownloadProgress" values to the static adapter, and a scroll listener appends visible
 * items' nids to a comma-separated string that is loaded under key "nids" in onStart and stored
 * back in onStop.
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
import com.welnonex.welnonex.adapters.BookmarksAdapter;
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

public class BookmarksFragment extends Fragment {

    private Context context;
    private View rootView;
    public RecyclerView rvMyPost;
    public ArrayList<HomeResult> myPostResultArrayList;
    private LinearLayoutManager lm;
    /**
     * Static, so it outlives this fragment instance; onDestroy nulls it only while this fragment's
     * RecyclerView still holds it, leaving a newer instance's adapter in place.
     */
    public static BookmarksAdapter bookmarksAdapter;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    private String uidProfile = "";
    /**
     * Last progress value forwarded to the adapter; 0 and 100 are treated as idle or finished
     * states that accept any next value.
     */
    private int currentProgress = 0;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getAction().equals("DownloadProgress")) {
                        int progress = intent.getIntExtra("progress", 0);
                        // Duplicates are dropped only mid-download: at 40, a second 40 returns
                        // early. At 0 or 100, any value is forwarded, so 100 followed by 100
                        // reaches setProgress twice.
                        if (currentProgress == 0 || currentProgress == 100) {
                            currentProgress = progress;
                        } else if (currentProgress == progress) {
                            return;
                        }
                        currentProgress = progress;
                        if (bookmarksAdapter != null) {
                            if (currentProgress == 100) {
                                // On completion the "dnid" preference is cleared before the final
                                // progress is passed on; this happens only when an adapter exists.
                                Functions.setPrefData("dnid", "", context);
                            }
                            bookmarksAdapter.setProgress(progress);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Comma-separated nids of items scrolled into view, appended by saveid, with no removal of
     * repeats.
     */
    private String nids = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mypost, container, false);
        ButterKnife.bind(this, rootView);
        // The host must be a ProfileActivity; any other activity throws a ClassCastException here,
        // which is not caught.
        uidProfile = ((ProfileActivity) context).getUid();
        initView();
        try {
            broadcastManager = LocalBroadcastManager.getInstance(context);
            // Registered in onCreateView but unregistered in onDestroy; any exception during
            // registration is swallowed, leaving progress updates unreceived.
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try because broadcastManager stays null if onCreateView never ran or
            // getInstance threw.
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }
        if (rvMyPost != null && rvMyPost.getAdapter() == bookmarksAdapter) {
            bookmarksAdapter = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        MyApp.getInstance().trackScreenView(getActivity(), Constants.PROFILE_BOOKMARKS);
        // Reads through ProfileActivity.actP rather than this fragment's own context.
        nids = Functions.getPrefData("nids", ProfileActivity.actP);
    }

    @Override
    public void onStop() {
        super.onStop();
        Functions.setPrefData("nids", nids, ProfileActivity.actP);
    }

    private void initView() {
        mySwipeRefreshLayout = rootView.findViewById(R.id.swipeContainer);
        rvMyPost = rootView.findViewById(R.id.rvMyPost);
        myPostResultArrayList = new ArrayList<>();

        bookmarksAdapter = new BookmarksAdapter(BookmarksFragment.this, context, myPostResultArrayList);
        bookmarksAdapter.setLoadMoreListener(new BookmarksAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted to the RecyclerView so the placeholder insert in loadMore runs on a later
                // main-thread turn, not inside the adapter's callback.
                rvMyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // The last item's nid is the paging cursor, so the list must be
                            // non-empty when the adapter asks for more.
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
        rvMyPost.setAdapter(bookmarksAdapter);

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the framework's spinner at once; apiMyPost turns it back on while its
                // request runs.
                mySwipeRefreshLayout.setRefreshing(false);

                try {
                    // Re-enables paging, which a previous empty load-more page may have switched
                    // off.
                    bookmarksAdapter.setMoreDataAvailable(true);
                } catch (Exception e) {
                }

                apiMyPost("0", uidProfile);
            }
        });

        rvMyPost.addOnScrollListener(rvl);

        // Offline, nothing is fetched and the list stays empty until the user pulls to refresh.
        if (Functions.isNetworkAvailable(context)) {
            apiMyPost("0", uidProfile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission is checked against HomeActivity.act, not this fragment's host; on success the
        // adapter's pending download starts.
        if (requestCode == REQUEST_STORAGE && Util.checkPermission(HomeActivity.act)) {
            bookmarksAdapter.startDownload();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private int REQUEST_STORAGE = 173;

    /**
     * Last visible position already recorded, so saveid runs only when that position changes.
     */
    private int lastp = 0;
    private RecyclerView.OnScrollListener rvl = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Example: 3 children with the first visible at position 5 makes saveid append nids of
            // items 5, 6 and 7.
            int cnt = lm.getChildCount();
            int fp = lm.findFirstVisibleItemPosition();
            int lp = lm.findLastVisibleItemPosition();
            if (lastp != lp) {
                lastp = lp;
                saveid(cnt, fp, lp);
            }
        }
    };

    /**
     * Out-of-range positions throw inside the try; the exception is swallowed and nids appended
     * before it are kept.
     */
    private void saveid(int cnt, int fp, int lp) {
        try {
            // With one child only position fp is recorded; otherwise cnt consecutive positions
            // from fp are appended.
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
     * Fetches a page of bookmarks for finalUid, sending nid as the cursor ("0" for the first
     * page), and on a 200 response replaces the list contents with the result.
     */
    private void apiMyPost(String nid, final String finalUid) {
        mySwipeRefreshLayout.setRefreshing(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", finalUid);
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("setusercityname", "FALSE");
        jsonObject.addProperty("fuid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

        Call<ResponseBody> call = MyApp.retrofit.create(API.class).getBookmarks(Constants.HEADER_VALUE, jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Only responses that pass Util.checkResponseCode and are exactly 200 are parsed;
                // other codes and parse errors leave the list unchanged.
                if (Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            String jsonResponse = response.body().string();
                            PublicPostCallback publicPostCallback = gson.fromJson(jsonResponse, PublicPostCallback.class);
                            Util.replaceAll(myPostResultArrayList, publicPostCallback.getResult());
                            bookmarksAdapter.notifyDataChanged();
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Concatenation turns a null message into the text "null" instead of passing null
                // to the Toast.
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends the page after nid. A placeholder row is inserted first and is removed either on
     * success or through Util.removeRow on failure.
     */
    private void loadMore(String nid, final String finalUid) {

        // The "load" row sits last so the adapter can show a loading item until the response
        // arrives.
        HomeResult homeResult = new HomeResult("load");
        myPostResultArrayList.add(homeResult);
        bookmarksAdapter.notifyItemInserted(myPostResultArrayList.size() - 1);

        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("setusercityname", "FALSE");
            jsonObject.addProperty("fuid", Functions.getPrefData("uid", context));
            jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

            Call<ResponseBody> call = MyApp.retrofit.create(API.class).getBookmarks(Constants.HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                String jsonResponse = response.body().string();
                                PublicPostCallback publicPostCallback = gson.fromJson(jsonResponse, PublicPostCallback.class);

                                // Assumes the placeholder is still the last element and removes it
                                // before appending results.
                                myPostResultArrayList.remove(myPostResultArrayList.size() - 1);

                                // Relies on getResult returning an ArrayList; any other list type
                                // throws inside the try and is swallowed.
                                ArrayList<HomeResult> resultArrayList = (ArrayList<HomeResult>) publicPostCallback.getResult();
                                if (resultArrayList.size() > 0) {
                                    myPostResultArrayList.addAll(resultArrayList);
                                } else {
                                    // An empty page marks the end, so the adapter stops asking for
                                    // more until a refresh re-enables it.
                                    bookmarksAdapter.setMoreDataAvailable(false);
                                }
                                bookmarksAdapter.notifyDataChanged();

                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The placeholder is removed by identity rather than by index, so other rows
                    // added meanwhile do not shift the target.
                    Util.removeRow(myPostResultArrayList, homeResult, bookmarksAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }
}
