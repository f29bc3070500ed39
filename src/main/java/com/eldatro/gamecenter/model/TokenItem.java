/*
 * Describes the tokens awarded for one game, decoded by Gson from hyphenated JSON keys.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenItem implements Serializable {
    @SerializedName("gameid")
    public int gameId;
    @SerializedName("new-slot")
    public Boolean bNewSlot;
    /**
     * Boxed Integer fields stay null when their key is absent, so callers must tell a missing
     * count from zero.
     */
    @SerializedName("tokens-awarded")
    public Integer totalAwarded;
    @SerializedName("tokens-awarded-play")
    public Integer playAwarded;
    @SerializedName("tokens-awarded-install")
    public Integer installAwarded;
    @SerializedName("tokens-awarded-download")
    public Integer downloadAwarded;

    public TokenItem(int gameId, Boolean bNewSlot) {
        this.gameId = gameId;
        this.bNewSlot = bNewSlot;
    }
}
