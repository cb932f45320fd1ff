/*
 * Gson fills five String fields from the JSON keys named in SerializedName. The class declares no
 * constructor, so objects built by Gson or by code both start with every field null.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one trending / top notification item. image_url is a single URL here.
 */
public class NewNotiResult implements Serializable {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * This key is read as a plain String, unlike the list-valued image fields in the other models,
     * so a JSON array here makes Gson fail to parse the item.
     */
    @SerializedName("image_url")
    @Expose
    private String image_url;

    @SerializedName("notification_statement")
    @Expose
    private String notification_statement;

    /**
     * The raw String from the server is kept, and no date parsing happens here.
     */
    @SerializedName("created")
    @Expose
    private String created;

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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getNotification_statement() {
        return notification_statement;
    }

    public void setNotification_statement(String notification_statement) {
        this.notification_statement = notification_statement;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
