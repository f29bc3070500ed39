/*
 * Wraps a list of Gift records, read from the JSON key "items", behind the IList paging interface.
 * size and get treat a null list as empty, so callers can query before any data is set.
 */
package com.eldatro.gamecenter.model.gift;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class Gifts extends IList implements Serializable{
    @SerializedName("items")
    private List<Gift> gifts;

    @Override
    public int size() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public IItem get(int i) {
        // Returns null for an index at or past the end; a negative index still reaches List.get
        // and throws.
        return gifts != null && gifts.size() > i ? gifts.get(i) : null;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        if (gifts == null){
            // With nothing loaded yet, the incoming list itself becomes the backing list, so later
            // appends or clear also change the caller's list.
            gifts = (List<Gift>)list;
        } else {
            gifts.addAll((Collection<? extends Gift>)list);
        }
    }

    @Override
    public void clear() {
        if (gifts != null) gifts.clear();
    }

    public List<Gift> getThreadReplies() {
        return gifts;
    }

    public void setThreadReplies(List<Gift> gifts) {
        this.gifts = gifts;
    }
}
