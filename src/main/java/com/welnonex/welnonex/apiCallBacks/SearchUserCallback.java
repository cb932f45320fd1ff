/*
 * Gson target mapping "result" to an ArrayList of NodeObject; unlike most wrappers here it is not
 * Serializable, and it stays null without the key.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.NodeObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchUserCallback {

    @SerializedName("result")
    @Expose
    private ArrayList<NodeObject> result = null;

    public ArrayList<NodeObject> getResult() {
        return result;
    }

    public void setResult(ArrayList<NodeObject> result) {
        this.result = result;
    }


}
