/*
 * Gson target for a reply whose "result" array becomes a list of ReferraledResult; Java
 * serialization of the wrapper also needs its list entries to serialize.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.ReferraledResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReferredCallBack  implements Serializable {

    @SerializedName("result")
    @Expose
    private List<ReferraledResult> result = null;

    public List<ReferraledResult> getResult() {
        return result;
    }

    public void setResult(List<ReferraledResult> result) {
        this.result = result;
    }

}
