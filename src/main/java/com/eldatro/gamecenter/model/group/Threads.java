/*
 * Wraps a page of Thread items read from the JSON keys "threads" and "has_more", served through
 * IList. size and get treat a missing list as empty, and get returns null for indexes past the
 * end. hasMore has neither getter nor setter here.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class Threads extends IList implements Serializable{
    @SerializedName("threads")
    private List<Thread> threads;

    @SerializedName("has_more")
    private boolean hasMore;

    @Override
    public int size() {
        return threads == null ? 0 : threads.size();
    }

    @Override
    public IItem get(int i) {
        return threads != null && threads.size() > i ? threads.get(i) : null;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        if (threads == null){
            threads = (List<Thread>)list;
        } else {
            threads.addAll((Collection<? extends Thread>) list);
        }
    }

    @Override
    public void clear() {
        if (threads != null) threads.clear();
    }

    public List<Thread> getThreadReplies() {
        return threads;
    }

    public void setThreadReplies(List<Thread> threads) {
        this.threads = threads;
    }
}
