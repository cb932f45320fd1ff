/*
 * Gson fills this banner-ad model from JSON, using the SerializedName keys. Each field has only a
 * getter and a setter, so the class keeps no rules of its own beyond that key mapping.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one banner ("austin band") ad: image, optional video and link URL.
 */
public class AustinBandData implements Serializable {

    /**
     * The position is kept as the String sent in the JSON, and the class does no parsing of it.
     */
    @SerializedName("pos")
    @Expose
    private String pos;

    @SerializedName("nid")
    @Expose
    private String nid;

    /**
     * This list stays null, not empty, when the JSON has no image_url key, so check it before
     * indexing.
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

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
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
