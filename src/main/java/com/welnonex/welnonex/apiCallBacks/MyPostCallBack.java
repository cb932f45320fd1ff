package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.HomeResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the user's own posts; result is null when the key is absent.
 */
public class MyPostCallBack implements Serializable {

    @SerializedName("result")
    @Expose
    private List<HomeResult> result = null;

    public List<HomeResult> getResult() {
        return result;
    }

    public void setResult(List<HomeResult> result) {
        this.result = result;
    }
}
