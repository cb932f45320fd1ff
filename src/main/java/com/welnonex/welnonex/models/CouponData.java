/*
 * Holds a coupon code read from the key coupon_code, along with the text under news_email_id, the
 * same key that ContactUs reads into its field nemail.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponData {

    @SerializedName("news_email_id")
    @Expose
    private String nemail;

    @SerializedName("coupon_code")
    @Expose
    private String coupon_code;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getNemail() {
        return nemail;
    }

    public void setNemail(String nemail) {
        this.nemail = nemail;
    }
}
