/*
 * Holds a page of group members as User items under the JSON key "members", served through IList;
 * a null list reads as empty.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.User;

import java.util.List;

public class UserMembers extends IList {
    @SerializedName("members")
    public List<User> userMembers;

    @Override
    public int size() {
        return userMembers == null ? 0 : userMembers.size();
    }

    @Override
    public IItem get(int i) {
        return size() > i ? userMembers.get(i) : null;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        // userMembers must already exist before appending; null or empty input is skipped, and
        // each item is cast to User and copied in.
        if (list != null && list.size() > 0){
            for (IItem item : list){
                userMembers.add((User)item);
            }
        }
    }

    @Override
    public void clear() {
        if (size() > 0) userMembers.clear();
    }

    public boolean isEmpty(){return size() == 0;}
}
