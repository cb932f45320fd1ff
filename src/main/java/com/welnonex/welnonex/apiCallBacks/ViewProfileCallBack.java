/*
 * Holds one user profile read from a JSON response: Gson matches each JSON key named in
 * @SerializedName to a private field and fills it, and the getters and setters then read or change
 * those values. Gson sets the fields directly by reflection, so the setters are not run during
 * parsing, and any check added to a setter will not apply to parsed data. Any key missing from the
 * JSON leaves its field null. Most values, counts and flags included, are kept as strings, so
 * callers parse or compare them as text.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java serialization, for example to
 * pass it between Android components. Every field's value must then be serializable: the String
 * and Boolean fields are, and ward depends on what Gson puts in it.
 */
public class ViewProfileCallBack implements Serializable {

    /**
     * Kept as a String, so a numeric id in the JSON arrives as text, for example 42 becomes "42".
     */
    @SerializedName("nid")
    @Expose
    private String nid;
    @SerializedName("area_id")
    @Expose
    private String area_id;
    @SerializedName("area_name")
    @Expose
    private String area_name;
    @SerializedName("city_alias_name")
    @Expose
    private  String city_alias_name;
    /**
     * Flag kept as text, so callers compare its string value. It is null when the response omits
     * the key.
     */
    @SerializedName("is_business_owner")
    @Expose
    private String is_business_owner;

    /**
     * Accessors may sit above the field they use. Gson finds fields by reflection, so their order
     * in the class does not affect parsing.
     */
    public String getIs_sales_person() {
        return is_sales_person;
    }

    public void setIs_sales_person(String is_sales_person) {
        this.is_sales_person = is_sales_person;
    }

    @SerializedName("is_sales_person")
    @Expose
    private String is_sales_person;
    /**
     * The Java name differs from the JSON key "field_stringers_name". Renaming the field keeps the
     * mapping, but changing the annotation string breaks it.
     */
    @SerializedName("field_stringers_name")
    @Expose
    private String field_stringers;

    @SerializedName("field_login_user_type")
    @Expose

    private String field_login_user_type;
    @SerializedName("node_author_role")
    @Expose

    private String node_author_role;

    public String getNode_author_role() {
        return node_author_role;
    }

    public void setNode_author_role(String node_author_role) {
        this.node_author_role = node_author_role;
    }

    /**
     * Returns the value parsed from the "all_content_reach_sum" key, not from a key named "reach".
     */
    public String getReach() {
        return reach;
    }

    public void setReach(String reach) {
        this.reach = reach;
    }

    /**
     * Gson reads a JSON number into a String field as its text, so 1500 is stored as "1500".
     * Arithmetic needs parsing first.
     */
    @SerializedName("all_content_reach_sum")
    @Expose
    private String reach;

    public String getCity_alias_name() {
        return city_alias_name;
    }

    public void setCity_alias_name(String city_alias_name) {
        this.city_alias_name = city_alias_name;
    }

    public String getField_login_user_type() {
        return field_login_user_type;
    }

    public void setField_login_user_type(String field_login_user_type) {
        this.field_login_user_type = field_login_user_type;
    }

    /**
     * Same handling as reach: a count of 12 in the JSON becomes "12". Integer.parseInt on it
     * throws if the value is null or not numeric, so callers guard both cases.
     */
    @SerializedName("followers_count")
    @Expose

    private String followers_count;

    /**
     * May return null when the response has no followers_count key.
     */
    public String getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(String followers_count) {
        this.followers_count = followers_count;
    }

    public String getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(String following_count) {
        this.following_count = following_count;
    }

    @SerializedName("following_count")
    @Expose
    private String following_count;
    /**
     * A Boolean wrapper rather than a boolean, so it has three states: true, false, or null when
     * the key is absent. Assigning null to a boolean throws NullPointerException.
     */
    @SerializedName("is_user_following")
    @Expose
    private Boolean is_user_following;

    /**
     * Callers testing the result with Boolean.TRUE.equals(...) treat null as not following and
     * cannot hit an unboxing exception.
     */
    public Boolean getIs_user_following() {
        return is_user_following;
    }

    public void setIs_user_following(Boolean is_user_following) {
        this.is_user_following = is_user_following;
    }

