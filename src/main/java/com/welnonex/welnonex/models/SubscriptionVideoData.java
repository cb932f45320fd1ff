/*
 * Holds the media and terms data that come with subscriptions, parsed by Gson from JSON. Video and
 * thumbnail URLs arrive as lists, while the terms link, terms text, rp_key_id and minimum play
 * time arrive as Strings. Several field names differ from their JSON keys, so the key strings in
 * @SerializedName decide what is read.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionVideoData {

    @SerializedName("subscription_video_url")
    @Expose
    private ArrayList<String> videoUrl;

    /**
     * These key strings must stay spelled exactly as the response sends them, whatever the field
     * is called.
     */
    @SerializedName("tearms_condition_url")
    @Expose
    private String termsUrl;

    @SerializedName("tearms_condition_text")
    @Expose
    private String termsText;

    @SerializedName("rp_key_id")
    @Expose
    private String rp_key_id;

    /**
     * The minimum play time is kept as a String; a caller must parse it and handle null or
     * non-numeric text.
     */
    @SerializedName("minimum_time_to_play_subscription_video")
    @Expose
    private String timer;

    @SerializedName("subscription_video_thumbnail_url")
    @Expose
    private ArrayList<String> thumbnailUrl;


    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public String getTermsText() {
        return termsText;
    }

    public void setTermsText(String termsText) {
        this.termsText = termsText;
    }

    public ArrayList<String> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(ArrayList<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRp_key_id() {
        return rp_key_id;
    }

    public void setRp_key_id(String rp_key_id) {
        this.rp_key_id = rp_key_id;
    }

    public ArrayList<String> getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(ArrayList<String> thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
