/*
 * Shows the business ads the sales staff can release as a swipe-to-refresh list backed by
 * resultArrayList and BusinessAdReleaseAdapter. apiBusinessAds fetches the first page with nid "0"
 * and replaces the list. When the adapter's load-more callback fires, loadMore asks for the page
 * after the last row's nid while a temporary "load" row sits at the bottom. Both calls build their
 * body with request(), go to getBusinessAds, and use a reply only when Util.checkResponseCode
 * accepts it and its code is 200. A local "DownloadProgress" receiver, registered in onCreate and
 * removed in onDestroy, passes download progress to the adapter.
 */
package com.welnonex.welnonex.activities;

import android.app.Activity;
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

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.BusinessAdReleaseAdapter;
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

/**
 * Business ads for the sales staff to release (getBusinessAds, paged by the last nid), shown with
 * BusinessAdReleaseAdapter. actbad and businessAdReleaseAdapter are read by the adapter and by the
 * screens that write like/comment/repost changes back into this list. The first page is reloaded
 * on every resume, so an ad released meanwhile shows its new state.
 */
public class BusinessAdsActivity extends BaseActivity {

    public static Activity actbad;
    public static BusinessAdReleaseAdapter businessAdReleaseAdapter;

    private Context context;
    private SwipeRefreshLayout swipeBusinessAds;
    private RecyclerView rvBusinessAds;
    private TextView tvBusinessAdsEmpty;
    /**
     * Row list shared with the adapter. Its last row's nid drives paging, and while a page request
     * is running its tail holds the "load" placeholder.
     */
    private final ArrayList<HomeResult> resultArrayList = new ArrayList<>();
    private LocalBroadcastManager broadcastManager;
    /**
     * Last progress value passed on to the adapter, kept so that repeated values can be skipped.
     */
    private int currentProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_ads);
        context = this;
        // The adapter reads actbad in its constructor.
        actbad = this;

        LinearLayout lltoph = findViewById(R.id.lltoph);
        LinearLayout llBack = findViewById(R.id.llBack);
        swipeBusinessAds = findViewById(R.id.swipeBusinessAds);
        rvBusinessAds = findViewById(R.id.rvBusinessAds);
        tvBusinessAdsEmpty = findViewById(R.id.tvBusinessAdsEmpty);
        Util.setStatusBarOther(this, lltoph);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        businessAdReleaseAdapter = new BusinessAdReleaseAdapter(context, resultArrayList, false);
        businessAdReleaseAdapter.setLoadMoreListener(new BusinessAdReleaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted so the placeholder row is not inserted during the adapter's bind.
                rvBusinessAds.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list has no last nid to page from, so no request is made.
                        if (resultArrayList.size() > 0) {
                            // For example, if the last row's nid is 512, the request carries nid
                            // 512 and asks for the ads that follow it.
                            loadMore(resultArrayList.get(resultArrayList.size() - 1).getNid());
                        }
                    }
                });
            }
        });
        rvBusinessAds.setLayoutManager(new LinearLayoutManager(context));
        rvBusinessAds.setAdapter(businessAdReleaseAdapter);
        swipeBusinessAds.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is reset here and turned on again by apiBusinessAds only when a
                // request really goes out, so an offline refresh does not leave it spinning.
                swipeBusinessAds.setRefreshing(false);
                apiBusinessAds();
            }
        });

        try {
            broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-pointed on each resume, so actbad names the instance that is in front when more than
        // one exists.
        actbad = this;
        MyApp.getInstance().trackScreenView(this, Constants.BUSINESS_AD_SALES_SCREEN);
        // onCreate does not load the list itself; this call also covers the first load, because
        // onResume always follows onCreate.
        apiBusinessAds();
    }

    @Override
    protected void onDestroy() {
        // If registration failed, broadcastManager can still be null; the catch swallows that, so
        // super.onDestroy is still reached.
        try {
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Download progress of a video from this list; 100 ends the download ("dnid" cleared).
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "DownloadProgress".equals(intent.getAction())) {
                int progress = intent.getIntExtra("progress", 0);
                // A value is passed on when it differs from the last one, or when the last one was
                // 0 or 100, so a new download that starts or ends on the same value is not
                // dropped. Example: last 40 and new 40 is skipped; last 100 and new 100 is passed
                // on.
                if (currentProgress == 0 || currentProgress == 100 || currentProgress != progress) {
                    currentProgress = progress;
                    if (currentProgress == 100) {
                        Functions.setPrefData("dnid", "", context);
                    }
                    businessAdReleaseAdapter.setProgress(progress);
                }
            }
        }
    };

    /**
     * Request body for both page calls: the signed-in uid, the paging nid ("0" for the first
     * page), the stored city from the "constituency" pref, and the chosen language code.
     */
    private JsonObject request(String nid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("city", Functions.getPrefData("constituency", context));
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
        return jsonObject;
    }

    /**
     * First page; replaces the list and turns paging back on.
     */
    private void apiBusinessAds() {
        // When offline, only a toast is shown, and the list and paging state stay as they were.
        if (!Functions.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
            return;
        }
        swipeBusinessAds.setRefreshing(true);
        MyApp.retrofit.create(API.class).getBusinessAds(Constants.HEADER_VALUE, request("0")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                swipeBusinessAds.setRefreshing(false);
                // Other codes leave the list untouched; only the spinner is reset.
                if (Util.checkResponseCode(response.code(), BusinessAdsActivity.this) && response.code() == 200) {
                    try {
                        PublicPostCallback callback = new Gson().fromJson(response.body().string(), PublicPostCallback.class);
                        resultArrayList.clear();
                        // Both the activity's list and the adapter's own nList are emptied before
                        // the new rows are handed over with add, so stale rows do not survive the
                        // reload.
                        businessAdReleaseAdapter.nList.clear();
                        if (callback.getResult() != null) {
                            resultArrayList.addAll(callback.getResult());
                        }
                        businessAdReleaseAdapter.add(resultArrayList);
                        // An earlier empty page or failure may have switched paging off; a fresh
                        // first page switches it back on.
                        businessAdReleaseAdapter.setMoreDataAvailable(true);
                        businessAdReleaseAdapter.notifyDataChanged();
                        tvBusinessAdsEmpty.setVisibility(resultArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        // The list may already have been cleared at this point, so the view is
                        // refreshed and the empty label recomputed before the error toast.
                        businessAdReleaseAdapter.notifyDataChanged();
                        tvBusinessAdsEmpty.setVisibility(resultArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                swipeBusinessAds.setRefreshing(false);
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Next page after nid, shown behind a "load" placeholder row; an empty page ends paging.
     */
    private void loadMore(String nid) {
        if (!Functions.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
            return;
        }
        // Placeholder row at the bottom while the page loads. removeLoadRow takes it off again in
        // both callbacks.
        resultArrayList.add(new HomeResult("load"));
        businessAdReleaseAdapter.notifyItemInserted(resultArrayList.size() - 1);
        MyApp.retrofit.create(API.class).getBusinessAds(Constants.HEADER_VALUE, request(nid)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Removed first, so the new page is appended after the real last row and not after
                // the placeholder.
                removeLoadRow();
                if (Util.checkResponseCode(response.code(), BusinessAdsActivity.this) && response.code() == 200) {
                    try {
                        PublicPostCallback callback = new Gson().fromJson(response.body().string(), PublicPostCallback.class);
                        ArrayList<HomeResult> page = new ArrayList<>();
                        if (callback.getResult() != null) {
                            page.addAll(callback.getResult());
                        }
                        // An empty or missing result means there are no rows after this nid, so
                        // paging is switched off until the next first-page load turns it back on.
                        if (page.size() > 0) {
                            resultArrayList.addAll(page);
                            businessAdReleaseAdapter.add(page);
                        } else {
                            businessAdReleaseAdapter.setMoreDataAvailable(false);
                        }
                    } catch (Exception e) {
                        // A body that cannot be parsed is treated like an empty page and also
                        // switches paging off.
                        businessAdReleaseAdapter.setMoreDataAvailable(false);
                    }
                    businessAdReleaseAdapter.notifyDataChanged();
                } else {
                    // Paging stays paused (until a refresh) instead of retrying at once.
                    businessAdReleaseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure, the placeholder is removed and the list redrawn before the
                // error toast.
                removeLoadRow();
                businessAdReleaseAdapter.notifyDataSetChanged();
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void removeLoadRow() {
        // Only a trailing "load" row is removed, so an empty list, or a list whose last row is
        // real data, stays unchanged.
        int last = resultArrayList.size() - 1;
        if (last >= 0 && "load".equals(resultArrayList.get(last).getType())) {
            resultArrayList.remove(last);
        }
    }
}
