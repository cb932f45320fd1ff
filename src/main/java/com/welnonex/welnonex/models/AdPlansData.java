/*
 * Holds one advertising plan read from JSON by Gson: @SerializedName binds each private field to a
 * JSON key, and the getters and setters only read and write those fields. Instances are collected
 * in the result list of BusinessAdPlansResponse. Every value is kept as a String, including the
 * day count and the amounts.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdPlansData {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("field_plan_name")
    @Expose
    private String field_plan_name;

    @SerializedName("field_plan_validity_days")
    @Expose
    private String field_plan_validity_days;

    /**
     * Amounts stay as text, so any arithmetic, or any comparison with the discounted amount, needs
     * the caller to parse them and to handle null or non-numeric strings.
     */
    @SerializedName("field_plan_amount")
    @Expose
    private String field_plan_amount;

    @SerializedName("field_discounted_plan_amount")
    @Expose
    private String field_discounted_plan_amount;

    @SerializedName("plan_description_message")
    @Expose
    private String plan_description_message;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getField_plan_name() {
        return field_plan_name;
    }

    public void setField_plan_name(String field_plan_name) {
        this.field_plan_name = field_plan_name;
    }

    public String getField_plan_validity_days() {
        return field_plan_validity_days;
    }

    public void setField_plan_validity_days(String field_plan_validity_days) {
        this.field_plan_validity_days = field_plan_validity_days;
    }

    public String getField_plan_amount() {
        return field_plan_amount;
    }

    public void setField_plan_amount(String field_plan_amount) {
        this.field_plan_amount = field_plan_amount;
    }

    public String getField_discounted_plan_amount() {
        return field_discounted_plan_amount;
    }

    public void setField_discounted_plan_amount(String field_discounted_plan_amount) {
        this.field_discounted_plan_amount = field_discounted_plan_amount;
    }

    public String getPlan_description_message() {
        return plan_description_message;
    }

    public void setPlan_description_message(String plan_description_message) {
        this.plan_description_message = plan_description_message;
    }
}
