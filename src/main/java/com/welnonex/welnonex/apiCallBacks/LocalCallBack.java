/*
 * Wraps the "result" array of a reply as a list of LocalResult for Gson; an absent key leaves the
 * list null, while an empty array gives an empty list.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.LocalResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LocalCallBack  implements Serializable {

    @SerializedName("result")
    @Expose
    private List<LocalResult> result = null;

    public List<LocalResult> getResult() {
        return result;
    }

    public void setResult(List<LocalResult> result) {
        this.result = result;
    }

}
