/*
 * Holds a people-list reply that Gson fills from JSON by the serialized names, through plain
 * getters and setters that do no checks. Each list starts as null and stays null when its key is
 * missing from the reply, so callers must test it before iterating. The class is marked
 * Serializable, so it can be passed between screens as long as its element types are too.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.AllLeadersResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson reply of the people lists (leaders, followers, suggestions, friends). duration is the
 * suggestion refresh interval; numbersList and emailList are the contacts already on the app.
 */
public class AllLeadersCallBack implements Serializable {

    @SerializedName("result")
    @Expose
    private List<AllLeadersResult> result = null;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("numbers_list")
    @Expose
    private ArrayList<String> numbersList = null;

    @SerializedName("email_list")
    @Expose
    private ArrayList<String> emailList = null;

    public List<AllLeadersResult> getResult() {
        return result;
    }

    public void setResult(List<AllLeadersResult> result) {
        this.result = result;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public ArrayList<String> getNumbersList() {
        return numbersList;
    }

    public void setNumbersList(ArrayList<String> numbersList) {
        this.numbersList = numbersList;
    }

    public ArrayList<String> getEmailList() {
        return emailList;
    }

    public void setEmailList(ArrayList<String> emailList) {
        this.emailList = emailList;
    }
}
