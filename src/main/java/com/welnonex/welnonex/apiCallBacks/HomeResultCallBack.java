/*
 * Gson target for the home feed reply, a single JSON object. It carries the main post list plus
 * side sections: local and state top news, banner and advertisement lists, a poll list and
 * fixed-position ads, along with several server flags and labels. Each field maps to one JSON key
 * through @SerializedName, so renaming a Java field is harmless but changing an annotation string
 * breaks the mapping. Lists stay null for any key the reply omits, so readers must null-check each
 * section separately. Flag-like values are kept as raw strings and nothing here parses them.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.welnonex.welnonex.models.AustinBandData;
import com.welnonex.welnonex.models.FixedAdData;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.models.PollResponseData;
import com.welnonex.welnonex.models.TopNewsResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeResultCallBack implements Serializable {

    @SerializedName("result")
    @Expose
    private List<HomeResult> result = null;

    /**
     * The key holds an array of strings, not one name, so a reply sending a plain string here
     * makes Gson fail with a type mismatch.
     */
    @SerializedName("top_localnews_section_name")
    @Expose
    private List<String> tolLocalName = null;

    @SerializedName("top_localnews")
    @Expose
    private List<TopNewsResult> topLocalNews = null;

    /**
     * Parsed as AustinBandData, the same element type reused by detailed_node_advertisement below,
     * so both lists share one model.
     */
    @SerializedName("austin_band")
    @Expose
    private List<AustinBandData> austinBand = null;

    @SerializedName("poll")
    @Expose
    private List<PollResponseData> poll = null;

    @SerializedName("detailed_node_advertisement")
    @Expose
    private List<AustinBandData> detailed_node_advertisement = null;
    /**
     * Parsed with FixedAdData rather than AustinBandData, so its entries follow a different model
     * from the two lists above.
     */
    @SerializedName("fixed_position_add")
    @Expose
    private List<FixedAdData> fixed_position_add = null;


    /**
     * The Java name drops the "_name" suffix of its JSON key; getField_stringers and
     * setField_stringers read and write this field.
     */
    @SerializedName("field_stringers_name")
    @Expose
    private String field_stringers;

    /**
     * Kept as text, so a caller turning it into a number must handle null and non-numeric values
     * itself.
     */
    @SerializedName("austin_band_scroll_duration")
    @Expose
    private String austin_band_scroll_duration;
    /**
     * Also raw text; no date or time format is applied here.
     */
    @SerializedName("onboard_video_update_time")
    @Expose
    private String onboard_video_update_time;

    @SerializedName("top_statenews")
    @Expose
    private List<TopNewsResult> topStateNews = null;

    /**
     * Both subscription values are String fields, so a JSON true or 1 is read as the text "true"
     * or "1" rather than a boolean or number.
     */
    @SerializedName("subscription_function_enabled")
    @Expose
    private String subscription_function_enabled;

    @SerializedName("show_subscription_popup")
    @Expose
    private String show_subscription_popup;



    /**
     * The Java names disable_comment and comment_msg differ from their JSON keys
     * disable_comment_functionality and disable_comment_message; the accessors follow the Java
     * names.
     */
    @SerializedName("disable_comment_functionality")
    @Expose
    private String disable_comment;

    @SerializedName("disable_comment_message")
    @Expose
    private String comment_msg;

    @SerializedName("username")
    @Expose
    private String username;

    /**
     * Accessors hand back the stored list itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<FixedAdData> getFixed_position_add() {
        return fixed_position_add;
    }

    public void setFixed_position_add(List<FixedAdData> fixed_position_add) {
        this.fixed_position_add = fixed_position_add;
    }

    public List<HomeResult> getResult() {
        return result;
    }

    public List<String> getTolLocalName() {
        return tolLocalName;
    }

    public void setTolLocalName(List<String> tolLocalName) {
        this.tolLocalName = tolLocalName;
    }

    public List<TopNewsResult> getTopLocalNews() {
        return topLocalNews;
    }

    public void setTopLocalNews(List<TopNewsResult> topLocalNews) {
        this.topLocalNews = topLocalNews;
    }

    public List<TopNewsResult> getTopStateNews() {
        return topStateNews;
    }

    public void setTopStateNews(List<TopNewsResult> topStateNews) {
        this.topStateNews = topStateNews;
    }

    public List<AustinBandData> getAustinBand() {
        return austinBand;
    }

    public void setAustinBand(List<AustinBandData> austinBand) {
        this.austinBand = austinBand;
    }

    public String getAustin_band_scroll_duration() {
        return austin_band_scroll_duration;
    }

    public void setAustin_band_scroll_duration(String austin_band_scroll_duration) {
        this.austin_band_scroll_duration = austin_band_scroll_duration;
    }

    public List<AustinBandData> getDetailed_node_advertisement() {
        return detailed_node_advertisement;
    }

    public void setDetailed_node_advertisement(List<AustinBandData> detailed_node_advertisement) {
        this.detailed_node_advertisement = detailed_node_advertisement;
    }

    public void setResult(List<HomeResult> result) {
        this.result = result;
    }

    public List<PollResponseData> getPoll() {
        return poll;
    }

    public void setPoll(List<PollResponseData> poll) {
        this.poll = poll;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getField_stringers() {
        return field_stringers;
    }

    public void setField_stringers(String field_stringers) {
        this.field_stringers = field_stringers;
    }

    public String getOnboard_video_update_time() {
        return onboard_video_update_time;
    }

    public void setOnboard_video_update_time(String onboard_video_update_time) {
        this.onboard_video_update_time = onboard_video_update_time;
    }

    public String getSubscription_function_enabled() {
        return subscription_function_enabled;
    }

    public void setSubscription_function_enabled(String subscription_function_enabled) {
        this.subscription_function_enabled = subscription_function_enabled;
    }

    public String getShow_subscription_popup() {
        return show_subscription_popup;
    }

    public void setShow_subscription_popup(String show_subscription_popup) {
        this.show_subscription_popup = show_subscription_popup;
    }

    public String getDisable_comment() {
        return disable_comment;
    }

    public void setDisable_comment(String disable_comment) {
        this.disable_comment = disable_comment;
    }

    public String getComment_msg() {
        return comment_msg;
    }

    public void setComment_msg(String comment_msg) {
        this.comment_msg = comment_msg;
    }
}
