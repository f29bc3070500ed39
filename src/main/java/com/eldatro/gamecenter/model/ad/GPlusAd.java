package com.eldatro.gamecenter.model.ad;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

import java.io.Serializable;

/**
 * One ad of GPlusAds. itemType is GAME, URL or GPLUS_USER_GROUP.
 */
public class GPlusAd implements IItem, Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String image_url;
    @SerializedName("itemType")
    private String itemType;
    @SerializedName("itemid")
    private String itemid;
    @SerializedName("link")
    private String link;

    /**
     * An ad with an image shows it; one without shows its title.
     */
    public boolean isImageAd() {
        return !TextUtils.isEmpty(image_url);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemid() {
        return itemid;
    }

    public String getLink() {
        return link;
    }
}