    /**
     * Same three-state Boolean as is_user_following, with the same null risk when unboxed.
     */
    @SerializedName("is_user_blocked")
    @Expose
    private Boolean is_user_blocked;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("field_about_me_value")
    @Expose
    private String fieldAboutMeValue;
    @SerializedName("field_gender_value")
    @Expose
    private String fieldGenderValue;
    @SerializedName("field_date_of_birth_value")
    @Expose
    private String fieldDateOfBirthValue;
    @SerializedName("field_email_id_email")
    @Expose
    private String fieldEmailIdEmail;
    @SerializedName("field_phone_number_value")
    @Expose
    private String fieldPhoneNumberValue;
    /**
     * Filled from the JSON key "city", not from one named after the field. Renaming the field does
     * not change which key is read.
     */
    @SerializedName("city")
    @Expose
    private String assemblyConstituency;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a string, a Double
     * for numbers, a Boolean, a List for arrays, or a Map for objects.
     */
    @SerializedName("ward")
    @Expose
    private Object ward;
    @SerializedName("field_highest_qualification_value")
    @Expose
    private String fieldHighestQualificationValue;
    @SerializedName("field_profession_value")
    @Expose
    private String fieldProfessionValue;
    @SerializedName("field_cast_value")
    @Expose
    private String fieldCastValue;
    @SerializedName("field_religion_value")
    @Expose
    private String fieldReligionValue;
    /**
     * Stored exactly as sent. An empty or null value reaches image-loading code unchanged.
     */
    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;


    @SerializedName("field_acievements_value")
    @Expose
    private String fieldAcievementsValue;
    @SerializedName("field_current_position_in_the_go_value")
    @Expose
    private String fieldCurrentPositionInTheGoValue;
    @SerializedName("field_previous_position_held_value")
    @Expose
    private String fieldPreviousPositionHeldValue;
    @SerializedName("field_political_party_value")
    @Expose
    private String fieldPoliticalPartyValue;
    @SerializedName("party_image_url")
    @Expose
    private String partyImageUrl;
    @SerializedName("field_leader_type_value")
    @Expose
    private String fieldLeaderTypeValue;
    @SerializedName("field_criminal_case_value")
    @Expose
    private String fieldCriminalCaseValue;
    @SerializedName("field_mla_since_value")
    @Expose
    private String fieldMlaSinceValue;
    @SerializedName("field_contact_details_value")
    @Expose
    private String fieldContactDetailsValue;
    @SerializedName("field_asset_value")
    @Expose
    private String fieldAssetValue;
    /**
     * The key "myreferralcode" is one word, and the annotation must match it exactly, case
     * included.
     */
    @SerializedName("myreferralcode")
    @Expose
    private String myreferralcode;
    @SerializedName("field_verified_user_value")
    @Expose
    private String fieldVerifiedUserValue;
    /**
     * Blank lines between the annotations and the field do not matter, because the annotations
     * still apply to the next declaration.
     */
    @SerializedName("username")
    @Expose

    private String username;

    /**
     * Returns the raw string from "is_previliged_user". The spelling must match the JSON key, so
     * it is kept as is.
     */
    public String getIs_previliged_user() {
        return is_previliged_user;
    }

    public void setIs_previliged_user(String is_previliged_user) {
        this.is_previliged_user = is_previliged_user;
    }

    @SerializedName("is_previliged_user")
    @Expose
    private String is_previliged_user;

    /**
     * Despite its name, returns the value of the "field_stringers_name" key.
     */
    public String getField_stringers() {
        return field_stringers;
    }

    public void setField_stringers(String field_stringers) {
        this.field_stringers = field_stringers;
    }

    public String getIs_business_owner() {
        return is_business_owner;
    }

