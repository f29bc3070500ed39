/*
 * Models one group as JSON fills it, including an approval flag, a private flag under "private",
 * counters, a type under "type-id" and an ordered list of admin profiles. Equality and hashCode
 * depend on id alone. The first admin counts as the administrator and any later one as a vice
 * administrator, each matched case-insensitively against the current user id from AppContent.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.ProfileInfoLite;

import java.io.Serializable;
import java.util.List;

public class UserGroup implements IItem, Serializable {
    private long id;
    private String name;
    private String desc;
    private boolean join_need_approval;
    @SerializedName("private")
    private boolean bPrivate;
    private String icon_url;
    private long thread_count;
    private int reply_count;
    private long user_count;
    @SerializedName("type-id")
    private int type;
    private long time;
    /**
     * Boxed so that a missing value stays null; getbChanged maps null to false.
     */
    private Boolean bChanged;
    private long last_access_time;
    @SerializedName("admins")
    private List<ProfileInfoLite> admins;
    private int level;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public long getThread_count() {
        return thread_count;
    }

    public void setThread_count(long thread_count) {
        this.thread_count = thread_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public long getUser_count() {
        return user_count;
    }

    public void setUser_count(long user_count) {
        this.user_count = user_count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getbChanged() {
        return bChanged == null ? false : bChanged;
    }

    public void setbChanged(Boolean bChanged) {
        this.bChanged = bChanged;
    }

    public long getLast_access_time() {
        return last_access_time;
    }

    public void setLast_access_time(long last_access_time) {
        this.last_access_time = last_access_time;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only id, so two groups with different names or counts but one id are equal; a
        // subclass instance with that id also matches.
        return o != null && o instanceof UserGroup && id == ((UserGroup)o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; id 1 gives 1, and id 2^32 also gives 1.
        return (int) (id ^ (id >>> 32));
    }

    public boolean isJoin_need_approval() {
        return join_need_approval;
    }

    public void setJoin_need_approval(boolean join_need_approval) {
        this.join_need_approval = join_need_approval;
    }

    public boolean isbPrivate() {
        return bPrivate;
    }

    public void setbPrivate(boolean bPrivate) {
        this.bPrivate = bPrivate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ProfileInfoLite> getAdminMembers() {
        return admins;
    }

    public boolean isAdministrator(){
        // Only the first admin is the administrator; a null or empty list gives false, and letter
        // case is ignored, so "Ab1" matches "ab1".
        return admins == null || admins.isEmpty() ? false : admins.get(0).getUserId().equalsIgnoreCase(AppContent.getInstance().getUid());
    }

    public String getAdminNickName(){
        // Returns the first admin's nickname, or an empty string when admins is null or empty.
        return admins == null || admins.isEmpty() ? "" : admins.get(0).getNickname();
    }

    public boolean isViceAdministrator(){
        boolean bIsManager = false;
        // Needs at least two admins because index 0 is skipped. With admins [A, B, C] and current
        // user C, A is skipped, B fails and C gives true; if the user is only A, the result stays
        // false.
        if (admins != null && admins.size() > 1){
            boolean isFirst = true;
            for (ProfileInfoLite profileInfo : admins){
                if (isFirst){
                    isFirst = false;
                }else{
                    if (profileInfo.getUserId().equalsIgnoreCase(AppContent.getInstance().getUid())){
                        bIsManager = true;
                        break;
                    }
                }
            }
        }
        return bIsManager;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
