/*
 * Gson target for a reply made of three sections, each a list paired with its own display title:
 * result_1 with NewNotiResult, result_2 with NotificationResult and user_activty with
 * ActivityData. Each pair is read independently, so a reply may fill one section and leave another
 * null. The Java field names do not follow the keys' numbering, so check each annotation before
 * renaming.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.ActivityData;
import com.welnonex.welnonex.models.NewNotiResult;
import com.welnonex.welnonex.models.NotificationResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewNotificationCallback implements Serializable {

    @SerializedName("result_1")
    @Expose
    private List<NewNotiResult> result = null;

    /**
     * Title fields start null, so a missing title reads as null rather than an empty string.
     */
    @SerializedName("display_title_1")
    @Expose
    private String display_title = null;


    @SerializedName("result_2")
    @Expose
    private List<NotificationResult> result2 = null;

    @SerializedName("display_title_2")
    @Expose
    private String display_title2 = null;

    /**
     * The key is spelt user_activty; the annotation must match the reply exactly or the activities
     * list stays null.
     */
    @SerializedName("user_activty")
    @Expose
    private List<ActivityData> activities = null;

    @SerializedName("display_title_3")
    @Expose
    private String display_title3 = null;

    public List<NewNotiResult> getResult() {
        return result;
    }

    public void setResult(List<NewNotiResult> result) {
        this.result = result;
    }

    public String getDisplay_title() {
        return display_title;
    }

    public void setDisplay_title(String display_title) {
        this.display_title = display_title;
    }

    public List<NotificationResult> getResult2() {
        return result2;
    }

    public void setResult2(List<NotificationResult> result2) {
        this.result2 = result2;
    }

    public String getDisplay_title2() {
        return display_title2;
    }

    public void setDisplay_title2(String display_title2) {
        this.display_title2 = display_title2;
    }

    public List<ActivityData> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityData> activities) {
        this.activities = activities;
    }

    public String getDisplay_title3() {
        return display_title3;
    }

    public void setDisplay_title3(String display_title3) {
        this.display_title3 = display_title3;
    }
}
