package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one top-news section; data is null when its key is absent.
 */
public class TopNewsData {

    @SerializedName("data")
    @Expose
    private List<TopNewsResult> data = null;

    public List<TopNewsResult> getData() {
        return data;
    }

    public void setData(List<TopNewsResult> data) {
        this.data = data;
    }
}
