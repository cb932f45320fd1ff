/*
 * Carries one leader or user entry read from JSON by Gson, with @SerializedName tying each field
 * to its key and plain getters and setters around them. It can also be built directly with only a
 * type set. It implements Serializable, so whole instances can be passed through Java
 * serialization. Several fields arrive as JSON arrays even where one value might be expected, so
 * readers must pick the element themselves.
 */
package com.welnonex.welnonex.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllLeadersResult implements Serializable
{
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("nid")
    @Expose
    private String nid;
    @SerializedName("node_type")
    @Expose
    private String nodeType;
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("constituency")
    @Expose
    private String constituency;
    /**
     * Leader type, profile image, about-me and party image are all JSON arrays mapped to lists.
     * Each starts null and stays null when its key is absent, so callers must check for null and
     * for an empty list before taking an element.
     */
    @SerializedName("field_leader_type_value")
    @Expose
    private List<String> fieldLeaderTypeValue = null;
    @SerializedName("profile_image_url")
    @Expose
    private List<String> profileImageUrl = null;
    /**
     * This is a boxed Boolean, so a missing key leaves it null, and using it directly in a
     * condition would then throw a NullPointerException on unboxing. Its accessors are named
     * getUserFollowing and setUserFollowing rather than after the field.
     */
    @SerializedName("is_user_following")
    @Expose
    private Boolean isUserFollowing;
    @SerializedName("node_author_role")
    @Expose
    private String nodeAuthorRole;
    @SerializedName("field_verified_user_value")
    @Expose
    private String fieldVerifiedUserValue;

    /**
     * This one field can be set by the constructor or filled from the JSON key type.
     */
    @SerializedName("type")
    @Expose
    private String type;


    @SerializedName("field_about_me_value")
    @Expose
    private List<String> aboutme = null;

    @SerializedName("party_image_url")
    @Expose
    private List<String> partyImageUrl = null;

    /**
     * Two separate keys, field_phone_number and field_phone_no, land in two separate fields.
     * Neither is derived from the other, and either may be null.
     */
    @SerializedName("field_phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("field_phone_no")
    @Expose
    private String field_phone_no;

    /**
     * Sets only the type. Every other field stays null until a setter or deserialization fills it.
     */
    public AllLeadersResult(String type) {
        this.type = type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConstituency() {
        return constituency;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public List<String> getFieldLeaderTypeValue() {
        return fieldLeaderTypeValue;
    }

    public void setFieldLeaderTypeValue(List<String> fieldLeaderTypeValue) {
        this.fieldLeaderTypeValue = fieldLeaderTypeValue;
    }

    public List<String> getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(List<String> profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public List<String> getPartyImageUrl() {
        return partyImageUrl;
    }

    public void setPartyImageUrl(List<String> partyImageUrl) {
        this.partyImageUrl = partyImageUrl;
    }

    public Boolean getUserFollowing() {
        return isUserFollowing;
    }

    public void setUserFollowing(Boolean userFollowing) {
        isUserFollowing = userFollowing;
    }

    public String getNodeAuthorRole() {
        return nodeAuthorRole;
    }

    public void setNodeAuthorRole(String nodeAuthorRole) {
        this.nodeAuthorRole = nodeAuthorRole;
    }

    public String getFieldVerifiedUserValue() {
        return fieldVerifiedUserValue;
    }

    public void setFieldVerifiedUserValue(String fieldVerifiedUserValue) {
        this.fieldVerifiedUserValue = fieldVerifiedUserValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getAboutme() {
        return aboutme;
    }

    public void setAboutme(List<String> aboutme) {
        this.aboutme = aboutme;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getField_phone_no() {
        return field_phone_no;
    }

    public void setField_phone_no(String field_phone_no) {
        this.field_phone_no = field_phone_no;
    }
}
