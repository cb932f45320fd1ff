package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one user found by the user search (and kept in the "recentSearch" pref).
 * userFollowing is "1" when the viewer follows this user.
 */
public class NodeObject {

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("field_verified_user_value")
    @Expose
    private String fieldVerifiedUserValue;

    @SerializedName("field_about_me")
    @Expose
    private String field_about_me;

    @SerializedName("user_following")
    @Expose
    private String userFollowing;

    @SerializedName("image")
    @Expose
    private ImageObject image;

    /**
     * Builds a row that only carries a type, e.g. the "load" placeholder row. Gson does not
     * call this constructor, so parsed objects get type from the JSON "type" key.
     */
    public NodeObject(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFieldVerifiedUserValue() {
        return fieldVerifiedUserValue;
    }

    public void setFieldVerifiedUserValue(String fieldVerifiedUserValue) {
        this.fieldVerifiedUserValue = fieldVerifiedUserValue;
    }

    public String getField_about_me() {
        return field_about_me;
    }

    public void setField_about_me(String field_about_me) {
        this.field_about_me = field_about_me;
    }

    public String getUserFollowing() {
        return userFollowing;
    }

    public void setUserFollowing(String userFollowing) {
        this.userFollowing = userFollowing;
    }

    public ImageObject getImage() {
        return image;
    }

    public void setImage(ImageObject image) {
        this.image = image;
    }
}
