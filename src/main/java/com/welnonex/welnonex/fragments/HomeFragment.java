/*
 * Runs the home news feed screen. It fetches the first page of a paged feed into a RecyclerView
 * through HomeAdapter and shares its lists with the adapter through static fields: top local and
 * state news, polls, categories, cinema and question rows, suggested users, active users and the
 * fixed ad slots. The first load needs both the view and visibility. initView and
 * setUserVisibleHint each set a flag, and whichever runs second calls callApi. Ids of items the
 * user sees collect in the comma-separated nids string from scrolling, pager pages and top news.
 * That string is saved to preferences when the screen is hidden or paused, and sent to the server
 * on resume. A separate chain asks for the location permission, gets a location fix, sends it to
 * the server and then opens the area picker. Without a network connection, callApi shows the feed
 * rows stored by the last successful load instead.
 */
package com.welnonex.welnonex.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.adapters.ABAdapter;
import com.welnonex.welnonex.adapters.HomeAdapter;
import com.welnonex.welnonex.apiCallBacks.AllLeadersCallBack;
import com.welnonex.welnonex.apiCallBacks.HomeResultCallBack;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.AllLeadersResult;
import com.welnonex.welnonex.models.AustinBandData;
import com.welnonex.welnonex.models.CatNewsClassif;
import com.welnonex.welnonex.models.CatNewsResponse;
import com.welnonex.welnonex.models.FixedAdData;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.models.OnBoardCallBack;
import com.welnonex.welnonex.models.PollResponseData;
import com.welnonex.welnonex.models.TopNewsResult;
import com.welnonex.welnonex.utilities.AreaDialogFragment;
import com.welnonex.welnonex.utilities.AutoScrollPagerNoTouch;
import com.welnonex.welnonex.utilities.ConnectivityReceiver;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.SharedPrefrences;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment registers itself as the app's connectivity listener in onResume, but its
 * onNetworkConnectionChanged callback has an empty body.
 */
