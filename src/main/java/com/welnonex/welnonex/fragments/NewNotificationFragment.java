/*
 * Shows a paged list of notifications. The first page is requested with nid "0", and each later
 * page uses the last list item's notification id as the cursor. The first fetch waits until two
 * things are true: the view has been built and the page is visible. Two flags let whichever of
 * these happens second start the fetch. While the page is visible, ids of the items scrolled into
 * view are added to the comma-joined `nids` string. That string is read from preferences when the
 * page becomes visible or resumes, and written back when it is hidden or paused. Swipe-to-refresh
 * reloads the first page.
 */
package com.welnonex.welnonex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.adapters.NotificationAdapter;
import com.welnonex.welnonex.apiCallBacks.NewNotificationCallback;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.NewNotiResult;
import com.welnonex.welnonex.models.NotificationResult;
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

public class NewNotificationFragment extends Fragment {


    /**
     * Static, so one value is shared by every instance; the last `onCreateView` to run sets it,
     * and `onDestroyView` clears it only for the instance that set it.
     */
    public static RecyclerView rvNotification;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private String uid = "";
    /**
     * `isV` is true while the page is visible to the user. `isVcreated` means `initView` has run
     * but visibility has not yet triggered a fetch. `isCreated` means the page became visible,
     * which may be before the view existed.
     */
    private boolean isV = false, isVcreated = false, isCreated = false;
    /**
     * Comma-joined ids. An id can appear more than once, because ids are appended on each scroll
     * step and each `saveTop` call without any check.
     */
    private String nids = "";
    private Context mContext;
    private NotificationAdapter notificationAdapter;
    private ArrayList<NotificationResult> resultArrayList;
    private ArrayList<NewNotiResult> results;
    private LinearLayoutManager lm;
    /**
     * The last visible position from the previous scroll callback; `saveid` runs only when this
     * changes, not on every pixel of scrolling.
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
            // For example, if the last visible position moves from 6 to 7 with first position 3
            // and 5 children attached, `saveid(5, 3, 7)` appends the ids at list positions 3 to 7.
            int cnt = lm.getChildCount();
            int fp = lm.findFirstVisibleItemPosition();
            int lp = lm.findLastVisibleItemPosition();
            if (lastp != lp) {
              lastp = lp;
                saveid(cnt, fp, lp);

            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        mySwipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        rvNotification = view.findViewById(R.id.rvNotification);
        initView();
        return view;
    }

    /**
     * Runs the fetch when the page becomes visible after `initView` has already run. It also
     * reloads `nids` from preferences and saves it when the page goes from visible to hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isCreated = true;
            if (isVcreated) {
                isVcreated = false;
                callApi();
            }
            isV = true;
            MyApp.getInstance().trackScreenView(getActivity(), Constants.HOME_MOSTVIEWD_SCREEN);
            // This replaces the in-memory string with the stored one, so ids gathered while the
            // page was hidden are not kept.
            nids = Functions.getPrefData("nids", HomeActivity.contextH);
        } else {
            if (isV) {
                isV = false;
                // Saved only on a change from visible to hidden, because `isV` is true only after
                // a visible call.
                Functions.setPrefData("nids", nids, HomeActivity.contextH);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists only while the page is visible; a hidden page already saved its ids when it was
        // hidden.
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

    @Override
    public void onDestroyView() {
        // The shared reference is cleared only when it still points at this fragment's list.
        if (getView() != null && rvNotification != null && getView().findViewById(R.id.rvNotification) == rvNotification) {
            rvNotification = null;
        }
        super.onDestroyView();
    }

    //initializing view
    private void initView() {
        // The user id read here is sent with both the first-page request and the load-more
        // requests.
        uid = Functions.getPrefData("uid", getActivity());
        resultArrayList = new ArrayList<>();
        results = new ArrayList<>();
        // The adapter is given `resultArrayList` itself. Every later add or remove on that list is
        // followed by a notify call on this adapter.
        notificationAdapter = new NotificationAdapter("noti", true, getActivity(), resultArrayList);
        notificationAdapter.setLoadMoreListener(new NotificationAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Posting the call delays the insert of the loading row until after the current
                // layout or scroll pass, because RecyclerView rejects adapter changes made during
                // that pass.
                rvNotification.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(mContext)) {
                            // The last item's notification id is the cursor for the next page.
                            loadMore(resultArrayList.get(resultArrayList.size() - 1).getNotificationId(), uid, mContext);

                        } else
                            Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
        lm = new LinearLayoutManager(mContext);
        rvNotification.setLayoutManager(lm);
        rvNotification.setHasFixedSize(true);
        notificationAdapter.setHasStableIds(true);
        rvNotification.setAdapter(notificationAdapter);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // `apiNotification` turns the spinner back on while its request runs.
                mySwipeRefreshLayout.setRefreshing(false);
                apiNotification(uid, getActivity());
            }
        });
        rvNotification.addOnScrollListener(rvl);
        // If the page was already visible before the view existed, the fetch starts here instead
        // of in `setUserVisibleHint`.
        isVcreated = true;
        if (isCreated) {
            isCreated = false;
            callApi();
        }
    }

    public void callApi() {
        // The fetch runs only when the list is null or empty, so becoming visible again does not
        // reload data that is already shown.
        if (resultArrayList != null && resultArrayList.size() != 0) {
            //data already loaded, don't call the api again.
        } else {
            if (Functions.isNetworkAvailable(mContext)) {
                apiNotification(uid, getActivity());
            } else
                Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Appends ids for the visible items, indexed into `resultArrayList` from `fp`. At the top of
     * the list (`fp` is 0), the ids from the top section are appended first. Any out-of-range
     * index throws; the catch drops the rest of the loop but keeps the ids already appended.
     */
    private void saveid(int cnt, int fp, int lp) {
        if (fp == 0)
            saveTop();
        try {

            if (cnt == 1) {
                if (nids.length() == 0) {
                    nids = resultArrayList.get(fp).getNid();
                } else {

                    nids = nids + "," + resultArrayList.get(fp).getNid();
                }

            } else {

                for (int i = 0; i < cnt; i++) {
                    if (nids.length() == 0)
                        nids = resultArrayList.get(i + fp).getNid();
                    else {

                        nids = nids + "," + resultArrayList.get(i + fp).getNid();
                    }

                }

            }

        } catch (Exception e) {
        }

    }


