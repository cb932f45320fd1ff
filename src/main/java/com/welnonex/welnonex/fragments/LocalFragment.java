/*
 * Shows a swipe-to-refresh, paged list of LocalResult rows fetched from the getPopularVideos
 * endpoint. Each request sends uid, nid, the "constituency" preference as city, the device id and
 * the language. The first page loads only once both initView has run and the fragment has been
 * made visible, whichever of the two happens second calling callApi. The adapter's load-more
 * callback then appends pages keyed by the last row's nid. While scrolling, nids of on-screen rows
 * build a comma-separated string kept in the "nids" preference across hide/show and pause/resume.
 * "DownloadProgress" local broadcasts are passed to the adapter.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.adapters.LocalAdapter;
import com.welnonex.welnonex.apiCallBacks.LocalCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.LocalResult;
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

public class LocalFragment extends Fragment {
    /**
     * The same list instance is handed to the adapter in initView. Both fetch paths change its
     * contents in place rather than assigning a new list, so the adapter keeps seeing the current
     * rows.
     */
    public ArrayList<LocalResult> resultArrayList;
    /**
     * Static, so it holds whichever adapter the most recent initView created. The broadcast
     * receiver reaches the adapter only through this field.
     */
    public static LocalAdapter localAdapter;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    public Context mContext;
    public String uid = "";
    public static RecyclerView rvLocal;
    private LinearLayoutManager lm;

    private LocalBroadcastManager broadcastManager;
    /**
     * Passes download progress to the adapter, skipping repeats. Any exception is swallowed,
     * including the one a null action would cause.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getAction().equals("DownloadProgress")) {
                        int progress = intent.getIntExtra("progress", 0);

                        // A value goes through when the last one seen was 0 or 100, or when it
                        // differs from it. Example: 40 arrives twice. The first sets
                        // currentProgress to 40 and is passed on; the second equals 40 and is
                        // dropped. currentProgress is updated even when no adapter exists yet.
                        if (currentProgress == 0 || currentProgress == 100 || currentProgress != progress) {
                            currentProgress = progress;
                            if (localAdapter != null) {
                                if (currentProgress == 100) {
                                    // On completion the "dnid" preference is cleared before the
                                    // adapter is told.
                                    Functions.setPrefData("dnid", "",mContext);
                                }
                                localAdapter.setProgress(progress);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public LocalFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, captured here, is the context for callApi and for the receiver
        // registration.
        mContext=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_local, container, false);

        ButterKnife.bind(this, rootView);

        mySwipeRefreshLayout = rootView.findViewById(R.id.swipeContainer);
        rvLocal = rootView.findViewById(R.id.rvLocal);

        // Must follow the two findViewById calls, because initView dereferences both rvLocal and
        // mySwipeRefreshLayout.
        initView(getActivity());


        try {
            // Pairs with the unregister in onDestroy; a failure here leaves broadcastManager null.
            broadcastManager = LocalBroadcastManager.getInstance(mContext);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception ignored) {
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // If registration never happened, the resulting exception is swallowed.
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * isV means the fragment is currently shown to the user. isVcreated means the views are ready
     * but the first load has not been started. isCreated means the fragment was shown before its
     * views existed.
     */
    private boolean isV = false, isVcreated = false, isCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example order: if the hint arrives before onCreateView, isCreated is set here and
        // initView later calls callApi. If it arrives after, initView has set isVcreated and
        // callApi runs here.
        if (isVisibleToUser) {

            isCreated = true;
            if (isVcreated) {
                isVcreated = false;
                callApi();
            }

            isV = true;
            MyApp.getInstance().trackScreenView(getActivity(), Constants.HOME_VIDEO_SCREEN);
            // Becoming visible reloads the stored nids, replacing the in-memory string.
            nids = Functions.getPrefData("nids", HomeActivity.contextH);

        } else {
            // Saves only when the fragment was actually visible, so hiding one that was never
            // shown does not overwrite the stored value.
            if (isV) {
                isV = false;
                Functions.setPrefData("nids", nids, HomeActivity.contextH);
            }
        }
    }

    public void initView(final Context context) {
        uid = Functions.getPrefData("uid", context);

        resultArrayList = new ArrayList<>();
        localAdapter = new LocalAdapter(context, resultArrayList);
        localAdapter.setLoadMoreListener(new LocalAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Defers loadMore to a later message on the UI thread, so the list is not changed
                // inside the adapter callback that asked for it.
                rvLocal.post(new Runnable() {

                    @Override
                    public void run() {

                        if (Functions.isNetworkAvailable(context)) {
                            // The next page is keyed by the nid of the current last row, which
                            // assumes the list is not empty.
                            loadMore(resultArrayList.get(resultArrayList.size() - 1).getNid(), uid, context);
                        } else {
                            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
        lm = new LinearLayoutManager(context);

        rvLocal.setLayoutManager(lm);
        rvLocal.setHasFixedSize(true);
        // RecyclerView only allows stable ids to be changed before observers are registered, so
        // this must come before setAdapter.
        localAdapter.setHasStableIds(true);
        rvLocal.setAdapter(localAdapter);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try
                        {
                            // Hides the activity's dot indicator; the exception is ignored if that
                            // view is unavailable.
                            HomeActivity.tvdotVideo.setVisibility(View.GONE);
                        }
                        catch (Exception e)
                        {

                        }
                        mySwipeRefreshLayout.setRefreshing(false);
                        // A pull always reloads from nid "0", unlike callApi, which skips the load
                        // when rows already exist.
                        apiLocal("0", uid, context);
                    }
                }
        );


        rvLocal.addOnScrollListener(rvl);
        // Second half of the handshake in setUserVisibleHint: if the fragment was already shown,
        // the first load starts here.
        isVcreated = true;
        if (isCreated) {
            isCreated = false;
            callApi();
        }

    }

    /**
     * Loads the first page only when the list is empty, so showing the fragment again does not
     * refetch.
     */
    public void callApi() {
        if (resultArrayList != null && resultArrayList.size() != 0) {

        } else {
            if (Functions.isNetworkAvailable(mContext)) {
                apiLocal("0", uid, mContext);
            } else {
                Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
            }
        }


    }

    private int currentProgress = 0;
    private int lastp = 0;
    /**
     * Calls saveid only when the last visible position changes, not on every scroll pixel.
     */
    private final RecyclerView.OnScrollListener rvl = new RecyclerView.OnScrollListener() {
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
     * Appends the nids of cnt rows starting at the first visible position, so repeats are
     * possible. Example: nids "a", fp 3, cnt 2 gives "a,<nid 3>,<nid 4>". An index past the end,
     * or a row without a nid, throws and is swallowed, leaving the rows before it appended.
     */
    private void saveid(final int cnt, int fp, int lp) {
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
    public void onPause() {
        super.onPause();
        // Persists the seen nids only while the fragment is the visible page.
        if (isV) {
            Functions.setPrefData("nids", nids, HomeActivity.contextH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isV) {
            nids = Functions.getPrefData("nids", HomeActivity.contextH);
        }
    }

    /**
     * Fetches a page and replaces the list contents with it. The refresh spinner is shown here and
     * cleared in every outcome. The response is parsed only when Util.checkResponseCode accepts
     * the code and the code is 200. A parse failure leaves the old rows in place.
     */
    public void apiLocal(String nid, String uid, final Context context) {
        if (Functions.isNetworkAvailable(context)) {
            mySwipeRefreshLayout.setRefreshing(true);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("city", Functions.getPrefData("constituency", context));
            jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
            jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.getPopularVideos(Constants.HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // Any other accepted code is only logged.
                    if(Util.checkResponseCode(response.code(),HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                LocalCallBack localCallBack = gson.fromJson(response.body().string(), LocalCallBack.class);
                                Util.replaceAll(resultArrayList, localCallBack.getResult());
                                localAdapter.notifyDataChanged();
                            } catch (Exception e) {

                            }
                        } else {
                            Log.d("response", " Response Error " + response.code());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the rows after nid with the same request body as apiLocal, appending them instead
     * of replacing the list.
     */
    public void loadMore(String nid, String uid, final Context context) {
        // A "load" placeholder row is appended first. Every outcome of the request removes it.
        final LocalResult loader = new LocalResult("load");
        resultArrayList.add(loader);
        localAdapter.notifyItemInserted(resultArrayList.size() - 1);

        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("nid", nid);
            jsonObject.addProperty("city", Functions.getPrefData("constituency", context));
            jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
            jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));


            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.getPopularVideos(Constants.HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if(Util.checkResponseCode(response.code(),HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                LocalCallBack localCallBack = gson.fromJson(response.body().string(), LocalCallBack.class);
                                // Drops the placeholder appended at the start of loadMore. If a
                                // refresh already replaced the list, this page is outdated.
                                if (!Util.removeRow(resultArrayList, loader, localAdapter)) {
                                    return;
                                }


                                // The cast assumes getResult returns an ArrayList. Otherwise the
                                // exception is swallowed and the placeholder is already gone.
                                ArrayList<LocalResult> list = (ArrayList<LocalResult>) localCallBack.getResult();

                                // An empty page switches off further load-more requests for this
                                // adapter until a new one is created.
                                if (list.size() > 0) {
                                    resultArrayList.addAll(list);
                                } else {
                                    localAdapter.setMoreDataAvailable(false);
                                    Toast.makeText(context, "No more local available", Toast.LENGTH_LONG).show();
                                }

                                localAdapter.notifyDataChanged();

                            } catch (Exception e) {

                            }

                        }
                    }
                    // On a rejected code, a non-200 code or a parse failure, this is the call that
                    // drops the placeholder.
                    Util.removeRow(resultArrayList, loader, localAdapter);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Network or conversion failure: the placeholder goes before the error toast.
                    Util.removeRow(resultArrayList, loader, localAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline: the placeholder inserted above is taken out at once.
            Util.removeRow(resultArrayList, loader, localAdapter);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }
}
