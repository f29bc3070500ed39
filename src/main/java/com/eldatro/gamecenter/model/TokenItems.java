/*
 * Gson target pairing a list of per-game token awards under result with the overall token count.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TokenItems implements Serializable {
    @SerializedName("result")
    public List<TokenItem> itemTokens;
    @SerializedName("total-tokens")
    public int totalTokens;

}
