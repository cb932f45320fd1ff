/*
 * Holds contact details read from JSON: two numbers and two email addresses, each under a JSON key
 * that differs from its short Java field name.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUs {

    @SerializedName("ad_number_1")
    @Expose
    private String num1;

    @SerializedName("ad_number_2")
    @Expose
    private String num2;

    @SerializedName("news_email_id")
    @Expose
    private String nemail;

    @SerializedName("other_email_id")
    @Expose
    private String hemail;

    public String getNemail() {
        return nemail;
    }

    public void setNemail(String nemail) {
        this.nemail = nemail;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getHemail() {
        return hemail;
    }

    public void setHemail(String hemail) {
        this.hemail = hemail;
    }
}
