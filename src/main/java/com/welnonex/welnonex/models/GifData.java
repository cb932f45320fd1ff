package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one GIF of the comment GIF picker: fid is the file id sent with the comment,
 * image_url the GIF's URL and nid the paging cursor.
 */
public class GifData {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("fid")
    @Expose
    private String fid;

    @SerializedName("image_url")
    @Expose
    private String image_url;

    /**
     * Builds a row that only carries a type, e.g. the "load" placeholder row. Gson does not
     * call this constructor, so parsed objects get type from the JSON "type" key.
     */
    public GifData(String type) {
        this.type = type;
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

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
