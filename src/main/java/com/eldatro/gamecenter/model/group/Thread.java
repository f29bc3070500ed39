/*
 * Models one discussion thread as JSON fills it: ids, text, timestamps, counters and image links
 * as public fields, with the author's profile under "author_profile" and the pin flag under
 * "pinned". Getters and setters cover only some fields; the rest are read and written directly.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.User;

import java.io.Serializable;

/**
 * Inside this package the simple name Thread refers to this class, not java.lang.Thread.
 */
public class Thread implements IItem, Serializable {
    public String userid;
    public long thread_id;
    public long group_id;
    public String desc;
    public long create_date;
    public long last_replied;
    public int reply_count;
    public int like_count;
    public int view_count;
    public int status;
    public String title;
    public String screen_url;
    public String screen_url_small;
    /**
     * Boxed Booleans stay null when the JSON omits the key, unlike the primitive bIsPin, which
     * defaults to false.
     */
    public Boolean bLiked;
    public Boolean bReported;
    @SerializedName("author_profile")
    public User owner;
    @SerializedName("pinned")
    public boolean bIsPin;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public long getThread_id() {
        return thread_id;
    }

    public void setThread_id(long thread_id) {
        this.thread_id = thread_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }
}