public class HomeFragment extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {
    public Context mContext;
    /**
     * Static, so it always points at the RecyclerView of the most recently created view;
     * loadMore's post and the adapter wiring in initView both go through it.
     */
    public static RecyclerView rvHome;
    /**
     * Scroll interval of the top pager in seconds, parsed from the server's
     * austin_band_scroll_duration; setABdata multiplies it by 1000 for milliseconds, so apiHome
     * sets it before calling setABdata.
     */
    public int scrlTime = 0;
    public AutoScrollPagerNoTouch vpAB;
    /**
     * Fixed ad entries for feed positions "1", "4" and "7", taken from fixed_position_add on each
     * first-page load and reset to null first, so an ad the server drops no longer stays.
     */
    public static FixedAdData fpAB1, fpAB4, fpAB7;
    /**
     * Static so that the static fetchTopLatest can notify it; offlineData replaces it with a new
     * adapter built on the stored rows.
     */
    public static HomeAdapter homeAdapter;
    /**
     * Feed rows handed to the adapter. On a first page with top news, index 0 holds a null header
     * row, and while more rows load a HomeResult("load") placeholder sits at the end.
     */
    public ArrayList<HomeResult> resultArrayList;
    /**
     * Filled by apiQue with the "questions" category; a trailing null is appended when more than
     * four rows arrive.
     */
    public static ArrayList<HomeResult> listQue;
    /**
     * Filled by apiCinema with the "cinema" category; it gets the same trailing null as listQue
     * when more than four rows arrive.
     */
    public static ArrayList<HomeResult> listCinema;
    /**
     * Top local news, refilled on each first-page load or replaced by fetchTopLatest when selType
     * is not "statenews"; saveTop adds its ids to nids.
     */
    public static ArrayList<TopNewsResult> resultLocalList;
    /**
     * Names that go with the top local news, refilled together with resultLocalList from
     * getTolLocalName.
     */
    public static ArrayList<String> resultNameList;
    /**
     * Top state news, refilled on each first-page load or replaced by fetchTopLatest when selType
     * is "statenews".
     */
    public static ArrayList<TopNewsResult> resultTopList;
    public static ArrayList<PollResponseData> pollResponseData;
    /**
     * Category strip: entry 0 is always the area selector built in addCatData, and the cached
     * categories from "ncd" follow it.
     */
    public static ArrayList<CatNewsClassif> listCat;
    /**
     * Suggested users and active users are cleared on pull to refresh and refetched by apiHome
     * only after their time limits pass.
     */
    public static ArrayList<AllLeadersResult> listSuggested = new ArrayList<>();
    public static ArrayList<AllLeadersResult> listActiveUsers = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Last download percent passed to the adapter, used to drop repeated progress values.
     */
    private int currentProgress = 0;
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction().equals("DownloadProgress")) {
                    int progress = intent.getIntExtra("progress", 0);
                    // A value goes through when it differs from the last one, and also whenever
                    // the last one was 0 or 100. For example, last 40 and new 40 is skipped, while
                    // last 100 and new 100 is passed on again.
                    if (currentProgress == 0 || currentProgress == 100 ||
                            currentProgress != progress) {
                        currentProgress = progress;
                        if (homeAdapter != null) {
                            if (currentProgress == 100) {
                                // A finished download clears the stored "dnid" value before the
                                // adapter gets the final progress.
                                Functions.setPrefData("dnid", "", mContext);
                            }
                            homeAdapter.setProgress(progress);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Set by callHome when the phone number prompt is due, and cleared at the start of each
     * callHome and after apiUpdateProfile ends.
     */
    public static boolean isPhnNumber = false;
    public static Boolean isTopLocalRefresh = false;
    /**
     * visibleToUser tracks the last visibility hint, so nids is saved only once when the screen
     * goes from shown to hidden.
     */
    private boolean visibleToUser = false;
    /**
     * Handshake for the first load: isVcreated means initView has run, isCreated means the
     * fragment became visible. Whichever side sees the other's flag resets it and calls callApi.
     */
    private boolean isVcreated = false, isCreated = false;
    private LocalBroadcastManager broadcastManager;
    /**
     * Chooses which top list fetchTopLatest requests and replaces: "statenews" replaces
     * resultTopList, anything else replaces resultLocalList.
     */
    public static String selType = "statenews";
    /**
     * Comma-separated ids of seen items, built by saveid, saveTop and the pager listener. It is
     * read from and written to the "nids" preference and trimmed by apiSubmitnids.
     */
    public static String nids = "";
    private boolean isTrueC = false;
    /**
     * Request codes compared in onRequestPermissionsResult to resume a download or a poll share
     * once storage permission is granted.
     */
    private int REQUEST_STORAGE = 173, REQUEST_STORAGE_POLL = 176;
    /**
     * Last "last visible position" seen; saveid runs only when it changes, so scrolling within the
     * same rows does not append ids again.
     */
    private int lastp = 0;
    /**
     * Kept so setABdata can remove the previous page listener before adding a new one; otherwise
     * each first-page load would stack another listener that appends ids.
     */
    private ViewPager.OnPageChangeListener abPageListener;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The three positions come from the layout manager set in initView, so this listener
            // needs initView to have run before the list can scroll.
            int visibleItemCount = layoutManager.getChildCount();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (lastp != lastVisiblePosition) {
                lastp = lastVisiblePosition;
                saveid(visibleItemCount, firstVisiblePosition, lastVisiblePosition);
            }
        }
    };
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Coordinates as strings, empty until a fix arrives; openArea(true) passes them to the area
     * dialog.
     */
    private String strLat = "", strLong = "";
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            // requestNewLocationData asks for a single update, so this callback expects one result
            // and then removes itself.
            Location mLastLocation = locationResult.getLastLocation();
            strLat = mLastLocation.getLatitude() + "";
            strLong = mLastLocation.getLongitude() + "";
            // The fix is sent to the server before the area dialog opens with it.
            saveLocation();
            openArea(true);
            try {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            } catch (Exception e) {
            }
        }
    };
    private static final int RESOLVE_HINT = 197;
    private static final int REQUEST_PERMISSION = 203;


    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for preferences, toasts and API calls for the
        // rest of the fragment's life.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // The views must be found before initView, which uses rvHome and mySwipeRefreshLayout
        // right away.
        mySwipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        rvHome = view.findViewById(R.id.rvLocal);
        vpAB = view.findViewById(R.id.vpAB);
        initView(getActivity());
        try {
            // Registered for each new view, any earlier registration dropped first, and removed in
            // onDestroy. The filter action must match the "DownloadProgress" action checked in
            // onReceive.
            broadcastManager = LocalBroadcastManager.getInstance(mContext);
            broadcastManager.unregisterReceiver(updateReceiver);
            broadcastManager.registerReceiver(updateReceiver, new IntentFilter("DownloadProgress"));
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions are swallowed, so a receiver that was never registered, or a null
            // broadcastManager, does not stop destruction.
            broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }
    }

    public SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible marks isCreated and starts the first load if the view already exists,
        // then reloads nids from preferences. Becoming hidden after being visible saves nids.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isCreated = true;
            if (isVcreated) {
                isVcreated = false;
                callApi();
            }
            visibleToUser = true;
            MyApp.getInstance().trackScreenView(getActivity(), Constants.HOME_FEEDS_SCREEN);
            // The stored copy replaces the in-memory string, so ids appended while hidden and not
            // yet saved are dropped here.
            nids = Functions.getPrefData("nids", HomeActivity.contextH);
        } else {
            if (visibleToUser) {
                visibleToUser = false;
                Functions.setPrefData("nids", nids, HomeActivity.contextH);
            }
        }
    }

    /**
     * Sets the static selType that fetchTopLatest reads on its next call.
     */
    public void setType(String selectedType) {
        selType = selectedType;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApp.getInstance().setConnectivityListener(this);
        try {
            // One-shot flag: it is cleared before the reload, so the first page is fetched once
            // per flag set.
            if (Functions.getBooleanPrefData("iscChanged", getActivity())) {
                Functions.setBooleanPrefData("iscChanged", false, getActivity());
                callHome();
            }
        } catch (Exception e) {
        }
        try {
            // Rebuilds the category strip so entry 0 shows the newly chosen area name.
            if (Functions.getBooleanPrefData("isAreaChanged", mContext)) {
                Functions.setBooleanPrefData("isAreaChanged", false, mContext);
                addCatData(true);
            }
        } catch (Exception e) {
        }
        // nids is refreshed from storage only while visible; apiSubmitnids then runs on every
        // resume, visible or not.
        if (visibleToUser) {
            nids = Functions.getPrefData("nids", HomeActivity.contextH);
        }
        apiSubmitnids();
    }

    /**
     * Sends the current nids string to the server. sentNids is a snapshot, so ids appended while
     * the call is in flight can be told apart from the ones sent.
     */
    private void apiSubmitnids() {
        API api = MyApp.retrofit.create(API.class);
        JsonObject obj = new JsonObject();
        obj.addProperty("nids", nids);
        final String sentNids = nids;
        api.submitNids(obj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        LikeUnlikeFollowUnfollowCallBack obj = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                        String result = obj.getResult();
                        // Only a "TRUE" result removes the sent ids from the stored list. nids is
                        // then reloaded from preferences so that memory and storage agree. Any
                        // other result keeps the ids for the next resume.
                        if (result.equalsIgnoreCase("TRUE")) {
                            // Only the sent prefix is cut. For example, sent "a,b" and now "a,b,c"
                            // gives ",c", then "c" after the comma is dropped. If nids no longer
                            // starts with the sent text, it is kept whole.
                            String rest = nids.startsWith(sentNids) ? nids.substring(sentNids.length()) : nids;
                            if (rest.startsWith(",")) {
                                rest = rest.substring(1);
                            }
                            Functions.setPrefData("nids", rest, mContext);
                            nids = Functions.getPrefData("nids", mContext);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the host activity's login dialog in its "NumberUpdate" mode; the cast needs
     * HomeActivity.act to be a HomeActivity.
     */
    public void askPermission() {
        ((HomeActivity) HomeActivity.act).showLoginDialog(false, "NumberUpdate");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code given to startResolutionForResult in requestGps. Accepting the
        // settings change asks for a fresh fix; declining opens the area picker without
        // coordinates.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                requestNewLocationData();
            } else {
                openArea(false);
            }
        }
    }

    /**
     * Sends the profile update to the node URL built from the stored "pid", with the cookie and
     * token from preferences. The body has "type" set to the citizen string and, only for a
     * non-empty number, a "field_phone_number" object of the form {"und":[{"value":number}]}.
     */
    public void apiUpdateProfile(String phoneNumber) {
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("type", getString(R.string.citizen));

        JsonObject obj1 = new JsonObject();
        obj1.addProperty("value", phoneNumber);

        JsonArray array1 = new JsonArray();
        array1.add(obj1);

        JsonObject obj = new JsonObject();
        obj.add("und", array1);
        if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
            reqObj.add("field_phone_number", obj);
        }
        String url = MyApp.base_URL + "mobileapp/node/" + Functions.getPrefData("pid", mContext) + ".json";
        API api = MyApp.retrofit.create(API.class);
        api.updateMyProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", mContext),
                Functions.getPrefData("token", mContext), reqObj, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // When Util.checkResponseCode rejects the code, the method returns early, and
                // isPhnNumber stays as it was.
                if (!Util.checkResponseCode(response.code(), HomeActivity.act)) {

                    return;
                }
                if (response.code() == 200) {
                    // The number is stored only on a 200, so callHome stops asking once
                    // "userPhnNumber" is non-empty.
                    Functions.setPrefData("userPhnNumber", phoneNumber, mContext);
                    Toast.makeText(mContext, getString(R.string.phn_number), Toast.LENGTH_SHORT).show();
                }
                // Any code that passes the check, 200 or not, ends the prompt and refreshes the
                // adapter.
                isPhnNumber = false;
                homeAdapter.notifyDataChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                isPhnNumber = false;
                homeAdapter.notifyDataChanged();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The storage checks ask Util.checkPermission again rather than reading grantResults, so
        // the adapter action runs only if the permission is now held.
        if (requestCode == REQUEST_STORAGE) {
            if (Util.checkPermission(HomeActivity.act)) {
                homeAdapter.startDownload();
            }
        } else if (requestCode == REQUEST_STORAGE_POLL) {
            if (Util.checkPermission(HomeActivity.act)) {
                homeAdapter.share();
            }
        } else if (requestCode == 16) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            } else {
                // A denial stores "locPermAsk" as "1", so from then on openAreaDialog skips
                // location and opens the manual area picker.
                Functions.setPrefData("locPermAsk", "1", mContext);
                openArea(false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The same dialog is shown in both cases; true passes the last fix in strLat and strLong, and
     * false passes nulls so no coordinates are given.
     */
    public void openArea(Boolean isLocation) {

        if (!isLocation) {
            AreaDialogFragment df = new AreaDialogFragment(mContext, HomeActivity.act, "home", "0", null, null);
            df.show(((AppCompatActivity) HomeActivity.act).getSupportFragmentManager(), "area");
        } else {
            AreaDialogFragment df = new AreaDialogFragment(mContext, HomeActivity.act, "home", "0", strLat, strLong);
            df.show(((AppCompatActivity) HomeActivity.act).getSupportFragmentManager(), "area");
        }
    }

    /**
     * Builds a short-lived Play services client only to check the location settings for a
     * high-accuracy request. setAlwaysShow lets the settings prompt appear. Success asks for a
     * fresh fix; a fixable case shows the system prompt, whose answer comes back as request code
     * 1000; an unfixable case opens the manual picker.
     */
    private void requestGps() {
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(mContext).addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {

                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                }).build();
        mGoogleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client is needed only for this one check, so it is disconnected as soon as
                // the result arrives.
                mGoogleApiClient.disconnect();
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        requestNewLocationData();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(HomeActivity.act, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        openArea(false);
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    /**
     * Needs the fine location permission already granted; it is reached from openAreaDialog or the
     * permission result. With GPS or network location on, it uses the last known fix, or asks for
     * a fresh one when there is none; with both off it goes to requestGps.
     */
    public void fetchLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        if (isLocationEnabled()) {
            mFusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
                Location mLastLocation = task.getResult();

                if (mLastLocation == null) {
                    requestNewLocationData();
                } else {
                    strLat = mLastLocation.getLatitude() + "";
                    strLong = mLastLocation.getLongitude() + "";
                    saveLocation();
                    openArea(true);
                }
            });
        } else {
            requestGps();
        }
    }

    /**
     * The request is for one high-accuracy update as soon as possible: a 5 ms interval, a fastest
     * interval of 0 and setNumUpdates(1). mLocationCallback receives it.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        // Looper.myLooper ties delivery to the calling thread, so this must run on a thread with a
        // looper, such as the main thread.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                Looper.myLooper());
    }

    /**
     * True when either the GPS or the network provider is on; either one is enough to try
     * getLastLocation.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager)
                mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * An empty "locPermAsk" means location was never saved and never denied, so the location path
     * runs. If the permission is missing, checkPermissionLocation asks for it, and
     * onRequestPermissionsResult continues with code 16.
     */
    public void openAreaDialog() {
        if (Functions.getPrefData("locPermAsk", mContext).trim().length() == 0) {
            if (checkPermissionLocation()) {
                fetchLocation();
            }
        } else {
            openArea(false);
        }
    }

    /**
     * Returns true only when fine location is already granted; otherwise it starts the request and
     * returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkPermissionLocation() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    16);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Gives every shared list a fresh instance, so rows from an earlier view are not shown again.
     * It then builds the adapter on resultArrayList, wires load-more, pull to refresh and the
     * scroll listener, and finally takes its side of the first-load handshake.
     */
    public void initView(final Context context) {
        resultArrayList = new ArrayList<>();
        resultLocalList = new ArrayList<>();
        resultTopList = new ArrayList<>();
        pollResponseData = new ArrayList<>();
        resultNameList = new ArrayList<>();
        listCat = new ArrayList<>();
        listCinema = new ArrayList<>();
        listQue = new ArrayList<>();
        homeAdapter = new HomeAdapter(this, context, resultArrayList);
        homeAdapter.setLoadMoreListener(new HomeAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting runs the load on a later message-loop pass, outside the adapter's own
                // callback, before rows are inserted.
                rvHome.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Functions.isNetworkAvailable(context)) {
                            try {
                                // The last row's nid is the paging cursor. On an empty list,
                                // get(-1) throws, the catch swallows it, and nothing loads.
                                loadMore(resultArrayList.get(resultArrayList.size() - 1).getNid(),
                                        Functions.getPrefData("uid", mContext), context);
                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        layoutManager = new LinearLayoutManager(context);
        rvHome.setLayoutManager(layoutManager);
        rvHome.setAdapter(homeAdapter);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is stopped here because apiHome turns it on again while its
                        // request runs.
                        mySwipeRefreshLayout.setRefreshing(false);
                        try {
                            listSuggested.clear();
                        } catch (Exception e) {
                        }
                        try {
                            listActiveUsers.clear();
                        } catch (Exception e) {
                        }
                        callHome();
                    }
                }
        );
        rvHome.addOnScrollListener(scrollListener);
        isVcreated = true;
        // The fragment was already visible before this view existed, so the load that
        // setUserVisibleHint skipped runs now.
        if (isCreated) {
            isCreated = false;
            callApi();
        }
    }

    /**
     * Loads only when the feed is null or empty, so becoming visible again does not refetch rows
     * already shown.
     */
    public void callApi() {
        if ((resultArrayList != null && resultArrayList.size() == 0) ||
                resultArrayList == null) {
            if (Functions.isNetworkAvailable(mContext)) {
                callHome();
            } else {
                offlineData(mContext);
            }
        }
    }

    /**
     * Decides whether the phone number prompt is due, then always loads the first page. Each step
     * reads limits from preferences, and any missing or unparsable value throws into the catch, so
     * no prompt is set.
     */
    private void callHome() {
        try {
            isPhnNumber = false;
            // The prompt applies only while no number is stored, and only while the shown count
            // "phnSkipCnt" (default 0) is below "phnSkipCntV".
            if (Functions.getPrefData("userPhnNumber", mContext).trim().length() == 0) {
                int cnt = Functions.getPrefData("phnSkipCnt", mContext).trim().length() != 0 ?
                        Integer.parseInt(Functions.getPrefData("phnSkipCnt", mContext)) : 0;
                if (cnt < Integer.parseInt(Functions.getPrefData("phnSkipCntV", mContext))) {
                    if (Functions.getPrefData("phnNumAskTime", mContext).trim().length() != 0) {
                        // Example: with "phnNumAskTimeV" 60 and "phnNumRepeatTimeV" 1440, the
                        // first call only stamps "phnNumAskTime". A call 70 minutes later shows
                        // the prompt and stamps the repeat time. The next prompt needs 1440 more
                        // minutes.
                        long diff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("phnNumAskTime", mContext).trim());
                        int mins = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                        if (mins >= Integer.parseInt(Functions.getPrefData("phnNumAskTimeV", mContext))) {
                            if (Functions.getPrefData("phnNumRepeatTime", mContext).trim().length() != 0) {
                                long diffN = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("phnNumRepeatTime", mContext).trim());
                                int minsN = (int) TimeUnit.MILLISECONDS.toMinutes(diffN);
                                if (minsN >= Integer.parseInt(Functions.getPrefData("phnNumRepeatTimeV", mContext))) {
                                    isPhnNumber = true;
                                    Functions.setPrefData("phnSkipCnt", "" + (cnt + 1), mContext);
                                    Functions.setPrefData("phnNumRepeatTime", "" + System.currentTimeMillis(), mContext);
                                }
                            } else {
                                isPhnNumber = true;
                                Functions.setPrefData("phnSkipCnt", "" + (cnt + 1), mContext);
                                Functions.setPrefData("phnNumRepeatTime", "" + System.currentTimeMillis(), mContext);
                            }
                        }
                    } else {
                        // The first qualifying call only records the start time and shows no
                        // prompt.
                        Functions.setPrefData("phnNumAskTime", "" + System.currentTimeMillis(), mContext);
                    }
                }
            }
        } catch (Exception e) {
        }
        // "0" as nid asks for the first page; apiHome treats it as a full reload.
        apiHome("0", Functions.getPrefData("uid", mContext), mContext);
    }

    /**
     * Appends the nids of the rows now on screen to the comma-separated nids list. A first visible
     * position of 0 adds the top and local news ids instead, and the row at position 0 is never
     * added, since it holds the null header row when top news exist. With more than one child,
     * rows firstVisiblePosition to firstVisiblePosition + visibleItemCount - 1 are added. An index
     * past the end throws and ends the loop, and the ids already appended stay. Ids are not
     * de-duplicated, so scrolling back adds them again. Example: nids "a", firstVisiblePosition 3
     * and visibleItemCount 2 give "a,n3,n4", where n3 and n4 are the nids of rows 3 and 4.
     */
    private void saveid(int visibleItemCount, int firstVisiblePosition, int lastVisiblePosition) {
        if (firstVisiblePosition == 0) {
            saveTop();
        }
        if (visibleItemCount == 1) {
            try {
                if (firstVisiblePosition != 0) {
                    if (nids.length() == 0) {
                        nids = resultArrayList.get(firstVisiblePosition).getNid();
                    } else {
                        nids += "," + resultArrayList.get(firstVisiblePosition).getNid();
                    }
                }
            } catch (Exception e) {
            }
        } else {
            try {
                for (int i = 0; i < visibleItemCount; i++) {
                    if (firstVisiblePosition != 0) {
                        if (nids.length() == 0) {
                            nids = resultArrayList.get(i + firstVisiblePosition).getNid();
                        } else {
                            nids += "," + resultArrayList.get(i + firstVisiblePosition).getNid();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Appends the ids of all local top news, then all state top news. It runs at scroll position 0
     * and after each successful first-page load, and does not remove repeats.
     */
    private void saveTop() {
        try {
            for (int i = 0; i < resultLocalList.size(); i++) {
                if (nids.length() == 0) {
                    nids = resultLocalList.get(i).getNid();
                } else {
                    nids += "," + resultLocalList.get(i).getNid();
                }
            }
            for (int i = 0; i < resultTopList.size(); i++) {
                if (nids.length() == 0) {
                    nids = resultTopList.get(i).getNid();
                } else {
                    nids += "," + resultTopList.get(i).getNid();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving only while visible matches setUserVisibleHint, which saves on hide; a hidden
        // fragment has already stored its string.
        if (visibleToUser) {
            Functions.setPrefData("nids", nids, HomeActivity.contextH);
        }
    }

    /**
     * Shows the rows stored by storeFavorites after the last online load. A new adapter with
     * stable ids is built on them; it replaces the static homeAdapter and gets no load-more
     * listener here.
     */
    public void offlineData(Context context) {
        try {
            if (SharedPrefrences.loadFavorites(context) != null || SharedPrefrences.loadFavorites(context).size() > 0) {
                ArrayList<HomeResult> favorites = SharedPrefrences.loadFavorites(context);
                Log.d("save", "initView: " + favorites.size());
                resultArrayList = favorites;
                if (resultArrayList != null) {
                    rvHome.setLayoutManager(new LinearLayoutManager(context));
                    homeAdapter = new HomeAdapter(this, context, resultArrayList);
                    homeAdapter.setHasStableIds(true);
                    rvHome.setAdapter(homeAdapter);
                    rvHome.setHasFixedSize(true);
                    SharedPrefrences.storeFavorites(context, resultArrayList);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Caches categories only when the server returns at least one. "ncd" holds the JSON list,
     * "ncdtime" the server's refresh period in hours, and "ncdt" the fetch time in milliseconds.
     * apiHome compares them on later loads.
     */
    public void apiCat(Context context) {
        if (Functions.isNetworkAvailable(context)) {
            API api = MyApp.retrofit.create(API.class);
            JsonObject obj = new JsonObject();
            obj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
            api.getCatNews(obj).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            CatNewsResponse obj = gson.fromJson(response.body().string(), CatNewsResponse.class);
                            if (obj != null && obj.getResult() != null) {
                                if (obj.getResult().size() > 0) {
                                    Functions.setPrefData("ncd", new Gson().toJson(obj.getResult()), context);
                                    Functions.setPrefData("ncdtime", obj.getTime(), context);
                                    Functions.setPrefData("ncdt", "" + System.currentTimeMillis(), context);
                                    addCatData(true);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Expects "ncd" to hold a cached JSON list; apiHome calls it only when that key is non-empty,
     * and apiCat only after writing it.
     */
    public void addCatData(Boolean isRefresh) {
        List<CatNewsClassif> lists = (List<CatNewsClassif>) new Gson().fromJson(Functions.getPrefData("ncd", mContext).trim(),
                new TypeToken<List<CatNewsClassif>>() {
                }.getType());
        try {
            listCat.clear();
        } catch (Exception e) {
        }
        CatNewsClassif obj = new CatNewsClassif();
        if (Functions.getPrefData("selAreaName", mContext).trim().length() > 0) {
            obj.setTitle(Functions.getPrefData("selAreaName", mContext));
            // The image field holds a drawable resource id as text, for both the named-area and
            // the default entry.
            obj.setImg("" + R.drawable.select_area_symbol);
        } else {
            obj.setTitle(getResources().getString(R.string.select_area));
            obj.setImg("" + R.drawable.select_area_symbol);
        }
        listCat.add(obj);
        listCat.addAll(lists);
        // apiHome passes false because it notifies the adapter itself after adding the feed rows.
        if (isRefresh) {
            homeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Asks the cinema/question endpoint for the "questions" category. listQue is cleared and
     * refilled only for a parsed, non-null response; the adapter is not notified here.
     */
    public void apiQue(Context context, String nid, String type) {
        if (Functions.isNetworkAvailable(context)) {
            JsonObject obj = new JsonObject();
            obj.addProperty("uid", Functions.getPrefData("uid", mContext));
            obj.addProperty("nid", nid);
            obj.addProperty("catname", type);
            obj.addProperty("device_id", Functions.getPrefData("androidId", mContext));
            obj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, HomeActivity.act));
            API api = MyApp.retrofit.create(API.class);
            api.getCinemaQue(Constants.HEADER_VALUE, obj).
                    enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                try {
                                    Gson gson = new Gson();
                                    HomeResultCallBack obj = gson.fromJson(response.body().string(), HomeResultCallBack.class);
                                    if (obj != null) {
                                        try {
                                            listQue.clear();
                                        } catch (Exception e) {
                                        }
                                        listQue.addAll(obj.getResult());
                                        // Example: five rows give six entries, the last one null;
                                        // four or fewer rows get no extra entry.
                                        if (listQue != null && listQue.size() > 4) {
                                            listQue.add(null);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
        }
    }

    /**
     * Same endpoint and request shape as apiQue, with the "cinema" category and listCinema as the
     * target.
     */
    public void apiCinema(Context context, String nid, String type) {
        if (Functions.isNetworkAvailable(context)) {
            JsonObject obj = new JsonObject();
            obj.addProperty("uid", Functions.getPrefData("uid", mContext));
            obj.addProperty("nid", nid);
            obj.addProperty("catname", type);
            obj.addProperty("device_id", Functions.getPrefData("androidId", mContext));
            obj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, HomeActivity.act));
            API api = MyApp.retrofit.create(API.class);
            api.getCinemaQue(Constants.HEADER_VALUE, obj).
                    enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                try {
                                    Gson gson = new Gson();
                                    HomeResultCallBack obj = gson.fromJson(response.body().string(), HomeResultCallBack.class);
                                    if (obj != null) {
                                        try {
                                            listCinema.clear();
                                        } catch (Exception e) {
                                        }
                                        listCinema.addAll(obj.getResult());
                                        if (listCinema != null && listCinema.size() > 4) {
                                            listCinema.add(null);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Loads a feed page, with nid "0" meaning the first page, and shows the spinner while the call
     * runs. A first-page response also refreshes the top pager, fixed ads, suggested and active
     * users, cinema, questions, categories, top lists and polls. The rows are stored for offline
     * use and the adapter is notified.
     */
    public void apiHome(final String nid, final String finalUid, final Context context) {
        if (Functions.isNetworkAvailable(context)) {
            mySwipeRefreshLayout.setRefreshing(true);
            final API api = MyApp.retrofit.create(API.class);
            JsonObject obj = new JsonObject();
            obj.addProperty("uid", finalUid);
            obj.addProperty("nid", nid);
            obj.addProperty("tv", Util.getUpdateValueHome(context));
            obj.addProperty("city", Functions.getPrefData("constituency", context));
            obj.addProperty("device_id", Functions.getPrefData("androidId", context));
            obj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, HomeActivity.act));
            api.getHome(obj).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    // A code rejected by Util.checkResponseCode leaves the current rows untouched.
                    if (!Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        return;
                    }
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            HomeResultCallBack obj = gson.fromJson(response.body().string(), HomeResultCallBack.class);
                            // The old rows are cleared only after parsing succeeds, so a body that
                            // fails to parse keeps them.
                            resultArrayList.clear();
                            try {
                                Functions.setPrefData("isStringers", obj.getField_stringers(), context);
                            } catch (Exception e) {
                            }
                            try {
                                // Onboarding videos are refetched only when the server sends an
                                // update time other than "false" that differs from the stored
                                // "OnBoardTime".
                                if (!obj.getOnboard_video_update_time().equals("false")) {
                                    if (!Functions.getPrefData("OnBoardTime", mContext).equals(obj.getOnboard_video_update_time())) {
                                        getOnBoardVideos();
                                    }
                                }
                            } catch (Exception e) {
                            }
                            try {
                                MyApp.getInstance().submitUserTracking();
                            } catch (Exception e) {
                            }
                            // The null at index 0 is the header row for top news on the first
                            // page. saveid never adds position 0 because of it.
                            if (nid.equals("0") && ((obj.getTopLocalNews() != null && obj.getTopLocalNews().size() > 0) ||
                                    (obj.getTopStateNews() != null && obj.getTopStateNews().size() > 0))) {
                                resultArrayList.add(null);
                            }
                            try {
                                if (nid.equals("0")) {
                                    if (obj.getAustinBand() != null && obj.getAustinBand().size() > 0) {
                                        // scrlTime must be set before setABdata, which reads it to
                                        // set the pager interval.
                                        scrlTime = Integer.parseInt(obj.getAustin_band_scroll_duration());
                                        vpAB.setVisibility(View.VISIBLE);
                                        setABdata(obj.getAustinBand(), context);
                                    } else {
                                        vpAB.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (nid.equals("0")) {
                                    if (obj.getFixed_position_add() != null && obj.getFixed_position_add().size() > 0) {
                                        List<FixedAdData> listFixed = obj.getFixed_position_add();
                                        fpAB1 = null;
                                        fpAB4 = null;
                                        fpAB7 = null;
                                        // Entries whose position is not 1, 4 or 7 are ignored, and
                                        // a later entry for the same position replaces an earlier
                                        // one.
                                        for (int i = 0; i < listFixed.size(); i++) {
                                            if (listFixed.get(i).getFeed_position().equals("1")) {
                                                fpAB1 = listFixed.get(i);
                                            } else if (listFixed.get(i).getFeed_position().equals("4")) {
                                                fpAB4 = listFixed.get(i);
                                            } else if (listFixed.get(i).getFeed_position().equals("7")) {
                                                fpAB7 = listFixed.get(i);
                                            }
                                        }
                                    } else {
                                        fpAB1 = null;
                                        fpAB4 = null;
                                        fpAB7 = null;
                                    }
                                    try {
                                        // Suggested users are fetched when never fetched before,
                                        // or when the minutes since "hfst" strictly exceed
                                        // "suggtime". With "suggtime" 30, 31 minutes triggers a
                                        // fetch and 30 does not.
                                        if (Functions.getPrefData("hfst", context).trim().length() == 0) {
                                            apiSuggested(context);
                                        } else {
                                            long diff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("hfst", context).trim());
                                            int mins = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                                            if (mins > Integer.parseInt(Functions.getPrefData("suggtime", context).trim())) {
                                                apiSuggested(context);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        if (Functions.getPrefData("activeUserTime", context).trim().length() == 0) {
                                            apiActiveUser(context);
                                        } else {
                                            long diff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("activeUserTime", context).trim());
                                            int mins = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                                            // An empty "activeUserTimeV" falls back to 1440
                                            // minutes, so active users are refetched at most about
                                            // once a day.
                                            if (mins > (Functions.getPrefData("activeUserTimeV", context).trim().length() == 0 ?
                                                    1440 : Integer.parseInt(Functions.getPrefData("activeUserTimeV", context).trim()))) {
                                                apiActiveUser(context);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Cinema and question rows have no cache timer and are
                                    // requested on every first-page load.
                                    apiCinema(context, "0", "cinema");
                                    apiQue(context, "0", "questions");
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // Hours since "ncdt" are compared with "ncdtime" hours, with
                                // integer division. For example, 119 minutes count as 1 hour, so
                                // with "ncdtime" 1 the cache is still used.
                                if (Functions.getPrefData("ncd", context).trim().length() == 0) {
                                    apiCat(context);
                                } else {
                                    long diff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("ncdt", context).trim());
                                    int hrs = (int) (diff / (1000 * 60 * 60));
                                    if (hrs > Integer.parseInt(Functions.getPrefData("ncdtime", context).trim())) {
                                        apiCat(context);
                                    } else {
                                        addCatData(false);
                                    }
                                }
                            } catch (Exception e) {

                            }
                            // Rows are appended after the optional null header, so the header
                            // stays at index 0.
                            resultArrayList.addAll(obj.getResult());
                            // This is the list offlineData shows when the next launch has no
                            // network.
                            SharedPrefrences.storeFavorites(context, resultArrayList);
                            homeAdapter.notifyDataChanged();
                            try {
                                homeAdapter.add0(resultArrayList);
                            } catch (Exception e) {
                            }
                            try {
                                if (nid.equals("0")) {
                                    // The top lists and polls are cleared and refilled in place,
                                    // not replaced, so any holder of these list objects sees the
                                    // new rows. fetchTopLatest replaces the list instead.
                                    if (obj.getTopLocalNews() != null && obj.getTopLocalNews().size() > 0) {
                                        resultLocalList.clear();
                                        resultNameList.clear();
                                        resultLocalList.addAll(obj.getTopLocalNews());
                                        resultNameList.addAll(obj.getTolLocalName());
                                    } else {
                                        resultLocalList.clear();
                                        resultNameList.clear();
                                    }

                                    if (obj.getTopStateNews() != null && obj.getTopStateNews().size() > 0) {
                                        resultTopList.clear();
                                        resultTopList.addAll(obj.getTopStateNews());
                                    } else {
                                        resultTopList.clear();
                                    }

                                    if (obj.getPoll() != null && obj.getPoll().size() > 0) {
                                        pollResponseData.clear();
                                        pollResponseData.addAll(obj.getPoll());
                                    } else {
                                        pollResponseData.clear();
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // Top news ids are added to nids after every successful load, whether
                            // or not the user scrolled to them.
                            saveTop();
                        } catch (Exception e) {
                            // Notifying after a failure keeps the adapter in step with a list that
                            // may already be cleared or partly filled.
                            homeAdapter.notifyDataChanged();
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

    /**
     * Stores the server's onboarding update time and the video list JSON, and clears
     * "OnBoardDataComplete". apiHome compares "OnBoardTime" with the server's update time to
     * decide whether to call this again.
     */
    private void getOnBoardVideos() {
        if (Functions.isNetworkAvailable(mContext)) {
            API api = MyApp.retrofit.create(API.class);
            api.getOnBoardVideos().
                    enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                try {
                                    Gson gson = new Gson();
                                    OnBoardCallBack obj = gson.fromJson(response.body().string(), OnBoardCallBack.class);
                                    if (obj != null) {
                                        Functions.setPrefData("OnBoardDataComplete", "", mContext);
                                        Functions.setPrefData("OnBoardTime", obj.getOnboard_video_update_time(), mContext);
                                        Functions.setPrefData("OnBoardData", new Gson().toJson(obj.getResult()), mContext);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Static refresh of one top news list, run only for a logged-in user with a profile. The
     * response is a bare JSON array. An empty or unparsable response keeps the old list; otherwise
     * the list chosen by selType is replaced and the adapter notified.
     */
    public static void fetchTopLatest() {
        try {
            if (Functions.getBooleanPrefData("isLogin", HomeActivity.act) &&
                    Functions.getBooleanPrefData("isProfileCreated", HomeActivity.act)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("uid", Functions.getPrefData("uid", HomeActivity.act));
                jsonObject.addProperty("type", selType);
                jsonObject.addProperty("city", Functions.getPrefData("constituency", HomeActivity.act));
                jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, HomeActivity.act));
                API api = MyApp.retrofit.create(API.class);
                api.getTopNewsNew(Constants.HEADER_VALUE, jsonObject).
                        enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.code() == 200) {
                                    try {
                                        Gson gson = new Gson();
                                        Type listType = new TypeToken<ArrayList<TopNewsResult>>() {
                                        }.getType();
                                        ArrayList<TopNewsResult> obj = gson.fromJson(response.body().string(), listType);
                                        if (obj != null && obj.size() > 0) {
                                            if (selType.equals("statenews")) {
                                                resultTopList = obj;
                                            } else {
                                                resultLocalList = obj;
                                            }
                                            homeAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces listActiveUsers with the server result and stamps "activeUserTime", which apiHome
     * uses to space out the next fetch.
     */
    public void apiActiveUser(Context context) {
        if (Functions.isNetworkAvailable(context)) {
            JsonObject obj = new JsonObject();
            obj.addProperty("uid", Functions.getPrefData("uid", mContext));
            API api = MyApp.retrofit.create(API.class);
            api.getActiveUser(obj).
                    enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                try {
                                    Gson gson = new Gson();
                                    AllLeadersCallBack obj = gson.fromJson(response.body().string(), AllLeadersCallBack.class);
                                    if (obj != null) {
                                        try {
                                            listActiveUsers.clear();
                                        } catch (Exception e) {
                                        }
                                        listActiveUsers.addAll(obj.getResult());
                                        Functions.setPrefData("activeUserTime", "" + System.currentTimeMillis(), context);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Replaces listSuggested, stores the server's refresh period in minutes as "suggtime", and
     * stamps "hfst" with the fetch time for apiHome's check.
     */
    public void apiSuggested(Context context) {
        if (Functions.isNetworkAvailable(context)) {
            JsonObject obj = new JsonObject();
            obj.addProperty("uid", Functions.getPrefData("uid", mContext));
            obj.addProperty("nid", "0");
            API api = MyApp.retrofit.create(API.class);
            api.getSuggested(obj).
                    enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                try {
                                    Gson gson = new Gson();
                                    AllLeadersCallBack obj = gson.fromJson(response.body().string(), AllLeadersCallBack.class);
                                    if (response.body() != null) {
                                        try {
                                            listSuggested.clear();
                                        } catch (Exception e) {
                                        }
                                        listSuggested.addAll(obj.getResult());
                                        Functions.setPrefData("suggtime", obj.getDuration(), context);
                                        Functions.setPrefData("hfst", "" + System.currentTimeMillis(), context);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Binds the top pager to the given items, sets the auto-scroll interval from scrlTime (5
     * seconds gives 5000 ms) and starts cycling. Each selected page appends that item's nid to
     * nids.
     */
    public void setABdata(final List<AustinBandData> ablist, Context context) {
        ABAdapter adapterAB = new ABAdapter(context, ablist);
        vpAB.setAdapter(adapterAB);
        vpAB.setInterval(scrlTime * 1000);
        vpAB.startAutoScroll();
        vpAB.setCycle(true);
        if (abPageListener != null) {
            vpAB.removeOnPageChangeListener(abPageListener);
        }
        abPageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (nids.length() == 0) {
                        nids = ablist.get(position).getNid();
                    } else {
                        nids += "," + ablist.get(position).getNid();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vpAB.addOnPageChangeListener(abPageListener);
    }

    /**
     * Loads the page after the given nid cursor. A placeholder row is added and shown before the
     * network check. On a good response, the last row is removed as the placeholder and any new
     * rows are appended, stored and given to the adapter. An empty page turns load-more off. A
     * rejected code or a failed call removes the placeholder by identity through Util.removeRow.
     */
    public void loadMore(String nid, String finalUid, final Context context) {
        //add a loading item, so the adapter will check view_type and show progress bar at bottom
        final HomeResult loadingRow = new HomeResult("load");
        resultArrayList.add(loadingRow);
        homeAdapter.notifyItemInserted(resultArrayList.size() - 1);
        if (Functions.isNetworkAvailable(context)) {
            JsonObject obj = new JsonObject();
            obj.addProperty("uid", finalUid);
            obj.addProperty("nid", nid);
            obj.addProperty("city", Functions.getPrefData("constituency", context));
            obj.addProperty("device_id", Functions.getPrefData("androidId", context));
            obj.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, HomeActivity.act));
            final API api = MyApp.retrofit.create(API.class);
            api.getHome(obj).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), HomeActivity.act) && response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            HomeResultCallBack obj = gson.fromJson(response.body().string(), HomeResultCallBack.class);
                            try {
                                //remove loading view
                                resultArrayList.remove(resultArrayList.size() - 1);
                            } catch (Exception e) {
                            }
                            ArrayList<HomeResult> result = (ArrayList<HomeResult>) obj.getResult();
                            // An empty page is the only signal that the feed has ended.
                            if (result.size() > 0) {
                                resultArrayList.addAll(result);
                                SharedPrefrences.storeFavorites(context, resultArrayList);
                                try {
                                    homeAdapter.add(result);
                                } catch (Exception e) {
                                }
                            } else {
                                homeAdapter.setMoreDataAvailable(false);
                                //telling adapter to stop calling load more as no more server data available
                            }
                            homeAdapter.notifyDataChanged();
                        } catch (Exception e) {
                        }
                    } else {
                        Util.removeRow(resultArrayList, loadingRow, homeAdapter);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Util.removeRow(resultArrayList, loadingRow, homeAdapter);
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the last fix with the stored cookie and token. A 200 stores "locPermAsk" as "1", so
     * openAreaDialog does not ask for location again after a saved location.
     */
    private void saveLocation() {
        if (Functions.isNetworkAvailable(mContext)) {
            API api = MyApp.retrofit.create(API.class);
            JsonObject obj = new JsonObject();
            obj.addProperty("uid", Functions.getPrefData("uid", mContext));
            obj.addProperty("lat", strLat);
            obj.addProperty("lon", strLong);
            api.updateLocaion(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", mContext),
                    Functions.getPrefData("token", mContext), obj).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        try {
                            if (response.code() == 200) {
                                Functions.setPrefData("locPermAsk", "1", mContext);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Required by ConnectivityReceiverListener; a change in connectivity triggers no action here.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
