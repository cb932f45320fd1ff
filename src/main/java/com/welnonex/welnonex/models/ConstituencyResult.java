package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one city / constituency: display name, value (its id), the invite text,
 * the push topic name and the icon URLs. Saved as JSON in the "cityResp" pref.
 */
public class ConstituencyResult implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("invite")
    @Expose
    private String invite;

    @SerializedName("topic_name")
    @Expose
    private String topicName;

    @SerializedName("icon_url")
    @Expose
    private List<String> icon_url = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public List<String> getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(List<String> icon_url) {
        this.icon_url = icon_url;
    }
}
