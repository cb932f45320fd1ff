/*
 * Lists the user's referrals with pull-to-refresh and incremental paging. init builds an adapter
 * over the shared resultArrayList and requests the first page with nid "0". apiReferred replaces
 * the whole list. loadMore appends a placeholder row, requests the page that follows the last
 * item's nid, removes the placeholder and appends the results. When a page comes back empty, the
 * adapter stops asking for more. Every change to resultArrayList is followed by an adapter
 * notification because the adapter reads the same list.
 */
package com.welnonex.welnonex.activities;

import android.content.Context;
import android.os.Bundle;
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
import com.welnonex.welnonex.adapters.ReferraledAdapter;
import com.welnonex.welnonex.apiCallBacks.ReferredCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.ReferraledResult;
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

public class ReferraledActivity extends BaseActivity {

    public SwipeRefreshLayout mySwipeRefreshLayout;
    public RecyclerView rvReferraled;
    /**
     * The same list instance is handed to the adapter, so it must be mutated in place and never
     * reassigned.
     */
    public ArrayList<ReferraledResult> resultArrayList;
    public ReferraledAdapter referraledAdapter;
    /**
     * Read once from preferences in init and reused for every refresh and page request.
     */
    public String uid="";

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referraled);
        ButterKnife.bind(this);
        // These two views are looked up directly rather than bound, and must be found before init
        // uses them.
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvReferraled = findViewById(R.id.rvReferraled);
        init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.MY_REFERRALS_SCREEN);
    }

    private void init(final Context context) {
        Util.setStatusBarOther(this,lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llEdit.setVisibility(View.INVISIBLE);
        tvTitle.setText(getString(R.string.referral));

        uid = Functions.getPrefData("uid", context);

        resultArrayList = new ArrayList<>();
        referraledAdapter = new ReferraledAdapter(context, resultArrayList);
        referraledAdapter.setLoadMoreListener(new ReferraledAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting to the RecyclerView runs the request on a later main-thread turn,
                // outside the adapter callback that triggered it, before a row is inserted.
                rvReferraled.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // The last item's nid is the paging cursor. For example, if the list
                            // ends with an item whose nid is "57", the next request sends nid
                            // "57".
                            loadMore(resultArrayList.get(resultArrayList.size() - 1).getNid(), uid, context);
                        } else {
                            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        rvReferraled.setLayoutManager(new LinearLayoutManager(context));
        rvReferraled.setHasFixedSize(true);
        // Stable ids are enabled before the adapter is attached, which RecyclerView requires.
        referraledAdapter.setHasStableIds(true);
        rvReferraled.setAdapter(referraledAdapter);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is reset here, and apiReferred switches it back on
                        // immediately when the network is available.
                        mySwipeRefreshLayout.setRefreshing(false);
                        // A refresh reloads from nid "0", the same first-page value init uses.
                        apiReferred("0", uid, context);
                    }
                }
        );
        if (Functions.isNetworkAvailable(context)) {
            apiReferred("0", uid, context);
        } else {
            Toast.makeText(context, "" + getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    public void apiReferred(String nid, String finalUid, Context context) {
        if (Functions.isNetworkAvailable(context)) {
            // The swipe spinner doubles as the loading indicator for the initial load as well as
            // for pull-to-refresh.
            mySwipeRefreshLayout.setRefreshing(true);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);

            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> searchCall = api.getReferraled(Constants.HEADER_VALUE, jsonObject);
            searchCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    if (Util.checkResponseCode(response.code(), ReferraledActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                // The list is cleared and paging is re-enabled only after a 200,
                                // so a failed refresh leaves the old rows in place.
                                resultArrayList.clear();
                                referraledAdapter.setMoreDataAvailable(true);

                                resultArrayList.addAll(gson.fromJson(response.body().string(), ReferredCallBack.class).getResult());

                                referraledAdapter.notifyDataChanged();
                            } catch (Exception e) {
                                // Notifying in the catch keeps the adapter in step with the list,
                                // which may already have been cleared.
                                referraledAdapter.notifyDataChanged();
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

        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadMore(String nid, String finalUid, Context context) {
        // A result built with "load" is appended as a placeholder row and is removed in every
        // outcome below. That keeps it from staying in the list or becoming the next paging
        // cursor.
        final ReferraledResult loadRow = new ReferraledResult("load");
        resultArrayList.add(loadRow);
        referraledAdapter.notifyItemInserted(resultArrayList.size() - 1);
        if (Functions.isNetworkAvailable(context)) {
            mySwipeRefreshLayout.setRefreshing(true);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);

            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> searchCall = api.getReferraled(Constants.HEADER_VALUE, jsonObject);
            searchCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // The placeholder is removed before any status check, so it also disappears
                    // for rejected or non-200 responses.
                    Util.removeRow(resultArrayList, loadRow, referraledAdapter);
                    if (Util.checkResponseCode(response.code(), ReferraledActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                ArrayList<ReferraledResult> resultSet = (ArrayList<ReferraledResult>) gson.fromJson(response.body().string(), ReferredCallBack.class).getResult();
                                // A non-empty page is appended. An empty page turns off further
                                // load-more calls until a refresh calls setMoreDataAvailable(true)
                                // again.
                                if (resultSet.size() > 0) {
                                    resultArrayList.addAll(resultSet);
                                } else {
                                    referraledAdapter.setMoreDataAvailable(false);
                                    Toast.makeText(context, "No more referral available", Toast.LENGTH_LONG).show();
                                }
                                referraledAdapter.notifyDataChanged();
                            } catch (Exception e) {
                                // On a parse failure the placeholder is already gone and the list
                                // keeps only the earlier rows.
                                Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    Util.removeRow(resultArrayList, loadRow, referraledAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            Util.removeRow(resultArrayList, loadRow, referraledAdapter);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        // finish closes this screen directly instead of going through onBackPressed.
        finish();
    }
}
