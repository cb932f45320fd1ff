package com.welnonex.welnonex.apiCallBacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reply of the referral code check; result is "1" when the code is valid.
 */
public class ReferralCodeCallBack implements Serializable {

    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
