/*
 * Models one reported comment as Gson parses it from JSON. Ids, times and text are kept as
 * Strings, and the author is a nested AuthorProfile object. Every field is bound to a JSON key by
 * @SerializedName, and each setter only overwrites its own field.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportedComments {
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * The field name differs from its JSON key: renaming the field is harmless, but the text is
     * read only from the key body_value.
     */
    @SerializedName("body_value")
    @Expose
    private String comment_body;
    @SerializedName("comment_creation_time")
    @Expose
    private String comment_creation_time;
    @SerializedName("last_report_time")
    @Expose
    private String last_report_time;

    @SerializedName("nid")
    @Expose
    private String nid;

    /**
     * Parsed as a nested object from comment_author_profile; it stays null when that key is
     * absent, so callers must check before reading it.
     */
    @SerializedName("comment_author_profile")
    @Expose
    private AuthorProfile authorProfile;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Read from a separate key from comment_body, so the two can hold different text.
     */
    @SerializedName("body_value_original")
    @Expose
    private String body_value_original;

    @SerializedName("uid")
    @Expose
    private String uid;

    /**
     * Gson cannot call this constructor because it takes an argument and the class has no
     * no-argument one, so by default Gson creates parsed objects without running any constructor.
     * Type then comes only from the JSON type key, while objects built in code get it from here.
     */
    public ReportedComments(String type) {
        this.type = type;
    }


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getComment_body() {
        return comment_body;
    }

    public void setComment_body(String comment_body) {
        this.comment_body = comment_body;
    }

    public String getComment_creation_time() {
        return comment_creation_time;
    }

    public void setComment_creation_time(String comment_creation_time) {
        this.comment_creation_time = comment_creation_time;
    }

    public String getLast_report_time() {
        return last_report_time;
    }

    public void setLast_report_time(String last_report_time) {
        this.last_report_time = last_report_time;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public AuthorProfile getAuthorProfile() {
        return authorProfile;
    }

    public void setAuthorProfile(AuthorProfile authorProfile) {
        this.authorProfile = authorProfile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody_value_original() {
        return body_value_original;
    }

    public void setBody_value_original(String body_value_original) {
        this.body_value_original = body_value_original;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
