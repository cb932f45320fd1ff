/*
 * Describes one subscription plan parsed by Gson, with amounts, period and recurring flags all
 * held as Strings, plus a local selection flag. The class has the implicit no-argument
 * constructor, so Gson runs field initializers and isSelected starts false on every parsed plan.
 * Callers toggle selection through setSelected, and nothing here enforces that only one plan is
 * selected.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionPlanData {
    @SerializedName("plan_id")
    @Expose
    private String plan_id;

    @SerializedName("plan_name")
    @Expose
    private String plan_name;

    @SerializedName("plan_description")
    @Expose
    private String plan_description;

    @SerializedName("interval")
    @Expose
    private String interval;

    @SerializedName("period")
    @Expose
    private String period;

    /**
     * Amounts are kept as Strings exactly as received; any arithmetic, such as comparing the
     * original and discounted amount, needs parsing by the caller and can fail on empty or
     * non-numeric text.
     */
    @SerializedName("original_amount")
    @Expose
    private String original_amount;

    @SerializedName("discounted_amount")
    @Expose
    private String discounted_amount;

    /**
     * is_recurring and plan_is_recurring are read from separate keys, and nothing here ties one to
     * the other.
     */
    @SerializedName("is_recurring")
    @Expose
    private String is_recurring;

    @SerializedName("plan_is_recurring")
    @Expose
    private String plan_is_recurring;

    @SerializedName("total_coupon_sum_value")
    @Expose
    private String total_coupon_sum_value;

    private Boolean isSelected=false;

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

    public String getPlan_description() {
        return plan_description;
    }

    public void setPlan_description(String plan_description) {
        this.plan_description = plan_description;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getOriginal_amount() {
        return original_amount;
    }

    public void setOriginal_amount(String original_amount) {
        this.original_amount = original_amount;
    }

    public String getDiscounted_amount() {
        return discounted_amount;
    }

    public void setDiscounted_amount(String discounted_amount) {
        this.discounted_amount = discounted_amount;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    /**
     * Accepts null, in which case getSelected returns null and unboxing that value would throw.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getIs_recurring() {
        return is_recurring;
    }

    public void setIs_recurring(String is_recurring) {
        this.is_recurring = is_recurring;
    }

    public String getPlan_is_recurring() {
        return plan_is_recurring;
    }

    public void setPlan_is_recurring(String plan_is_recurring) {
        this.plan_is_recurring = plan_is_recurring;
    }

    public String getTotal_coupon_sum_value() {
        return total_coupon_sum_value;
    }

    public void setTotal_coupon_sum_value(String total_coupon_sum_value) {
        this.total_coupon_sum_value = total_coupon_sum_value;
    }
}
