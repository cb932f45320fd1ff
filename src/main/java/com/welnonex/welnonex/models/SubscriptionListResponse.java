/*
 * Gathers the subscription payload: a list of video entries, a list of plans and a support contact
 * string, each bound to its JSON key by @SerializedName for Gson. The lists are whatever Gson
 * builds, so a key missing from the response leaves its list null rather than empty, and callers
 * must check before iterating.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionListResponse {

    @SerializedName("subscription_video_object")
    @Expose
    private ArrayList<SubscriptionVideoData> videos;

    @SerializedName("subscription_plan_object")
    @Expose
    private ArrayList<SubscriptionPlanData> plans;

    @SerializedName("subscription_support_contact")
    @Expose
    private String subscription_support_contact;

    public ArrayList<SubscriptionVideoData> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<SubscriptionVideoData> videos) {
        this.videos = videos;
    }

    public ArrayList<SubscriptionPlanData> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<SubscriptionPlanData> plans) {
        this.plans = plans;
    }

    public String getSubscription_support_contact() {
        return subscription_support_contact;
    }

    public void setSubscription_support_contact(String subscription_support_contact) {
        this.subscription_support_contact = subscription_support_contact;
    }
}
