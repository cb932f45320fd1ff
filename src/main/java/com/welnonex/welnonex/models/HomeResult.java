/*
 * Holds one feed entry decoded from JSON by Gson. Each annotated field is filled from the JSON key
 * named in its @SerializedName, which often differs from the Java field name, and stays null (or 0
 * for the one int) when the key is absent. The getters and setters read and write those fields
 * directly, except four getters that swap a null for a default so callers can skip the check. The
 * parentNode list holds further entries of this same type, so one decoded object can form a tree.
 * Implementing Serializable lets an instance go through Java serialization as long as every list
 * placed in it is serializable too.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeResult implements Serializable {

    /**
     * Filled from like_count as an int, so an absent key leaves 0. The key feed_view_count goes
     * into the separate String field likeCount, not here.
     */
    @SerializedName("like_count")
    @Expose
    private int like;
    @SerializedName("city")
    @Expose
    private String city;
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
     * List-valued keys such as this one stay null, not empty, when the JSON omits them. Callers
     * must null-check before calling size or get; an empty JSON array gives an empty list instead.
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

    /**
     * bodyValue and bodyValueO come from two different keys, body_value and body_value_original.
     * They are read through separate getters, and neither is derived from the other.
     */
    @SerializedName("body_value")
    @Expose
    private List<String> bodyValue = null;
    @SerializedName("body_value_original")
    @Expose
    private List<String> bodyValueO = null;

    /**
     * Kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    @SerializedName("comment_count")
    @Expose
    private String commentCount;
    /**
     * Read raw through getIsFeedLiked, which may return null, or through getFeedLiked, which maps
     * null to false. Both setter pairs write this same field.
     */
    @SerializedName("is_feed_liked")
    @Expose
    private Boolean isFeedLiked;
    /**
     * Despite its name, this String takes feed_view_count; the like total lives in like.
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

    /**
     * Declared as ArrayList rather than List, like the getters and setters that expose it. Gson
     * creates an ArrayList for either declaration, so decoding behaves the same.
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

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    @SerializedName("party_image_url")
    @Expose
    private String partyImageUrl;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Role, share text and the flag fields below arrive as strings and are kept unparsed, so
     * callers compare the text themselves.
     */
    @SerializedName("node_author_role")
    @Expose
    private String nodeAuthorRole;

    @SerializedName("feed_share_text")
    @Expose
    private String feedShareText;

    @SerializedName("field_verified_user_value")
    @Expose
    private String fieldVerifiedUserValue;

    @SerializedName("is_released")
    @Expose
    private String is_released;

    @SerializedName("is_profile_present")
    @Expose
    private String is_profile_present;

    /**
     * Stays null when is_feed_bookmarked is missing. getFeedBookmarked returns it unchanged, so
     * unboxing that result to boolean would throw NullPointerException in that case.
     */
    @SerializedName("is_feed_bookmarked")
    @Expose
    private Boolean isFeedBookmarked;

    @SerializedName("is_user_following")
    @Expose
    private Boolean isUserFollowing;

    /**
     * getIs_question turns a missing value into false.
     */
    @SerializedName("is_question")
    @Expose
    private Boolean is_question;

    /**
     * getIsFieldSensitive turns a missing value into "0".
     */
    @SerializedName("is_field_sensitive")
    @Expose
    private String isFieldSensitive;

    @SerializedName("image_fid")
    @Expose
    private String image_fid;

    @SerializedName("phone_number")
    @Expose
    private String phone_number;

    /**
     * The Java name days holds package_validity_duration, and payment below holds
     * field_received_payment.
     */
    @SerializedName("package_validity_duration")
    @Expose
    private String days;

    @SerializedName("field_received_payment")
    @Expose
    private String payment;

    /**
     * Carries no annotations, so whether Gson fills it depends on how Gson is built. A plain Gson
     * reads a JSON key named following into it. A Gson built with
     * excludeFieldsWithoutExposeAnnotation skips it and leaves it null, which getFollowing reports
     * as an empty string.
     */
    private String following;

    @SerializedName("start_date")
    @Expose
    private String start_date;

    @SerializedName("end_date")
    @Expose
    private String end_date;

    @SerializedName("field_send_notification")
    @Expose
    private String field_send_notification;

    @SerializedName("receive_support_on")
    @Expose
    private String receive_support_on;

    @SerializedName("support_message")
    @Expose
    private String support_message;

    /**
     * Another list that is null rather than empty when the key is absent.
     */
    @SerializedName("support_amount_array")
    @Expose
    private List<String> support_amount_array;

    @SerializedName("whatsapp_number")
    @Expose
    private String whatsapp_number;

    @SerializedName("field_source_language")
    @Expose
    private String sourceLanguage;

    public List<String> getFieldCategoryValue() {
        return fieldCategoryValue;
    }

    public void setFieldCategoryValue(List<String> fieldCategoryValue) {
        this.fieldCategoryValue = fieldCategoryValue;
    }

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

    public String getIs_released() {
        return is_released;
    }

    public void setIs_released(String is_released) {
        this.is_released = is_released;
    }

    public String getIs_profile_present() {
        return is_profile_present;
    }

    public void setIs_profile_present(String is_profile_present) {
        this.is_profile_present = is_profile_present;
    }

    public Boolean getFeedBookmarked() {
        return isFeedBookmarked;
    }

    public void setFeedBookmarked(Boolean feedBookmarked) {
        isFeedBookmarked = feedBookmarked;
    }

    /**
     * Returns false when the field is null, so the result can be unboxed without a check. For
     * example, a response with no is_feed_liked key gives false here but null from getIsFeedLiked.
     */
    public Boolean getFeedLiked() {
        if(isFeedLiked==null)
            return false;
        else
            return isFeedLiked;
    }

    /**
     * Writes the same field as setIsFeedLiked; passing null makes getFeedLiked report false again.
     */
    public void setFeedLiked(Boolean feedLiked) {
        isFeedLiked = feedLiked;
    }

    /**
     * Substitutes "0" for null, so a missing is_field_sensitive reads the same as an explicit "0".
     * Any other text is returned unchanged.
     */
    public String getIsFieldSensitive() {
        if(isFieldSensitive==null)return "0";
        else
        return isFieldSensitive;
    }

    public void setIsFieldSensitive(String fieldSensitive) {
        isFieldSensitive = fieldSensitive;
    }

    /**
     * A missing is_question reads as false, and a JSON true reads as true.
     */
    public Boolean getIs_question() {
        if(is_question==null)
            return false;
        else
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

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public List<String> getBodyValueO() {
        return bodyValueO;
    }

    public void setBodyValueO(List<String> bodyValueO) {
        this.bodyValueO = bodyValueO;
    }

    /**
     * Returns an empty string instead of null, so string methods can be called on the result
     * directly.
     */
    public String getFollowing() {
        if(following==null)return "";
        else
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    /**
     * Raw value, null when is_user_following was absent; unboxing it needs a null check first.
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
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     * The setter likewise keeps the caller's list.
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
     * Stored as the raw string from is_user_retweeted_this_feed, unlike the Boolean flags above.
     */
    @SerializedName("is_user_retweeted_this_feed")
    @Expose
    private String isRetweeted;
    public String getIsRetweeted() {
        return isRetweeted;
    }

    public void setIsRetweeted(String isRetweeted) {
        this.isRetweeted = isRetweeted;
    }

    /**
     * Entries of the same type, decoded recursively from parent_node. The list is null when the
     * key is missing, and each nested entry can carry its own parentNode. Java serialization of
     * this object walks the nested entries as well.
     */
    @SerializedName("parent_node")
    @Expose
    private List<HomeResult> parentNode = null;

    public List<HomeResult> getParentNode() {
        return parentNode;
    }

    public void setParentNode(List<HomeResult> parentNode) {
        this.parentNode = parentNode;
    }

    /**
     * Gson matches the key field_is_retweeted_with_qoute character for character against the
     * response text.
     */
    @SerializedName("field_is_retweeted_with_qoute")
    @Expose
    private String isRetweetedQuote;

    public String getIsRetweetedQuote() {
        return isRetweetedQuote;
    }

    public void setIsRetweetedQuote(String isRetweetedQuote) {
        this.isRetweetedQuote = isRetweetedQuote;
    }

    @SerializedName("field_choose_leader_value")
    @Expose
    private List<String> fieldChooseLeaderValue = null;

    public List<String> getFieldChooseLeaderValue() {
        return fieldChooseLeaderValue;
    }

    public void setFieldChooseLeaderValue(List<String> fieldChooseLeaderValue) {
        this.fieldChooseLeaderValue = fieldChooseLeaderValue;
    }

    @SerializedName("parent_availability")
    @Expose
    private String parent_availability;

    public String getParent_availability() {
        return parent_availability;
    }

    public void setParent_availability(String parent_availability) {
        this.parent_availability = parent_availability;
    }

    /**
     * The JSON key is commenting_permission, while the field and its getter and setter use the
     * spelling commentting_permission.
     */
    @SerializedName("commenting_permission")
    @Expose
    private String commentting_permission;

    public String getCommentting_permission() {
        return commentting_permission;
    }

    public void setCommentting_permission(String commentting_permission) {
        this.commentting_permission = commentting_permission;
    }

    /**
     * This field and the three field_og fields below are plain strings taken as sent; none is
     * checked or derived here.
     */
    @SerializedName("field_source_url")
    @Expose
    private String field_source_url;
    public String getField_source_url() {
        return field_source_url;
    }

    public void setField_source_url(String field_source_url) {
        this.field_source_url = field_source_url;
    }

    @SerializedName("field_og_image_url")
    @Expose
    private String field_og_image_url;

    public String getField_og_image_url() {
        return field_og_image_url;
    }

    public void setField_og_image_url(String field_og_image_url) {
        this.field_og_image_url = field_og_image_url;
    }

    @SerializedName("field_og_description")
    @Expose
    private String field_og_description;

    public String getField_og_description() {
        return field_og_description;
    }

    public void setField_og_description(String field_og_description) {
        this.field_og_description = field_og_description;
    }

    @SerializedName("field_og_source_url_domain")
    @Expose
    private String field_og_source_url_domain;

    public String getField_og_source_url_domain() {
        return field_og_source_url_domain;
    }

    public void setField_og_source_url_domain(String field_og_source_url_domain) {
        this.field_og_source_url_domain = field_og_source_url_domain;
    }

    /**
     * status holds publish_status, and reporterName below holds reported_by.
     */
    @SerializedName("publish_status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("reported_by")
    @Expose
    private String reporterName;

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    /**
     * Filled from its own key and kept apart from phone_number, which maps the key phone_number.
     * In the same way, field_whatsapp_link is separate from whatsapp_number.
     */
    @SerializedName("field_phone_number")
    @Expose
    private String field_phone_number;

    public String getField_phone_number() {
        return field_phone_number;
    }

    public void setField_phone_number(String field_phone_number) {
        this.field_phone_number = field_phone_number;
    }

    @SerializedName("field_whatsapp_link")
    @Expose
    private String field_whatsapp_link;

    public String getField_whatsapp_link() {
        return field_whatsapp_link;
    }

    public void setField_whatsapp_link(String field_whatsapp_link) {
        this.field_whatsapp_link = field_whatsapp_link;
    }

    /**
     * area_id and area_name stay strings, even where the id looks numeric.
     */
    @SerializedName("area_id")
    @Expose
    private String area_id;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    @SerializedName("area_name")
    @Expose
    private String area_name;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * These accessors serve fields declared near the top of the class; they return and store the
     * raw values with no defaults.
     */
    public String getReceive_support_on() {
        return receive_support_on;
    }

    public void setReceive_support_on(String receive_support_on) {
        this.receive_support_on = receive_support_on;
    }

    public String getSupport_message() {
        return support_message;
    }

    public void setSupport_message(String support_message) {
        this.support_message = support_message;
    }

    public List<String> getSupport_amount_array() {
        return support_amount_array;
    }

    public void setSupport_amount_array(List<String> support_amount_array) {
        this.support_amount_array = support_amount_array;
    }

    public String getWhatsapp_number() {
        return whatsapp_number;
    }

    public void setWhatsapp_number(String whatsapp_number) {
        this.whatsapp_number = whatsapp_number;
    }

    /**
     * The only constructor; it sets type and leaves every other field null, or 0 for like. Gson
     * does not call it, so on decoded objects type comes from the JSON key type instead.
     */
    public HomeResult(String type) {
        this.type = type;
    }

    /**
     * Holds field_source_language and is returned as received, null when absent.
     */
    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }
}
