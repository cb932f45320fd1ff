package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.adapters.Category;
import com.welnonex.welnonex.models.JobResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the jobs and classifieds tab: the category chips, one page of results and the
 * message to show when there are none.
 */
public class JobClassifiedCallBack implements Serializable {

    @SerializedName("category")
    @Expose
    private List<Category> category = null;

    @SerializedName("result")
    @Expose
    private List<JobResult> result = null;

    @SerializedName("no_result_message")
    @Expose
    private String no_result_message;

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public List<JobResult> getResult() {
        return result;
    }

    public void setResult(List<JobResult> result) {
        this.result = result;
    }

    public String getNo_result_message() {
        return no_result_message;
    }

    public void setNo_result_message(String no_result_message) {
        this.no_result_message = no_result_message;
    }
}
