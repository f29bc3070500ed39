/*
 * Holds the replies of a thread, read from the JSON key "replies", and exposes them through IList
 * for paging. A null list counts as size zero, get returns null past the end, and clear leaves a
 * null list null.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class ThreadReplies extends IList implements Serializable{
    @SerializedName("replies")
    private List<ThreadReply> threadReplies;

    @Override
    public int size() {
        return threadReplies == null ? 0 : threadReplies.size();
    }

    @Override
    public IItem get(int i) {
        return threadReplies != null && threadReplies.size() > i ? threadReplies.get(i) : null;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        if (threadReplies == null){
            // The first appended list is kept itself, not copied, so later additions also appear
            // in the caller's list.
            threadReplies = (List<ThreadReply>)list;
        } else {
            threadReplies.addAll((Collection<? extends ThreadReply>)list);
        }
    }

    @Override
    public void clear() {
        if (threadReplies != null) threadReplies.clear();
    }

    public List<ThreadReply> getThreadReplies() {
        return threadReplies;
    }

    public void setThreadReplies(List<ThreadReply> threadReplies) {
        this.threadReplies = threadReplies;
    }
}
