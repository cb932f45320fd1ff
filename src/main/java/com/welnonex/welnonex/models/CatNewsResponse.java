/*
 * Holds a response whose result array Gson parses into CatNewsClassif items, together with a
 * refresh duration kept as text.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatNewsResponse {

    /**
     * The JSON key api_refresh_duration lands in the field named time, still as unparsed text.
     */
    @SerializedName("api_refresh_duration")
    @Expose
    private String time;

    @SerializedName("result")
    @Expose
    private List<CatNewsClassif> result = null;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<CatNewsClassif> getResult() {
        return result;
    }

    public void setResult(List<CatNewsClassif> result) {
        this.result = result;
    }
}
