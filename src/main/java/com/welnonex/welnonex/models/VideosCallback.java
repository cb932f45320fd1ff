/*
 * Top-level Gson wrapper whose result key holds the list of VideoData items; a missing key leaves
 * the list null, so callers must check before iterating.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideosCallback {

    @SerializedName("result")
    @Expose
    private List<VideoData> result = null;

    public List<VideoData> getResult() {
        return result;
    }

    public void setResult(List<VideoData> result) {
        this.result = result;
    }

}
