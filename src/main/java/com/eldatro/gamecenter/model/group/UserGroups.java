/*
 * Holds a page of groups read from the JSON keys "user_groups" and "has_more", behind IList; size
 * and get treat a null list as empty.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;

import java.util.List;

public class UserGroups extends IList {
    @SerializedName("user_groups")
    public List<UserGroup> userGroups;

    @SerializedName("has_more")
    private boolean hasMore;

    @Override
    public int size() {
        return userGroups == null ? 0 : userGroups.size();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public IItem get(int i) {
        return size() > i ? userGroups.get(i) : null;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        // Unlike size and get, this needs userGroups to exist already. Null or empty input adds
        // nothing, and each item is cast to UserGroup and added one by one, so the caller's list
        // is copied, not adopted.
        if (list != null && list.size() > 0){
            for (IItem item : list){
                userGroups.add((UserGroup)item);
            }
        }
    }

    @Override
    public void clear() {
        if (size() > 0) userGroups.clear();
    }

    public boolean isEmpty(){return size() == 0;}
}
