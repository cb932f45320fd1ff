/*
 * Holds one feed entry as Gson reads it from a JSON object. Each annotated field is bound to the
 * JSON key named in its @SerializedName, and the class otherwise acts as a plain getter/setter
 * holder. Nested entries of the same shape arrive in parentNode and comment entries in comments,
 * so one response can produce a small tree of these objects. Most getters return the stored value
 * untouched, including null for absent keys; getIsFieldSensitive, getIs_question and getFollowing
 * instead substitute "0", false and "". Counts, ids, dates and flags such as isRetweeted stay
 * strings as sent, except like, which is an int.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no no-argument constructor, so Gson, without a registered InstanceCreator,
 * allocates parsed instances without running any constructor or field initializer. The "= null"
 * initializers below therefore change nothing for parsed objects, and missing keys leave fields at
 * null or 0.
 */
public class NetworkResult {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("type")
    @Expose
    private String type;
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
     * List fields like this one are read from a JSON array of strings. A key that is missing or
     * null leaves the field null rather than empty, so callers must null-check before calling size
     * or get.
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

    /**
     * Filled from "body_value_original", independently of bodyValue from "body_value"; nothing
     * here keeps the two lists the same length.
     */
    @SerializedName("body_value_original")
    @Expose
    private List<String> bodyValueO = null;

    @SerializedName("comment_count")
    @Expose
    private String commentCount;
    /**
     * Bound to "feed_view_count", not to a like key. The separate "like_count" key lands in the
     * int field like further down, so getLikeCount and getLike read two different JSON values.
     */
    @SerializedName("feed_view_count")
    @Expose
    private String likeCount;
    /**
     * Shared by getIsFeedLiked/setIsFeedLiked and getFeedLiked/setFeedLiked, so a write through
     * either pair is seen by both getters. As a Boolean it is null when the key is absent.
     */
    @SerializedName("is_feed_liked")
    @Expose
    private Boolean isFeedLiked;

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
    @SerializedName("party_image_url")
    @Expose
    private String partyImageUrl;
    @SerializedName("node_author_role")
    @Expose
    private String nodeAuthorRole;
    @SerializedName("field_verified_user_value")
    @Expose
    private String fieldVerifiedUserValue;
    @SerializedName("feed_share_text")
    @Expose
    private String feedShareText;
    @SerializedName("is_profile_present")
    @Expose
    private String is_profile_present;

    /**
     * Null when "is_feed_bookmarked" is absent; getFeedBookmarked hands that null straight back.
     */
    @SerializedName("is_feed_bookmarked")
    @Expose
    private Boolean isFeedBookmarked;

    /**
     * Raw string from "is_field_sensitive"; getIsFieldSensitive() substitutes "0" when it is null.
     */
    @SerializedName("is_field_sensitive")
    @Expose
    private String isFieldSensitive;
    /**
     * A Boolean that may be null here; getIs_question turns null into false.
     */
    @SerializedName("is_question")
    @Expose
    private Boolean is_question;

    @SerializedName("is_user_retweeted_this_feed")
    @Expose
    private String isRetweeted;

    /**
     * Each element is parsed with this same class, so a parent entry can carry its own parentNode,
     * comments and media lists, nested as deep as the JSON goes.
     */
    @SerializedName("parent_node")
    @Expose
    private List<NetworkResult> parentNode =null;

    @SerializedName("field_is_retweeted_with_qoute")
    @Expose
    private String isRetweetedQuote;

    @SerializedName("pager_last_timestamp")
    @Expose
    private String pagerTimeStamp;

    @SerializedName("feed_type")
    @Expose
    private String feed_type;

    @SerializedName("liked_message")
    @Expose
    private String liked_message;

    @SerializedName("retweet_message")
    @Expose
    private String retweet_message;

    /**
     * Elements are parsed as CommentResult. An absent key leaves null, not an empty list.
     */
    @SerializedName("comments")
    @Expose
    private List<CommentResult> comments=null;

    @SerializedName("parent_availability")
    @Expose
    private String parent_availability;

    /**
     * Stored as one string, like liked_uids below, not as a list; any splitting into separate ids
     * is left to the caller.
     */
    @SerializedName("retweeted_uids")
    @Expose
    private String retweeted_uids;

