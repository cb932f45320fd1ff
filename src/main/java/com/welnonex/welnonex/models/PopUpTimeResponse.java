/*
 * Holds four popup timing values that Gson reads from JSON. Each field is bound to its key by
 * @SerializedName and kept as a raw String, with no parsing or checks. A key missing from the
 * response leaves its field null, so callers must convert and null-check each value themselves.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopUpTimeResponse {

    @SerializedName("invite_popup_time_1")
    @Expose
    private String invite_popup_time_1;

    @SerializedName("invite_popup_time_2")
    @Expose
    private String invite_popup_time_2;

    @SerializedName("ratings_popup_time_1")
    @Expose
    private String ratings_popup_time_1;

    @SerializedName("ratings_popup_time_2")
    @Expose
    private String ratings_popup_time_2;

    public String getInvite_popup_time_1() {
        return invite_popup_time_1;
    }

    public void setInvite_popup_time_1(String invite_popup_time_1) {
        this.invite_popup_time_1 = invite_popup_time_1;
    }

    public String getInvite_popup_time_2() {
        return invite_popup_time_2;
    }

    public void setInvite_popup_time_2(String invite_popup_time_2) {
        this.invite_popup_time_2 = invite_popup_time_2;
    }

    public String getRatings_popup_time_1() {
        return ratings_popup_time_1;
    }

    public void setRatings_popup_time_1(String ratings_popup_time_1) {
        this.ratings_popup_time_1 = ratings_popup_time_1;
    }

    public String getRatings_popup_time_2() {
        return ratings_popup_time_2;
    }

    public void setRatings_popup_time_2(String ratings_popup_time_2) {
        this.ratings_popup_time_2 = ratings_popup_time_2;
    }
}
