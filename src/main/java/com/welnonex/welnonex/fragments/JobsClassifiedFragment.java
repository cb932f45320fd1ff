/*
 * Shows a paged list of job classified posts fetched from the server, with category chips to
 * filter it, swipe-to-refresh, and download progress passed on to the list adapter. apiHome
 * replaces the whole list: it calls reset to build a fresh list and adapter, posts a JSON request,
 * and on a first or refreshed load also rebuilds the chips from the returned categories. When the
 * adapter fires its load-more listener, loadMore appends the next page, using the last item's nid
 * as the cursor. While this page is the visible one, the ids of items shown on screen are gathered
 * in nids and written to the "nids" preference when the page is hidden or paused.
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
import android.widget.TextView;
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
import com.welnonex.welnonex.adapters.JobClassifiedAdapter;
import com.welnonex.welnonex.adapters.MainChipViewAdapter;
import com.welnonex.welnonex.apiCallBacks.JobClassifiedCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.JobResult;
import com.welnonex.welnonex.models.Tag;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobsClassifiedFragment extends Fragment {
    /**
     * Static, so one adapter is shared by every instance of this fragment. reset replaces it on
     * each full load, and the receiver and the permission callback act on whichever adapter is
     * current.
     */
    public static JobClassifiedAdapter jobAdapter;

    private ChipView chipview;
    /**
     * Chip set built from the last full response. setCat reads only the chip texts and shows a new
     * list rather than changing this one.
     */
    private List<Chip> chipList = new ArrayList<Chip>();
    public SwipeRefreshLayout mySwipeRefreshLayout;
    public static RecyclerView rvJob;
    private LinearLayoutManager lm;
    /**
     * Backing list of the adapter. reset swaps in a new list object, and loadMore uses that
     * identity to tell a stale page reply from a current one.
     */
    public ArrayList<JobResult> resultArrayList;
    private TextView tvMessage;
    private Context context;
    /**
     * Category value of the last full load, reused by loadMore so that further pages stay in the
     * same category.
     */
    private String jobCat = "";
    /**
     * isStart is true for an initial or refreshed load, so the response rebuilds the chips, and
     * false after a chip click, so the chosen chip stays marked. isCClicked blocks further chip
     * taps until the pending request ends or fails.
     */
    private boolean isStart = true, isCClicked = true;
    /**
     * Parallel lists filled from the response categories: the chip label at index i maps to the
     * request value at the same index.
     */
    private ArrayList<String> listName = new ArrayList<String>(), listValue = new ArrayList<String>();
    /**
     * Last progress value passed to the adapter, used to skip repeated broadcasts.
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
                        // Passes the value on when it changes, and also every time the stored
                        // value is 0 or 100. For example, stored 40 and received 40 is skipped,
                        // while stored 100 and received 100 is passed again.
                        if (currentProgress == 0 || currentProgress == 100 || currentProgress != progress) {
                            currentProgress = progress;
                            if (jobAdapter != null) {

                                if (currentProgress == 100) {
                                    // A finished download clears the stored "dnid" preference
                                    // before the adapter is told.
                                    Functions.setPrefData("dnid", "", context);
                                }
                                jobAdapter.setProgress(progress);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };
    private View rootView;
    /**
     * isV tracks whether this page is the visible one. isVcreated and isCreated make callApi run
     * once both the view exists and the page is visible, whichever of the two happens second.
     */
    private boolean isV = false, isVcreated = false, isCreated = false;
    /**
     * Last visible position seen by the scroll listener, so ids are saved only when that position
     * changes.
     */
    private int lastp = 0;
    /**
     * Request code matched in onRequestPermissionsResult before the adapter's download is started.
     */
    private int REQUEST_STORAGE = 173;
    /**
     * Comma-separated ids of items shown on screen, loaded from and saved to the "nids"
     * preference.
     */
    private String nids = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jobs_classified, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        try {
            broadcastManager = LocalBroadcastManager.getInstance(context);
            // Unregistering first keeps a re-created view from leaving the same receiver
            // registered twice.
            broadcastManager.unregisterReceiver(updateReceiver);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e) {

        }
        return rootView;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is removed only here, when the fragment itself is destroyed, not when
            // its view is. Any exception, such as broadcastManager still being null, is swallowed.
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isCreated = true;
            // If the view was already built, this is the second of the two events, so the first
            // load starts here. The flag is then cleared so that later visibility changes do not
            // repeat the load.
            if (isVcreated) {
                isVcreated = false;
                callApi();
            }
            isV = true;
            MyApp.getInstance().trackScreenView(getActivity(), Constants.HOME_JOBCL_SCREEN);
            // Each time the page becomes visible, the saved ids are reloaded from preferences, so
            // new ids extend them.
            nids = Functions.getPrefData("nids", HomeActivity.contextH);
        } else {
            // Writes the ids back only on a change from visible to hidden.
            if (isV) {
                isV = false;
                Functions.setPrefData("nids", nids, HomeActivity.contextH);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the ids on return while this page is visible, pairing with the save in onPause.
        if (isV) {
            nids = Functions.getPrefData("nids", HomeActivity.contextH);
        }
    }

    private void initView() {
        mySwipeRefreshLayout = rootView.findViewById(R.id.swipeContainer);

        rvJob = rootView.findViewById(R.id.rvJob);
        chipview = rootView.findViewById(R.id.chipview);

        tvMessage = rootView.findViewById(R.id.tvMessage);
        resultArrayList = new ArrayList<>();

        chipview.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                // Ignores taps while a request is running. The flag is set back in every outcome
                // of apiHome.
                if (isCClicked) {
                    isCClicked = false;
                    isStart = false;
                    MyApp.getInstance().trackEvent(Constants.CAT_JC_CAT, chip.getText(), Constants.GENERAL_LABEL);
                    setCat(chip.getText(), context);
                }
            }
        });


        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is cleared here, and apiHome sets it again if the network is
                        // available. isStart makes the response rebuild the chips, so the first
                        // chip is marked again.
                        mySwipeRefreshLayout.setRefreshing(false);
                        isStart = true;
                        apiHome("", "0", context);
                    }
                }
        );

        isVcreated = true;

        // Covers the case where the page became visible before its view was built: the pending
        // first load runs now.
        if (isCreated) {
            isCreated = false;
            callApi();
        }
    }

    public void callApi() {
        // Loads only when nothing is shown yet, so becoming visible again keeps the current list.
        // With no network it does nothing.
        if (resultArrayList == null || resultArrayList.size() == 0) {
            if (Functions.isNetworkAvailable(context)) {
                //Call Api
                isStart = true;
                apiHome("", "0", context);
            }
        }
    }

    public void reset(final Context context) {
        // A new list object and a new adapter are created on every full load, so an in-flight
        // loadMore still holding the old list drops its result.
        resultArrayList = new ArrayList<>();
        jobAdapter = new JobClassifiedAdapter(JobsClassifiedFragment.this, context, resultArrayList);
        jobAdapter.setLoadMoreListener(new JobClassifiedAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rvJob.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            // The last item's nid is the paging cursor for the next request.
                            // rvJob.post defers the call to a later pass of the message loop,
                            // outside the adapter callback that triggered it.
                            loadMore(resultArrayList.get(resultArrayList.size() - 1).getNid(), context);
                        } else {
                            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
        });
        lm = new LinearLayoutManager(context);
        rvJob.setLayoutManager(lm);
        rvJob.setHasFixedSize(true);

        //no Blinking
        jobAdapter.setHasStableIds(true);

        rvJob.setAdapter(jobAdapter);
        rvJob.addOnScrollListener(rvl);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts the pending download only for this fragment's request code and only when the
        // storage check passes. Other results go to the default handling.
        if (requestCode == REQUEST_STORAGE && Util.checkPermission(HomeActivity.act)) {
            jobAdapter.startDownload();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
            int cnt = lm.getChildCount();
            int fp = lm.findFirstVisibleItemPosition();
            int lp = lm.findLastVisibleItemPosition();
            // Runs saveid only when the last visible position moves, not on every scroll event.
            if (lastp != lp) {
                lastp = lp;
                saveid(cnt, fp, lp);
            }
        }
    };

    /**
     * Appends the nids of the cnt items starting at position fp. For example, fp 3 and cnt 2
     * append items 3 and 4. Any exception, such as an index past the end of the list, stops the
     * rest and keeps the ids added so far.
     */
    private void saveid(int cnt, int fp, int lp) {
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
                        nids = resultArrayList.get(fp + i).getNid();
                    } else {
                        nids = nids + "," + resultArrayList.get(fp + i).getNid();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the collected ids if this page is the visible one, pairing with the reload in
        // onResume.
        if (isV) {
            Functions.setPrefData("nids", nids, HomeActivity.contextH);
        }

    }

    /**
     * Loads the first page for cat, with nid "0" as the starting cursor, replacing everything
     * shown. It sets jobCat, rebuilds the list and adapter, then posts the request. Every outcome
     * clears the spinner and re-enables chip taps.
     */
    public void apiHome(String cat, String nid, final Context context) {
        jobCat = cat;

        reset(context);
        if (Functions.isNetworkAvailable(context)) {
            mySwipeRefreshLayout.setRefreshing(true);

            JsonObject js = new JsonObject();
            js.addProperty("uid", Functions.getPrefData("uid", context));
            js.addProperty("nid", nid);
            js.addProperty("category", cat);
            js.addProperty("city", Functions.getPrefData("constituency", context));
            js.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
            // A pending id from HomeActivity.canid is sent once as fnid and then cleared, so later
            // loads do not send it again.
            if (HomeActivity.canid != null && HomeActivity.canid.trim().length() > 0) {
                js.addProperty("fnid", HomeActivity.canid);
                HomeActivity.canid = "";
            }
            Call<ResponseBody> call = MyApp.retrofit.create(API.class).getJobClassified(Constants.HEADER_VALUE, js);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    isCClicked = true;
                    // Only a code accepted by Util.checkResponseCode and equal to 200 is parsed.
                    // Any parse or body error is swallowed, leaving the empty list from reset.
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {

                        if (response.code() == 200) {

                            try {
                                Gson gson = new Gson();
                                JobClassifiedCallBack json = gson.fromJson(response.body().string(), JobClassifiedCallBack.class);
                                // Chips are rebuilt only for initial or refreshed loads. The first
                                // category gets flag 1 and the rest get 0, the same flag setCat
                                // gives the chosen chip.
                                if (isStart) {
                                    try {
                                        chipList = new ArrayList<>();
                                        try {
                                            listName.clear();
                                            listValue.clear();
                                        } catch (Exception e) {

                                        }
                                        for (int i = 0; i < json.getCategory().size(); i++) {
                                            listName.add(json.getCategory().get(i).getName());
                                            listValue.add(json.getCategory().get(i).getValue());
                                            if (i == 0) {
                                                chipList.add(new Tag(json.getCategory().get(i).getName(), 1));
                                            } else {
                                                chipList.add(new Tag(json.getCategory().get(i).getName(), 0));
                                            }
                                        }
                                        MainChipViewAdapter mainAdapter = new MainChipViewAdapter(context, false);
                                        chipview.setAdapter(mainAdapter);
                                        chipview.setChipPadding(8);
                                        chipview.setChipSidePadding(8);
                                        chipview.setChipSpacing(20);
                                        chipview.setLineSpacing(20);
                                        chipview.setChipList(chipList);


                                    } catch (Exception e) {

                                    }
                                }

                                resultArrayList.clear();
                                if (json.getResult() != null) {
                                    resultArrayList.addAll(json.getResult());
                                }
                                jobAdapter.notifyDataChanged();
                                // An empty or missing result shows the server's no_result_message
                                // in place of the list.
                                if (json.getResult() == null || json.getResult().size() == 0) {
                                    tvMessage.setText(json.getNo_result_message());
                                    tvMessage.setVisibility(View.VISIBLE);
                                    rvJob.setVisibility(View.GONE);
                                } else {
                                    tvMessage.setVisibility(View.GONE);
                                    rvJob.setVisibility(View.VISIBLE);
                                }


                            } catch (Exception e) {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(
                        Call<ResponseBody> call,
                        Throwable t) {
                    isCClicked = true;
                    mySwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            isCClicked = true;
            mySwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Marks the chip whose text matches val, ignoring case, then loads its category. The value
     * comes from listValue at the index of val in listName, which is an exact match. For example,
     * with names [Jobs, Sales] and values ["4", "7"], tapping Sales loads category "7".
     */
    public void setCat(String val, Context context) {
        List<Chip> temp = new ArrayList<Chip>();
        for (int j = 0; j < chipList.size(); j++) {
            if (val.equalsIgnoreCase(chipList.get(j).getText())) {
                temp.add(new Tag(chipList.get(j).getText(), 1));
            } else {
                temp.add(new Tag(chipList.get(j).getText(), 0));
            }
        }
        MainChipViewAdapter mainAdapter = new MainChipViewAdapter(context, false);
        chipview.setAdapter(mainAdapter);
        chipview.setChipPadding(8);
        chipview.setChipSidePadding(8);
        chipview.setChipSpacing(20);
        chipview.setLineSpacing(20);
        chipview.setChipList(temp);
        apiHome(listValue.get(listName.indexOf(val)), "0", context);
    }

    /**
     * Appends the next page after nid. A placeholder row built with "load" goes to the end of the
     * list first and is taken out when a reply arrives.
     */
    public void loadMore(String nid, final Context context) {
        // Keeps the list object in use now. Any full load replaces it through reset, and the
        // identity check in onResponse then drops this reply.
        final ArrayList<JobResult> loadList = resultArrayList;
        final JobResult loadRow = new JobResult("load");
        resultArrayList.add(loadRow);
        jobAdapter.notifyItemInserted(resultArrayList.size() - 1);
        if (Functions.isNetworkAvailable(context)) {
            JsonObject js = new JsonObject();
            js.addProperty("uid", Functions.getPrefData("uid", context));
            js.addProperty("nid", nid);
            js.addProperty("category", jobCat);
            js.addProperty("city", Functions.getPrefData("constituency", context));
            js.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
            Call<ResponseBody> call = MyApp.retrofit.create(API.class).getJobClassified(Constants.HEADER_VALUE, js);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (loadList != resultArrayList) {
                        return;
                    }
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {

                        if (response.code() == 200) {

                            try {
                                Gson gson = new Gson();
                                JobClassifiedCallBack json = gson.fromJson(response.body().string(), JobClassifiedCallBack.class);

                                try {
                                    // Drops the placeholder row, which is expected to be the last
                                    // one.
                                    resultArrayList.remove(resultArrayList.size() - 1);
                                } catch (Exception e) {

                                }
                                ArrayList<JobResult> list = (ArrayList<JobResult>) json.getResult();
                                if (list != null && list.size() > 0) {
                                    resultArrayList.addAll(list);
                                } else {
                                    // An empty page tells the adapter there is nothing further to
                                    // request.
                                    jobAdapter.setMoreDataAvailable(false);
                                }
                                jobAdapter.notifyDataChanged();

                            } catch (Exception e) {
                                // On a parse error, and in onFailure below, Util.removeRow takes
                                // the placeholder out and the error message is shown.
                                Util.removeRow(resultArrayList, loadRow, jobAdapter);
                                Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(
                        Call<ResponseBody> call,
                        Throwable t) {
                    Util.removeRow(resultArrayList, loadRow, jobAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }
}
