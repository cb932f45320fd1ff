/*
 * Shows the user's current subscriptions and, when none of them can be cancelled, the plans that
 * can be bought; it then runs a checkout for the chosen plan and reports the result to the server.
 * Control starts in onCreate, which calls init and then fetchCurrentPlans, and that can chain into
 * fetchPlans to fill the plan list, the offer banner and the terms text. The subscribe button
 * calls createSubscription and hands the reply to openPay, and the checkout callbacks post the
 * result through submitPaymentResponse and show a result dialog. A non-200 reply that passes
 * Util.checkResponseCode leads to apiLogin, which replays the call recorded in statusApi using the
 * arguments that call saved in fields.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.SubscribedPlansAdapter;
import com.welnonex.welnonex.adapters.SubscriptionPlansAdapter;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.SubscriptionData;
import com.welnonex.welnonex.models.SubscriptionListResponse;
import com.welnonex.welnonex.models.SubscriptionVideoData;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the checkout's result listener because Checkout.open is passed this activity, so
 * payment outcomes arrive in onPaymentSuccess and onPaymentError.
 */
public class MySubscriptionActivity extends BaseActivity implements PaymentResultWithDataListener {

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.llSubscribe)
    LinearLayout llSubscribe;
    @BindView(R.id.llOffer)
    LinearLayout llOffer;
    @BindView(R.id.tvAmount)
    AppCompatTextView tvAmount;
    @BindView(R.id.rvPlans)
    RecyclerView rvPlans;
    @BindView(R.id.rvCurrentPlan)
    RecyclerView rvCurrentPlan;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.nsView)
    NestedScrollView nsView;
    @BindView(R.id.llPlans)
    LinearLayout llPlans;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tvTermsandcondi)
    AppCompatTextView tvTermsandcondi;

    private Context mContext;
    private SubscriptionPlansAdapter adapter;
    private SubscribedPlansAdapter adapterCurrent;
    /**
     * Progress dialog shared by the network calls. Each callback dismisses it only if it is still
     * showing, so a chained call such as fetchCurrentPlans into fetchPlans keeps a single spinner
     * up.
     */
    private Dialog dialog;
    /**
     * Read once from preferences in init. fetchCurrentPlans and cancelSubscription send this copy,
     * while onSubscribe and submitPaymentResponse read the preference again each time.
     */
    private String uid = "";
    private String termsUrl="";
    /**
     * rpKeyId is the checkout key read in fetchPlans and used in openPay. statusSR and responseSR
     * keep the last payment status and payload so that a re-login can resubmit them unchanged.
     */
    private String rpKeyId,responseSR,statusSR;
    // which request to retry after re-login: 0 current plans, 1 plans, 2 subscribe, 3 cancel, 4 payment response
    private int statusApi=0;
    // set once a failed plans request has led to a re-login, so that it is not repeated
    private boolean plansReloginDone=false;
    /**
     * Raw offer amount from the last plan. showOffer sets it, and displayMsg and the offer screens
     * reuse it.
     */
    private String amount="";
    /**
     * orderId is the id returned by createSubscription and is sent as pn_order_id with the payment
     * result. cancelId keeps the record being cancelled so it can be replayed after a re-login.
     */
    private String orderId="", cancelId="";
    /**
     * Support number from the plans response. If reading it throws, the field keeps its previous
     * value.
     */
    private String callHelpNum="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscriptions);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    /**
     * Makes both lists vertical with nested scrolling off, so the enclosing NestedScrollView does
     * all the scrolling. It then starts the data load with fetchCurrentPlans.
     */
    private void init(){
        uid = Functions.getPrefData("uid",mContext);
        Util.setStatusBarOther(MySubscriptionActivity.this,lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);

        rvPlans.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        rvCurrentPlan.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        rvPlans.setHasFixedSize(true);
        rvCurrentPlan.setHasFixedSize(true);
        rvPlans.setNestedScrollingEnabled(false);
        rvCurrentPlan.setNestedScrollingEnabled(false);

        tvTitle.setText(getResources().getString(R.string.my_subscription));
        fetchCurrentPlans();
    }


    /**
     * Logs in again with the stored user id. On a 200 reply it overwrites the session preferences
     * that the other requests read for their cookie and token headers, then reruns the failed
     * request. Any other reply, or a network failure, only shows a toast, so nothing is retried.
     */
    private void apiLogin(){

        dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
        dialog.show();
        API api = MyApp.retrofit.create(API.class);
        JsonObject js = new JsonObject();
        js.addProperty("username", Functions.getPrefData("UserId",this));
        js.addProperty("password", "PASSWORD_PLACEHOLDER");
        api.login2(Constants.HEADER_VALUE,Constants.HEADER_VALUE,js).enqueue(new Callback<LoginUserCallBack>() {
            @Override
            public void onResponse(Call<LoginUserCallBack> call, Response<LoginUserCallBack> response) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(response.code() == 200) {
                    Functions.setPrefData("mobileNumber", response.body().getUser().getName(),mContext);
                    Functions.setPrefData("sessionName", response.body().getSessionName(),mContext);
                    Functions.setPrefData("sessionId", response.body().getSessid(),mContext);
                    Functions.setPrefData("token", response.body().getToken(),mContext);
                    Functions.setPrefData("uid", response.body().getUser().getUid(),mContext);
                    // The cookie header is the session name and id joined by "=", so name "S" and
                    // id "123" give "S=123".
                    Functions.setPrefData("cookie", response.body().getSessionName()+"="+response.body().getSessid(),mContext);
                    Functions.setBooleanPrefData("isCitizen", true,mContext);
                    Functions.setBooleanPrefData("isLeader", false,mContext);
                    Functions.setBooleanPrefData("isLogin", true,mContext);
                    // Each request sets statusApi when it starts, so this branch picks the most
                    // recently started one. The replayed call sets the value again, which keeps it
                    // right for any further re-login.
                    if(statusApi==0)
                        fetchCurrentPlans();
                    else if(statusApi==1)
                        fetchPlans();
                    else if(statusApi==2)
                        onSubscribe();
                    else if(statusApi==3)
                        cancelSubscription(cancelId);
                    else if(statusApi==4)
                        submitPaymentResponse(statusSR,responseSR);
                }else
                    Toast.makeText(mContext, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onFailure(Call<LoginUserCallBack> call, Throwable t) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                Toast.makeText(mContext,""+t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Posts the uid and parses the reply as a JSON array of SubscriptionData into the current-plan
     * list. The plans for sale are loaded next only when that list is empty or no entry offers a
     * cancel button. Because statusApi is 0, a re-login reruns this method.
     */
    private void fetchCurrentPlans(){
        statusApi=0;
        dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
        dialog.show();
        API api = MyApp.retrofit.create(API.class);
        JsonObject js = new JsonObject();
        js.addProperty("uid", uid);
        api.getSubscribedPlans(Constants.HEADER_VALUE,Constants.HEADER_VALUE,Functions.getPrefData("cookie", MySubscriptionActivity.this),Functions.getPrefData("token", MySubscriptionActivity.this),js).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // When Util.checkResponseCode returns false, this callback does nothing more, and
                // the dialog is not dismissed here.
                if(Util.checkResponseCode(response.code(),MySubscriptionActivity.this)){
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<SubscriptionData>>(){}.getType();
                            ArrayList<SubscriptionData> planList = gson.fromJson(response.body().string(), type);
                            if(planList!=null && planList.size()>0) {
                                llPlans.setVisibility(View.VISIBLE);
                                adapterCurrent = new SubscribedPlansAdapter(mContext, planList);
                                rvCurrentPlan.setAdapter(adapterCurrent);
                                // isVisibleCan ends true only when no plan shows a cancel button.
                                // With flags [false, true] the loop breaks at index 1 with false
                                // and no plans are fetched. With [false, false] it ends true and
                                // fetchPlans runs.
                                Boolean isVisibleCan=false;
                                for(int i=0;i<planList.size();i++){
                                    if(planList.get(i).getShow_cancel_button()){
                                        isVisibleCan=false;
                                        break;
                                    }else
                                        isVisibleCan=true;
                                }
                                // fetchPlans reuses a dialog that is already showing, so the
                                // dialog is dismissed here only when no fetch follows.
                                if(isVisibleCan)
                                    fetchPlans();
                                else
                                if(dialog != null && dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }else
                                fetchPlans();

                        } catch (Exception e) {
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    } else {
                        if(dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        apiLogin();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the plan catalogue without the cookie and token headers. It then builds the
     * subscribe section: the support number, the checkout key, the terms text, the offer banner
     * and the plan list. It is replayed by apiLogin when statusApi is 1.
     */
    private void fetchPlans(){
        statusApi=1;
        if(dialog==null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        API api = MyApp.retrofit.create(API.class);
        api.getSubscriptionPlans().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is closed first, so it is already gone when apiLogin opens its own.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(response.code() == 200){
                    try {
                        SubscriptionListResponse data = new Gson().fromJson(response.body().string(), SubscriptionListResponse.class);
                        try {
                            callHelpNum = data.getSubscription_support_contact();
                        }catch (Exception ignored){}

                        llSubscribe.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                        // The first video entry supplies the checkout key and the terms URL. If
                        // the videos or plans list is empty, get throws, so the rest of this block
                        // is skipped and the adapter is not set. llSubscribe and llBottom are
                        // then hidden again in the catch.
                        SubscriptionVideoData videoData = data.getVideos().get(0);
                        rpKeyId = videoData.getRp_key_id();
                        termsUrl=videoData.getTermsUrl();
                        // The terms wording and the offer banner both come from the last plan in
                        // the list; with three plans that is index 2.
                        changeTextTerms(data.getPlans().get(data.getPlans().size()-1).getPlan_is_recurring());
                        showOffer(data.getPlans().get(data.getPlans().size()-1).getTotal_coupon_sum_value());
                        adapter = new SubscriptionPlansAdapter(mContext, data.getPlans());
                        rvPlans.setAdapter(adapter);
                    } catch (Exception e) {
                        llSubscribe.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        Toast.makeText(mContext, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }else if(!plansReloginDone){
                    plansReloginDone=true;
                    apiLogin();
                }else
                    Toast.makeText(mContext, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * The banner appears only for a positive whole number. "150" shows "₹150/-", while "0", "" and
     * null hide it, and "12.5" fails Integer.parseInt and is hidden by the catch. The raw value is
     * stored before these checks, even when the banner stays hidden.
     */
    public void showOffer(final String amount) {
        this.amount=amount;
        try {
            if (amount != null && amount.trim().length() > 0 && Integer.parseInt(amount) > 0) {
                llOffer.setVisibility(View.VISIBLE);
                String amt="\u20B9"+amount+"/-";
                tvAmount.setText(amt);
            } else
                llOffer.setVisibility(View.GONE);
        }catch (Exception e){
            llOffer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the offers list for the plan selected in the adapter and passes the stored amount.
     * Type "offers" tells this list apart from the "issued" list opened after a successful
     * payment.
     */
    @OnClick({R.id.llOffer})
    public void onOfferClick(){
        MyApp.getInstance().submitSubscriptionBehaviour("","Subscription_ClickOffer",adapter.getSelId(),"Profile_Menu");
        Intent i = new Intent(mContext, OffersListingActivity.class);
        i.putExtra("title","Offers");
        i.putExtra("type","offers");
        i.putExtra("amount",amount);
        i.putExtra("plan_id",adapter.getSelId());
        startActivity(i);
    }

    /**
     * Only the exact string "yes" picks the recurring wording; any other value, such as "no" or
     * "Yes", gives the one-time wording. The end of the text becomes a link that opens termsUrl in
     * WebviewActivity.
     */
    public void changeTextTerms(final String recurring) {
        String text="";

        if(recurring.equals("yes"))
            text=getResources().getString(R.string.terms_use_recurring);
        else
            text=getResources().getString(R.string.terms_use_onetime);

        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title",getResources().getString(R.string.terms_conditions));
                intent.putExtra("url",termsUrl);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed, so the link is marked by its colour alone.
                ds.setUnderlineText(false);
            }
        };
        // the last 13 characters of the text form the terms link
        ss.setSpan(clickableSpan, text.length()-13, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gnt_blue));
        // This uses the same range as the click span, so the colour marks exactly the part that
        // can be tapped.
        ss.setSpan(foregroundColorSpan, text.length()-13, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTermsandcondi.setText(ss);
        // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent highlight
        // hides the background shown on a tap.
        tvTermsandcondi.setMovementMethod(LinkMovementMethod.getInstance());
        tvTermsandcondi.setHighlightColor(Color.TRANSPARENT);
    }



    /**
     * Requests an order or subscription for the plan selected in the adapter, stores its id in
     * orderId and passes the reply to openPay. apiLogin also calls this when statusApi is 2, which
     * sends both analytics events again. A reply body that is not JSON is only printed.
     */
    @OnClick({R.id.btnSubscribe})
    public void onSubscribe(){
        statusApi=2;
        MyApp.getInstance().trackEvent(Constants.CAT_SUBSCRIPTION, Constants.CLICK_SUBSCRIBE_PROFILE, Constants.GENERAL_LABEL);
        MyApp.getInstance().submitSubscriptionBehaviour("","Subscription_Opted",adapter.getSelId(),"Profile_Menu");
        dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
        dialog.show();
        final API api = MyApp.retrofit.create(API.class);
        JsonObject js = new JsonObject();
        js.addProperty("plan_id", adapter.getSelId());
        js.addProperty("uid", Functions.getPrefData("uid",mContext));
        api.createSubscription(Constants.HEADER_VALUE,Constants.HEADER_VALUE, Functions.getPrefData("cookie", MySubscriptionActivity.this),Functions.getPrefData("token", MySubscriptionActivity.this), js).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(Util.checkResponseCode(response.code(),MySubscriptionActivity.this)){
                    try {
                        if (response.code() == 200) {
                            JSONObject jdata = new JSONObject(response.body().string());
                            orderId=jdata.optString("id");
                            openPay(jdata);
                        }else
                            apiLogin();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the checkout options from the server reply. An "order" entity supplies order_id,
     * currency and amount; any other entity is passed as subscription_id. Prefill values come from
     * stored preferences. An exception while building or opening leaves the checkout unopened,
     * with no message shown.
     */
    private void openPay(final JSONObject jdata){

        final Checkout checkout = new Checkout();
        // rpKeyId is null until fetchPlans has read the first video entry.
        checkout.setKeyID(rpKeyId);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "DemoApp");
            options.put("description", adapter.getSelName());
            if(jdata.optString("entity").equals("order")) {
                options.put("order_id", jdata.optString("id"));
                options.put("currency",jdata.optString("currency"));
                options.put("amount", jdata.optString("amount"));
            }else
                options.put("subscription_id", jdata.optString("id"));

            options.put("prefill.email",Functions.getPrefData("userEmailId",mContext));
            options.put("prefill.contact",Functions.getPrefData("userPhnNumber",mContext));

            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", false);
            retryObj.put("max_count", 1);
            // Retry is sent as disabled, with max_count 1.
            options.put("retry", retryObj);

            checkout.open(this, options);
        } catch(Exception e) {
        }
    }

    /**
     * Records the result on the server, using the checkout's payment data as the payload, then
     * shows the success dialog.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        MyApp.getInstance().submitSubscriptionBehaviour("","Subscription_Success",adapter.getSelId(),"Profile_Menu");
        submitPaymentResponse("success",paymentData.getData().toString());
        displayMsg(true);
    }

    /**
     * The error text s is sent as the payload. The failure dialog is shown before the report is
     * posted, and an exception from either step is only printed.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        try {
            MyApp.getInstance().submitSubscriptionBehaviour("","Subscription_Failed",adapter.getSelId(),"Profile_Menu");
            displayMsg(false);
            submitPaymentResponse("failure",s);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves its arguments and sets statusApi before sending, so apiLogin can resend the same
     * status and payload for the same orderId. No progress dialog is shown and network failures
     * are ignored.
     */
    private void submitPaymentResponse(final String status, final String response) {
        statusSR=status;
        responseSR=response;
        statusApi=4;

        API api = MyApp.retrofit.create(API.class);
        JsonObject js = new JsonObject();
        js.addProperty("pn_order_id",orderId);
        js.addProperty("uid", Functions.getPrefData("uid",mContext));
        js.addProperty("status", status);
        js.addProperty("response", response);

        api.submitPaymentResponse(Constants.HEADER_VALUE,Constants.HEADER_VALUE, Functions.getPrefData("cookie", MySubscriptionActivity.this),Functions.getPrefData("token", MySubscriptionActivity.this), js).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(Util.checkResponseCode(response.code(),MySubscriptionActivity.this)){
                    if(response.code() != 200)
                        apiLogin();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }




    /**
     * Shows a full-screen result dialog over the activity. On success, Skip is hidden and the main
     * button goes home. On failure, Skip finishes the activity and the main button only closes the
     * dialog, leaving the plans for another try. Back finishes the activity in both cases.
     */
    public void displayMsg(final Boolean isSuccess) {

        RelativeLayout inflate = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_payment_response, null);

        AppCompatTextView tvSkip = inflate.findViewById(R.id.tvSkip);
        AppCompatTextView tvHeader = inflate.findViewById(R.id.tvHeader);
        AppCompatTextView tvMsg = inflate.findViewById(R.id.tvMsg);
        AppCompatButton btnOkay = inflate.findViewById(R.id.btnOkay);
        AppCompatButton btnCheckCoupons = inflate.findViewById(R.id.btnCheckCoupons);
        ImageView imgStatus = inflate.findViewById(R.id.imgStatus);
        if(isSuccess) {
            tvSkip.setVisibility(View.GONE);
            try {
                // Uses the same positive-integer test as showOffer: "150" shows the coupons
                // button, while "0" or "abc" leave it as the layout sets it.
                if(amount != null && amount.trim().length() > 0 && Integer.parseInt(amount) > 0)
                    btnCheckCoupons.setVisibility(View.VISIBLE);
            } catch (NumberFormatException ignored) {}
            imgStatus.setImageResource(R.drawable.icon_success_payment);
            tvHeader.setText(getResources().getString(R.string.thank_you));
            tvMsg.setText(getResources().getString(R.string.payment_success));
            btnOkay.setText(getResources().getString(R.string.go_home));
        }else{
            tvSkip.setVisibility(View.VISIBLE);
            tvHeader.setText(getResources().getString(R.string.payment_failure));
            tvMsg.setText(getResources().getString(R.string.payment_failure_msg));
            btnOkay.setText(getResources().getString(R.string.try_again));
            imgStatus.setImageResource(R.drawable.icon_failure_payment);
        }
        // This local dialog is separate from the progress-dialog field, so request callbacks that
        // dismiss that field never close it.
        final Dialog dialog = new Dialog(MySubscriptionActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);

        // Back does not simply close the dialog; the key listener below handles it instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                // Returning true consumes every key, so no key reaches the dialog's default
                // handling.
                return true;
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Opens the issued-coupons list for the plan just bought and finishes this screen, so Back
        // does not return to it.
        btnCheckCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, OffersListingActivity.class);
                i.putExtra("title","Offers");
                i.putExtra("type","issued");
                i.putExtra("amount",amount);
                i.putExtra("plan_id",adapter.getSelId());
                startActivity(i);
                finish();
            }
        });

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isSuccess) {
                    // NEW_TASK with CLEAR_TASK starts HomeActivity in a fresh task, which drops
                    // this screen and the rest of the back stack.
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }else
                    dialog.cancel();
            }
        });

        // Centres the window and clears the blur flag. The next lines stretch it to full screen so
        // the translucent theme covers the activity.
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }


    /**
     * Asks the user to confirm cancelling subscription record id; planId is used only for the
     * analytics event. Both analytics events are sent when the dialog opens, before the user
     * chooses. Confirming closes the dialog and calls cancelSubscription, declining only closes
     * it, and Back finishes the activity.
     */
    public void cancelSubscriptionDialog(final String id, final String planId) {
        MyApp.getInstance().submitSubscriptionBehaviour("","Subscription_Cancelled",planId,"Profile_Menu");
        MyApp.getInstance().trackEvent(Constants.CAT_SUBSCRIPTION, Constants.CLICK_CANCEL_SUBSCRIBE_PROFILE, Constants.GENERAL_LABEL);
        RelativeLayout inflate = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_cancel_subscription, null);
        AppCompatButton btnCancel = inflate.findViewById(R.id.btnCancel);
        AppCompatButton btnNotCancel = inflate.findViewById(R.id.btnNotCancel);

        final Dialog dialog = new Dialog(MySubscriptionActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);

        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return true;
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancelSubscription(id);
            }
        });

        btnNotCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.cancel();
            }
        });

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Confirms a finished cancellation. The only ways out are OK, which restarts HomeActivity in a
     * fresh task, and Back, which finishes this activity.
     */
    public void cancelledSubscription() {
        RelativeLayout inflate = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_success_cancelled, null);
        AppCompatButton btnOkay = inflate.findViewById(R.id.btnOkay);

        final Dialog dialog = new Dialog(MySubscriptionActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);

        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return true;
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

            }
        });

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }



    /**
     * Sends the uid field and the record id. cancelId and statusApi are set first so apiLogin can
     * repeat this exact request. A 200 reply opens the cancelled dialog.
     */
    private void cancelSubscription(final String id) {
        cancelId=id;
        statusApi=3;
        dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
        dialog.show();
        final API api = MyApp.retrofit.create(API.class);
        JsonObject js = new JsonObject();
        js.addProperty("uid", uid);
        js.addProperty("id", id);
        api.cancelSubscription(Constants.HEADER_VALUE,Constants.HEADER_VALUE, Functions.getPrefData("cookie", MySubscriptionActivity.this),Functions.getPrefData("token", MySubscriptionActivity.this), js).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                // The progress dialog is already closed, so a failed check just stops here.
                if(!Util.checkResponseCode(response.code(),MySubscriptionActivity.this))
                    return;
                if(response.code() == 200)
                    cancelledSubscription();
                else
                    apiLogin();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.llBack)
    public void goBack(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked in onResume, so every return to this screen is counted, not only its creation.
        MyApp.getInstance().trackScreenView(this, Constants.SCREEN_MY_SUBSCRIPTION);
    }
    /**
     * Opens the dialer with callHelpNum already filled in. ACTION_DIAL needs no call permission
     * because the user still places the call. Any exception from starting the dialer is ignored.
     */
    @OnClick(R.id.tvCallForHelp)
    public void onCallForHelp(){
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +callHelpNum));
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
