/*
 * Models one video item parsed by Gson, carrying the node id, subject, body, video links and
 * thumbnails, share text, area id and name, and a type string. Most content fields, even subject
 * and body, arrive as lists of Strings, so callers read an element and must handle null or empty
 * lists. The type field is the only one a constructor sets, which lets code create VideoData items
 * directly with just a type.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoData {

    @SerializedName("nid")
    @Expose
    private String nid;

    /**
     * A list even for a single subject; get(0) on an empty list throws, and a missing key leaves
     * the field null.
     */
    @SerializedName("field_local_news_subject_value")
    @Expose
    private List<String> fieldLocalNewsSubjectValue = null;

    @SerializedName("body_value")
    @Expose
    private List<String> bodyValue = null;

    @SerializedName("field_you_tube_video_link_input")
    @Expose
    private List<String> fieldYouTubeVideoLinkInput = null;

    @SerializedName("you_tube_video_thumbnail_url")
    @Expose
    private List<String> youTubeVideoThumbnailUrl = null;

    /**
     * Direct video links and YouTube links come from separate keys, so an item may carry either,
     * both or neither.
     */
    @SerializedName("video_url")
    @Expose
    private List<String> videoUrl = null;

    @SerializedName("video_thumbnail_url")
    @Expose
    private List<String> videoThumbnailUrl = null;

    @SerializedName("feed_share_text")
    @Expose
    private String feedShareText;

    @SerializedName("area_id")
    @Expose
    private String area_id;

    @SerializedName("area_name")
    @Expose
    private String area_name;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The class has no no-argument constructor, so by default Gson creates parsed objects without
     * running this one, and type is then read only from the JSON type key. The null initializers
     * above make no difference, since the value would be null anyway.
     */
    public VideoData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public List<String> getFieldLocalNewsSubjectValue() {
        return fieldLocalNewsSubjectValue;
    }

    public void setFieldLocalNewsSubjectValue(List<String> fieldLocalNewsSubjectValue) {
        this.fieldLocalNewsSubjectValue = fieldLocalNewsSubjectValue;
    }

    public List<String> getBodyValue() {
        return bodyValue;
    }

    public void setBodyValue(List<String> bodyValue) {
        this.bodyValue = bodyValue;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(List<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<String> getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(List<String> videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public String getFeedShareText() {
        return feedShareText;
    }

    public void setFeedShareText(String feedShareText) {
        this.feedShareText = feedShareText;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public List<String> getFieldYouTubeVideoLinkInput() {
        return fieldYouTubeVideoLinkInput;
    }

    public void setFieldYouTubeVideoLinkInput(List<String> fieldYouTubeVideoLinkInput) {
        this.fieldYouTubeVideoLinkInput = fieldYouTubeVideoLinkInput;
    }

    public List<String> getYouTubeVideoThumbnailUrl() {
        return youTubeVideoThumbnailUrl;
    }

    public void setYouTubeVideoThumbnailUrl(List<String> youTubeVideoThumbnailUrl) {
        this.youTubeVideoThumbnailUrl = youTubeVideoThumbnailUrl;
    }


}
