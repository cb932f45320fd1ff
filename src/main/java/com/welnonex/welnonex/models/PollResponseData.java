/*
 * Holds one poll entry as Gson reads it, mapping each field to its @SerializedName key and
 * offering only getters and setters. The offered options arrive as ChoiceData under "choice" and
 * the tallies as ChoiceResultData under "result". The user's choice id, total votes, quiz answer
 * and own answer stay strings as sent. The only constructor takes an argument, so Gson, lacking a
 * registered InstanceCreator, allocates parsed instances without running it or the "= null"
 * initializers, and absent keys leave null.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollResponseData {
    @SerializedName("nid")
    @Expose
    private String nid;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("runtime")
    @Expose
    private String runtime;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_url")
    @Expose
    private List<String> imageUrl = null;
    /**
     * Null rather than empty when "choice" is absent, so check it before iterating.
     */
    @SerializedName("choice")
    @Expose
    private List<ChoiceData> choice = null;

    @SerializedName("poll_type")
    @Expose
    private String poll_type;

    @SerializedName("user_provided_choice_id")
    @Expose
    private String user_provided_choice_id;

    @SerializedName("total_votes")
    @Expose
    private String total_votes;

    /**
     * Bound to the JSON key "result", not to a key matching the field name; it is read and written
     * through getChoiceResultData and setChoiceResultData.
     */
    @SerializedName("result")
    @Expose
    private List<ChoiceResultData> choiceResultData =null;

    @SerializedName("quiz_answer")
    @Expose
    private String quiz_answer;

    @SerializedName("my_answer")
    @Expose
    private String my_answer;

    public String getQuiz_answer() {
        return quiz_answer;
    }

    public void setQuiz_answer(String quiz_answer) {
        this.quiz_answer = quiz_answer;
    }

    public String getMy_answer() {
        return my_answer;
    }

    public void setMy_answer(String my_answer) {
        this.my_answer = my_answer;
    }

    /**
     * Sets only type, leaving every other field null until its setter runs.
     */
    public PollResponseData(String type) {
        this.type=type;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ChoiceData> getChoice() {
        return choice;
    }

    public void setChoice(List<ChoiceData> choice) {
        this.choice = choice;
    }

    public List<ChoiceResultData> getChoiceResultData() {
        return choiceResultData;
    }

    public void setChoiceResultData(List<ChoiceResultData> choiceResultData) {
        this.choiceResultData = choiceResultData;
    }

    /**
     * Comes from "type", separate from poll_type, which comes from "poll_type"; nothing here
     * checks that the two agree.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPoll_type() {
        return poll_type;
    }

    public void setPoll_type(String poll_type) {
        this.poll_type = poll_type;
    }

    /**
     * Text as sent; parse it before any arithmetic such as computing a share of votes.
     */
    public String getTotal_votes() {
        return total_votes;
    }

    public void setTotal_votes(String total_votes) {
        this.total_votes = total_votes;
    }

    public String getUser_provided_choice_id() {
        return user_provided_choice_id;
    }

    public void setUser_provided_choice_id(String user_provided_choice_id) {
        this.user_provided_choice_id = user_provided_choice_id;
    }
}
