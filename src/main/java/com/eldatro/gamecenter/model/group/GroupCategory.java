/*
 * Holds a circle category's id, name and icon URL as read by Gson. The id and name setters let the
 * client build its own entries.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

import java.io.Serializable;

/**
 * A circle category from social/groups/types. The two client-side categories use negative ids.
 */
public class GroupCategory implements IItem, Serializable {
    /**
     * Code that must tell a client-side entry from a server row compares getId() with these
     * values. icon_url stays null for entries built through the setters.
     */
    public static final int CATEGORY_LATEST = -1;
    public static final int CATEGORY_RECOMMEND = -2;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon_url")
    private String icon_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
