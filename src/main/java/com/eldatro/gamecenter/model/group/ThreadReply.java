/*
 * Represents one reply in a thread: the replier's id, nickname and three avatar links, the reply
 * text with a full and a small screen image link, and ids, order, count and creation time. Every
 * field except enabled is private and reached through a getter and setter pair, and
 * small_screen_url is the only one with a getter but no setter.
 */
package com.eldatro.gamecenter.model.group;

import com.eldatro.gamecenter.model.IItem;

import java.io.Serializable;

public class ThreadReply implements IItem, Serializable {
    private String userid;
    private long thread_id;
    private String desc;
    private String screen_url;
    private String small_screen_url;
    private long reply_id;
    private long group_id;
    private long create_date;
    /**
     * reply_order is a separate long from reply_id; nothing here derives one from the other.
     */
    private long reply_order;
    /**
     * A plain int on the reply itself, with no link here to the thread's own reply_count.
     */
    private int reply_count;
    private String nickname;
    private String avatar_url;
    private String avatar_url_small;
    private String avatar_url_tiny;
    /**
     * Public and initialised to true, so a reply counts as enabled unless something sets it to
     * false.
     */
    public boolean enabled = true;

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

    /**
     * The name puts Small first, unlike the field small_screen_url; with no setter, code using
     * accessors can read this link but not change it.
     */
    public String getSmallScreen_url() {
        return small_screen_url;
    }

    public String getScreen_url() {
        return screen_url;
    }

    public void setScreen_url(String screen_url) {
        this.screen_url = screen_url;
    }

    public long getReply_id() {
        return reply_id;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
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

    public long getReply_order() {
        return reply_order;
    }

    public void setReply_order(long reply_order) {
        this.reply_order = reply_order;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_url_small() {
        return avatar_url_small;
    }

    public void setAvatar_url_small(String avatar_url_small) {
        this.avatar_url_small = avatar_url_small;
    }

    public String getAvatar_url_tiny() {
        return avatar_url_tiny;
    }

    public void setAvatar_url_tiny(String avatar_url_tiny) {
        this.avatar_url_tiny = avatar_url_tiny;
    }
}
