/*
 * Gson target for a reply carrying up to three NetworkResult arrays, each under its own key; every
 * list is filled independently and stays null when its key is absent.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.NetworkResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkCallback {

    @SerializedName("result_liked")
    @Expose
    private List<NetworkResult> listLiked = null;

    @SerializedName("result_comment")
    @Expose
    private List<NetworkResult> listComment = null;

    /**
     * The Java name listRetweeted reads from the plain "result" key, unlike the two suffixed keys
     * above.
     */
    @SerializedName("result")
    @Expose
    private List<NetworkResult> listRetweeted = null;

    public List<NetworkResult> getListLiked() {
        return listLiked;
    }

    public void setListLiked(List<NetworkResult> listLiked) {
        this.listLiked = listLiked;
    }

    public List<NetworkResult> getListComment() {
        return listComment;
    }

    public void setListComment(List<NetworkResult> listComment) {
        this.listComment = listComment;
    }

    public List<NetworkResult> getListRetweeted() {
        return listRetweeted;
    }

    public void setListRetweeted(List<NetworkResult> listRetweeted) {
        this.listRetweeted = listRetweeted;
    }
}
