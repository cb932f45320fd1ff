/*
 * Gson target for a "result" array of NotificationResult, the same element type used for result_2
 * in NewNotificationCallback; the list is null if the key is absent.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.NotificationResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NotificationCallBack  implements Serializable {

    @SerializedName("result")
    @Expose
    private List<NotificationResult> result = null;

    public List<NotificationResult> getResult() {
        return result;
    }

    public void setResult(List<NotificationResult> result) {
        this.result = result;
    }

}
