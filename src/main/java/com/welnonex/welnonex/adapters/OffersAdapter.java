/*
 * Lists offer coupons in a RecyclerView, one row_offers row per OfferData item, all bound through
 * ViewHolder.bindData. The type string given at construction sets how each row looks: types
 * containing "issued" show the coupon code and validity date, and "redeem" shows the option links
 * in place of the more-info label. The type also picks the label logged on row clicks. Each click
 * handler first logs a behaviour event through MyApp with the offer's nid, then opens a detail
 * screen, passing either the offer serialized as JSON with Gson plus the type, or just the offer
 * id.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.OfferDetailActivity;
import com.welnonex.welnonex.activities.OfferRedeemDetailActivity;
import com.welnonex.welnonex.models.OfferData;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Mode string fixed for the adapter's life; bindData calls contains and equalsIgnoreCase on
     * it, so it must not be null.
     */
    private String type;
    private Drawable placeholderId;
    private List<OfferData> list;

    public OffersAdapter(String type, Context mContext, List<OfferData> list) {
        this.type = type;
        this.mContext = mContext;
        // The placeholder is loaded once here and reused for every image request in bindData.
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        v = inflater.inflate(R.layout.row_offers, parent, false);
        return new ViewHolder(v);
    }

    /**
     * The cast holds because onCreateViewHolder only returns ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        if (list != null)
            return list.size();
        else
            return 0;
    }

    /**
     * Ids are the positions, so an item's id changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;
        @BindView(R.id.tvAmount)
        AppCompatTextView tvAmount;
        @BindView(R.id.tvValidity)
        AppCompatTextView tvValidity;
        @BindView(R.id.tvCouponCode)
        AppCompatTextView tvCouponCode;
        @BindView(R.id.tvRedeemed)
        AppCompatTextView tvRedeemed;
        @BindView(R.id.tvMoreInfor)
        AppCompatTextView tvMoreInfor;
        @BindView(R.id.tvSeeDetails)
        AppCompatTextView tvSeeDetails;
        @BindView(R.id.tvCheckCoupons)
        AppCompatTextView tvCheckCoupons;
        @BindView(R.id.imgOffer)
        ImageView imgOffer;
        @BindView(R.id.llOptions)
        LinearLayout llOptions;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final OfferData result, final int position) {
            tvTitle.setText(result.getOffer_name());
            // A positive percentage wins; null, blank or "0" falls back to the fixed
            // price. For example "15" gives "15% Off", while "0" with price 200 gives "Rs 200
            // Off". The trimmed value must parse as a number, since the parse is not guarded here.
            if (result.getPercentage_discount() != null && result.getPercentage_discount().trim().length() > 0 && Double.parseDouble(result.getPercentage_discount().trim()) > 0) {
                tvAmount.setText(result.getPercentage_discount() + "% Off");
            } else {
                tvAmount.setText("Rs " + result.getCoupon_price() + " Off");
            }

            // contains matches both "issued" and "issuedmy". For other types nothing here changes
            // these two views, so they keep the visibility the layout gives them.
            if (type.contains("issued")) {
                tvValidity.setVisibility(View.VISIBLE);
                tvCouponCode.setVisibility(View.VISIBLE);
                tvCouponCode.setText("Code : " + result.getCoupon_code());
                try {
                    // Only the date before the first space is kept, so a yyyy-MM-dd value becomes
                    // dd-MMM-yyyy. A null or unparseable end date is swallowed and the validity
                    // text is cleared.
                    String endDate = result.getEnd_on().split(" ")[0];
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                    tvValidity.setText("Validity Date: " + formatter.format(date));
                } catch (Exception e) {
                    tvValidity.setText("");
                }
            }
            // Both branches set the visibility because holders are recycled: a row that showed the
            // redeemed label for one offer must hide it when rebound to an unredeemed one.
            if (result.getRedeem_on() != null && result.getRedeem_on().trim().length() > 0)
                tvRedeemed.setVisibility(View.VISIBLE);
            else
                tvRedeemed.setVisibility(View.GONE);
            // Loads only the first image URL, or the placeholder resource when the URL list is
            // null or empty; any exception from the request is ignored.
            try {
                if (result.getImage_url() != null && result.getImage_url().size() > 0)
                    Glide.with(mContext).load(result.getImage_url().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(imgOffer);
                else
                    Glide.with(mContext).load(R.drawable.ic_image_placeholder).apply(new RequestOptions().placeholder(placeholderId)).into(imgOffer);
            } catch (Exception e) {
            }


            // This is an exact match, unlike the contains test above: only "redeem", in any letter
            // case, swaps the more-info label for the option links.
            if (type.equalsIgnoreCase("redeem")) {
                tvMoreInfor.setVisibility(View.GONE);
                llOptions.setVisibility(View.VISIBLE);
            } else {
                tvMoreInfor.setVisibility(View.VISIBLE);
                llOptions.setVisibility(View.GONE);
            }

            // See details opens the same detail screen as a row click but always logs the
            // redeem-page label; the offer travels as Gson JSON under "data", with the type under
            // "type".
            tvSeeDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().submitSubscriptionBehaviour(result.getNid(), "RedeemPage_CheckOfferDetails", "", "RedeemCoupon_Menu");
                    Intent intent = new Intent(mContext, OfferDetailActivity.class);
                    intent.putExtra("data", new Gson().toJson(result));
                    intent.putExtra("type", type);
                    mContext.startActivity(intent);
                }
            });


            // Check coupons passes only the offer's nid, as "offer_id", rather than the whole
            // offer.
            tvCheckCoupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().submitSubscriptionBehaviour(result.getNid(), "RedeemPage_CheckRedeemDetails", "", "RedeemCoupon_Menu");
                    mContext.startActivity(new Intent(mContext, OfferRedeemDetailActivity.class).putExtra("offer_id", result.getNid()));
                }
            });

            // In redeem mode a row tap does nothing, which leaves the option links as the only
            // actions. Otherwise the logged source follows the type: "issued" gives
            // IssuedCoupon_SuccessPaymentPage, "issuedmy" gives MyCoupon_Menu, and any other
            // value, for example "all", gives CheckOffers_SubscriptionPage.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equalsIgnoreCase("redeem")) {

                    } else {
                        if (type.equalsIgnoreCase("issued")) {
                            MyApp.getInstance().submitSubscriptionBehaviour(result.getNid(), "OfferPage_ClickOffer", "", "IssuedCoupon_SuccessPaymentPage");
                        } else if (type.equalsIgnoreCase("issuedmy")) {
                            MyApp.getInstance().submitSubscriptionBehaviour(result.getNid(), "OfferPage_ClickOffer", "", "MyCoupon_Menu");
                        } else {
                            MyApp.getInstance().submitSubscriptionBehaviour(result.getNid(), "OfferPage_ClickOffer", "", "CheckOffers_SubscriptionPage");
                        }
                        Intent intent = new Intent(mContext, OfferDetailActivity.class);
                        intent.putExtra("data", new Gson().toJson(result));
                        intent.putExtra("type", type);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }

    }
}
