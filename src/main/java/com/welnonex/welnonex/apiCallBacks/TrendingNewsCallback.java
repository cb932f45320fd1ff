/*
 * Reads the same result_1 and display_title_1 keys, with the same NewNotiResult element type, as
 * NewNotificationCallback, but without the other two sections. Both fields are null when their
 * keys are missing from the reply.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.NewNotiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingNewsCallback {

    @SerializedName("result_1")
    @Expose
    private List<NewNotiResult> result = null;

    @SerializedName("display_title_1")
    @Expose
    private String display_title = null;

    public List<NewNotiResult> getResult() {
        return result;
    }

    public void setResult(List<NewNotiResult> result) {
        this.result = result;
    }

    public String getDisplay_title() {
        return display_title;
    }

    public void setDisplay_title(String display_title) {
        this.display_title = display_title;
    }
}
