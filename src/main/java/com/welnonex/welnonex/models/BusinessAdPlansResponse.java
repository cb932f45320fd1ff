/*
 * Models the response that lists ad plans: Gson fills result with AdPlansData entries, category
 * with plain strings, and field_is_business_account with a text flag.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessAdPlansResponse {

    @SerializedName("category")
    @Expose
    private ArrayList<String> category;

    /**
     * The flag is a String, not a boolean, so callers compare its text and must allow for null
     * when the key is missing.
     */
    @SerializedName("field_is_business_account")
    @Expose
    private String field_is_business_account;

    @SerializedName("result")
    @Expose
    private ArrayList<AdPlansData> result;

    public String getField_is_business_account() {
        return field_is_business_account;
    }

    public void setField_is_business_account(String field_is_business_account) {
        this.field_is_business_account = field_is_business_account;
    }

    public ArrayList<AdPlansData> getResult() {
        return result;
    }

    public void setResult(ArrayList<AdPlansData> result) {
        this.result = result;
    }

    public ArrayList<String> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<String> category) {
        this.category = category;
    }
}
