/*
 * Holds one local feed item as Gson decodes it from a JSON object, with each private field bound
 * to a JSON key by @SerializedName. It shares most keys with JobResult but lacks feed_category,
 * area_id, area_name, field_phone_number and field_whatsapp_link. It adds is_user_following,
 * is_field_sensitive and a following field that carries no annotations. Most accessors read or
 * replace their field directly with no copying or checks; only getFollowing and
 * getIsFieldSensitive substitute a value when the field is null. It implements Serializable so a
 * whole instance can be stored and restored with Java serialization.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalResult implements Serializable {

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
    @SerializedName("image_url")
    @Expose
    private List<String> imageUrl = null;
    @SerializedName("field_local_news_subject_value")
    @Expose
    private List<String> fieldLocalNewsSubjectValue = null;
    @SerializedName("body_value")
    @Expose
    private List<String> bodyValue = null;

    /**
     * Same key as in JobResult, kept as a raw String with no conversion.
     */
    @SerializedName("field_verified_user_value")
    @Expose
    private String fieldVerifiedUserValue;

    @SerializedName("comment_count")
    @Expose
    private String commentCount;

    @SerializedName("is_feed_liked")
    @Expose
    private Boolean isFeedLiked;

    /**
     * As in JobResult, likeCount here reads "feed_view_count", while the int field like below
     * reads "like_count".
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

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("party_image_url")
    @Expose
    private String partyImageUrl;

    /**
     * Boxed Boolean, so it is null when "is_user_following" is missing, and unboxing
     * getUserFollowing() without a null check throws NullPointerException.
     */
    @SerializedName("is_user_following")
    @Expose
    private Boolean isUserFollowing;

    @SerializedName("is_feed_bookmarked")
    @Expose
    private Boolean isFeedBookmarked;

    /**
     * Stored raw and may be null; read it through getIsFieldSensitive, which returns "0" in that
     * case.
     */
    @SerializedName("is_field_sensitive")
    @Expose
    private String isFieldSensitive;

    @SerializedName("body_value_original")
    @Expose
    private List<String> bodyValueO = null;

    /**
     * Primitive int, so it is 0 when the key is absent, and a JSON value that cannot be read as a
     * number makes Gson throw JsonSyntaxException for the whole object.
     */
    @SerializedName("like_count")
    @Expose
    private int like;

    @SerializedName("feed_share_text")
    @Expose
    private String feedShareText;
    private String following;

    @SerializedName("image_fids")
    @Expose
    private ArrayList<String> imgIds=null;
    @SerializedName("video_fid")
    @Expose
    private ArrayList<String> vdIds=null;
    @SerializedName("video_thumbnail_fid")
    @Expose
    private ArrayList<String> vThumbIds=null;

    @SerializedName("is_user_retweeted_this_feed")
    @Expose
    private String isRetweeted;

    /**
     * With no no-argument constructor, Gson creates instances without calling this one, so after
     * decoding, type holds only what the "type" key gave.
     */
    public LocalResult( String type) {
        this.type = type;
    }

    /**
     * Returns an empty string in place of null, so callers can call String methods on the result
     * without a null check; a stored empty string and an unset field give the same result.
     */
    public String getFollowing() {
        return following == null ? "" : following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    /**
     * Returns the boxed flag itself, which is null when it was never set.
     */
    public Boolean getUserFollowing() {
        return isUserFollowing;
    }

    public void setUserFollowing(Boolean userFollowing) {
        isUserFollowing = userFollowing;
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
     * Returns the stored list itself, null when "image_url" was absent; changes made through it
     * show up in this object.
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


    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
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


    public Boolean getIsFeedLiked() {
        return isFeedLiked;
    }

    /**
     * setFeedLiked and setIsFeedLiked both write isFeedLiked, so whichever is called last sets the
     * value.
     */
    public void setFeedLiked(Boolean feedLiked) {
        isFeedLiked = feedLiked;
    }
    public void setIsFeedLiked(Boolean isFeedLiked) {
        this.isFeedLiked = isFeedLiked;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPartyImageUrl() {
        return partyImageUrl;
    }

    public void setPartyImageUrl(String partyImageUrl) {
        this.partyImageUrl = partyImageUrl;
    }

    public String getFieldVerifiedUserValue() {
        return fieldVerifiedUserValue;
    }

    public void setFieldVerifiedUserValue(String fieldVerifiedUserValue) {
        this.fieldVerifiedUserValue = fieldVerifiedUserValue;
    }

    /**
     * May return null when "is_feed_bookmarked" was absent from the JSON.
     */
    public Boolean getFeedBookmarked() {
        return isFeedBookmarked;
    }

    public void setFeedBookmarked(Boolean feedBookmarked) {
        isFeedBookmarked = feedBookmarked;
    }

    /**
     * Example: with no "is_field_sensitive" key the field is null and this returns "0"; with "1"
     * in the JSON it returns "1". Any other text passes through unchanged.
     */
    public String getIsFieldSensitive() {
        return isFieldSensitive == null?"0":isFieldSensitive;
    }

    /**
     * Stores null as given, so the next getIsFieldSensitive call reports "0" again.
     */
    public void setIsFieldSensitive(String s) {
        isFieldSensitive = s;
    }

    public List<String> getBodyValueO() {
        return bodyValueO;
    }

    public void setBodyValueO(List<String> bodyValueO) {
        this.bodyValueO = bodyValueO;
    }

    /**
     * Returns the stored ArrayList itself, null when "image_fids" was absent; edits made through
     * it change this object.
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

    /**
     * Raw String from "is_user_retweeted_this_feed", not a Boolean, so callers compare its text.
     */
    public String getIsRetweeted() {
        return isRetweeted;
    }

    public void setIsRetweeted(String isRetweeted) {
        this.isRetweeted = isRetweeted;
    }
}
