/*
 * Shows one poll, named by the "nid" intent extra, using the same layout and adapter as the survey
 * list but with paging and pull-to-refresh turned off. Each intent, the first through onCreate and
 * later ones through onNewIntent, appends its nid to the shared "nids" preference, rebuilds the
 * list in init, fetches the poll with apiMyPost and restarts SMS retrieval. A login bottom sheet
 * opened by openLoginDialog receives any four-digit code found in a retrieved SMS, and
 * onActivityResult forwards activity results to it.
 */
package com.welnonex.welnonex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.welnonex.welnonex.utilities.LoginBottomSheetFragment;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyDetailActivity extends BaseActivity {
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
    public ArrayList<PollResponseData> myPostResultArrayList;
    private String nid = "";
    /**
     * Only a permission result carrying this request code leads to a share.
     */
    private final int REQUEST_STORAGE = 173;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        ButterKnife.bind(this);
        context = this;
       // Sends the launch intent down the same path as later intents, so the setup exists in one
       // place.
       onNewIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The poll to show, and also the value appended to the seen list.
        nid = intent.getStringExtra("nid");

        // Appends this nid to the stored comma list: stored "3,4" with nid "9" gives "3,4,9", and
        // an empty store gives "9".
        String nids = Functions.getPrefData("nids", this);
        if (nids.length() == 0) {
            nids = nid;
        } else {
            nids = nids + "," + nid;
        }
        Functions.setPrefData("nids", nids, this);

        // Each new intent rebuilds the list, adapter and layout manager before fetching.
        init();
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.SURVEY_DETAIL_SCREEN);
    }

    private void init() {
        Util.setStatusBarOther(this, lltoph);

        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rvMyPost = findViewById(R.id.rvMyPost);
        tvTitle.setText(getString(R.string.survey));
        myPostResultArrayList = new ArrayList<>();
        // "noti" is the mode passed to the adapter, in place of the list screen's type value.
        surveyAdapter = new SurveyAdapter("noti",this, context, myPostResultArrayList);
        // The listener does nothing, because this screen shows a single poll and never pages.
        surveyAdapter.setLoadMoreListener(new SurveyAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        lm = new LinearLayoutManager(context);
        rvMyPost.setLayoutManager(lm);
        rvMyPost.setHasFixedSize(true);
        rvMyPost.setAdapter(surveyAdapter);
        // Pull-to-refresh is turned off, so the empty refresh listener below is never triggered by
        // a pull.
        mySwipeRefreshLayout.setEnabled(false);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                    }
                }
        );

        // With no network the list stays empty and no message is shown.
        if (Functions.isNetworkAvailable(context)) {
            apiMyPost();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && Util.checkPermission(this)) {
            surveyAdapter.share();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        surveyAdapter.notifyDataSetChanged();
    }

    private LinearLayoutManager lm;

    /*API*/
    private void apiMyPost() {
        JsonObject jsonObject = new JsonObject();
        // Sends the poll's nid together with the stored user id.
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("uid", Functions.getPrefData("uid",context));

        API apiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> myPostCall;
        myPostCall = apiService.getPoll(Constants.HEADER_VALUE,jsonObject);
        myPostCall.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int code = response.code();
                        if (Util.checkResponseCode(code, SurveyDetailActivity.this)) {
                            if (code == 200) {
                                try {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<PollResponseData>>() {
                                    }.getType();
                                    ArrayList<PollResponseData> myPostResultArrayListArrayList = gson.fromJson(response.body().string(), listType);
                                    // Clears and refills the list so the adapter keeps the same
                                    // object; the response is parsed as a list, even for one poll.
                                    myPostResultArrayList.clear();
                                    myPostResultArrayList.addAll(myPostResultArrayListArrayList);
                                    surveyAdapter.notifyDataChanged();

                                } catch (Exception e) {

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        // Clears the task and starts HomeActivity as its new root, so this screen does not return
        // to whatever opened it.
        Intent in = new Intent(context, HomeActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }


    //Auto read otp...
    private void registerReceiver() {
        // Unregisters the receiver from an earlier intent, so repeated onNewIntent calls do not
        // leave several receivers registered.
        if (mySMSBroadcastReceiver != null) {
            unregisterReceiver(mySMSBroadcastReceiver);
        }
        mySMSBroadcastReceiver = new MySMSBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

        // Starts a Play services retrieval that delivers a matching SMS as the SMS_RETRIEVED
        // broadcast handled below.
        SmsRetriever.getClient(this).startSmsRetriever();
        // From API 33 a receiver for broadcasts from other apps must be marked RECEIVER_EXPORTED;
        // the SEND_PERMISSION argument limits the sender to holders of that permission.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            registerReceiver(mySMSBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mySMSBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }

    }
    MySMSBroadcastReceiver mySMSBroadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any failure while unregistering is caught, so destroy always finishes.
            if (mySMSBroadcastReceiver != null) {
                unregisterReceiver(mySMSBroadcastReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pulls a four-digit code out of a retrieved SMS and passes it to the open login sheet.
     */
    public class MySMSBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // Only a SUCCESS status carries the message text.
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // Get SMS message contents
                    try {
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        // Keeps the last four-digit match, because the loop overwrites otp on each
                        // find: "code 1234 ref 5678" gives "5678", and "123456" gives "1234",
                        // since matches do not overlap.
                        Pattern pattern = Pattern.compile("(\\d{4})");
                        Matcher matcher = pattern.matcher(message);
                        String otp = null;
                        while (matcher.find()) {
                            otp = matcher.group(0);
                        }
                        // If no sheet is open, the code is dropped.
                        if (otp != null && loginBottomSheetFragment != null) {
                            loginBottomSheetFragment.onSmsReceived(otp);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /*TrueCaller*/
    public LoginBottomSheetFragment loginBottomSheetFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the login sheet first, when it exists, and then always to MyApp.
        if (loginBottomSheetFragment != null)
            loginBottomSheetFragment.onActivityResult(requestCode, resultCode, data);
        MyApp.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the login sheet only when the MyApp login call returns true.
     */
    public void gotoLogin() {
        //Open True Caller
        if (MyApp.getInstance().callLoginTruecaller(true, "PollQuiz", this)) {
            openLoginDialog();
        }
    }


    public void openLoginDialog() {
        loginBottomSheetFragment = LoginBottomSheetFragment.newInstance(this, true, this, "PollQuiz");
        // The sheet is not cancelable, so a touch outside it does not close it.
        loginBottomSheetFragment.setCancelable(false);
        loginBottomSheetFragment.show(getSupportFragmentManager(), "login");
        // Waits 700 ms because the sheet's dialog is created after show returns. If it is still
        // null then, no key listener is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginBottomSheetFragment.getDialog() != null) {
                    loginBottomSheetFragment.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Back closes the sheet even though it is not cancelable, and any
                            // other key is handled as usual.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                loginBottomSheetFragment.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        }, 700);
    }
}
