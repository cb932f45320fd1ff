/*
 * Shows the current user's business offers in a list and lets them redeem a coupon code against
 * the server. init configures the header and list, then fetchOffers loads the offers; the redeem
 * button runs onRedeem, which calls redeemCoupon. The server's flags in the reply pick which
 * dialog appears. An expired coupon gets a confirmation dialog, and choosing Yes sends the same
 * code again with force_redeem set to true. Both requests send cookie and token values read from
 * preferences, and each one shows a progress dialog that either callback closes.
 */
package com.welnonex.welnonex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.OffersAdapter;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.OfferData;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemCouponActivity extends BaseActivity {

    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llPost)
    LinearLayout llPost;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etCoupon)
    AppCompatEditText etCoupon;
    @BindView(R.id.rvOffers)
    RecyclerView rvOffers;

    /**
     * Set in onCreate before init runs, because every request, dialog and adapter in this class is
     * built from this context.
     */
    private Context mContext;
    /**
     * Shared by fetchOffers and redeemCoupon. Each new request replaces it, and the callbacks only
     * dismiss whatever dialog is stored here when they run.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_coupon);
        ButterKnife.bind(this);
        this.mContext = this;
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.SCREEN_REDEEM_COUPON);
    }

    private void init() {

        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.GONE);

        tvTitle.setText(getResources().getString(R.string.redeem_coupon)+ "        ");
        // The layout manager is attached before fetchOffers runs, so the list can show the adapter
        // that the callback sets later.
        rvOffers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        fetchOffers();
    }


    @OnClick(R.id.llBack)
    public void goBack() {
        onBackPressed();
    }

    private void fetchOffers() {
        // The progress dialog is dismissed in both onResponse and onFailure, so it also closes on
        // network errors and non-200 codes.
        dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
        dialog.show();
        API api = MyApp.retrofit.create(API.class);

        JsonObject jsonObject = new JsonObject();
        // The body carries only uid; the cookie and token from preferences go to the API method as
        // separate arguments.
        jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));
        Call<ResponseBody> myCall = api.fetchOffersOfBusiness(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", mContext),
                Functions.getPrefData("token", mContext), jsonObject);
        myCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before the status check so it closes whatever code comes
                // back.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Util.checkResponseCode(response.code(), RedeemCouponActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            // A TypeToken keeps the ArrayList<OfferData> element type for Gson,
                            // which a plain class literal would lose to erasure.
                            Type listType = new TypeToken<ArrayList<OfferData>>() {
                            }.getType();
                            // The body is parsed as a JSON array of offers. If reading or parsing
                            // throws, the stack trace is printed and no adapter is set, so the
                            // list stays empty.
                            ArrayList<OfferData> dataList = gson.fromJson(response.body().string(), listType);
                            OffersAdapter adapter = new OffersAdapter("redeem", mContext, dataList);
                            rvOffers.setAdapter(adapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.btnRedeem)
    public void onRedeem(){
        // The request is sent only when Util.isNullE returns false for the coupon field; otherwise
        // the click does nothing here.
        if (!Util.isNullE(etCoupon)){
            redeemCoupon(false);
        }
    }

    /**
     * isForce is false for a normal button press and true only when the user confirms an expired
     * coupon in redeemExpiredCoupan.
     */
    private void redeemCoupon(boolean isForce) {
        dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
        dialog.show();
        API api = MyApp.retrofit.create(API.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));
        // The code is trimmed, so leading or trailing spaces typed by the user are not sent.
        jsonObject.addProperty("coupon_code", etCoupon.getText().toString().trim());
        jsonObject.addProperty("force_redeem", isForce);
        Call<ResponseBody> myCall = api.redeemCoupon(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", mContext),
                Functions.getPrefData("token", mContext), jsonObject);
        myCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Util.checkResponseCode(response.code(), RedeemCouponActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Each flag read by optBoolean defaults to false when absent. Flags
                            // are checked in order: valid, then already redeemed, expired,
                            // success. For example
                            // {"is_coupon_valid":true,"is_coupon_expired":true,"message":"m"}
                            // skips the already-redeemed branch and opens the expired-coupon
                            // confirmation with "m".
                            if (jsonObject.optBoolean("is_coupon_valid", false)){
                                if (jsonObject.optBoolean("is_coupon_already_redeemed", false)){
                                    showMessage(jsonObject.optString("message"));
                                } else if (jsonObject.optBoolean("is_coupon_expired", false)){
                                    // This is the only branch that offers a retry; it leads to a
                                    // second request with force_redeem set to true.
                                    redeemExpiredCoupan(jsonObject.optString("message"));
                                } else if (jsonObject.optBoolean("coupon_redeem_success", false)){
                                    showMessage(jsonObject.optString("message"));
                                    // The field is cleared only after a reported success, so
                                    // failed attempts keep the typed code for editing.
                                    etCoupon.setText("");
                                } else{
                                    showMessage(jsonObject.optString("message"));
                                }
                            }else {
                                showMessage(jsonObject.optString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Plain message dialog whose OK button only closes it.
     */
    public void showMessage(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.okay), null)
                .show();
    }

    /**
     * Yes dismisses this dialog and calls redeemCoupon(true), which reads the code from etCoupon
     * again; No only closes the dialog.
     */
    public void redeemExpiredCoupan(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        redeemCoupon(true);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .show();
    }
}
