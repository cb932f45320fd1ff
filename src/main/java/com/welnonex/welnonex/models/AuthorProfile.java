/*
 * Gson fills these two fields from the JSON keys named in SerializedName, and nothing checks the
 * values.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the author of a reported comment.
 */
public class AuthorProfile {

    /**
     * This is null when the key is absent from the JSON.
     */
    @SerializedName("profile_image_url")
    @Expose
    private String profile_image_url;

    @SerializedName("name")
    @Expose
    private String name;

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
