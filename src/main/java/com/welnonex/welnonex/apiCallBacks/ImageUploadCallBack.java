package com.welnonex.welnonex.apiCallBacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reply of the file and video upload calls: the id of the stored file and, for a video,
 * of its thumbnail.
 */
public class ImageUploadCallBack implements Serializable {

    @SerializedName("fid")
    @Expose
    private String fid;

    @SerializedName("thumbnail_fid")
    @Expose
    private String thumbnail_fid;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getThumbnail_fid() {
        return thumbnail_fid;
    }

    public void setThumbnail_fid(String thumbnail_fid) {
        this.thumbnail_fid = thumbnail_fid;
    }
}
