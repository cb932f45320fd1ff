/*
 * Gson target for a post list reply: a "result" array of HomeResult, the element type the home
 * feed also uses, plus an is_previliged_user value.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.HomeResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PublicPostCallback implements Serializable {
    @SerializedName("result")
    @Expose
    private List<HomeResult> result = null;

    /**
     * Kept as a raw string; a JSON boolean or number here is read as its text, and a missing key
     * leaves null.
     */
    @SerializedName("is_previliged_user")
    @Expose
    private String is_previliged_user;

    public List<HomeResult> getResult() {
        return result;
    }

    public String getIs_previliged_user() {
        return is_previliged_user;
    }

    public void setIs_previliged_user(String is_previliged_user) {
        this.is_previliged_user = is_previliged_user;
    }

    public void setResult(List<HomeResult> result) {
        this.result = result;
    }
}
