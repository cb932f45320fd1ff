/*
 * Gson target for a reply whose upper-case "RESULT" key holds one string; the match is
 * case-sensitive, so "result" leaves it null.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FcmTokenRegistration implements Serializable {

    @SerializedName("RESULT")
    @Expose
    private String rESULT;

    public String getRESULT() {
        return rESULT;
    }

    public void setRESULT(String rESULT) {
        this.rESULT = rESULT;
    }

}
