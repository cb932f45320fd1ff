/*
 * Lists the comments reported to the user whose uid is stored in preferences, with
 * pull-to-refresh, endless paging and masking. One list, myPostResultArrayList, is shared with the
 * adapter. A full fetch with cursor "0" replaces the list, loadMore appends the next page keyed by
 * the last row's timestamp, and maskCommemt removes one row once the server confirms. Each of
 * these changes happens in a Retrofit callback and is followed by an adapter notification. init
 * must run after ButterKnife.bind, because it uses the bound header views.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.ReportedCommentsAdapter;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.ReportedComments;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportedCommentsActivity extends BaseActivity {

    //region ButterKnife.BindView
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    //endregion
    private Context context;

    /**
     * Holds the progress dialog shown during a mask request; both mask callbacks dismiss it only
     * if it is still showing.
     */
    private Dialog dialog;
    /**
     * After init this field is never reassigned, so the activity and the adapter keep sharing one
     * list instance; every update changes it in place and then notifies the adapter.
     */
    public ArrayList<ReportedComments> myPostResultArrayList;
    public ReportedCommentsAdapter reportedCommentsAdapter;
    /**
     * Read from preferences in init and sent as "uid" in every fetch and mask request.
     */
    public String uid="";
    public SwipeRefreshLayout mySwipeRefreshLayout;
    public RecyclerView rvMyPost;


    private int lastp=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        Util.setStatusBarOther(ReportedCommentsActivity.this, lltoph);

        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        // Must be loaded before the first apiMyPost call below, which sends it.
        uid = Functions.getPrefData("uid",context);
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvMyPost = findViewById(R.id.rvMyPost);
        tvTitle.setText(getString(R.string.rprtd_cmnts));
        myPostResultArrayList = new ArrayList<>();
        reportedCommentsAdapter = new ReportedCommentsAdapter(context, myPostResultArrayList);
        // The adapter raises this when it wants the next page; the cursor is the timestamp of the
        // current last row.
        reportedCommentsAdapter.setLoadMoreListener(new ReportedCommentsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers loadMore to a later main-thread pass, so its notifyItemInserted
                // does not run inside the RecyclerView callback that asked for more data.
                rvMyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // loadMore checks the network again itself, so the offline toast can
                            // come from either place.
                            loadMore(myPostResultArrayList.get(myPostResultArrayList.size()-1).getTimestamp(),uid);
                        } else {
                            Toast.makeText(context,getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }
        });
        rvMyPost.setLayoutManager(new LinearLayoutManager(context));
        rvMyPost.setHasFixedSize(true);
        rvMyPost.setAdapter(reportedCommentsAdapter);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The gesture's spinner is cleared here, but apiMyPost turns it back on at once
                // and its callbacks clear it again.
                mySwipeRefreshLayout.setRefreshing(false);
                // Re-enables paging, which loadMore switches off at the end of the data, so a
                // refresh can page again.
                reportedCommentsAdapter.setMoreDataAvailable(true);
                // Cursor "0" requests the first page, and its response replaces whatever rows were
                // loaded before.
                apiMyPost("0",uid);
            }
        });
         // Offline at start, nothing is requested and no toast is shown; the list stays empty
         // until the user refreshes.
         if (Functions.isNetworkAvailable(context)) {
            apiMyPost("0",uid);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        }
    /**
     * timestamp is the paging cursor. The response replaces the list rather than appending to it.
     */
    private void apiMyPost(String timestamp,String finalUid) {
        // The spinner stays on for the request; both onResponse and onFailure turn it off.
        mySwipeRefreshLayout.setRefreshing(true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", finalUid);
        jsonObject.addProperty("timestamp", timestamp);
        // Each fetch sends the constant header value twice, the stored cookie and token, and a
        // JSON body of uid and timestamp.
        MyApp.retrofit.create(API.class).fetchReportedComments(Constants.HEADER_VALUE,
                Constants.HEADER_VALUE, Functions.getPrefData("cookie",getApplicationContext()), Functions.getPrefData("token", getApplicationContext()), jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Util.checkResponseCode decides first whether to go on; only a 200 then has its
                // body parsed.
                if (Util.checkResponseCode(response.code(),ReportedCommentsActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<ReportedComments>>() {
                            }.getType();
                            // The body is read as a JSON array of ReportedComments. A parse error
                            // or a null body throws inside the try, so the list is left as it was.
                            ArrayList<ReportedComments> myResultArrayList = gson.fromJson(response.body().string(), type);
                                Util.replaceAll(myPostResultArrayList, myResultArrayList);
                                reportedCommentsAdapter.notifyDataChanged();
                        } catch (Exception e) {
                        }
                        }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Concatenating with "" turns a null message into the text "null", so the toast
                // always gets a string.
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * timestamp is the last row's cursor, so each page continues after the rows already shown.
     */
    private void loadMore(String timestamp, String finalUid) {
        // A "load" placeholder row is appended as the last item. The response removes that row,
        // and skips its page if a refresh has already cleared the list.
        final ReportedComments loadRow = new ReportedComments("load");
        myPostResultArrayList.add(loadRow);
        reportedCommentsAdapter.notifyItemInserted(myPostResultArrayList.size() - 1);
        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("timestamp", timestamp);

            MyApp.retrofit.create(API.class).fetchReportedComments(Constants.HEADER_VALUE,
                    Constants.HEADER_VALUE, Functions.getPrefData("cookie",getApplicationContext()), Functions.getPrefData("token", getApplicationContext()), jsonObject).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // drop the "load" placeholder row; if it is already gone, this page is stale
                    if (!Util.removeRow(myPostResultArrayList, loadRow, reportedCommentsAdapter)) {
                        // Returning before checkResponseCode drops a stale page entirely, so it
                        // can neither append rows nor show a toast.
                        return;
                    }
                    if (Util.checkResponseCode(response.code(),ReportedCommentsActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<ReportedComments>>() {
                                }.getType();
                                ArrayList<ReportedComments> myResultArrayList = gson.fromJson(response.body().string(), type);
                                // A non-empty page is appended after the existing rows.
                                if (myResultArrayList.size() > 0) {
                                    myPostResultArrayList.addAll(myResultArrayList);
                                } else {
                                    // An empty page marks the end. Paging stays off until a
                                    // refresh turns it back on.
                                    reportedCommentsAdapter.setMoreDataAvailable(false);
                                    Toast.makeText(context, getResources().getString(R.string.no_more_data_available), Toast.LENGTH_LONG).show();

                                }
                                // Notifies the adapter once for both branches, after the
                                // placeholder is gone and any new rows are in.
                                reportedCommentsAdapter.notifyDataChanged();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The boolean result is ignored here, because a failure has no page to keep or
                    // drop.
                    Util.removeRow(myPostResultArrayList, loadRow, reportedCommentsAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ButterKnife binds this to the llBack click through a debouncing listener.
     */
    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }

    /**
     * Masks comment cid, then removes the row that was at pos when the request was made.
     */
    public void maskCommemt(final String cid, final int pos){
        // The row object is captured now and later removed by object rather than by index. Rows
        // added or removed before pos while the request runs therefore do not change which row
        // goes. If a refresh has replaced the list meanwhile, nothing is removed.
        final ReportedComments maskedRow = myPostResultArrayList.get(pos);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cid", cid);
        jsonObject.addProperty("uid",uid);
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        MyApp.retrofit.create(API.class).maskComment(Constants.HEADER_VALUE,
                Constants.HEADER_VALUE, Functions.getPrefData("cookie",getApplicationContext()), Functions.getPrefData("token", getApplicationContext()), jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog may already be gone, for example if the activity is closing, so
                // dismiss is guarded.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Util.checkResponseCode(response.code(),ReportedCommentsActivity.this)) {
                    // The request passed checkResponseCode but did not succeed, so the row stays
                    // in the list.
                    if (response.code() != 200) {
                        Toast.makeText(context, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {

                        // From API 30 on, a plain text toast has no view to restyle, so a custom
                        // layout is inflated to show centered text. Below that, the default
                        // toast's text view is enlarged instead.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Toast toast = new Toast(context);
                            LayoutInflater inflater = LayoutInflater.from(context);
                            View layout = inflater.inflate(R.layout.custom_toast, null);
                            layout.<AppCompatTextView>findViewById(R.id.tvM).setText("Comment masked...");
                            toast.setView(layout);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(context, "Comment masked...", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            try {
                                // Restyling depends on the default toast's first child being a
                                // TextView. Any failure here is caught, and the toast still shows
                                // at normal size.
                                ViewGroup group = (ViewGroup) toast.getView();
                                TextView messageTextView = (TextView) group.getChildAt(0);
                                messageTextView.setTextSize(22);
                            } catch (Exception e) {
                            }
                            toast.show();
                        }

                    } catch (Exception e) {
                    }
                    // This runs outside the toast try block, so a toast error cannot stop the
                    // masked row from being removed.
                    myPostResultArrayList.remove(maskedRow);
                    reportedCommentsAdapter.notifyDataChanged();

                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
