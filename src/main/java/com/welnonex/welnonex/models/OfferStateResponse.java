/*
 * Holds coupon statistics as Gson reads them: two counts kept as strings and the list of redeemed
 * coupons as CouponData elements, each exposed through a plain getter and setter.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfferStateResponse {

    /**
     * Both counts stay text as sent, so comparing or summing them needs parsing. Nothing here ties
     * redeemed_coupons_count to the size of redeemed_coupons.
     */
    @SerializedName("total_issued_coupons")
    @Expose
    private String total_issued_coupons;
    @SerializedName("redeemed_coupons_count")
    @Expose
    private String redeemed_coupons_count;
    @SerializedName("redeemed_coupons")
    @Expose
    private ArrayList<CouponData> redeemed_coupons;

    public String getTotal_issued_coupons() {
        return total_issued_coupons;
    }

    public void setTotal_issued_coupons(String total_issued_coupons) {
        this.total_issued_coupons = total_issued_coupons;
    }

    public String getRedeemed_coupons_count() {
        return redeemed_coupons_count;
    }

    public void setRedeemed_coupons_count(String redeemed_coupons_count) {
        this.redeemed_coupons_count = redeemed_coupons_count;
    }

    public ArrayList<CouponData> getRedeemed_coupons() {
        return redeemed_coupons;
    }

    public void setRedeemed_coupons(ArrayList<CouponData> redeemed_coupons) {
        this.redeemed_coupons = redeemed_coupons;
    }
}
