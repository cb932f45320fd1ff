/*
 * Holds one offer record read by Gson, binding each field to its @SerializedName key, with plain
 * getters and setters and no logic of its own. Every string field starts as "", and the class has
 * the implicit no-argument constructor, which Gson calls. A key missing from the JSON therefore
 * leaves "" rather than null. A key sent as JSON null still sets null, because Gson assigns null
 * to reference fields. The two list fields have no initializer and stay null when their keys are
 * absent.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfferData {

    @SerializedName("nid")
    @Expose
    private String nid ="";
    @SerializedName("offer_name")
    @Expose
    private String offer_name ="";
    @SerializedName("offer_description")
    @Expose
    private String offer_description ="";
    @SerializedName("business_name")
    @Expose
    private String business_name ="";
    @SerializedName("offer_end_time")
    @Expose
    private String offer_end_time ="";
    @SerializedName("business_address")
    @Expose
    private String business_address ="";
    /**
     * Kept as text exactly as sent, like percentage_discount; any arithmetic on price or discount
     * needs parsing first.
     */
    @SerializedName("coupon_price")
    @Expose
    private String coupon_price ="";
    /**
     * Unlike the string fields, this has no "" default, so it is null when "image_url" is absent
     * and must be checked before iterating.
     */
    @SerializedName("image_url")
    @Expose
    private ArrayList<String> image_url;
    /**
     * A list of strings, not a single value, and null when the key is missing.
     */
    @SerializedName("business_contact")
    @Expose
    private ArrayList<String> business_contact;
    @SerializedName("end_on")
    @Expose
    private String end_on ="";
    @SerializedName("redeem_on")
    @Expose
    private String redeem_on ="";
    @SerializedName("coupon_code")
    @Expose
    private String coupon_code ="";
    @SerializedName("percentage_discount")
    @Expose
    private String percentage_discount ="";



    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getOffer_name() {
        return offer_name;
    }

    public void setOffer_name(String offer_name) {
        this.offer_name = offer_name;
    }

    public String getOffer_description() {
        return offer_description;
    }

    public void setOffer_description(String offer_description) {
        this.offer_description = offer_description;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getOffer_end_time() {
        return offer_end_time;
    }

    public void setOffer_end_time(String offer_end_time) {
        this.offer_end_time = offer_end_time;
    }

    public String getBusiness_address() {
        return business_address;
    }

    public void setBusiness_address(String business_address) {
        this.business_address = business_address;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public ArrayList<String> getImage_url() {
        return image_url;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getImage_url; setBusiness_contact behaves the same way.
     */
    public void setImage_url(ArrayList<String> image_url) {
        this.image_url = image_url;
    }

    public ArrayList<String> getBusiness_contact() {
        return business_contact;
    }

    public void setBusiness_contact(ArrayList<String> business_contact) {
        this.business_contact = business_contact;
    }

    /**
     * Returns "" for a parsed record without "end_on", but null if the JSON sent null or
     * setEnd_on(null) was called.
     */
    public String getEnd_on() {
        return end_on;
    }

    public void setEnd_on(String end_on) {
        this.end_on = end_on;
    }

    public String getRedeem_on() {
        return redeem_on;
    }

    public void setRedeem_on(String redeem_on) {
        this.redeem_on = redeem_on;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getPercentage_discount() {
        return percentage_discount;
    }

    public void setPercentage_discount(String percentage_discount) {
        this.percentage_discount = percentage_discount;
    }
}