    public void setIs_business_owner(String is_business_owner) {
        this.is_business_owner = is_business_owner;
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
    /**
     * Returns the wrapper Boolean unchanged, so null comes through when the key was missing.
     */
    public Boolean getIs_user_blocked() {
        return is_user_blocked;
    }

    public void setIs_user_blocked(Boolean is_user_blocked) {
        this.is_user_blocked = is_user_blocked;
    }



    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getFieldAboutMeValue() {
        return fieldAboutMeValue;
    }

    public void setFieldAboutMeValue(String fieldAboutMeValue) {
        this.fieldAboutMeValue = fieldAboutMeValue;
    }

    public String getFieldGenderValue() {
        return fieldGenderValue;
    }

    public void setFieldGenderValue(String fieldGenderValue) {
        this.fieldGenderValue = fieldGenderValue;
    }

    public String getFieldDateOfBirthValue() {
        return fieldDateOfBirthValue;
    }

    public void setFieldDateOfBirthValue(String fieldDateOfBirthValue) {
        this.fieldDateOfBirthValue = fieldDateOfBirthValue;
    }

    public String getFieldEmailIdEmail() {
        return fieldEmailIdEmail;
    }

    public void setFieldEmailIdEmail(String fieldEmailIdEmail) {
        this.fieldEmailIdEmail = fieldEmailIdEmail;
    }

    public String getFieldPhoneNumberValue() {
        return fieldPhoneNumberValue;
    }

    public void setFieldPhoneNumberValue(String fieldPhoneNumberValue) {
        this.fieldPhoneNumberValue = fieldPhoneNumberValue;
    }

    /**
     * Returns what the response sent under "city".
     */
    public String getAssemblyConstituency() {
        return assemblyConstituency;
    }

    public void setAssemblyConstituency(String assemblyConstituency) {
        this.assemblyConstituency = assemblyConstituency;
    }

    /**
     * The caller must check the runtime type with instanceof before casting. A cast that does not
     * match throws ClassCastException.
     */
    public Object getWard() {
        return ward;
    }

    /**
     * Accepts any object. If it is not serializable, Java serialization of this instance then
     * throws NotSerializableException.
     */
    public void setWard(Object ward) {
        this.ward = ward;
    }

    public String getFieldHighestQualificationValue() {
        return fieldHighestQualificationValue;
    }

    public void setFieldHighestQualificationValue(String fieldHighestQualificationValue) {
        this.fieldHighestQualificationValue = fieldHighestQualificationValue;
    }

    public String getFieldProfessionValue() {
        return fieldProfessionValue;
    }

    public void setFieldProfessionValue(String fieldProfessionValue) {
        this.fieldProfessionValue = fieldProfessionValue;
    }

    public String getFieldCastValue() {
        return fieldCastValue;
    }

    public void setFieldCastValue(String fieldCastValue) {
        this.fieldCastValue = fieldCastValue;
    }

    public String getFieldReligionValue() {
        return fieldReligionValue;
    }

    public void setFieldReligionValue(String fieldReligionValue) {
        this.fieldReligionValue = fieldReligionValue;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getFieldAcievementsValue() {
        return fieldAcievementsValue;
    }

    public void setFieldAcievementsValue(String fieldAcievementsValue) {
        this.fieldAcievementsValue = fieldAcievementsValue;
    }

    /**
     * Returns the string from "field_current_position_in_the_go_value", or null when the response
     * omits that key.
     */
    public String getFieldCurrentPositionInTheGoValue() {
        return fieldCurrentPositionInTheGoValue;
    }

    public void setFieldCurrentPositionInTheGoValue(String fieldCurrentPositionInTheGoValue) {
        this.fieldCurrentPositionInTheGoValue = fieldCurrentPositionInTheGoValue;
    }

    public String getFieldPreviousPositionHeldValue() {
        return fieldPreviousPositionHeldValue;
    }

    public void setFieldPreviousPositionHeldValue(String fieldPreviousPositionHeldValue) {
        this.fieldPreviousPositionHeldValue = fieldPreviousPositionHeldValue;
    }

    public String getFieldPoliticalPartyValue() {
        return fieldPoliticalPartyValue;
    }

    public void setFieldPoliticalPartyValue(String fieldPoliticalPartyValue) {
        this.fieldPoliticalPartyValue = fieldPoliticalPartyValue;
    }

    public String getPartyImageUrl() {
        return partyImageUrl;
    }

    public void setPartyImageUrl(String partyImageUrl) {
        this.partyImageUrl = partyImageUrl;
    }

    public String getFieldLeaderTypeValue() {
        return fieldLeaderTypeValue;
    }

    public void setFieldLeaderTypeValue(String fieldLeaderTypeValue) {
        this.fieldLeaderTypeValue = fieldLeaderTypeValue;
    }

    public String getFieldCriminalCaseValue() {
        return fieldCriminalCaseValue;
    }

    public void setFieldCriminalCaseValue(String fieldCriminalCaseValue) {
        this.fieldCriminalCaseValue = fieldCriminalCaseValue;
    }

    public String getFieldMlaSinceValue() {
        return fieldMlaSinceValue;
    }

    public void setFieldMlaSinceValue(String fieldMlaSinceValue) {
        this.fieldMlaSinceValue = fieldMlaSinceValue;
    }

    public String getFieldContactDetailsValue() {
        return fieldContactDetailsValue;
    }

    public void setFieldContactDetailsValue(String fieldContactDetailsValue) {
        this.fieldContactDetailsValue = fieldContactDetailsValue;
    }

    public String getFieldAssetValue() {
        return fieldAssetValue;
    }

    public void setFieldAssetValue(String fieldAssetValue) {
        this.fieldAssetValue = fieldAssetValue;
    }

    /**
     * Returns the code as sent by the server, with no trimming or case change.
     */
    public String getMyreferralcode() {
        return myreferralcode;
    }

    public void setMyreferralcode(String myreferralcode) {
        this.myreferralcode = myreferralcode;
    }


    /**
     * Returns the verification flag as text rather than a Boolean, so callers compare its string
     * value and allow for null.
     */
    public String getFieldVerifiedUserValue() {
        return fieldVerifiedUserValue;
    }

    public void setFieldVerifiedUserValue(String fieldVerifiedUserValue) {
        this.fieldVerifiedUserValue = fieldVerifiedUserValue;
    }

}
