/*
 * Represents one top news entry parsed by Gson: an id, a subject, a preformatted age string, a
 * sensitivity flag and three lists of image or thumbnail URLs. The sensitivity getter substitutes
 * a default when the key was missing, while every other getter returns the stored value, null
 * included.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopNewsResult {
    @SerializedName("node_creation_time_ago_format")
    @Expose
    private String nodeCreationTimeAgoFormat;

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("subject")
    @Expose
    private String subject;

    /**
     * Stored raw from is_field_sensitive; only the getter applies the default.
     */
    @SerializedName("is_field_sensitive")
    @Expose
    private String isFieldSensitive;



    /**
     * The explicit null matches the Java default, so a missing key leaves each list null, not
     * empty.
     */
    @SerializedName("image_url")
    @Expose
    private List<String> imageUrl = null;

    @SerializedName("you_tube_video_thumbnail_url")
    @Expose
    private List<String> youTubeVideoThumbnailUrl = null;

    @SerializedName("video_thumbnail_url")
    @Expose
    private List<String> videoThumbnailUrl = null;

    public String getNodeCreationTimeAgoFormat() {
        return nodeCreationTimeAgoFormat;
    }

    public void setNodeCreationTimeAgoFormat(String nodeCreationTimeAgoFormat) {
        this.nodeCreationTimeAgoFormat = nodeCreationTimeAgoFormat;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getYouTubeVideoThumbnailUrl() {
        return youTubeVideoThumbnailUrl;
    }

    public void setYouTubeVideoThumbnailUrl(List<String> youTubeVideoThumbnailUrl) {
        this.youTubeVideoThumbnailUrl = youTubeVideoThumbnailUrl;
    }

    public List<String> getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(List<String> videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    /**
     * Returns "0" when the field is null, so a response without is_field_sensitive reads as "0"; a
     * received "1" is returned unchanged.
     */
    public String getIsFieldSensitive() {
        return isFieldSensitive==null?"0":isFieldSensitive;
    }

    public void setIsFieldSensitive(String s) {
        this.isFieldSensitive = s;
    }
}
