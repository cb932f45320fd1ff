package com.welnonex.welnonex.apiCallBacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reply of the like, bookmark, follow, comment and reach calls: result tells whether the
 * action succeeded and cid is the id of a newly posted comment.
 */
public class LikeUnlikeFollowUnfollowCallBack implements Serializable {

    @SerializedName("result")
    @Expose
    private String result;

    @SerializedName("cid")
    @Expose
    private String cid;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
