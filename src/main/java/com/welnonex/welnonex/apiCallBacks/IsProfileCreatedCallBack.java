/*
 * Gson target for one upper-case "RESULT" string; matching is case-sensitive and a missing key
 * leaves null.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IsProfileCreatedCallBack implements Serializable {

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
