/*
 * Holds a user's id, nickname and one avatar URL at four sizes, each read by Gson from the
 * matching key. Only avatarUrlSmall has a setter, so it is the one URL callers can replace after
 * parsing.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The short profile listed as a circle admin or member.
 */
public class ProfileInfoLite implements IItem, Serializable {

    @SerializedName("userId")
    private String userId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatarUrl")
    private String avatarUrl;
    @SerializedName("avatarUrlSmall")
    private String avatarUrlSmall;
    @SerializedName("avatarUrlSmaller")
    private String avatarUrlSmaller;
    @SerializedName("avatarUrlTiny")
    private String avatarUrlTiny;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarUrlSmall() {
        return avatarUrlSmall;
    }

    /**
     * Overwrites the parsed small avatar and leaves the other sizes as they were.
     */
    public void setAvatarUrlSmall(String avatarUrlSmall) {
        this.avatarUrlSmall = avatarUrlSmall;
    }

    public String getAvatarUrlSmaller() {
        return avatarUrlSmaller;
    }

    public String getAvatarUrlTiny() {
        return avatarUrlTiny;
    }
}
