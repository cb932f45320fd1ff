/*
 * Gson target for a reply carrying a "result" array of ConstituencyResult entries; Java
 * serialization of the wrapper also needs those entries to be serializable.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.ConstituencyResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConstituncyCallBack implements Serializable {

    @SerializedName("result")
    @Expose
    private List<ConstituencyResult> result = null;

    public List<ConstituencyResult> getResult() {
        return result;
    }

    public void setResult(List<ConstituencyResult> result) {
        this.result = result;
    }

}
