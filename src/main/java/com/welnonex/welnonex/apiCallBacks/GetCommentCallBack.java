package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.CommentResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the comment fetch; result is null when the key is absent.
 */
public class GetCommentCallBack implements Serializable {

    @SerializedName("result")
    @Expose
    private List<CommentResult> result = null;

    public List<CommentResult> getResult() {
        return result;
    }

    public void setResult(List<CommentResult> result) {
        this.result = result;
    }
}
