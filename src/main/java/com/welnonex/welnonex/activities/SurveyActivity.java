/*
 * Shows a paged list of polls in a RecyclerView and picks the server endpoint from the "type"
 * intent extra: "mysurvey" asks for taken polls, any other value for all polls. apiMyPost loads
 * the first page with nid "0" when the screen opens and on pull-to-refresh, replacing the contents
 * of the shared list. The adapter's load-more callback calls loadMore with the nid of the last
 * row, which appends a placeholder row and then the next page. While the list scrolls, the nids of
 * visible rows are added to a comma-separated string, which is saved to preferences in onPause and
 * read back in onResume.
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
import com.welnonex.welnonex.adapters.SurveyAdapter;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.PollResponseData;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyActivity extends BaseActivity {
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    public SwipeRefreshLayout mySwipeRefreshLayout;
    public RecyclerView rvMyPost;
    private Context context;
    public SurveyAdapter surveyAdapter;
    /**
     * The one list the adapter is built on; every load changes it in place and then notifies the
     * adapter, and init is the only place that assigns it.
     */
    public ArrayList<PollResponseData> myPostResultArrayList;
    /**
     * Read from the intent in onCreate, and compared with "mysurvey" to choose the title, the
     * screen name sent to tracking and the endpoint.
     */
    private String type = "";
    /**
     * Only a permission result carrying this request code leads to a share.
     */
    private int REQUEST_STORAGE = 173;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        // Fills the @BindView fields, which init uses, so this must come before init.
        ButterKnife.bind(this);
        // Must be read before init, which uses type for the title and the adapter mode.
        type = getIntent().getStringExtra("type");
        context = this;
        init();
    }

    private void init() {

        Util.setStatusBarOther(this, lltoph);

        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvMyPost = findViewById(R.id.rvMyPost);
        if (type.equals("mysurvey")) {
            tvTitle.setText(getString(R.string.my_survey));
        } else {
            tvTitle.setText(getString(R.string.survey));
        }
        myPostResultArrayList = new ArrayList<>();
        // The adapter gets type and the same list object, so later changes to
        // myPostResultArrayList are what it shows.
        surveyAdapter = new SurveyAdapter(type,this, context, myPostResultArrayList);
        surveyAdapter.setLoadMoreListener(new SurveyAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Posting defers the work to a later main-thread message, so loadMore's
                // notifyItemInserted runs after the adapter callback has returned.
                rvMyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // The last row's nid is the cursor for the next page: with rows whose
                            // nids are 10, 9 and 8, the request sends "8". The list must not be
                            // empty here.
                            String nid = myPostResultArrayList.get(myPostResultArrayList.size() - 1).getNid();
                            String finalUid = Functions.getPrefData("uid",context);
                            loadMore(nid, finalUid);
                        } else {
                            Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // Assigned before the scroll listener is added, because onScrolled reads layoutManager.
        layoutManager = new LinearLayoutManager(context);
        rvMyPost.setLayoutManager(layoutManager);
        rvMyPost.setHasFixedSize(true);
        rvMyPost.setAdapter(surveyAdapter);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Hides the pull indicator at once; apiMyPost turns the spinner on again,
                        // and its callbacks turn it off.
                        mySwipeRefreshLayout.setRefreshing(false);
                        // A refresh always starts again from the first page, because "0" is the
                        // starting cursor.
                        apiMyPost("0", Functions.getPrefData("uid",context));
                    }
                }
        );
        rvMyPost.addOnScrollListener(scrollListener);
        // With no network the list stays empty and no message is shown.
        if (Functions.isNetworkAvailable(context)) {
            String finalUid = Functions.getPrefData("uid",context);
            apiMyPost("0", finalUid);
        }

    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the adapter's share again after the permission dialog closes, but only if this
        // request code matches and the permission is now held.
        if (requestCode == REQUEST_STORAGE && Util.checkPermission(this)) {
            surveyAdapter.share();
        }
    }

    /**
     * Comma-separated nids of rows that have been on screen. It is loaded from and saved to the
     * "nids" preference, which SurveyDetailActivity also appends to.
     */
    private String nids = "";

    /**
     * Appends the nids of cnt rows, starting at adapter position fp, with commas between them.
     * With nids "5", cnt 3, and positions 2 to 4 holding nids 7, 8 and 9, the result is "5,7,8,9".
     * Nids are not deduplicated, so a row seen in several batches appears several times. An index
     * past the end of the list stops the loop and keeps what was appended so far.
     */
    private void saveid(int cnt, int fp, int lp) {
        try {
            // The single-row branch gives the same result as the loop with cnt 1.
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
     * Last visible position seen by onScrolled. A batch is recorded only when this changes, so a
     * small scroll within the same rows adds nothing.
     */
    private int lastp = 0;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The number of attached child views, which may include rows that are only partly
            // visible, used as the row count from the first visible position.
            int visibleItemCount = layoutManager.getChildCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (lastp != lastVisibleItemPosition) {
                lastp = lastVisibleItemPosition;
                saveid(visibleItemCount, firstVisibleItemPosition, lastVisibleItemPosition);
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Saves the seen nids while the screen is in the background, so other screens that read or
        // extend the preference see them.
        Functions.setPrefData("nids", nids, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (type.equals("mysurvey")) {
            MyApp.getInstance().trackScreenView(this, Constants.MY_POLLS_SCREEN);
        } else {
            MyApp.getInstance().trackScreenView(this, Constants.SURVEY_MENU_SCREEN);
        }
        // Replaces the in-memory string with the stored one, which SurveyDetailActivity may have
        // extended while this screen was paused.
        nids = Functions.getPrefData("nids", this);
    }

    private LinearLayoutManager layoutManager;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds every row with the current data when the screen comes back after being stopped.
        surveyAdapter.notifyDataSetChanged();
    }

    /*API*/
    private void apiMyPost(String nid, String finalUid) {
        // The spinner stays on until either callback runs.
        mySwipeRefreshLayout.setRefreshing(true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", finalUid);
        // nid is the paging cursor, and "0" asks for the first page.
        jsonObject.addProperty("nid", nid);

        API apiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> myPostCall;
        if (type.equals("mysurvey")) {
            myPostCall = apiService.getTakenPolls(Constants.HEADER_VALUE,jsonObject);
        } else {
            myPostCall = apiService.getPolls(Constants.HEADER_VALUE,jsonObject);
        }
        myPostCall.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        mySwipeRefreshLayout.setRefreshing(false);
                        int code = response.code();
                        // Util.checkResponseCode decides whether to go on, and only a 200 body is
                        // parsed.
                        if (Util.checkResponseCode(code, SurveyActivity.this)) {
                            if (code == 200) {
                                try {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<PollResponseData>>() {
                                    }.getType();
                                    List<PollResponseData> myPostResultArrayListArrayList = gson.fromJson(response.body().string(), listType);
                                    // Util.replaceAll receives the shared list, so the object the
                                    // adapter holds stays the same.
                                    Util.replaceAll(myPostResultArrayList, myPostResultArrayListArrayList);
                                    // Each first-page load turns paging on again, then turns it
                                    // off when fewer than 5 rows arrived: 3 polls mean no
                                    // load-more request, while 5 or more leave it on.
                                    surveyAdapter.setMoreDataAvailable(true);
                                    surveyAdapter.notifyDataChanged();
                                    if (myPostResultArrayList.size() < 5) {
                                        surveyAdapter.setMoreDataAvailable(false);
                                    }

                                } catch (Exception e) {

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mySwipeRefreshLayout.setRefreshing(false);
                        // The "" prefix turns a null message into the text "null" rather than
                        // passing null to the toast.
                        Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds a "load" placeholder as the last row. The response and failure handlers remove it, the
     * response handler before adding the new page.
     */
    private void loadMore(String nid, String finalUid) {
        // A fresh instance for each call, so both callbacks remove exactly this row and not
        // another "load" row.
        final PollResponseData placeholder = new PollResponseData("load");
        myPostResultArrayList.add(placeholder);
        surveyAdapter.notifyItemInserted(myPostResultArrayList.size() - 1);
        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            API apiService = MyApp.retrofit.create(API.class);
            Call<ResponseBody> myPostDetailInMoreCall;
            if (type.equals("mysurvey")) {
                myPostDetailInMoreCall = apiService.getTakenPolls(Constants.HEADER_VALUE,jsonObject);
            } else {
                myPostDetailInMoreCall = apiService.getPolls(Constants.HEADER_VALUE,jsonObject);
            }
            myPostDetailInMoreCall.enqueue(
                    new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // The placeholder goes first, whatever the outcome, so it never stays
                            // in the list or sits in the middle of it. If a refresh has replaced the
                            // list, this page is dropped.
                            if (!Util.removeRow(myPostResultArrayList, placeholder, surveyAdapter)) return;
                            int code = response.code();
                            if (Util.checkResponseCode(code, SurveyActivity.this)) {
                                if (code == 200) {
                                    try {
                                        Gson gson = new Gson();
                                        Type listType = new TypeToken<List<PollResponseData>>() {
                                        }.getType();
                                        ArrayList<PollResponseData> myPostResultArrayListArrayList = gson.fromJson(response.body().string(), listType);
                                        // An empty page tells the adapter there are no more pages,
                                        // and the list is left as it is.
                                        if (myPostResultArrayListArrayList.size() > 0) {
                                            myPostResultArrayList.addAll(myPostResultArrayListArrayList);

                                        } else {
                                            //There is no more data available
                                            surveyAdapter.setMoreDataAvailable(false);
                                        }
                                        // Notifies the adapter in both cases, after the
                                        // placeholder has already been removed.
                                        surveyAdapter.notifyDataChanged();
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // The return value is ignored, because nothing is added after this
                            // removal.
                            Util.removeRow(myPostResultArrayList, placeholder, surveyAdapter);
                            Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }

    }


}
