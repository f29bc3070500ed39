/*
 * Wraps a page of RssMessage items decoded by Gson from the result key, with last_start kept as
 * latestTime, and exposes them through the IList item interface.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RssMessages extends IList implements Serializable {

    @SerializedName("result")
    private List<RssMessage> notifications;
    @SerializedName("last_start")
    private long latestTime;

    public void setTotalRow(int size) {
        this.totalSize = size;
    }

    public int getTotalRow() {
        return totalSize;
    }

    @Override
    public int size() {
        return (notifications == null ? 0 : notifications.size());
    }

    @Override
    public IItem get(int index) {
        // Any index at or beyond size, including on a null list, returns null instead of throwing.
        return (size() > index ? notifications.get(index) : null);
    }

    @Override
    public void appendAll(List<? extends IItem> messages) {
        // Each item is cast to RssMessage, and the list must already be set, as nothing here
        // creates it.
        if (messages != null && messages.size() > 0) {
            for (IItem msg : messages) {
                notifications.add((RssMessage) msg);
            }
        }
    }

    public void addListAtHeader(List<? extends IItem> list) {
        // Inserting each item at index 0 reverses the input: adding [a, b] before [c] gives [b, a,
        // c].
        if (list != null && list.size() > 0) {
            for (IItem item : list) {
                notifications.add(0, (RssMessage) item);
            }
        }
    }

    @Override
    public void clear() {
        if (size() > 0) {
            notifications.clear();
        }
    }

    public void setNotifications(List<RssMessage> notifications) {
        this.notifications = notifications;
    }

    public List<RssMessage> getNotifications() {
        return notifications;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

    public long getLatestTime() {
        return latestTime;
    }

}
