package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one user-activity item (like, follow, comment, repost, tag). bundle names the
 * kind of activity ("comment", "flagging", "retweet", "tagging", "feed_like", ...) and
 * created is the timestamp used for paging.
 */
public class ActivityData implements Serializable {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("gif_image_url")
    @Expose
    private ArrayList<String> gifs = null;

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("bundle")
    @Expose
    private String bundle;

    /**
     * Builds a row that only carries a type, e.g. the "load" placeholder row. Gson does not
     * call this constructor, so parsed objects get type from the JSON "type" key.
     */
    public ActivityData(String type) {
        this.type = type;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<String> getGifs() {
        return gifs;
    }

    public void setGifs(ArrayList<String> gifs) {
        this.gifs = gifs;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }
}
