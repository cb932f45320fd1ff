/*
 * Gson fills every field from the key named in its annotation. All values, the nid included, stay
 * Strings, and the getters and setters only copy them. A tile built in code keeps null in any
 * field that is not set.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one news category tile. HomeFragment also builds the "select area" tile
 * itself with setTitle/setImg.
 */
public class CatNewsClassif {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("img")
    @Expose
    private String img;

    /**
     * The class does not relate api to url; each one is stored exactly as sent.
     */
    @SerializedName("api")
    @Expose
    private String api;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("nid")
    @Expose
    private String nid;

    /**
     * This is null when map_category is missing from the JSON.
     */
    @SerializedName("map_category")
    @Expose
    private String map_category;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getMap_category() {
        return map_category;
    }

    public void setMap_category(String map_category) {
        this.map_category = map_category;
    }
}
