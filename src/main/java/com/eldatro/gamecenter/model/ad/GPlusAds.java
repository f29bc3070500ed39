/*
 * Holds one ad spot's list of GPlusAd entries, decoded by Gson from the items key, with behavior
 * and spotid matched under their field names. The constants name ad placement kinds and item kinds
 * for callers; within this class only TYPE_NORMAL is used, by isCanHidden.
 */
package com.eldatro.gamecenter.model.ad;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.List;

public class GPlusAds {
    public static final int TYPE_AD_TOPIC = 1;
    public static final int TYPE_AD_SORT = 2;
    public static final int TYPE_AD_CATEGORY = 3;
    public static final int TYPE_AD_INTEGRAL = 4;
    public static final int TYPA_AD_CHECKIN = 5;
    public static final int TYPE_AD_GAMEDETAIL = 6;
    public static final int TYPE_AD_HOME = 8;
    private static final String TYPE_NORMAL = "NORMAL";
    public static final String GPLUS_USER_GROUP = "GPLUS_USER_GROUP";
    public static final String AD_ITEM_TYPE_GAME = "GAME";
    public static final String AD_ITEM_TYPE_URL = "URL";
    public static final int TYPE_GAME_CENTER = 9;
    @SerializedName("items")
    private List<GPlusAd> gplusAds;
    private String behavior;
    private long spotid;

    public List<GPlusAd> getGPlusAds() {
        return gplusAds;
    }

    public void setGPlusAds(List<GPlusAd> gplusAds) {
        this.gplusAds = gplusAds;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public long getSpotid() {
        return spotid;
    }

    public void setSpotid(long spotid) {
        this.spotid = spotid;
    }

    // Normal (or unset) behavior can be hidden
    public boolean isCanHidden() {
        // Case-insensitive, so NORMAL and normal both allow hiding; a null or empty behavior also
        // does, and any other value returns false.
        return StringUtil.isEmptyOrNull(behavior) || behavior.equalsIgnoreCase(TYPE_NORMAL);
    }
}
