/*
 * A lightweight thread entry: id, title and text, plus a kind read from the JSON key "type-id";
 * the constants TYPE_THREAD 0 and TYPE_NOTICE 1 are declared here.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

import java.io.Serializable;

public class ThreadLite implements IItem, Serializable {
    public static final int TYPE_THREAD = 0;
    public static final int TYPE_NOTICE = 1;

    public long thread_id;
    public String title;
    public String desc;
    @SerializedName("type-id")
    public int typeId;
}
