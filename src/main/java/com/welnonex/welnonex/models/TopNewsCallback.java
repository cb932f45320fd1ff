/*
 * Top-level Gson wrapper whose result key holds the list of TopNewsData items; the list stays null
 * when the key is absent.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopNewsCallback {
    @SerializedName("result")
    @Expose
    private List<TopNewsData> result = null;

    public List<TopNewsData> getResult() {
        return result;
    }

    public void setResult(List<TopNewsData> result) {
        this.result = result;
    }
}