    @SerializedName("liked_uids")
    @Expose
    private String liked_uids;

    @SerializedName("field_source_url")
    @Expose
    private String field_source_url;
    @SerializedName("field_og_image_url")
    @Expose
    private String field_og_image_url;
    @SerializedName("field_og_description")
    @Expose
    private String field_og_description;
    @SerializedName("field_og_source_url_domain")
    @Expose
    private String field_og_source_url_domain;

    @SerializedName("image_fid")
    @Expose
    private String image_fid;

    /**
     * Declared as ArrayList, so Gson fills a concrete ArrayList and getImgIds returns that type;
     * the same holds for vdIds and vThumbIds.
     */
    @SerializedName("image_fids")
    @Expose
    private ArrayList<String> imgIds =null;

    @SerializedName("video_fid")
    @Expose
    private ArrayList<String> vdIds =null;

    @SerializedName("video_thumbnail_fid")
    @Expose
    private ArrayList<String> vThumbIds =null;

    @SerializedName("is_user_following")
    @Expose
    private Boolean isUserFollowing;



    private String following;

    @SerializedName("field_send_notification")
    @Expose
    private String field_send_notification;

    @SerializedName("start_date")
    @Expose
    private String start_date;

    @SerializedName("end_date")
    @Expose
    private String end_date;
    /**
     * A primitive, so it reads 0 when "like_count" is missing. Gson also skips an explicit JSON
     * null for primitive fields, which keeps 0 in that case too.
     */
    @SerializedName("like_count")
    @Expose
    private int like;


    /**
     * Sets only type. Every other field starts null, and like starts at 0, so all getters except
     * the three defaulting ones return null until their setters run.
     */
    public NetworkResult(String type) {
        this.type = type;
    }

    public List<String> getFieldCategoryValue() {
        return fieldCategoryValue;
    }

    public void setFieldCategoryValue(List<String> fieldCategoryValue) {
        this.fieldCategoryValue = fieldCategoryValue;
    }

