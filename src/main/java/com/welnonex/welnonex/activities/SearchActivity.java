/*
 * Screen for finding users by keyword, opened either on a trending list when the intent type is
 * "search" or directly on results for a keyword passed in the intent. Typing, or pressing the
 * keyboard's search key, with more than two characters cancels any pending request and fetches
 * page 0 through search. Scrolling to the end of the user list fetches later pages through
 * searchLoadMore, which shares page, resultsList and searchCallback with search. An empty field
 * shows up to ten recently chosen users, kept as JSON in preferences and updated by addToRecent.
 * Node ids of trending items are appended to a comma-separated preference string that is written
 * back on pause.
 */
package com.welnonex.welnonex.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.NewNotificationAdapter;
import com.welnonex.welnonex.adapters.SearchUserAdapter;
import com.welnonex.welnonex.apiCallBacks.SearchUserCallback;
import com.welnonex.welnonex.apiCallBacks.TrendingNewsCallback;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.NewNotiResult;
import com.welnonex.welnonex.models.NodeObject;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.llMv)
    LinearLayout llMv;
    @BindView(R.id.lltoph)
    RelativeLayout lltoph;
    @BindView(R.id.tvTitleMv)
    AppCompatTextView tvTitleMv;
    @BindView(R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.rvMviewd)
    RecyclerView rvMviewd;
    @BindView(R.id.rvUsers)
    RecyclerView rvUsers;
    @BindView(R.id.rvRecent)
    RecyclerView rvRecent;
    private Context mContext;
    /**
     * uid is the signed-in user's id read from preferences; type and keyword come from the
     * launching intent.
     */
    private String uid = "", type = "", keyword = "";
    private ArrayList<NewNotiResult> results;
    /**
     * resultsList is the list handed to the adapter on rvUsers and is changed in place;
     * resultsRecent holds the recently chosen users in most-recent-first order.
     */
    private ArrayList<NodeObject> resultsList, resultsRecent;
    /**
     * Holds the uids of resultsRecent at the same indexes, so a uid's position here is the
     * position of its entry there.
     */
    private ArrayList<String> listUid = new ArrayList<>();
    /**
     * Zero-based page number sent to searchUser; reset to 0 for each new query and raised by one
     * for each load-more.
     */
    private int page = 0;
    private SearchUserAdapter searchUserAdapter;
    private String nids = "";
    /**
     * The latest page-0 request; it is cancelled before a new query starts, and searchLoadMore
     * compares against it to drop page responses that belong to an older query.
     */
    private Call<ResponseBody> searchCallback;

    /**
     * Set only in "findsearch" mode, to the user picked in addToRecent, just before the screen
     * closes.
     */
    public static NodeObject searchNodeObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The adapter is built and attached before search or getNotification runs, because their
     * responses write into resultsList and notify searchUserAdapter.
     */
    private void init() {
        mContext = this;
        Util.setStatusBarOther(SearchActivity.this, lltoph);
        uid = Functions.getPrefData("uid", mContext);
        type = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");

        results = new ArrayList<>();
        resultsList = new ArrayList<>();
        resultsRecent = new ArrayList<>();

        rvMviewd.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRecent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The adapter receives resultsList itself, so rows added to or removed from it later
        // appear after the adapter is notified.
        searchUserAdapter = new SearchUserAdapter("",type, mContext, resultsList, null, null);
        searchUserAdapter.setLoadMoreListener(new SearchUserAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting to rvUsers delays the page request and its placeholder row until the
                // current adapter callback has returned, since RecyclerView does not allow adapter
                // changes in the middle of a layout or scroll pass.
                rvUsers.post(new Runnable() {
                    @Override
                    public void run() {
                        page = page + 1;
                        searchLoadMore(page);
                    }
                });
            }
        });
        rvUsers.setAdapter(searchUserAdapter);

        // Type "search" shows the trending panel; any other type hides it, fills in the passed
        // keyword and searches page 0 at once.
        if (type.equals("search")) {
            getNotification();
        } else {
            llMv.setVisibility(View.GONE);
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
            etSearch.requestFocus();
            page = 0;
            search(page);
        }

        // Gaining focus hides the trending panel and, if the field is empty, shows the recent
        // list; losing focus with an empty field brings the trending panel back.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llMv.setVisibility(View.GONE);
                    showRecent();
                } else {
                    if (etSearch.getText().toString().length() == 0) {
                        rvUsers.setVisibility(View.GONE);
                        rvRecent.setVisibility(View.GONE);
                        llMv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling. For example "abc" searches, while "ab" goes to
                // showRecent, which only changes the screen when the field is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        if (v.getText().length() > 2) {
                            // Cancelling the older request stops its response from overwriting
                            // newer results; search's onFailure is empty, so the cancellation
                            // passes silently.
                            if (searchCallback != null) {
                                searchCallback.cancel();
                            }
                            rvUsers.setVisibility(View.VISIBLE);
                            rvRecent.setVisibility(View.GONE);
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                            page = 0;
                            search(page);
                        } else {
                            showRecent();
                        }
                    } catch (Exception ex) {

                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so typing "anna" starts a search for "ann" and then
                // cancels it and starts one for "anna".
                if (s.length() > 2) {
                    if (searchCallback != null) {
                        searchCallback.cancel();
                    }
                    rvUsers.setVisibility(View.VISIBLE);
                    rvRecent.setVisibility(View.GONE);
                    page = 0;
                    search(page);
                } else {
                    showRecent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        getRecentSearch();
    }

    /**
     * Acts only when the field is empty, so one or two typed characters leave the screen as it is.
     * A new adapter is built each time so entries added by addToRecent are shown.
     */
    private void showRecent() {
        if (etSearch.getText().toString().length() == 0) {
            rvUsers.setVisibility(View.GONE);
            llMv.setVisibility(View.GONE);
            rvRecent.setVisibility(View.VISIBLE);

            SearchUserAdapter adapter = new SearchUserAdapter("",type, mContext, resultsRecent, null, null);
            rvRecent.setAdapter(adapter);
        }
    }

    private void getRecentSearch() {
        Gson gson = new Gson();
        // The preference holds the JSON array written by addToRecent; when it is empty,
        // resultsRecent stays the empty list created in init.
        String ar = Functions.getPrefData("recentSearch", mContext).trim();

        if (ar.trim().length() > 0) {
            resultsRecent = gson.fromJson(ar, new TypeToken<ArrayList<NodeObject>>() {
            }.getType());
            // Rebuilds listUid in the same order as resultsRecent, keeping the two lists parallel.
            for (int x=0; x<resultsRecent.size(); x++) {
                listUid.add(resultsRecent.get(x).getUid());
            }
        }
    }

    @OnClick(R.id.imgBack)
    public void onBack() {
        finish();
    }

    /**
     * Posts the user's uid to the trending endpoint. On a 200 response it replaces results, binds
     * a new adapter, sets the panel title and appends the node ids to nids. If parsing fails after
     * the clear, the list is left empty.
     */
    private void getNotification() {
        if (Functions.isNetworkAvailable(mContext)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);

            MyApp.retrofit.create(API.class).getTrendingNews(Constants.HEADER_VALUE, jsonObject).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Goes on only when Util.checkResponseCode accepts the status code, and then
                    // only for 200.
                    if (Util.checkResponseCode(response.code(), SearchActivity.this)) {
                        if (response.code() == 200) {
                            results.clear();
                            try {
                                Gson gson = new Gson();
                                String resp = response.body().string();
                                TrendingNewsCallback callback = gson.fromJson(resp, TrendingNewsCallback.class);

                                results.addAll(callback.getResult());

                                NewNotificationAdapter adapter = new NewNotificationAdapter(mContext, results);
                                rvMviewd.setAdapter(adapter);

                                tvTitleMv.setText(callback.getDisplay_title());

                                saveTop();
                            } catch (Exception ex) {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nids is reloaded on every resume so saveTop appends to the stored string, and onPause
        // writes it back.
        nids = Functions.getPrefData("nids", mContext);

        if (type.equals("findsearch"))
            MyApp.getInstance().trackScreenView(SearchActivity.this, Constants.FIND_MORE_USER_SCREEN);
        else
            MyApp.getInstance().trackScreenView(SearchActivity.this, Constants.SEARCH_USER_SCREEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Functions.setPrefData("nids", nids, mContext);
    }

    /**
     * Appends each trending item's nid, for example "" with nids 5 and 7 becomes "5,7", and a
     * later run adding 9 gives "5,7,9"; a nid returned again is appended again.
     */
    private void saveTop() {
        for (int x=0; x<results.size(); x++) {
            if (nids.length() == 0)
                nids = results.get(x).getNid();
            else
                nids = nids + "," + results.get(x).getNid();
        }
    }

    /**
     * The query is read from etSearch at call time and the page is sent as a string. On a 200
     * response the results replace the contents of resultsList.
     */
    private void search(int nPage) {
        if (Functions.isNetworkAvailable(mContext)) {

            searchCallback = MyApp.retrofit.create(API.class).searchUser(Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), etSearch.getText().toString(), ""+nPage);
            searchCallback.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (Util.checkResponseCode(response.code(), SearchActivity.this)) {
                                if (response.code() == 200) {
                                    try {
                                        Gson gson = new Gson();
                                        String resp = response.body().string();
                                        SearchUserCallback callback = gson.fromJson(resp, SearchUserCallback.class);

                                        Util.replaceAll(resultsList, callback.getResult());
                                        searchUserAdapter.notifyDataChanged();
                                        // Load-more is turned back on for every new query, since
                                        // an earlier query may have switched it off after running
                                        // out of pages.
                                        searchUserAdapter.setMoreDataAvailable(true);
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        } else {
            Toast.makeText(mContext, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a NodeObject("load") row at the end of resultsList as the loading row, then requests
     * page nPage for the current text.
     */
    private void searchLoadMore(int nPage) {
        if (Functions.isNetworkAvailable(mContext)) {
            resultsList.add(new NodeObject("load"));
            searchUserAdapter.notifyItemInserted(resultsList.size() - 1);

            // Records the page-0 request that is current now; if search runs again before this
            // response arrives, searchCallback changes and the response is ignored, so rows from
            // an old query are not appended.
            final Call<ResponseBody> pageOwner = searchCallback;
            MyApp.retrofit.create(API.class).searchUser(Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), etSearch.getText().toString(), ""+nPage).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (pageOwner != searchCallback) return;
                    // Any status other than 200 removes the loading row and moves page back by
                    // one, so the next scroll asks for the same page again; for example a failed
                    // page 2 sets page to 1 and the next load-more requests 2.
                    if (response.code() != 200) endLoadMore();
                    if (Util.checkResponseCode(response.code(), SearchActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                String resp = response.body().string();
                                SearchUserCallback callback = gson.fromJson(resp, SearchUserCallback.class);

                                try {
                                    // Removes the loading row before the new rows are appended;
                                    // the guard covers a list that is already empty.
                                    resultsList.remove(resultsList.size() - 1);
                                } catch (Exception ex) {

                                }

                                ArrayList<NodeObject> ar = callback.getResult();
                                // An empty page tells the adapter no more data is available and
                                // shows a message.
                                if (ar.size() > 0)
                                    resultsList.addAll(ar);
                                else {
                                    searchUserAdapter.setMoreDataAvailable(false);
                                    Toast.makeText(mContext, "No more local available", Toast.LENGTH_LONG).show();
                                }

                                searchUserAdapter.notifyDataChanged();
                            } catch (Exception ex) {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failure from a query that has since been replaced is ignored, leaving the
                    // newer results untouched.
                    if (pageOwner != searchCallback) return;
                    endLoadMore();
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    // Drops the "load" row after an unsuccessful page request; paging resumes with the next search.
    private void endLoadMore() {
        // The removed position equals the new size, for example a 21-row list loses index 20 and
        // then reports removal at 20.
        try {
            resultsList.remove(resultsList.size() - 1);
            searchUserAdapter.notifyItemRemoved(resultsList.size());
        } catch (Exception ex) {

        }
        // Moves page back so the failed page is requested again on the next load-more.
        page = page - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //Hide keyboard when pressed outside the keyboard
        View view = SearchActivity.this.getCurrentFocus();
        // Every touch hides the keyboard when a view has focus, and the event is still dispatched
        // as usual.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * In "findsearch" mode the chosen user is handed back through searchNodeObject and the screen
     * closes. Otherwise the user moves to the front of the recent list with no duplicate uid, the
     * list is cut to ten and saved as JSON.
     */
    public void addToRecent(String uid_, NodeObject nodeObject) {
        if (type.equals("findsearch")) {
            searchNodeObject = nodeObject;
            SearchActivity.this.finish();
        } else {
            if (listUid.contains(uid_)) {
                // The index is looked up before removal because the two lists are parallel; for
                // example uids [a,b,c] with b chosen drop index 1 from both and then become
                // [b,a,c].
                resultsRecent.remove(listUid.indexOf(uid_));
                listUid.remove(uid_);
            }
            resultsRecent.add(0, nodeObject);
            listUid.add(0, uid_);

            // Entries past the tenth are dropped, keeping the ten most recent.
            if (resultsRecent.size() > 10)
                resultsRecent.subList(10, resultsRecent.size()).clear();
            // keep the uid list parallel to the recent list
            if (listUid.size() > 10)
                listUid.subList(10, listUid.size()).clear();
            Functions.setPrefData("recentSearch", new Gson().toJson(resultsRecent), mContext);
        }
    }
}
