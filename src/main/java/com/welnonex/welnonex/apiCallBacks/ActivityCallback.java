/*
 * Holds a JSON reply whose "result" array Gson maps to a list of ActivityData; the list stays null
 * when the key is absent.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.ActivityData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityCallback {

    @SerializedName("result")
    @Expose
    private List<ActivityData> result = null;

    public List<ActivityData> getResult() {
        return result;
    }

    public void setResult(List<ActivityData> result) {
        this.result = result;
    }
}
