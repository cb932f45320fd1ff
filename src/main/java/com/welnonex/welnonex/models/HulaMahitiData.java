/*
 * Gson builds the card from its JSON object: each element of values becomes a models.Contact, and
 * column and image_url become string lists. The getters return the lists themselves, so changing a
 * returned list changes the card.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one local-information card: column holds the header texts ("|"-separated)
 * and values the rows, each a name with its numbers.
 */
public class HulaMahitiData implements Serializable {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * This is null when the key is absent, and the class stores the header texts as sent without
     * splitting them.
     */
    @SerializedName("column")
    @Expose
    private List<String> column = null;

    /**
     * The field is declared as ArrayList, so setValues and getValues also take and return that
     * concrete type.
     */
    @SerializedName("values")
    @Expose
    private ArrayList<Contact> values = null;

    @SerializedName("image_url")
    @Expose
    private List<String> image_url = null;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getColumn() {
        return column;
    }

    public void setColumn(List<String> column) {
        this.column = column;
    }

    public ArrayList<Contact> getValues() {
        return values;
    }

    public void setValues(ArrayList<Contact> values) {
        this.values = values;
    }

    public List<String> getImage_url() {
        return image_url;
    }

    public void setImage_url(List<String> image_url) {
        this.image_url = image_url;
    }
}
