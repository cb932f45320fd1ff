/*
 * Wraps a single text value read from the JSON key contact_verify_text, with a getter and setter.
 * It implements Serializable so it can be passed through Java serialization.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessAdInfo implements Serializable
{
    @SerializedName("contact_verify_text")
    @Expose
    private String contact_verify_text;

    public String getContact_verify_text() {
        return contact_verify_text;
    }

    public void setContact_verify_text(String contact_verify_text) {
        this.contact_verify_text = contact_verify_text;
    }
}
