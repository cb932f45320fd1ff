package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one notification row. gifs holds the GIF of a comment notification, if any.
 */
public class NotificationResult implements Serializable {

    @SerializedName("notification_id")
    @Expose
    private String notificationId;

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;

    @SerializedName("notification_statement")
    @Expose
    private String notificationStatement;

    @SerializedName("gif_image_url")
    @Expose
    private ArrayList<String> gifs = null;

    /**
     * Builds a row that only carries a type, e.g. the "load" placeholder row. Gson does not
     * call this constructor, so parsed objects get type from the JSON "type" key.
     */
    public NotificationResult(String type) {
        this.type = type;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getNotificationStatement() {
        return notificationStatement;
    }

    public void setNotificationStatement(String notificationStatement) {
        this.notificationStatement = notificationStatement;
    }

    public ArrayList<String> getGifs() {
        return gifs;
    }

    public void setGifs(ArrayList<String> gifs) {
        this.gifs = gifs;
    }
}
