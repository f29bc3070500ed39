package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.ProfileInfoLite;

import java.util.ArrayList;
import java.util.List;

public class ProfileLites extends IList {
    @SerializedName("members")
    public List<ProfileInfoLite> userMembers;

    @Override
    public int size() {
        return userMembers == null ? 0 : userMembers.size();
    }

    @Override
    public IItem get(int i) {
        // size() already covers a null list, so userMembers is non-null whenever get is reached.
        return size() > i ? userMembers.get(i) : null;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        // A null or empty input is ignored. Otherwise userMembers is created if absent, and
        // every item must be a ProfileInfoLite or the cast throws.
        if (list != null && list.size() > 0){
            if (userMembers == null) userMembers = new ArrayList<>();
            for (IItem item : list){
                userMembers.add((ProfileInfoLite)item);
            }
        }
    }

    @Override
    public void clear() {
        if (size() > 0) userMembers.clear();
    }

    public boolean isEmpty(){return size() == 0;}
}
