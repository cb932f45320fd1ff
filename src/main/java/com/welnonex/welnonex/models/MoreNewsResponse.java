/*
 * Wraps one page of news results as Gson reads it: the result key fills one list of MoreNewsData
 * and business_ads fills a second list of the same type.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreNewsResponse {

    /**
     * Either list stays null when its key is missing from the JSON, so callers check for null
     * before iterating.
     */
    @SerializedName("result")
    @Expose
    private List<MoreNewsData> result = null;


    @SerializedName("business_ads")
    @Expose
    private List<MoreNewsData> business_ads = null;

    public List<MoreNewsData> getResult() {
        return result;
    }

    public void setResult(List<MoreNewsData> result) {
        this.result = result;
    }

    public List<MoreNewsData> getBusiness_ads() {
        return business_ads;
    }

    public void setBusiness_ads(List<MoreNewsData> business_ads) {
        this.business_ads = business_ads;
    }
}
