/*
 * Shows redemption statistics for one offer: onCreate binds the views and calls init, which hides
 * the toolbar's menu, edit and post actions, reads the "offer_id" extra and starts fetchDetail.
 * fetchDetail shows a progress dialog and posts the offer id and the stored uid to the offerStats
 * endpoint, with the stored cookie and token. On a 200 reply it parses the body into an
 * OfferStateResponse, puts the issued and redeemed counts into the two text views, and feeds the
 * redeemed coupon list to a RedeemCouponsAdapter on the vertical list. The dialog field is shared
 * between fetchDetail and both callbacks, so either outcome dismisses it.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.RedeemCouponsAdapter;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.OfferStateResponse;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferRedeemDetailActivity extends BaseActivity {


    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llPost)
    LinearLayout llPost;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvIssued)
    AppCompatTextView tvIssued;
    @BindView(R.id.tvRedeemed)
    AppCompatTextView tvRedeemed;
    @BindView(R.id.rvCodes)
    RecyclerView rvCodes;
    /**
     * Progress dialog opened by fetchDetail; both callbacks dismiss it only if it is still
     * showing.
     */
    private Dialog dialog;
    private Context mContext;
    /**
     * Offer whose stats are requested; init replaces it with the "offer_id" intent extra, which is
     * null when the extra is absent.
     */
    private String offer_id = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_redeem_detail);
        ButterKnife.bind(this);
        // Set before init because init and fetchDetail use mContext for preferences, the layout
        // manager and the dialog.
        mContext = this;
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on creation, so coming back to this screen is counted
        // again.
        MyApp.getInstance().trackScreenView(this,Constants.SCREEN_REDEEMED_COUPON_STATS);
    }

    private void init() {
        Util.setStatusBarOther(this,lltoph);

        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.GONE);



        // The trailing spaces are appended to the localized title text as they stand.
        tvTitle.setText(getResources().getString(R.string.offer_stats) + "        ");
        offer_id = getIntent().getStringExtra("offer_id");


        // The layout manager is set before fetchDetail so that the adapter attached later in the
        // callback can lay out its rows.
        rvCodes.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        fetchDetail();
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        onBackPressed();
    }

    private void fetchDetail() {
        dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
        dialog.show();
        final API api = MyApp.retrofit.create(API.class);


        final JsonObject params = new JsonObject();
        params.addProperty("offer_id", offer_id);
        params.addProperty("uid", Functions.getPrefData("uid",mContext));


        final Call<ResponseBody> finalCall;
        finalCall = api.offerStats(Constants.HEADER_VALUE, Constants.HEADER_VALUE,Functions.getPrefData("cookie",mContext),Functions.getPrefData("token",mContext),params);
        finalCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the status check, so the dialog closes whatever code comes
                // back.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Util.checkResponseCode decides first; the body is read only when that check
                // passes and the code is exactly 200, so any other success code leaves the screen
                // unfilled.
                if (Util.checkResponseCode(response.code(), OfferRedeemDetailActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            String result2 = response.body().string();
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            final OfferStateResponse responseDtata = gson.fromJson(result2, OfferStateResponse.class);

                            // Each label is the localized word, then " - ", then the count as
                            // returned, e.g. a label "X" and a count of 12 give "X - 12".
                            tvIssued.setText(getResources().getString(R.string.issued) + " - " + responseDtata.getTotal_issued_coupons());
                            tvRedeemed.setText(getResources().getString(R.string.redeemed) + " - " + responseDtata.getRedeemed_coupons_count());


                            RedeemCouponsAdapter adapter = new RedeemCouponsAdapter(mContext,responseDtata.getRedeemed_coupons());
                            rvCodes.setAdapter(adapter);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the dialog closes; the counts and the list stay empty.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
