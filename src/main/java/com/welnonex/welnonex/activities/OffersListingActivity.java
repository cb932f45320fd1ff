/*
 * Lists offers or issued coupons for a plan. init reads the "title", "amount", "plan_id" and
 * "type" extras. The type decides which screen onResume reports and whether fetchOffers calls
 * fetchIssuedCoupon or fetchOffers, each with the plan id and the stored uid. On a 200 reply the
 * body is parsed as a JSON array of OfferData and passed to an OffersAdapter together with the
 * type. The amount header comes from a non-blank "amount" extra or else from the sum of the
 * returned coupon prices, and an empty reply replaces the total panel with the no-coupon message.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersListingActivity extends BaseActivity {


    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvAmount)
    AppCompatTextView tvAmount;
    @BindView(R.id.tvCongrats)
    AppCompatTextView tvCongrats;
    @BindView(R.id.tvCouponMsg)
    AppCompatTextView tvCouponMsg;
    @BindView(R.id.tvCouponWorth)
    AppCompatTextView tvCouponWorth;
    @BindView(R.id.tvNoCoupon)
    AppCompatTextView tvNoCoupon;
    @BindView(R.id.rvOffer)
    RecyclerView rvOffer;
    @BindView(R.id.rlTotal)
    FrameLayout rlTotal;
    @BindView(R.id.vvLineV)
    View vvLineV;
    private Dialog dialog;
    private Context mContext;
    private String title = "";
    private String amount = "";
    private String uid = "";
    private String plan_id = "";
    /**
     * Shared by init, onResume and fetchOffers; "issued" and "issuedmy" both contain "issued", so
     * both take the issued-coupon branches in init and fetchOffers, while onResume tells them
     * apart.
     */
    private String type = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_listings);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so init has already set type when it is compared here;
        // these comparisons ignore case, but the contains checks elsewhere do not.
        if(type.equalsIgnoreCase("issued"))
            MyApp.getInstance().trackScreenView(this,Constants.SCREEN_CHECK_ISSUED_COUPONS);
        else if(type.equalsIgnoreCase("issuedmy"))
            MyApp.getInstance().trackScreenView(this,Constants.SCREEN_MY_COUPONS);
        else
            MyApp.getInstance().trackScreenView(this,Constants.SCREEN_CHECK_OFFERS);
    }

    private void init() {
        // Read once and reused for the request body.
        uid = Functions.getPrefData("uid",mContext);
        Util.setStatusBarOther(this,llBack);
        llBack.setVisibility(View.VISIBLE);

        title = getIntent().getStringExtra("title");
        amount = getIntent().getStringExtra("amount");
        plan_id = getIntent().getStringExtra("plan_id");
        type = getIntent().getStringExtra("type");


        // Only one of the two messages is made visible here, and the choice rests on a
        // case-sensitive "issued" substring.
        if (type.contains("issued")) {
            tvCongrats.setVisibility(View.VISIBLE);
        } else {
            tvCouponMsg.setVisibility(View.VISIBLE);
            tvCouponWorth.setText(getResources().getString(R.string.coupons_worth));
        }


        // A blank amount leaves tvAmount for the response callback to fill with the summed prices;
        // an amount of "500" shows "Rs 500/-".
        if (amount.trim().length() > 0) {
            String additional = "Rs " + amount +"/-";
            tvAmount.setText(additional);
        }


        rvOffer.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvOffer.setHasFixedSize(true);
        // Nested scrolling is off so that the list passes scrolling to an enclosing scrolling
        // container.
        rvOffer.setNestedScrollingEnabled(false);

        fetchOffers();
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        onBackPressed();
    }

    private void fetchOffers() {
        dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
        dialog.show();
        final API api = MyApp.retrofit.create(API.class);


        final JsonObject params = new JsonObject();
        params.addProperty("plan_id", plan_id);
        params.addProperty("uid", uid);


        Call<ResponseBody> call;
        // Both endpoints get the same headers, cookie, token and params; only the chosen call
        // differs.
        if (type.contains("issued"))
            call = api.fetchIssuedCoupon(Constants.HEADER_VALUE, Constants.HEADER_VALUE,Functions.getPrefData("cookie",mContext),Functions.getPrefData("token",mContext),params);
        else
            call = api.fetchOffers(Constants.HEADER_VALUE, Constants.HEADER_VALUE,Functions.getPrefData("cookie",mContext),Functions.getPrefData("token",mContext),params);


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closed before any status check so it never stays on screen after a reply.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Util.checkResponseCode(response.code(), OffersListingActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            String result2 = response.body().string();
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            ArrayList<OfferData> parsedData = gson.fromJson(result2, new TypeToken<ArrayList<OfferData>>() {
                            }.getType());
                            // Gson returns null for an empty body, so null is replaced by an empty
                            // list and the adapter and the size check below still work.
                            final ArrayList<OfferData> responseDtata = parsedData != null ? parsedData : new ArrayList<OfferData>();

                            final OffersAdapter adapter = new OffersAdapter(type, mContext, responseDtata);
                            rvOffer.setAdapter(adapter);


                            // Without a plan amount, show the sum of the coupon prices
                            if (amount.trim().length() == 0) {
                                // Each coupon_price is parsed as a number and the sum shown in whole
                                // rupees, e.g. prices "100" and "250" give "Rs 350/-". A price that
                                // is not a number is left out of the sum.
                                double totalAmount = 0;
                                for (int i = 0; i < responseDtata.size(); i++) {
                                    try {
                                        totalAmount = totalAmount + Double.parseDouble(responseDtata.get(i).getCoupon_price().trim());
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Math.round gives whole rupees: prices 99.5 and 100 sum to 199.5,
                                // which shows as "Rs 200/-", and an empty list shows "Rs 0/-".
                                String additional = "Rs " + Math.round(totalAmount) +"/-";
                                tvAmount.setText(additional);
                            }


                            // With at least one item the total panel appears; otherwise the
                            // congratulation line and the divider are hidden and the no-coupon
                            // text is shown.
                            if (response.body() != null && responseDtata.size() > 0) {
                                rlTotal.setVisibility(View.VISIBLE);
                            } else {
                                tvCongrats.setVisibility(View.GONE);
                                tvNoCoupon.setVisibility(View.VISIBLE);
                                vvLineV.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception e){

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call only closes the dialog; the list and the totals stay unset.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
