/*
 * Binds each redeemed coupon to a row showing its code and, only when the coupon has a non-blank
 * e-mail, an e-mail line.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.models.CouponData;

import java.util.ArrayList;

/**
 * Redeemed coupons of an offer: the code and, when known, the e-mail sent with it.
 */
public class RedeemCouponsAdapter extends RecyclerView.Adapter<RedeemCouponsAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<CouponData> list;

    public RedeemCouponsAdapter(Context context, ArrayList<CouponData> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_redeem_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CouponData coupon = list.get(position);
        // A null code shows as empty text, so a recycled row never keeps the previous coupon's
        // code.
        holder.tvCouponCode.setText(coupon.getCoupon_code() != null ? coupon.getCoupon_code() : "");
        // Visibility is set in both branches because rows are recycled. A blank or whitespace-only
        // e-mail hides the line.
        if (coupon.getNemail() != null && coupon.getNemail().trim().length() > 0) {
            holder.tvCouponEmail.setVisibility(View.VISIBLE);
            holder.tvCouponEmail.setText(coupon.getNemail());
        } else {
            holder.tvCouponEmail.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCouponCode;
        TextView tvCouponEmail;

        ViewHolder(View itemView) {
            super(itemView);
            tvCouponCode = itemView.findViewById(R.id.tvCouponCode);
            tvCouponEmail = itemView.findViewById(R.id.tvCouponEmail);
        }
    }
}
