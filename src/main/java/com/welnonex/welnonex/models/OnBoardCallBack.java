/*
 * Wraps an onboarding response read by Gson: the update-time string from
 * "onboard_video_update_time" and the OnBoardData items under "result", each with a plain getter
 * and setter, both null when their keys are absent.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnBoardCallBack {

    @SerializedName("onboard_video_update_time")
    @Expose
    private String onboard_video_update_time;
    @SerializedName("result")
    @Expose
    private List<OnBoardData> result;

    public String getOnboard_video_update_time() {
        return onboard_video_update_time;
    }

    public void setOnboard_video_update_time(String onboard_video_update_time) {
        this.onboard_video_update_time = onboard_video_update_time;
    }

    public List<OnBoardData> getResult() {
        return result;
    }

    public void setResult(List<OnBoardData> result) {
        this.result = result;
    }
}
