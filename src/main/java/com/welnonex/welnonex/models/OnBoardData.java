package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one onboarding video. shown is kept on the device: the app counts how often
 * the video was offered ("1", "2", "3") and saves the list back to the "OnBoardData" pref.
 */
public class OnBoardData {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("video")
    @Expose
    private List<String> video = null;

    @SerializedName("thumbnail")
    @Expose
    private List<String> thumbnail = null;

    @SerializedName("shown")
    @Expose
    private String shown;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public List<String> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(List<String> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getShown() {
        return shown;
    }

    public void setShown(String shown) {
        this.shown = shown;
    }
}
