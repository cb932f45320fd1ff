/*
 * Represents one comment from a JSON response, parsed by Gson into fields bound by @SerializedName
 * and read or changed through plain accessors. Replies use the same class, so a comment thread
 * forms a tree whose depth follows the JSON nesting. Instances can also be built locally with just
 * a type. The class implements Serializable, so a comment can be passed whole together with its
 * replies.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentResult implements Serializable {
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("comment_author_uid")
    @Expose
    private String commentAuthorUid;
    @SerializedName("comment_body_value")
    @Expose
    private String commentBodyValue;
    @SerializedName("node_author_role")
    @Expose
    private String nodeAuthorRole;
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("node_creation_time")
    @Expose
    private String nodeCreationTime;


    @SerializedName("node_creation_time_ago_format")
    @Expose
    private String nodeCreationTimeAgoFormat;

    /**
     * These are primitive fields, so a missing is_comment_liked key gives false and a missing like
     * key gives 0 rather than null. setLike and setIs_comment_liked let the count and the flag
     * change without a new response.
     */
    @SerializedName("is_comment_liked")
    @Expose
    private boolean is_comment_liked;

    @SerializedName("like")
    @Expose
    private int like;

    /**
     * Each reply is itself a CommentResult and may hold further replies. The list stays null, not
     * empty, when the key is absent, so walking the tree needs a null check at every level.
     */
    @SerializedName("replies")
    @Expose
    private List<CommentResult> replies = null;

    /**
     * GIF image URLs come from the key gif_image_url, and the list is null when none are sent.
     */
    @SerializedName("gif_image_url")
    @Expose
    private ArrayList<String> gifs;

    /**
     * The masked state arrives as a String under is_comment_masked, so checks compare text and
     * must allow for null.
     */
    @SerializedName("is_comment_masked")
    @Expose
    private String is_masked;

    /**
     * Sets only type. Every other reference field stays null, and the like count stays 0, until a
     * setter or deserialization fills them.
     */
    public CommentResult(String type) {
        this.type = type;
    }

    public List<CommentResult> getReplies() {
        return replies;
    }

    public void setReplies(List<CommentResult> replies) {
        this.replies = replies;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public boolean isIs_comment_liked() {
        return is_comment_liked;
    }

    public void setIs_comment_liked(boolean is_comment_liked) {
        this.is_comment_liked = is_comment_liked;
    }

    public String getNodeCreationTimeAgoFormat() {
        return nodeCreationTimeAgoFormat;
    }

    public void setNodeCreationTimeAgoFormat(String nodeCreationTimeAgoFormat) {
        this.nodeCreationTimeAgoFormat = nodeCreationTimeAgoFormat;
    }

    public String getNodeCreationTime() {
        return nodeCreationTime;
    }

    public void setNodeCreationTime(String nodeCreationTime) {
        this.nodeCreationTime = nodeCreationTime;
    }

    public String getCommentAuthorUid() {
        return commentAuthorUid;
    }

    public void setCommentAuthorUid(String commentAuthorUid) {
        this.commentAuthorUid = commentAuthorUid;
    }

    public String getCommentBodyValue() {
        return commentBodyValue;
    }

    public void setCommentBodyValue(String commentBodyValue) {
        this.commentBodyValue = commentBodyValue;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNodeAuthorRole() {
        return nodeAuthorRole;
    }

    public void setNodeAuthorRole(String nodeAuthorRole) {
        this.nodeAuthorRole = nodeAuthorRole;
    }

    public ArrayList<String> getGifs() {
        return gifs;
    }

    public void setGifs(ArrayList<String> gifs) {
        this.gifs = gifs;
    }

    public String getIs_masked() {
        return is_masked;
    }

    public void setIs_masked(String is_masked) {
        this.is_masked = is_masked;
    }
}
