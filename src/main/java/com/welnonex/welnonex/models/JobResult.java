/*
 * Holds one feed item as Gson decodes it from a JSON object, with each private field bound to a
 * JSON key by its @SerializedName annotation rather than by its Java name. Every accessor reads or
 * replaces its field directly, with no checks, copying or defaults, so callers get back whatever
 * Gson stored, including null for keys missing from the JSON. Array-valued keys become lists of
 * strings, while scalar keys stay strings except for two Boolean flags and one int count. The
 * class implements Serializable so a whole instance can be written and restored with Java
 * serialization, which works only while every held list is itself serializable.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobResult implements Serializable {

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
    /**
     * The creation time and its "ago" text arrive as separate strings, and no method derives one
     * from the other, so setting one leaves the other as it was.
     */
    @SerializedName("node_creation_time")
    @Expose
    private String nodeCreationTime;
    @SerializedName("node_creation_time_ago_format")
    @Expose
    private String nodeCreationTimeAgoFormat;
    /**
     * The list fields start as null and stay null when the JSON lacks the key, so callers must
     * check for null before iterating; a JSON array becomes a Gson-built list.
     */
    @SerializedName("image_url")
    @Expose
    private List<String> imageUrl = null;
    @SerializedName("field_local_news_subject_value")
    @Expose
    private List<String> fieldLocalNewsSubjectValue = null;
    @SerializedName("body_value")
    @Expose
    private List<String> bodyValue = null;

    @SerializedName("comment_count")
    @Expose
    private String commentCount;

    /**
     * Boxed Boolean, so a missing or null "is_feed_liked" key leaves null, and unboxing it, as in
     * if (getIsFeedLiked()), throws NullPointerException.
     */
    @SerializedName("is_feed_liked")
    @Expose
    private Boolean isFeedLiked;

    /**
     * Bound to the JSON key "feed_view_count", not "like_count"; the int field like further down
     * is the one that holds "like_count".
     */
    @SerializedName("feed_view_count")
    @Expose
    private String likeCount;

    @SerializedName("field_you_tube_video_link_input")
    @Expose
    private List<String> fieldYouTubeVideoLinkInput = null;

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

    @SerializedName("node_author_role")
    @Expose
    private String nodeAuthorRole;

    @SerializedName("party_image_url")
    @Expose
    private String partyImageUrl;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("feed_category")
    @Expose
    private String feed_category;

    @SerializedName("is_feed_bookmarked")
    @Expose
    private Boolean isFeedBookmarked;

    /**
     * Takes the "body_value_original" array, kept beside bodyValue, which comes from "body_value".
     */
    @SerializedName("body_value_original")
    @Expose
    private List<String> bodyValueO = null;
    /**
     * Primitive int, so a missing key leaves 0, and a JSON value that cannot be read as a number
     * makes Gson fail the whole object with JsonSyntaxException.
     */
    @SerializedName("like_count")
    @Expose
    private int like;

    @SerializedName("feed_share_text")
    @Expose
    private String feedShareText;

    /**
     * The three id fields are declared as ArrayList, not List, so their setters accept only that
     * class, unlike the List-typed fields above.
     */
    @SerializedName("image_fids")
    @Expose
    private ArrayList<String> imgIds=null;
    @SerializedName("video_fid")
    @Expose
    private ArrayList<String> vdIds=null;
    @SerializedName("video_thumbnail_fid")
    @Expose
    private ArrayList<String> vThumbIds=null;

    /**
     * Kept as a String, not a Boolean, so callers compare whatever text the JSON sends for
     * "is_user_retweeted_this_feed".
     */
    @SerializedName("is_user_retweeted_this_feed")
    @Expose
    private String isRetweeted;

    @SerializedName("area_id")
    @Expose
    private String area_id;
    @SerializedName("field_verified_user_value")
    @Expose
    private String fieldVerifiedUserValue;

    @SerializedName("field_phone_number")
    @Expose
    private String field_phone_number;

    @SerializedName("field_whatsapp_link")
    @Expose
    private String field_whatsapp_link;

    @SerializedName("area_name")
    @Expose
    private String area_name;

    /**
     * Gson finds no no-argument constructor and builds instances without running this one, so
     * after decoding, type holds only what the "type" key gave. An instance built here in code has
     * every other field null, and like set to 0.
     */
    public JobResult( String type) {
        this.type = type;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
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

    public String getTitle() {
        return title;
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

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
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

    public String getFeedShareText() {
        return feedShareText;
    }

    public void setFeedShareText(String feedShareText) {
        this.feedShareText = feedShareText;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * May return null; see the field for the unboxing risk.
     */
    public Boolean getIsFeedLiked() {
        return isFeedLiked;
    }

    public void setIsFeedLiked(Boolean isFeedLiked) {
        this.isFeedLiked = isFeedLiked;
    }

    /**
     * Returns the "feed_view_count" value as text; callers must parse it to get a number.
     */
    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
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

    public String getNodeAuthorRole() {
        return nodeAuthorRole;
    }

    public void setNodeAuthorRole(String nodeAuthorRole) {
        this.nodeAuthorRole = nodeAuthorRole;
    }

    public String getPartyImageUrl() {
        return partyImageUrl;
    }

    public void setPartyImageUrl(String partyImageUrl) {
        this.partyImageUrl = partyImageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFeed_category() {
        return feed_category;
    }

    public void setFeed_category(String feed_category) {
        this.feed_category = feed_category;
    }

    /**
     * These two drop the "Is" prefix that getIsFeedLiked keeps, and the getter returns null when
     * "is_feed_bookmarked" was absent.
     */
    public Boolean getFeedBookmarked() {
        return isFeedBookmarked;
    }

    public void setFeedBookmarked(Boolean feedBookmarked) {
        isFeedBookmarked = feedBookmarked;
    }

    public List<String> getBodyValueO() {
        return bodyValueO;
    }

    public void setBodyValueO(List<String> bodyValueO) {
        this.bodyValueO = bodyValueO;
    }

    /**
     * Second setter for isFeedLiked with the same effect as setIsFeedLiked; whichever is called
     * last sets the value.
     */
    public void setFeedLiked(Boolean feedLiked) {
        isFeedLiked = feedLiked;
    }

    /**
     * Returns the stored ArrayList, which is null when the JSON had no "image_fids" array.
     */
    public ArrayList<String> getImgIds() {
        return imgIds;
    }

    public void setImgIds(ArrayList<String> imgIds) {
        this.imgIds = imgIds;
    }

    public ArrayList<String> getVdIds() {
        return vdIds;
    }

    public void setVdIds(ArrayList<String> vdIds) {
        this.vdIds = vdIds;
    }

    public ArrayList<String> getvThumbIds() {
        return vThumbIds;
    }

    public void setvThumbIds(ArrayList<String> vThumbIds) {
        this.vThumbIds = vThumbIds;
    }

    public String getIsRetweeted() {
        return isRetweeted;
    }

    public void setIsRetweeted(String isRetweeted) {
        this.isRetweeted = isRetweeted;
    }

    public String getFieldVerifiedUserValue() {
        return fieldVerifiedUserValue;
    }

    public void setFieldVerifiedUserValue(String fieldVerifiedUserValue) {
        this.fieldVerifiedUserValue = fieldVerifiedUserValue;
    }

    /**
     * Plain strings from "field_phone_number" and "field_whatsapp_link", passed through unchanged
     * and null when the keys are absent.
     */
    public String getField_phone_number() {
        return field_phone_number;
    }

    public void setField_phone_number(String field_phone_number) {
        this.field_phone_number = field_phone_number;
    }

    public String getField_whatsapp_link() {
        return field_whatsapp_link;
    }

    public void setField_whatsapp_link(String field_whatsapp_link) {
        this.field_whatsapp_link = field_whatsapp_link;
    }


    /**
     * area_id and area_name are filled from separate JSON keys and set independently; no method
     * ties one to the other.
     */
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
