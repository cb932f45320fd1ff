/*
 * Carries the state of one subscription as Gson reads it from JSON: identifiers, plan details,
 * billing times, payment method and two flags. Times and the recurring flag arrive as Strings and
 * are never parsed here, so their format is whatever the response holds. Fields are bound to keys
 * by @SerializedName, and each getter returns the stored value as is, including null for missing
 * keys.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionData {
    @SerializedName("subscription_id")
    @Expose
    private String subscription_id;

    @SerializedName("subscription_status")
    @Expose
    private String subscription_status;

    @SerializedName("plan_id")
    @Expose
    private String plan_id;

    @SerializedName("plan_name")
    @Expose
    private String plan_name;

    @SerializedName("plan_period")
    @Expose
    private String plan_period;

    /**
     * Billing times are stored as raw Strings; any date handling must happen in the caller.
     */
    @SerializedName("charge_at_time")
    @Expose
    private String charge_at_time;

    @SerializedName("current_end_time")
    @Expose
    private String current_end_time;

    @SerializedName("payment_method")
    @Expose
    private String payment_method;

    /**
     * A boxed Boolean, so a missing key leaves it null; unboxing it into a boolean, as in an if
     * test, would then throw a NullPointerException.
     */
    @SerializedName("show_cancel_button")
    @Expose
    private Boolean show_cancel_button;

    /**
     * Kept as a String, unlike show_cancel_button, so callers must compare its text rather than
     * test it as a flag.
     */
    @SerializedName("plan_is_recurring")
    @Expose
    private String plan_is_recurring;

    public Boolean getShow_cancel_button() {
        return show_cancel_button;
    }

    public void setShow_cancel_button(Boolean show_cancel_button) {
        this.show_cancel_button = show_cancel_button;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public String getCurrent_end_time() {
        return current_end_time;
    }

    public void setCurrent_end_time(String current_end_time) {
        this.current_end_time = current_end_time;
    }

    public String getCharge_at_time() {
        return charge_at_time;
    }

    public void setCharge_at_time(String charge_at_time) {
        this.charge_at_time = charge_at_time;
    }

    public String getPlan_period() {
        return plan_period;
    }

    public void setPlan_period(String plan_period) {
        this.plan_period = plan_period;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getSubscription_status() {
        return subscription_status;
    }

    public void setSubscription_status(String subscription_status) {
        this.subscription_status = subscription_status;
    }

    public String getPlan_is_recurring() {
        return plan_is_recurring;
    }

    public void setPlan_is_recurring(String plan_is_recurring) {
        this.plan_is_recurring = plan_is_recurring;
    }
}