    /**
     * Returns the "like_count" value, which is distinct from the "feed_view_count" string behind
     * getLikeCount.
     */
    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public List<String> getImageUrl() {
        return imageUrl;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getImageUrl.
     */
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

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * May return null when the key was absent; unboxing the result in a condition would then throw
     * NullPointerException.
     */
    public Boolean getIsFeedLiked() {
        return isFeedLiked;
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

    public String getNodeAuthorRole() {
        return nodeAuthorRole;
    }

    public void setNodeAuthorRole(String nodeAuthorRole) {
        this.nodeAuthorRole = nodeAuthorRole;
    }

    public String getFeedShareText() {
        return feedShareText;
    }

    public void setFeedShareText(String feedShareText) {
        this.feedShareText = feedShareText;
    }

    public String getFieldVerifiedUserValue() {
        return fieldVerifiedUserValue;
    }

    public void setFieldVerifiedUserValue(String fieldVerifiedUserValue) {
        this.fieldVerifiedUserValue = fieldVerifiedUserValue;
    }

    public String getIs_profile_present() {
        return is_profile_present;
    }

    public void setIs_profile_present(String is_profile_present) {
        this.is_profile_present = is_profile_present;
    }

    /**
     * May return null. Boolean.TRUE.equals(getFeedBookmarked()) tests it without the
     * NullPointerException that unboxing null would throw.
     */
    public Boolean getFeedBookmarked() {
        return isFeedBookmarked;
    }

    public void setFeedBookmarked(Boolean feedBookmarked) {
        isFeedBookmarked = feedBookmarked;
    }

    /**
     * Reads the same field as getIsFeedLiked; setFeedLiked below writes that field too.
     */
    public Boolean getFeedLiked() {
        return isFeedLiked;
    }

    public void setFeedLiked(Boolean feedLiked) {
        isFeedLiked = feedLiked;
    }

    /**
     * Example: JSON without the key gives "0", and "1" gives "1". An empty string passes through
     * as "", since only null is replaced.
     */
    public String getIsFieldSensitive() {
        if (isFieldSensitive==null)
            return "0";
        return isFieldSensitive;
    }

    public void setIsFieldSensitive(String s) {
        this.isFieldSensitive = s;
    }

    /**
     * Unboxes only after the null check, so the result is never null: an absent key or JSON null
     * gives false, and true or false pass through.
     */
    public Boolean getIs_question() {
        if (is_question==null)
            return false;
        return is_question;
    }

    public void setIs_question(Boolean is_question) {
        this.is_question = is_question;
    }

    public String getImage_fid() {
        return image_fid;
    }

    public void setImage_fid(String image_fid) {
        this.image_fid = image_fid;
    }

    public List<String> getBodyValueO() {
        return bodyValueO;
    }

    public void setBodyValueO(List<String> bodyValueO) {
        this.bodyValueO = bodyValueO;
    }

    /**
     * Returns "" instead of null, so callers can call equals or isEmpty directly. A stored "" and
     * a never-set field look the same here.
     */
    public String getFollowing() {
        if (following==null)
            return "";
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    /**
     * Unlike getFollowing, returns the raw Boolean, which is null when "is_user_following" was
     * absent.
     */
    public Boolean getUserFollowing() {
        return isUserFollowing;
    }

    public void setUserFollowing(Boolean userFollowing) {
        isUserFollowing = userFollowing;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getField_send_notification() {
        return field_send_notification;
    }

    public void setField_send_notification(String field_send_notification) {
        this.field_send_notification = field_send_notification;
    }

    /**
     * Returns the stored ArrayList itself, so adding to or removing from it changes this object's
     * state.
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

    /**
     * Null when "parent_node" was absent and possibly empty when present, so check both before
     * reading element 0.
     */
    public List<NetworkResult> getParentNode() {
        return parentNode;
    }

    public void setParentNode(List<NetworkResult> parentNode) {
        this.parentNode = parentNode;
    }

    public String getIsRetweetedQuote() {
        return isRetweetedQuote;
    }

    public void setIsRetweetedQuote(String isRetweetedQuote) {
        this.isRetweetedQuote = isRetweetedQuote;
    }

    /**
     * Returned exactly as the JSON sent it; any numeric or time comparison needs parsing by the
     * caller.
     */
    public String getPagerTimeStamp() {
        return pagerTimeStamp;
    }

    public void setPagerTimeStamp(String pagerTimeStamp) {
        this.pagerTimeStamp = pagerTimeStamp;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public String getLiked_message() {
        return liked_message;
    }

    public void setLiked_message(String liked_message) {
        this.liked_message = liked_message;
    }

    public String getRetweet_message() {
        return retweet_message;
    }

    public void setRetweet_message(String retweet_message) {
        this.retweet_message = retweet_message;
    }

    /**
     * Null rather than an empty list when "comments" was absent.
     */
    public List<CommentResult> getComments() {
        return comments;
    }

    public void setComments(List<CommentResult> comments) {
        this.comments = comments;
    }

    public String getParent_availability() {
        return parent_availability;
    }

    public void setParent_availability(String parent_availability) {
        this.parent_availability = parent_availability;
    }

    public String getRetweeted_uids() {
        return retweeted_uids;
    }

    public void setRetweeted_uids(String retweeted_uids) {
        this.retweeted_uids = retweeted_uids;
    }

    public String getLiked_uids() {
        return liked_uids;
    }

    public void setLiked_uids(String liked_uids) {
        this.liked_uids = liked_uids;
    }

    public String getField_source_url() {
        return field_source_url;
    }

    public void setField_source_url(String field_source_url) {
        this.field_source_url = field_source_url;
    }

    public String getField_og_image_url() {
        return field_og_image_url;
    }

    public void setField_og_image_url(String field_og_image_url) {
        this.field_og_image_url = field_og_image_url;
    }

    public String getField_og_description() {
        return field_og_description;
    }

    public void setField_og_description(String field_og_description) {
        this.field_og_description = field_og_description;
    }

    public String getField_og_source_url_domain() {
        return field_og_source_url_domain;
    }

    public void setField_og_source_url_domain(String field_og_source_url_domain) {
        this.field_og_source_url_domain = field_og_source_url_domain;
    }



}
