/*
 * Holds a page of GroupCategory items read from the JSON keys "categories" and "has_more" and
 * serves them through IList. Reads treat a null list as empty and return null past the end.
 * hasMore can be set but has no getter here.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class GroupCategories extends IList implements Serializable{
    @SerializedName("categories")
    private List<GroupCategory> groupCategories;

    @SerializedName("has_more")
    private boolean hasMore;

    @Override
    public int size() {
        return groupCategories == null ? 0 : groupCategories.size();
    }

    @Override
    public IItem get(int i) {
        return groupCategories != null && groupCategories.size() > i ? groupCategories.get(i) : null;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        if (groupCategories == null){
            // With no list yet, the passed list is adopted as it is rather than copied, so the
            // caller and this object share it from then on.
            groupCategories = (List<GroupCategory>)list;
        } else {
            groupCategories.addAll((Collection<? extends GroupCategory>)list);
        }
    }

    @Override
    public void clear() {
        if (groupCategories != null) groupCategories.clear();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<GroupCategory> getGroupCategories() {
        return groupCategories;
    }

    public void setGroupCategories(List<GroupCategory> groupCategories) {
        this.groupCategories = groupCategories;
    }
}
