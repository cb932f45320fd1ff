/*
 * Represents one area entry read from JSON by Gson: an id, a title, city and alias text, and an
 * is_near flag, each exposed through a plain getter and setter.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaData {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * This is a boxed Boolean that stays null when the key is missing, so test it against
     * Boolean.TRUE or check for null before unboxing. Declaring the remaining fields after these
     * accessors does not change the Gson mapping, which goes by field, not by order.
     */
    @SerializedName("is_near")
    @Expose
    private Boolean is_near;

    public Boolean getIs_near() {
        return is_near;
    }

    public void setIs_near(Boolean is_near) {
        this.is_near = is_near;
    }

    @SerializedName("field_city_value")
    @Expose
    private String field_city_value;

    @SerializedName("field_alias_value")
    @Expose
    private String field_alias_value;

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

    public String getField_alias_value() {
        return field_alias_value;
    }

    public void setField_alias_value(String field_alias_value) {
        this.field_alias_value = field_alias_value;
    }

    public String getField_city_value() {
        return field_city_value;
    }

    public void setField_city_value(String field_city_value) {
        this.field_city_value = field_city_value;
    }
}
