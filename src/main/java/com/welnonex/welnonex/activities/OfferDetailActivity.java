/*
 * Shows one offer, passed as JSON in the intent extra "data" and parsed into OfferData in init.
 * The "type" extra decides which extra details appear. Types that contain "issued" show the coupon
 * code and a validity date taken from end_on, and "redeem" shows a validity date taken from
 * offer_end_time. Both kinds also list contact numbers that open the dialer when tapped. Every
 * type shows the name, discount, address, terms, redeemed label and image. Tapping the image opens
 * ImageViewActivity with the first image URL.
 */
package com.welnonex.welnonex.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.models.OfferData;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OfferDetailActivity extends BaseActivity {



    /**
     * Set in init from the "data" extra; openImage and the view setup below read it.
     */
    private OfferData result;
    private String data = "";
    private String type = "";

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

    @BindView(R.id.tvTitleOffer)
    AppCompatTextView tvTitleOffer;
    @BindView(R.id.tvAmount)
    AppCompatTextView tvAmount;
    @BindView(R.id.tvAddress)
    AppCompatTextView tvAddress;
    @BindView(R.id.tvTerms)
    AppCompatTextView tvTerms;
    @BindView(R.id.imgOffer)
    ImageView imgOffer;
    @BindView(R.id.tvValidity)
    AppCompatTextView tvValidity;
    @BindView(R.id.tvCouponCode)
    AppCompatTextView tvCouponCode;
    @BindView(R.id.llPhones)
    LinearLayout llPhones;
    @BindView(R.id.tvRedeemed)
    AppCompatTextView tvRedeemed;

    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.SCREEN_OFFER_DETAIL);
    }

    @OnClick(R.id.flImage)
    public void openImage() {
        // With no image URLs there is nothing to open, so the tap is ignored.
        if (result.getImage_url() == null || result.getImage_url().size() == 0) return;
        mContext.startActivity(new Intent(mContext, ImageViewActivity.class).putExtra("image", result.getImage_url().get(0)).putExtra("title", "Offer Detail"));
    }

    @SuppressLint("SetTextI18n")
    private void init() {

        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.offer_detail) + "        ");
        data = getIntent().getStringExtra("data");
        // This value decides which of the optional blocks below are shown.
        type = getIntent().getStringExtra("type");

        Gson gson = new Gson();
        Type listType = new TypeToken<OfferData>() {
        }.getType();
        result = gson.fromJson(data, listType);


        // Example: "coupon_issued" takes the first branch (code plus end_on); "Redeem" matches
        // without regard to case and takes the else branch (offer_end_time only).
        if (type.contains("issued") || type.equalsIgnoreCase("redeem")) {
            if (!type.equalsIgnoreCase("redeem")) {
                tvCouponCode.setVisibility(View.VISIBLE);
                tvCouponCode.setText("Code : " + result.getCoupon_code());

                tvValidity.setVisibility(View.VISIBLE);
                try {
                    // Only the part before the first space is parsed, as yyyy-MM-dd, and it is
                    // shown as dd-MMM-yyyy. If parsing fails, the row stays visible with whatever
                    // text the layout gives it.
                    String date = result.getEnd_on().split(" ")[0];
                    Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");

                    tvValidity.setText("Validity Date: " + format.format(date1));
                } catch (Exception e) {
                }
            } else {
                tvValidity.setVisibility(View.VISIBLE);
                try {
                    String date = result.getOffer_end_time().split(" ")[0];
                    Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");

                    tvValidity.setText("Validity Date: " + format.format(date1));
                } catch (Exception e) {
                }
            }

            try {
                ArrayList<String> phones = result.getBusiness_contact();
                if (phones != null && phones.size() > 0) {
                    llPhones.setVisibility(View.VISIBLE);

                    for (int i = 0; i < phones.size(); i++) {
                        // One row is inflated for each number in business_contact, in list order.
                        LinearLayout llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.row_offer_phone_number, null);
                        AppCompatTextView tvphone1 = llItem.findViewById(R.id.tvphone1);
                        tvphone1.setText(phones.get(i));
                        llItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_DIAL only opens the dialer with the number from that row
                                // filled in; nothing is dialled until the user confirms.
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvphone1.getText().toString())));
                            }
                        });
                        llPhones.addView(llItem);
                    }
                }


            } catch (Exception e) {

            }

        }


        // The redeemed label appears only when redeem_on holds text other than whitespace.
        if (result.getRedeem_on() != null && result.getRedeem_on().trim().length() > 0) {
            tvRedeemed.setVisibility(View.VISIBLE);
        } else {
            tvRedeemed.setVisibility(View.GONE);
        }

        tvTitleOffer.setText(result.getOffer_name());

        // A percentage is shown only when it parses to more than zero: "10" gives "10% Off", while
        // "0" or a blank value falls back to "Rs " + coupon_price + " Off".
        if (result.getPercentage_discount() != null && result.getPercentage_discount().trim().length() > 0 && Double.parseDouble(result.getPercentage_discount().trim()) > 0) {
            String amount = result.getPercentage_discount() + "% Off";
            tvAmount.setText(amount);
        } else {
            String amount = "Rs " + result.getCoupon_price() + " Off";
            tvAmount.setText(amount);
        }

        tvAddress.setText(result.getBusiness_address());


        tvTerms.setText(result.getOffer_description());

        try {
            if (result.getImage_url() != null && result.getImage_url().size() > 0) {
                // Only the first image URL is shown, with the placeholder drawable displayed while
                // it loads.
                Glide.with(mContext).load(result.getImage_url().get(0)).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder))).into(imgOffer);
            } else {
                // With no URLs, the placeholder drawable is loaded as the image itself.
                Glide.with(mContext).load(R.drawable.ic_image_placeholder).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder))).into(imgOffer);
            }
        } catch (Exception ignore) {
        }
    }

    @OnClick({R.id.llBack})
    public void goBack() {

        // Leaves the screen through onBackPressed, so it behaves the same as the system back
        // action.
        onBackPressed();
    }
}
