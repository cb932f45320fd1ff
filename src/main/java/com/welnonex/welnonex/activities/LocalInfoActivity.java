/*
 * Shows a list of HulaMahitiData fetched from the server at base_URL plus the "url" intent extra,
 * posting the stored uid and constituency as JSON; pull-to-refresh repeats the fetch. While the
 * user scrolls, the nid of items coming into view is appended to a comma-separated string that is
 * saved to preferences in onPause and read back in onResume. Screenshot detection runs only
 * between onResume and onPause. A detected capture renders rlMain to a bitmap, writes it to the
 * external cache and passes its URI to ScreenshotShareFragment. A storage-permission grant with
 * the matching request code hands sharing to the adapter.
 */
package com.welnonex.welnonex.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.screenshotdetection.ScreenshotDetectionDelegate;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.HulaMahitiAdapter;
import com.welnonex.welnonex.apiCallBacks.HulaMahitiCallback;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.HulaMahitiData;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.ScreenshotShareFragment;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalInfoActivity extends BaseActivity implements ScreenshotDetectionDelegate.ScreenshotDetectionListener {

    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity acthm;
    public SwipeRefreshLayout mySwipeRefreshLayout;
    public RecyclerView rvMyPost;
    /**
     * The same list object is given to the adapter in init. apiMyPost hands it to Util.replaceAll
     * instead of assigning a new list, so the adapter keeps pointing at it.
     */
    public ArrayList<HulaMahitiData> myPostResultArrayList;
    public HulaMahitiAdapter hulaMahitiAdapter;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llPost)
    LinearLayout llPost;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.llPbNext)
    LinearLayout llPbNext;
    private String url;
    private String name;
    private Context context;
    private LinearLayoutManager lm;
    /**
     * Last visible adapter position seen by the scroll listener. saveid runs only when this value
     * changes.
     */
    private int lastp = 0;
    private int firstP = 0;

    /**
     * Records items only when the last visible position changes. For example, moving from showing
     * positions 0–3 to 1–4 changes lp from 3 to 4 and calls saveid(childCount, 1, 4). A small
     * scroll that leaves the same item last adds nothing.
     */
    private RecyclerView.OnScrollListener rvl = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int childCount = lm.getChildCount();
            int fp = lm.findFirstVisibleItemPosition();
            int lp = lm.findLastVisibleItemPosition();
            if (lastp != lp) {
                lastp = lp;
                saveid(childCount, fp, lp);
            }

        }
    };

    /**
     * Starts empty, but onResume replaces it with the value saved in preferences before any
     * scrolling can happen.
     */
    private String nids = "";
    private ScreenshotDetectionDelegate screenshotDetectionDelegate;
    /**
     * Request code that onRequestPermissionsResult compares against before sharing.
     */
    private int REQUEST_STORAGE = 173;

    /**
     * Appends nids to the comma-separated string, starting at the first visible position fp. With
     * nids empty, cnt 3 and fp 5, the nids of items 5, 6 and 7 give "a,b,c". There is no check for
     * duplicates, so an item scrolled past again is appended again. Any exception, such as an
     * index past the list end, is swallowed, and whatever was already appended is kept.
     */
    private void saveid(int cnt, int fp, int lp) {
        try {
            // With a single child on screen, only the first visible item is recorded.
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
     * Views must be bound before init because init configures the bound fields. The screenshot
     * delegate is created here but only starts in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        ButterKnife.bind(this);
        screenshotDetectionDelegate = new ScreenshotDetectionDelegate(this, this);
        context = this;
        acthm = this;
        init();
    }

    /**
     * The "url" extra becomes the request path in apiMyPost, and the "name" extra becomes the
     * toolbar title. The first fetch runs only when the network is available.
     */
    private void init() {
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.GONE);
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvMyPost = findViewById(R.id.rvMyPost);
        tvTitle.setText(name);
        myPostResultArrayList = new ArrayList<>();
        hulaMahitiAdapter = new HulaMahitiAdapter(context, myPostResultArrayList);

        lm = new LinearLayoutManager(context);
        rvMyPost.setLayoutManager(lm);

        rvMyPost.setHasFixedSize(true);
        rvMyPost.setAdapter(hulaMahitiAdapter);

        // The spinner is turned off straight away, and apiMyPost turns it back on for the duration
        // of the request. Refresh does not check connectivity; a network failure ends in
        // onFailure's toast.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mySwipeRefreshLayout.setRefreshing(false);
                apiMyPost(Functions.getPrefData("uid", context));

            }
        });

        rvMyPost.addOnScrollListener(rvl);
        if (Functions.isNetworkAvailable(context))
            apiMyPost(Functions.getPrefData("uid", context));
    }

    /**
     * Persisting nids here lets onResume restore it when the user comes back to this activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        screenshotDetectionDelegate.stopScreenshotDetection();
        Functions.setPrefData("nids", nids, LocalInfoActivity.this);
    }

    /**
     * Overwrites the in-memory nids with the saved value, so recording continues from what the
     * last onPause stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        screenshotDetectionDelegate.startScreenshotDetection();
        MyApp.getInstance().trackScreenView(LocalInfoActivity.this, Constants.HUDA_MAHITI_SCREEN);
        nids = Functions.getPrefData("nids", LocalInfoActivity.this);
    }

    /**
     * Redraws the existing items without refetching when the activity returns from being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        hulaMahitiAdapter.notifyDataSetChanged();
    }

    /**
     * Sends {"uid": finalUid, "city": stored constituency} to base_URL + url. On success the list
     * contents are replaced and the adapter is refreshed. Both callbacks clear the spinner.
     */
    private void apiMyPost(String finalUid) {
        mySwipeRefreshLayout.setRefreshing(true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", finalUid);
        jsonObject.addProperty("city", Functions.getPrefData("constituency", context));
        Log.d("parHome", "initView: " + jsonObject.toString());

        API getResponse = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = getResponse.getHudaMahiti(MyApp.base_URL + url, Constants.HEADER_VALUE, jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mySwipeRefreshLayout.setRefreshing(false);

                // Only codes accepted by Util.checkResponseCode get past this point. Of those,
                // only 200 is parsed; any other code is logged and the list is left unchanged.
                if (Util.checkResponseCode(response.code(), LocalInfoActivity.this)) {
                    if (response.code() != 200) {
                        Log.d("response", " Response Error " + response.code());
                        return;
                    }
                    try {
                        // The body is read as a string and parsed with Gson. A null body or a
                        // parse failure shows the generic error toast and leaves the list as it
                        // was.
                        HulaMahitiCallback hulaMahitiCallback = new Gson().fromJson(response.body().string(), HulaMahitiCallback.class);
                        Util.replaceAll(myPostResultArrayList, hulaMahitiCallback.getResult());
                        hulaMahitiAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mySwipeRefreshLayout.setRefreshing(false);
                // Prefixing with "" turns a null message into the text "null" instead of passing
                // null to makeText.
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && Util.checkPermission(LocalInfoActivity.this)) {
            hulaMahitiAdapter.share();
        }
    }

    /**
     * Both capture callbacks ignore the captured file and render the layout directly, so sharing
     * still works when storage permission was denied.
     */
    @Override
    public void onScreenCaptured(String s) {
        shareScreenShot();
    }

    @Override
    public void onScreenCapturedWithDeniedPermission() {
        shareScreenShot();
    }

    private void shareScreenShot() {
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.SCREENSHOT_LOCAL_INFO, Constants.GENERAL_LABEL);
        llPbNext.setVisibility(View.VISIBLE);
        Bitmap screenShotBitmap = loadBitmapFromView(rlMain);
        llPbNext.setVisibility(View.INVISIBLE);

        OutputStream os = null;
        File imagePath = null;
        try {
            // The image always goes to my_images/share.jpg under the external cache, replacing the
            // file from the previous capture.
            File f = new File(getExternalCacheDir(), "my_images/");
            if (!f.exists())
                f.mkdirs();

            imagePath = new File(f.getPath() + "/share.jpg");
            os = new FileOutputStream(imagePath);

        } catch (Exception e) {

            Toast.makeText(context, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            return;
        }

        // The stream is known to be non-null here, because a failure to open it already returned.
        // It is closed whether or not compression succeeds.
        try {
            screenShotBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
        } catch (Exception e) {
            Toast.makeText(context, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            return;
        } finally {
            try {
                os.close();
            } catch (Exception ignored) {
            }
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getPackageName(),
                    imagePath);
        } else {
            uri = Uri.fromFile(imagePath);
        }

        ScreenshotShareFragment screenshotShareFragment = new ScreenshotShareFragment(context, LocalInfoActivity.this, uri);
        screenshotShareFragment.show(getSupportFragmentManager(), "screenshot");
    }

    /**
     * The bitmap takes the view's current size, so the view must already be laid out; a zero width
     * or height makes createBitmap throw. At 1080×1920 with ARGB_8888's 4 bytes per pixel, this is
     * about 8.3 MB. The background drawable, or white when there is none, is painted first so
     * transparent areas are not black.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable d = v.getBackground();
        if (d != null) d.draw(c);
        else c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

}
