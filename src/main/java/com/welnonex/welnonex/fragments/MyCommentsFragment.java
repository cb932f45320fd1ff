/*
 * Shows a profile's comment notifications in a pull-to-refresh list that pages in more items as
 * the user scrolls, and records which items have been scrolled into view. initView builds the
 * adapter around an empty list and sends the first request with nid "0". A swipe repeats that
 * request and replaces the list, while the adapter's load-more callback asks for the page after
 * the last item's notification id and appends it. A scroll listener appends the nid of each
 * visible row to a comma-separated string, which onStart reads from and onStop writes to
 * preference data under "nids". The host must be ProfileActivity, whose getUid supplies the "uid"
 * sent with every request.
 */
package com.welnonex.welnonex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.adapters.NotificationAdapter;
import com.welnonex.welnonex.apiCallBacks.NotificationCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.NotificationResult;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentsFragment extends Fragment {

    /***********
     * variables creation
     **********/
    public NotificationAdapter notificationAdapter;
    /**
     * The adapter receives this instance in initView, and the code updates it in place with
     * replaceAll, add and addAll rather than assigning a new list.
     */
    public ArrayList<NotificationResult> resultArrayList;
    private LinearLayoutManager lm;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    public RecyclerView rvNotification;
    private Context context;
    private View rootView;
    /**
     * Empty until onCreateView reads it from the host, and sent as "uid" by both the first-page
     * and next-page requests.
     */
    private String uidProfile = "";
    /*********
     * variables creation ends
     ***********/


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once here; later casts of this context to ProfileActivity require that activity
        // to be the host, or they throw ClassCastException.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mypost, container, false);
        ButterKnife.bind(this, rootView);

        // Read before initView, because initView sends its first request with uidProfile.
        uidProfile = ((ProfileActivity) context).getUid();
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MyApp.getInstance().trackScreenView(getActivity(), com.welnonex.welnonex.utilities.Constants.PROFILE_COMMENTS);
        // Reloaded on each start, so ids collected during earlier visits keep growing instead of
        // starting over.
        nids = Functions.getPrefData("nids", ProfileActivity.actP);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the string that saveid has been building, so it outlives this fragment instance.
        Functions.setPrefData("nids", nids, ProfileActivity.actP);
    }

    /**
     * Order matters: the adapter is built around the empty list, then the layout manager, stable
     * ids, adapter and listeners are set, and the first page is requested last.
     */
    private void initView() {
        mySwipeRefreshLayout = rootView.findViewById(R.id.swipeContainer);
        rvNotification = rootView.findViewById(R.id.rvMyPost);

        resultArrayList = new ArrayList<>();
        notificationAdapter = new NotificationAdapter("comments", false, context, resultArrayList);

        notificationAdapter.setLoadMoreListener(new NotificationAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // loadMore inserts a row and notifies the adapter, which RecyclerView rejects
                // while it is computing a layout or scrolling; posting runs the call after the
                // current pass.
                rvNotification.post(new Runnable() {
                    @Override
                    public void run() {

                        if (Functions.isNetworkAvailable(context)) {
                            // The last item's notification id is the paging cursor: with 10 items
                            // loaded, the id at index 9 is sent as "nid". The list must not be
                            // empty here, since get(size - 1) on an empty list throws
                            // IndexOutOfBoundsException.
                            loadMore(resultArrayList.get(resultArrayList.size() - 1).getNotificationId(), uidProfile, context);
                        } else {
                            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        lm = new LinearLayoutManager(context);
        rvNotification.setLayoutManager(lm);
        rvNotification.setHasFixedSize(true);
        // Has to come before setAdapter, because RecyclerView's adapter throws
        // IllegalStateException if stable ids are changed once observers are registered.
        notificationAdapter.setHasStableIds(true);
        rvNotification.setAdapter(notificationAdapter);

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the swipe spinner off at once; apiNotification turns it back on only if it
                // actually sends the request.
                mySwipeRefreshLayout.setRefreshing(false);
                try {
                    // Re-enables paging, so that a short page seen earlier does not keep load-more
                    // off after the reload.
                    notificationAdapter.setMoreDataAvailable(true);
                } catch (Exception e) {

                }
                apiNotification("0", uidProfile);
            }
        });

        rvNotification.addOnScrollListener(rvl);

        apiNotification("0", uidProfile);
    }

    /**
     * Last visible position already handled; saveid runs only when it changes, so scrolling that
     * keeps the same last row does not append again.
     */
    private int lastp = 0;
    /**
     * Comma-separated nids in the order they were seen. Revisiting rows appends their ids again,
     * so duplicates are expected.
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

            // Counts the child views that are attached, which can include partly visible rows at
            // either edge.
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
     * Appends the nid of cnt rows starting at position fp. Example: nids "a", cnt 3, fp 4 gives
     * "a,n4,n5,n6". A position out of range, such as fp -1 when nothing is visible, throws inside
     * the try; ids appended before the failure are kept and the rest are skipped.
     */
    private void saveid(int cnt, int fp, int lp) {

        try {


            // A single visible row takes this branch, which appends just that row's nid, the same
            // as one pass of the loop below.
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

    /**
     * Requests the page after the given cursor and replaces the whole list with the result.
     * Statuses other than 200 that checkResponseCode accepts leave the list unchanged, and parse
     * errors are ignored without a message.
     */
    private void apiNotification(String nid, final String finalUid) {

        if (Functions.isNetworkAvailable(context)) {
            // Shows the spinner while the request is outstanding; both callbacks turn it off.
            mySwipeRefreshLayout.setRefreshing(true);
            JsonObject jsonobject = new JsonObject();

            jsonobject.addProperty("uid", finalUid);
            jsonobject.addProperty("nid", nid);

            API api = MyApp.retrofit.create(API.class);

            Call<ResponseBody> call = api.getMyComments(jsonobject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    if (Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                        if (response.code() == 200) {

                            try {
                                NotificationCallBack callback = new Gson().fromJson(response.body().string(), NotificationCallBack.class);

                                // Swapping the contents also drops any "load" row a pending
                                // loadMore inserted, which is how that later response finds its
                                // row missing.
                                Util.replaceAll(resultArrayList, callback.getResult());
                                notificationAdapter.notifyDataChanged();

                                // A page of fewer than 10 items is taken as the last one: 7
                                // results stop load-more, while 10 keep it on.
                                if (callback.getResult().size() < 10) {
                                    notificationAdapter.setMoreDataAvailable(false);
                                } else {
                                    notificationAdapter.setMoreDataAvailable(true);
                                }

                            } catch (Exception e) {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // The "" prefix turns a null message into the text "null" instead of passing
                    // null to the toast.
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends a placeholder "load" row, then requests the page after nid. On success the
     * placeholder is removed and the new items are appended after it.
     */
    public void loadMore(final String nid, final String finalUid, final Context context) {

        // This exact instance is kept so that both callbacks remove this placeholder and no other
        // row.
        final NotificationResult loadRow = new NotificationResult("load");
        resultArrayList.add(loadRow);
        notificationAdapter.notifyItemInserted(resultArrayList.size() - 1);

        if (Functions.isNetworkAvailable(context)) {

            JsonObject jsonobject = new JsonObject();

            jsonobject.addProperty("uid", finalUid);
            jsonobject.addProperty("nid", nid);

            API api = MyApp.retrofit.create(API.class);

            Call<ResponseBody> call = api.getMyComments(jsonobject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Removes the "load" row added above. If a refresh has already replaced the
                    // list, the row is gone and this older page is dropped.
                    if (!Util.removeRow(resultArrayList, loadRow, notificationAdapter)) {
                        return;
                    }

                    if (Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                        if (response.code() == 200) {

                            try {
                                NotificationCallBack callback = new Gson().fromJson(response.body().string(), NotificationCallBack.class);


                                // The cast requires getResult to return an ArrayList; any other
                                // list type throws, and the catch drops the page.
                                ArrayList<NotificationResult> list = (ArrayList<NotificationResult>) callback.getResult();

                                // Only an empty page stops paging here: a page of 4 is appended
                                // and the next scroll to the end requests again; a following page
                                // of 0 turns load-more off.
                                if (list.size() > 0) {
                                    resultArrayList.addAll(list);
                                } else {
                                    notificationAdapter.setMoreDataAvailable(false);
                                }
                                notificationAdapter.notifyDataChanged();
                            } catch (Exception e) {

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The toast is shown only if this placeholder was still present, so a failed
                    // page that a refresh has already replaced fails silently.
                    if (Util.removeRow(resultArrayList, loadRow, notificationAdapter)) {
                        Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }
}
