/*
 * Gson target for a "result" array of HulaMahitiData held as a concrete ArrayList; it has no
 * initialiser and is null when the key is missing.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.HulaMahitiData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HulaMahitiCallback implements Serializable {
    @SerializedName("result")
    @Expose
    private ArrayList<HulaMahitiData> result ;

    public ArrayList<HulaMahitiData> getResult() {
        return result;
    }

    public void setResult(ArrayList<HulaMahitiData> result) {
        this.result = result;
    }
}
