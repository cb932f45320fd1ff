/*
 * Holds one item of a news listing as Gson reads it from JSON: each annotated field takes the
 * value of the JSON key named in its @SerializedName, and plain getters and setters read and
 * replace the fields afterwards. Ids, times, names and flags stay as the strings the server sends,
 * while image, body, category, subject and video values arrive as lists of strings. Two getters
 * swap a null for a fixed default, so their callers never see null. The single constructor sets
 * only type, leaving every other field at its default until setters or deserialization fill it.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreNewsData {

    @SerializedName("nid")
    @Expose
    private String nid;
    @SerializedName("node_type")
    @Expose
    private String nodeType;
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("node_creation_time")
    @Expose
    private String nodeCreationTime;
    @SerializedName("node_creation_time_ago_format")
    @Expose
    private String nodeCreationTimeAgoFormat;
    /**
     * Each list stays null, not empty, when the JSON omits its key, so callers must check for null
     * before reading an element. The getters return this same list object, so a change made
     * through a getter's result changes this item too.
     */
    @SerializedName("image_url")
    @Expose
    private List<String> imageUrl = null;
    @SerializedName("field_local_news_subject_value")
    @Expose
    private List<String> fieldLocalNewsSubjectValue = null;
    @SerializedName("field_category_value")
    @Expose
    private List<String> fieldCategoryValue = null;
    @SerializedName("body_value")
    @Expose
    private List<String> bodyValue = null;
    @SerializedName("you_tube_video_thumbnail_url")
    @Expose
    private List<String> youTubeVideoThumbnailUrl = null;
    @SerializedName("video_url")
    @Expose
    private List<String> videoUrl = null;
    @SerializedName("video_thumbnail_url")
    @Expose
    private List<String> videoThumbnailUrl = null;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    /**
     * Kept as the raw string from is_feed_trending; nothing here turns it into a boolean, so
     * callers compare string values themselves.
     */
    @SerializedName("is_feed_trending")
    @Expose
    private String is_feed_trending;
    private String following;
    @SerializedName("field_verified_user_value")
    @Expose
    private String field_verified_user_value;
    @SerializedName("is_field_sensitive")
    @Expose
    private String isFieldSensitive;
    /**
     * A boxed Boolean, so it is null when the key is absent, and unboxing that null in a condition
     * throws NullPointerException.
     */
    @SerializedName("is_user_following")
    @Expose
    private Boolean is_user_following;
    @SerializedName("area_id")
    @Expose
    private String area_id;
    @SerializedName("area_name")
    @Expose
    private String area_name;

    /**
     * Items read from JSON take this from the type key; items built in code take it from the
     * constructor argument.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Gson cannot call this constructor, as it takes an argument, so deserialized items never pass
     * through it; an item built here has only type set and every list and string null, for example
     * new MoreNewsData("x") returns null from getTitle-style reads such as getNid().
     */
    public MoreNewsData(String type) {
        this.type = type;
    }

    public List<String> getFieldCategoryValue() {
        return fieldCategoryValue;
    }

    public void setFieldCategoryValue(List<String> fieldCategoryValue) {
        this.fieldCategoryValue = fieldCategoryValue;
    }

    public String getField_verified_user_value() {
        return field_verified_user_value;
    }

    public void setField_verified_user_value(String field_verified_user_value) {
        this.field_verified_user_value = field_verified_user_value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getIs_user_following() {
        return is_user_following;
    }

    public void setIs_user_following(Boolean is_user_following) {
        this.is_user_following = is_user_following;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNodeCreationTime() {
        return nodeCreationTime;
    }

    public void setNodeCreationTime(String nodeCreationTime) {
        this.nodeCreationTime = nodeCreationTime;
    }

    public String getNodeCreationTimeAgoFormat() {
        return nodeCreationTimeAgoFormat;
    }

    public void setNodeCreationTimeAgoFormat(String nodeCreationTimeAgoFormat) {
        this.nodeCreationTimeAgoFormat = nodeCreationTimeAgoFormat;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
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

    public List<String> getYouTubeVideoThumbnailUrl() {
        return youTubeVideoThumbnailUrl;
    }

    public void setYouTubeVideoThumbnailUrl(List<String> youTubeVideoThumbnailUrl) {
        this.youTubeVideoThumbnailUrl = youTubeVideoThumbnailUrl;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    /**
     * Returns "0" when is_field_sensitive was missing or null, so a call such as
     * "1".equals(getIsFieldSensitive()) always has a value to test; any other value, including an
     * empty string, is returned unchanged.
     */
    public String getIsFieldSensitive() {
        if (isFieldSensitive == null) {
            return "0";
        } else {
            return isFieldSensitive;
        }
    }

    public void setIsFieldSensitive(String s) {
        this.isFieldSensitive = s;
    }

    /**
     * Returns an empty string in place of null, so string methods can be called on the result
     * without a null check.
     */
    public String getFollowing() {
        if (following == null) {
            return "";
        } else {
            return following;
        }
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getIs_feed_trending() {
        return is_feed_trending;
    }

    public void setIs_feed_trending(String is_feed_trending) {
        this.is_feed_trending = is_feed_trending;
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
}
