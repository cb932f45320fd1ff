/*
 * This has the same shape as the banner-ad model but is keyed by feed_position instead of pos.
 * Gson fills all five fields from their keys, and the accessors only pass values through.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of an ad pinned to a feed position (feed_position "1", "4" or "7").
 */
public class FixedAdData implements Serializable {

    /**
     * The position arrives as a String, so comparing it with a numeric feed index means parsing it
     * or comparing it as text.
     */
    @SerializedName("feed_position")
    @Expose
    private String feed_position;

    @SerializedName("nid")
    @Expose
    private String nid;

    /**
     * Both URL lists stay null, not empty, when their keys are absent.
     */
    @SerializedName("image_url")
    @Expose
    private List<String> imageUrl = null;

    @SerializedName("video_url")
    @Expose
    private List<String> video_url = null;

    @SerializedName("url")
    @Expose
    private String url;

    public String getFeed_position() {
        return feed_position;
    }

    public void setFeed_position(String feed_position) {
        this.feed_position = feed_position;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getVideo_url() {
        return video_url;
    }

    public void setVideo_url(List<String> video_url) {
        this.video_url = video_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
