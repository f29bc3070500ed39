/*
 * Carries a short form of a group: its description, whether joining needs approval, and a private
 * flag read from the JSON key "private", since private is a Java keyword and cannot name a field.
 * The booleans default to false when absent.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

import java.io.Serializable;

public class UserGroupLite implements IItem, Serializable{
    private String desc;
    private boolean join_need_approval;
    @SerializedName("private")
    private boolean bPrivate;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
}