    /**
     * Appends every id in the top section. It does not check whether an id is already in `nids`.
     */
    private void saveTop() {
        for (int i = 0; i < results.size(); i++) {
            if (nids.length() == 0)
                nids = results.get(i).getNid();
            else
                nids = nids + "," + results.get(i).getNid();
        }
    }


    //Notification API NEW
    private void apiNotification(String uid, FragmentActivity activity) {
        // Loads the first page. The `results` list and `resultArrayList` are cleared, then filled
        // again from the response, then the adapter is redrawn once. Each section has its own try
        // block, so a missing or bad section does not stop the others.
        if (Functions.isNetworkAvailable(getActivity())) {
            mySwipeRefreshLayout.setRefreshing(true);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);
            // "0" asks for the first page; `loadMore` sends a real notification id instead.
            jsonObject.addProperty("nid", "0");
            API apiService = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = apiService.getNewNotification(Constants.HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // Only responses that pass this check are handled. Any other code accepted
                    // here besides 200 is only logged.
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                String data = response.body().string();
                                NewNotificationCallback newNotificationCallback = new Gson().fromJson(data, NewNotificationCallback.class);
                                resultArrayList.clear();
                                results.clear();
                                try {
                                    results.addAll(newNotificationCallback.getResult());
                                    // This runs after `results` is filled, so the new top-section
                                    // ids are added to `nids` on each refresh.
                                    saveTop();
                                    notificationAdapter.addData(newNotificationCallback.getResult(), newNotificationCallback.getDisplay_title(), newNotificationCallback.getDisplay_title2(), newNotificationCallback.getDisplay_title3());
                                } catch (Exception ignored) {
                                }
                                try {
                                    notificationAdapter.addActivity(newNotificationCallback.getActivities());
                                } catch (Exception ignored) {
                                }
                                // If getResult2 fails here, the lists cleared above are still
                                // redrawn.
                                try {
                                    resultArrayList.addAll(newNotificationCallback.getResult2());
                                } catch (Exception ignored) {
                                }
                                notificationAdapter.notifyDataChanged();
                            } catch (Exception ignored) {
                            }

                        } else {
                            Log.d("response", " Response Error " + String.valueOf(response.code()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // The callback can arrive after the fragment has been detached, and then
                    // `getActivity()` is null.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), getActivity().getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows a "load" placeholder row, asks for the page after `nid`, then replaces the placeholder
     * with the returned items. If nothing comes back, further loading is turned off.
     */
    public void loadMore(String nid, String finalUid, final Context context) {
        final NotificationResult loadRow = new NotificationResult("load");
        resultArrayList.add(loadRow);
        notificationAdapter.notifyItemInserted(resultArrayList.size() - 1);
        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            API apiService = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = apiService.getNewNotification(Constants.HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                String data = response.body().string();
                                NewNotificationCallback newNotificationCallback = new Gson().fromJson(data, NewNotificationCallback.class);
                                try {
                                    // Removes the last item, which is the placeholder as long as
                                    // nothing else was added after it.
                                    resultArrayList.remove(resultArrayList.size() - 1);
                                } catch (Exception ignored) {
                                }
                                // A null result throws at `size()` and a result that is not an
                                // ArrayList throws at the cast. In both cases the catch below
                                // removes the placeholder.
                                ArrayList<NotificationResult> longList = (ArrayList<NotificationResult>) newNotificationCallback.getResult2();
                                if (longList.size() > 0) {
                                    resultArrayList.addAll(longList);
                                } else {
                                    // An empty page stops the adapter from asking for more.
                                    notificationAdapter.setMoreDataAvailable(false);
                                    Toast.makeText(context, "No More Comments Available", Toast.LENGTH_LONG).show();
                                }
                                notificationAdapter.notifyDataChanged();
                            } catch (Exception ignored) {
                                // Keeps isLoading set, so a page that fails to parse is not asked
                                // for again at once.
                                resultArrayList.remove(loadRow);
                                notificationAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Util.removeRow(resultArrayList, loadRow, notificationAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
    }

}
