package com.welnonex.welnonex.adapters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category of the jobs & classifieds tab (JobClassifiedCallBack.category): the chip text and
 * the value sent back to the server.
 */
public class Category {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
