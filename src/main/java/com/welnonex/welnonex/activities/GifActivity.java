/*
 * Lets the user pick a GIF from a two-column grid that is filled page by page from the server.
 * Each request sends the nid of the last row held as a cursor, and "0" means the first page. init
 * sends that first request, and swipe-to-refresh and the adapter's load-more callback send later
 * ones. listGif is shared with the adapter, so each change to it is followed by a notify call, and
 * a temporary "load" row marks a next-page request in flight. Picking a GIF stores its fid and url
 * in static fields of HomeDetailActivity and closes the screen.
 */
package com.welnonex.welnonex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.GifAdapter;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.GifData;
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

public class GifActivity extends BaseActivity {
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout mySwipeRefreshLayout;
    @BindView(R.id.rvMyPost)
    RecyclerView rvGif;
    private Context context;
    private ArrayList<GifData> listGif = new ArrayList<>();
    private GifAdapter gifAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.select_gif));

        rvGif.setLayoutManager(new GridLayoutManager(context, 2));
        gifAdapter = new GifAdapter(context, listGif);
        gifAdapter.setLoadMoreListener(new GifAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting queues the request to run after the current callback returns, so the
                // placeholder insert and its notify happen outside the adapter's own load-more
                // call.
                rvGif.post(new Runnable() {
                    @Override
                    public void run() {
                        // The last row's nid is the cursor; if that nid is null, or there is no
                        // network, no request is sent.
                        if (Functions.isNetworkAvailable(context) && listGif.get(listGif.size() - 1).getNid() != null)
                            getGifList(listGif.get(listGif.size() - 1).getNid());
                    }
                });
            }
        });
        rvGif.setAdapter(gifAdapter);

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared here and switched on again at the start of the reload.
                mySwipeRefreshLayout.setRefreshing(false);
                getGifList("0");
            }
        });
        getGifList("0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.GIF_SCREEN);
    }

    /**
     * A nid of "0" replaces the whole list with the first page, and any other nid appends the next
     * page behind a placeholder that the reply removes. For example, with 20 rows whose last nid
     * is "57", a call with "57" adds a 21st "load" row. A reply of 6 items then removes it, leaves
     * 26 rows and ends load-more.
     */
    private void getGifList(final String nid) {
        mySwipeRefreshLayout.setRefreshing(true);
        final GifData loadRow = new GifData("load");
        if (!nid.equals("0")) {
            listGif.add(loadRow);
            gifAdapter.notifyItemInserted(listGif.size() - 1);
        }
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nid", nid);

        MyApp.retrofit.create(API.class).getGifList(Constants.HEADER_VALUE, jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Only a 200 reply is parsed; other codes drop only the placeholder row.
                if (Util.checkResponseCode(response.code(), GifActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<GifData>>() {
                            }.getType();
                            // The body is read as a JSON array of GifData; malformed JSON throws
                            // and lands in the catch below.
                            List<GifData> list = gson.fromJson(response.body().string(), type);
                            if (list != null && list.size() > 0) {
                                if (nid.equals("0")) {
                                    listGif.clear();
                                    // A fresh first page turns load-more back on before the size
                                    // check below can turn it off again, so these two steps must
                                    // stay in this order.
                                    gifAdapter.setMoreDataAvailable(true);
                                } else {
                                    try {
                                        // This assumes the placeholder is still the last row; a
                                        // failure here is ignored so that the new items are still
                                        // added.
                                        listGif.remove(listGif.size() - 1);
                                    } catch (Exception e) {
                                    }
                                }
                                // A page with fewer than ten items is taken as the last one.
                                if (list.size() < 10) {
                                    gifAdapter.setMoreDataAvailable(false);
                                }
                                listGif.addAll(list);
                                gifAdapter.notifyDataChanged();
                            } else {
                                try {
                                    // For a next-page request this removes the placeholder; a
                                    // first-page request clears the list. An
                                    // empty or null page then stops any further load-more.
                                    if (nid.equals("0"))
                                        listGif.clear();
                                    else
                                        listGif.remove(listGif.size() - 1);
                                } catch (Exception e) {
                                }
                                gifAdapter.setMoreDataAvailable(false);
                                gifAdapter.notifyDataChanged();
                            }
                        } catch (Exception e) {
                            // A read or parse failure keeps the rows already shown and only asks
                            // to drop the placeholder.
                            Util.removeRow(listGif, loadRow, gifAdapter);
                        }
                    } else {
                        Util.removeRow(listGif, loadRow, gifAdapter);
                    }
                } else {
                    Util.removeRow(listGif, loadRow, gifAdapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The spinner is stopped and any placeholder row is dropped; the list is kept.
                mySwipeRefreshLayout.setRefreshing(false);
                Util.removeRow(listGif, loadRow, gifAdapter);
            }
        });
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }

    /**
     * Hands the choice back through static fields instead of a result Intent; nid is used only for
     * the analytics event.
     */
    public void selGif(String nid, String fid, String url) {
        MyApp.getInstance().trackEvent(Constants.GIF_SELECTED, nid, Constants.GENERAL_LABEL);
        HomeDetailActivity.selGifId = fid;
        HomeDetailActivity.selGifUrl = url;
        finish();
    }
}
