/*
 * Holds a user's profile as decoded by Gson, where annotated fields take the given JSON keys and
 * the rest use their own field names. Boxed Boolean and Long fields keep null for absent keys, and
 * the getters turn null into false, so a missing flag reads like an explicit false except in
 * isDefaultName. The speaking-ban checks compare stored end times with the current clock, and
 * isDefaultName reads a string resource through the AppContent singleton, so that singleton must
 * be ready.
 */
package com.eldatro.gamecenter.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.Serializable;

public class User implements IItem, Serializable {

    public static String SEX_MALE = "M";
    public static String SEX_FEMALE = "F";

    @SerializedName("uuid")
    String uid;
    @SerializedName("nickname")
    private String name;
    @SerializedName("gender")
    private String sex;
    @SerializedName("avatar_url")
    private String avatar;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile_num")
    private String phoneNumber;
    /**
     * Null when the key is absent; only an explicit false here makes isDefaultName true on its
     * own.
     */
    @SerializedName("nickname_readonly")
    private Boolean bInitialized;
    @SerializedName("avatar_url_tiny")
    private String avatar_tiny;
    @SerializedName("default_avatar")
    private Boolean isDefaultAvatar;
    /**
     * Public and unannotated, so its JSON key is isViceAdmin, and no getter guards its null.
     */
    public Boolean isViceAdmin;
    @SerializedName("disabled_end_time")
    private Long disabledEndTime;
    @SerializedName("disabled_end_time_ug")
    private Long disabledEndTime_ug;

    @SerializedName("avatar_url_small")
    private String avatarSmall;

    @SerializedName("avatar_url_smaller")
    private String avatarSmaller;
    private String mood;
    private int inteage;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Takes a primitive, so after this call the field is never null.
     */
    public void setbInitialized(boolean bInitialized) {
        this.bInitialized = bInitialized;
    }

    public boolean getbInitialized() {
        return bInitialized == null ? false : bInitialized.booleanValue();
    }

    public void setAvatarTiny(String avatar_tiny) {
        this.avatar_tiny = avatar_tiny;
    }

    public String getAvatarTiny() {
        return avatar_tiny;
    }

    public void setIsDefaultAvatar(Boolean isDefaultAvatar) {
        this.isDefaultAvatar = isDefaultAvatar;
    }

    public boolean getIsDefaultAvatar() {
        return isDefaultAvatar == null ? false : isDefaultAvatar.booleanValue();
    }

    public boolean isGggBady() {
        return isDefaultName();
    }

    public boolean isMan() {
        // Exact, case-sensitive match against SEX_MALE; a null or empty gender counts as not male.
        return TextUtils.isEmpty(sex) ? false : sex.equals(SEX_MALE);
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public void setAvatarSmaller(String avatarSmaller) {
        this.avatarSmaller = avatarSmaller;
    }

    public String getAvatarSmaller() {
        return avatarSmaller;
    }

    public void setDisabledEndTime(Long disabledEndTime) {
        this.disabledEndTime = disabledEndTime;
    }

    public Long getDisabledEndTime() {
        return disabledEndTime;
    }

    public boolean bIsPeriodinDisableSpeaking() {
        // The end time is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds; an end time one minute ahead returns true for that minute, and null
        // returns false.
        return this.disabledEndTime != null && this.disabledEndTime > System.currentTimeMillis();
    }

    public void setDisabledEndTime_ug(Long disabledEndTime_ug) {
        this.disabledEndTime_ug = disabledEndTime_ug;
    }

    public Long getDisabledEndTime_ug() {
        return disabledEndTime_ug;
    }

    public boolean bIsPeriodinDisableSpeaking_ug() {
        // Same check on the separate disabled_end_time_ug value, so a user can be barred under one
        // and not the other.
        return this.disabledEndTime_ug != null && this.disabledEndTime_ug > System.currentTimeMillis();
    }

    // A name starting with the app's default nickname prefix counts as a default name
    public boolean isDefaultName() {
        // The checks short-circuit in order, so startsWith runs only when name is non-empty; with
        // nickname_readonly false any name counts as default.
        return StringUtil.isEmptyOrNull(name)
                || (bInitialized != null && !bInitialized)
                || name.startsWith(AppContent.getInstance().getString(R.string.default_nickname_startwith));
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setInteage(int inteage) {
        this.inteage = inteage;
    }
}
