/*
 * Holds the invite reply that Gson fills under the names image_name, image_url and share_content.
 * Any field missing from the JSON stays null, and the accessors do no checks, so callers must be
 * ready for a null URL or text.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reply of the invite text call: the invite image (file name and URL) and the text to share.
 */
public class InviteFriendsTextCallBack implements Serializable {

    @SerializedName("image_name")
    @Expose
    private String imageName;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("share_content")
    @Expose
    private String shareContent;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
