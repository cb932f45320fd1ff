/*
 * Holds one post from a user's post list as Gson reads it from JSON: each annotated field takes
 * the value of the key named in its @SerializedName, and getters and setters read and replace the
 * fields afterwards. Beyond the text, media and author fields, it carries like, comment, bookmark
 * and follow state, the file ids under image_fids, video_fid and video_thumbnail_fid, retweet
 * flags and any parent post as nested HomeResult objects. Three getters swap null for a fixed
 * default, while the rest return fields as they are. It implements Serializable so the whole
 * object can be written with Java object serialization.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPostResult implements Serializable {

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
    @SerializedName("body_value")
    @Expose
    private List<String> bodyValue = null;
    @SerializedName("comment_count")
    @Expose
    private String commentCount;
    /**
     * A boxed Boolean that is null when is_feed_liked is absent; both setFeedLiked and
     * setIsFeedLiked write this same field.
     */
    @SerializedName("is_feed_liked")
    @Expose
    private Boolean isFeedLiked;
    /**
     * The likeCount name holds the JSON feed_view_count value, so getLikeCount returns that
     * string; the like_count key goes instead to the int field like further down.
     */
    @SerializedName("feed_view_count")
    @Expose
    private String likeCount;
    /**
     * The true default only applies to objects made with the constructor; Gson builds this class
     * without calling it, so a deserialized post whose JSON lacks is_feed_bookmarked keeps null
     * here, and getFeedBookmarked then reports false.
     */
    @SerializedName("is_feed_bookmarked")
    @Expose
    private Boolean isFeedBookmarked = true;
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
    @SerializedName("field_choose_leader_value")
    @Expose
    private List<String> fieldChooseLeaderValue = null;
    @SerializedName("field_local_news_subject_value")
    @Expose
    private List<String> fieldLocalNewsSubjectValue = null;

    @SerializedName("field_verified_user_value")
    @Expose
    private String fieldVerifiedUserValue;

    @SerializedName("is_field_sensitive")
    @Expose
    private String isFieldSensitive;
    @SerializedName("is_user_following")
    @Expose
    private Boolean isUserFollowing;
    private String following;

    /**
     * Read from body_value_original, kept alongside bodyValue from body_value; the two lists are
     * filled independently and nothing here keeps them in step.
     */
    @SerializedName("body_value_original")
    @Expose
    private List<String> bodyValueO = null;

    /**
     * These three id lists are declared as ArrayList rather than List, so Gson builds ArrayList
     * instances for them and their setters accept only ArrayList arguments.
     */
    @SerializedName("image_fids")
    @Expose
    private ArrayList<String> imgIds = null;

    @SerializedName("video_fid")
    @Expose
    private ArrayList<String> vdIds = null;

    @SerializedName("video_thumbnail_fid")
    @Expose
    private ArrayList<String> vThumbIds = null;

    /**
     * Both retweet flags stay as raw strings from the JSON, or null when their keys are absent;
     * nothing here converts them to booleans.
     */
    @SerializedName("is_user_retweeted_this_feed")
    @Expose
    private String isRetweeted;

    @SerializedName("field_is_retweeted_with_qoute")
    @Expose
    private String isRetweetedQuote;


    @SerializedName("feed_share_text")
    @Expose
    private String feedShareText;

    /**
     * Gson deserializes each object under parent_node into a HomeResult element; the list is null
     * when the key is absent.
     */
    @SerializedName("parent_node")
    @Expose
    private List<HomeResult> parentNode = null;


    /**
     * A primitive int, so a missing like_count leaves it at 0 rather than null and getLike never
     * returns null.
     */
    @SerializedName("like_count")
    @Expose
    private int like;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Only this constructor exists, and it sets type alone; an object built here starts with
     * isFeedBookmarked true, like 0 and every other field null.
     */
    public MyPostResult(String type) {
        this.type = type;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getFeedShareText() {
        return feedShareText;
    }

    public void setFeedShareText(String feedShareText) {
        this.feedShareText = feedShareText;
    }

    /**
     * Writes the same field as setIsFeedLiked, so either setter changes what getIsFeedLiked
     * returns.
     */
    public void setFeedLiked(Boolean feedLiked) {
        isFeedLiked = feedLiked;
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

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getFieldChooseLeaderValue() {
        return fieldChooseLeaderValue;
    }

    public void setFieldChooseLeaderValue(List<String> fieldChooseLeaderValue) {
        this.fieldChooseLeaderValue = fieldChooseLeaderValue;
    }

    public String getFieldVerifiedUserValue() {
        return fieldVerifiedUserValue;
    }

    public void setFieldVerifiedUserValue(String fieldVerifiedUserValue) {
        this.fieldVerifiedUserValue = fieldVerifiedUserValue;
    }

    /**
     * Returns false when the field is null, so a bookmarked check never unboxes null; for example
     * a deserialized post without the key gives false, while new MyPostResult("x") gives true from
     * its initializer.
     */
    public Boolean getFeedBookmarked() {
        if (isFeedBookmarked == null) {
            return false;
        } else {
            return isFeedBookmarked;
        }
    }

    public void setFeedBookmarked(Boolean feedBookmarked) {
        isFeedBookmarked = feedBookmarked;
    }

    /**
     * Returns "0" when is_field_sensitive was missing or null; any other value, including an empty
     * string, is returned unchanged.
     */
    public String getIsFieldSensitive() {
        if (isFieldSensitive == null) {
            return "0";
        } else {
            return isFieldSensitive;
        }
    }

    public List<String> getFieldLocalNewsSubjectValue() {
        return fieldLocalNewsSubjectValue;
    }

    public void setFieldLocalNewsSubjectValue(List<String> fieldLocalNewsSubjectValue) {
        this.fieldLocalNewsSubjectValue = fieldLocalNewsSubjectValue;
    }

    public void setIsFieldSensitive(String s) {
        this.isFieldSensitive = s;
    }

    /**
     * Returns an empty string in place of null, so string methods can be called on the result
     * directly.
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

    /**
     * Unlike the getters above, this one returns the boxed value as is, so it can be null when
     * is_user_following was absent.
     */
    public Boolean getUserFollowing() {
        return isUserFollowing;
    }

    public void setUserFollowing(Boolean userFollowing) {
        isUserFollowing = userFollowing;
    }

    public List<String> getBodyValueO() {
        return bodyValueO;
    }

    public void setBodyValueO(List<String> bodyValueO) {
        this.bodyValueO = bodyValueO;
    }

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

    public List<HomeResult> getParentNode() {
        return parentNode;
    }

    public void setParentNode(List<HomeResult> parentNode) {
        this.parentNode = parentNode;
    }

    public String getIsRetweetedQuote() {
        return isRetweetedQuote;
    }

    public void setIsRetweetedQuote(String isRetweetedQuote) {
        this.isRetweetedQuote = isRetweetedQuote;
    }
}
