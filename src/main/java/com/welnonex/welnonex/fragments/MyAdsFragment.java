/*
 * Shows a profile's ads in a swipe-to-refresh, paged list fetched from the getAds endpoint, with
 * uid, nid and language in the body. The host must be a ProfileActivity, which supplies the
 * profile uid and whether it belongs to another user; that flag decides whether the empty-state
 * view may appear. The first page reloads on every onResume and on every pull. The adapter's
 * load-more callback appends later pages behind a "load" placeholder row. Seen nids are collected
 * while scrolling, saved to preferences in onStop and reloaded in onStart. Download progress
 * broadcasts reach the adapter.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.adapters.BusinessAdAdapter;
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

public class MyAdsFragment extends Fragment {

    public SwipeRefreshLayout mySwipeRefreshLayout;
    public ArrayList<HomeResult> myPostResultArrayList;
    public RecyclerView rvMyPost;
    /**
     * Static, so it holds the adapter from the latest initView; the receiver reaches the adapter
     * only through it.
     */
    public static BusinessAdAdapter businessAdAdapter;
    /**
     * Filled in by MyAdsFragment_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.rlNoData)
    LinearLayout rlNoData;
    private LinearLayoutManager lm;

    private View rootView;

    public MyAdsFragment() {
        // Required empty public constructor
    }

    private boolean isOtherUser=false;
    private Context context;
    private String uidProfile="";

    private LocalBroadcastManager broadcastManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ads, container, false);

        ButterKnife.bind(this, rootView);

        // Casting assumes the host activity is a ProfileActivity; any other host throws
        // ClassCastException here.
        isOtherUser=((ProfileActivity)context).getIsOthUser();
        uidProfile=((ProfileActivity)context).getUid();


        initView();

        try {
            broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception ignored) {
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception ignored) {
        }
        // Clears the static adapter only if it is still the one on this fragment's list, so an
        // adapter created by a newer instance is kept.
        if (rvMyPost != null && businessAdAdapter == rvMyPost.getAdapter()) {
            businessAdAdapter = null;
        }
    }

    private int currentProgress = 0;

    /**
     * Filters repeated progress values: a value passes when the last seen was 0 or 100, or when it
     * differs. At 100 the "dnid" preference is cleared before the adapter is updated. The context
     * used is the receiver's parameter, not the fragment field.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getAction().equals("DownloadProgress")) {
                        int progress = intent.getIntExtra("progress", 0);

                        if (currentProgress == 0 || currentProgress == 100 || currentProgress != progress) {
                            currentProgress = progress;
                            if (businessAdAdapter != null) {
                                if (currentProgress == 100) {
                                    Functions.setPrefData("dnid", "", context);
                                }
                                businessAdAdapter.setProgress(progress);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        MyApp.getInstance().trackScreenView(getActivity(), Constants.PROFILE_ADS);
        // Loads the stored nids each time the fragment starts; onStop writes them back.
        nids = Functions.getPrefData("nids", ProfileActivity.actP);
    }

    @Override
    public void onStop() {
        super.onStop();
        Functions.setPrefData("nids", nids, ProfileActivity.actP);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, replacing whatever rows were shown.
        apiMyPost("0",uidProfile);
    }

    private void initView() {
        mySwipeRefreshLayout = rootView.findViewById(R.id.swipeContainer);
        rvMyPost = rootView.findViewById(R.id.rvMyPost);
        myPostResultArrayList = new ArrayList<>();
        businessAdAdapter = new BusinessAdAdapter(context, myPostResultArrayList,isOtherUser);
        businessAdAdapter.setLoadMoreListener(new BusinessAdAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers loadMore until after the adapter callback that requested it has
                // returned.
                rvMyPost.post(new Runnable() {

                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // The next page is keyed by the nid of the last row, so the list must
                            // not be empty.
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
        rvMyPost.setAdapter(businessAdAdapter);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mySwipeRefreshLayout.setRefreshing(false);
                        try {
                            // Re-enables load-more, which an earlier empty page may have switched
                            // off.
                            businessAdAdapter.setMoreDataAvailable(true);
                        } catch (Exception ignored) {
                        }
                        apiMyPost("0",uidProfile);
                    }
                }
        );

        // Each change of the last visible position adds the on-screen rows' nids via saveid.
        rvMyPost.addOnScrollListener(rvl);

    }

    private int lastp = 0;
    private RecyclerView.OnScrollListener rvl = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            final int cnt = lm.getChildCount();
            final int firstVisiblePosition = lm.findFirstVisibleItemPosition();
            final int lastVisiblePosition = lm.findLastVisibleItemPosition();
            if (lastp != lastVisiblePosition) {
                lastp = lastVisiblePosition;
                saveid(cnt, firstVisiblePosition, lastVisiblePosition);
            }


        }
    };

    private String nids = "";

    /**
     * Appends nids of cnt rows from the first visible index; repeats are possible. Example: nids
     * "x", fp 0, cnt 3 gives "x,<nid 0>,<nid 1>,<nid 2>". Out-of-range access throws and is
     * swallowed.
     */
    private void saveid(final int cnt, int fp, int lp) {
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
     * There is no connectivity check here; an offline attempt ends in onFailure with a toast. The
     * spinner is cleared in both callbacks.
     */
    private void apiMyPost(String nid,String finalUid) {

        mySwipeRefreshLayout.setRefreshing(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", finalUid);
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.getAds(Constants.HEADER_VALUE, jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);
                if(Util.checkResponseCode(response.code(),ProfileActivity.actP)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            PublicPostCallback publicPostCallback = gson.fromJson(response.body().string(), PublicPostCallback.class);
                            Util.replaceAll(myPostResultArrayList, publicPostCallback.getResult());
                            businessAdAdapter.notifyDataChanged();


                            // Rows hide the empty-state view. With no rows, it is shown only for
                            // the user's own profile and left unchanged when viewing someone
                            // else's.
                            if (myPostResultArrayList != null && myPostResultArrayList.size() != 0) {
                                rlNoData.setVisibility(View.GONE);
                            } else {
                                if(!isOtherUser)
                                {
                                    rlNoData.setVisibility(View.VISIBLE);
                                }

                            }


                        } catch (Exception e) {

                        }
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                mySwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the ads after nid and appends them to the list rather than replacing it.
     */
    private void loadMore(String nid, String finalUid) {
        // A "load" placeholder row is appended first. It is removed again whatever the outcome.
        final HomeResult loadItem = new HomeResult("load");
        myPostResultArrayList.add(loadItem);
        businessAdAdapter.notifyItemInserted(myPostResultArrayList.size() - 1);

        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.getAds(Constants.HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if(Util.checkResponseCode(response.code(),ProfileActivity.actP)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                PublicPostCallback publicPostCallback = gson.fromJson(response.body().string(), PublicPostCallback.class);
                                // Drops the last row, which is the placeholder as long as nothing
                                // else was appended after loadMore inserted it.
                                myPostResultArrayList.remove(myPostResultArrayList.size() - 1);

                                // The cast assumes getResult returns an ArrayList; otherwise the
                                // exception is swallowed.
                                ArrayList<HomeResult> home = (ArrayList<HomeResult>) publicPostCallback.getResult();

                                if (home.size() > 0) {
                                    myPostResultArrayList.addAll(home);
                                } else {
                                    // An empty page stops further load-more calls until a refresh
                                    // switches them back on.
                                    businessAdAdapter.setMoreDataAvailable(false);

                                }
                                businessAdAdapter.notifyDataChanged();

                            } catch (Exception e) {

                            }

                        }
                    }
                    // Runs on every response. It is the step that drops the placeholder when the
                    // code was rejected, was not 200 or parsing failed.
                    Util.removeRow(myPostResultArrayList, loadItem, businessAdAdapter);


                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Util.removeRow(myPostResultArrayList, loadItem, businessAdAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Without a network, the placeholder is removed straight away and a toast is shown.
            Util.removeRow(myPostResultArrayList, loadItem, businessAdAdapter);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

}
