/*
 * Holds a page of PushNotificationItem from the "result" key, with the "last_start" time,
 * following the IList contract. Besides appending at the end, it can insert new items at the
 * front.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PushNotificationItems extends IList implements Serializable {
	@SerializedName(value = "result")
	private List<PushNotificationItem>	notifications;

	@SerializedName(value = "last_start")
	private long						latestTime;

	public void setTotalRow(int totalRow) {
		this.totalSize = totalRow;
	}

	public int getTotalRow() {
		return totalSize;
	}

	@Override
	public int size() {
		return notifications == null ? 0 : notifications.size();
	}

	@Override
	public IItem get(int index) {
		// An index at or past size yields null, and a null list counts as size 0.
		return size() > index ? notifications.get(index) : null;
	}

	@Override
	public void appendAll(List<? extends IItem> src) {
		if (src != null && src.size() > 0) {
			for (IItem iItem : src) {
				notifications.add((PushNotificationItem) iItem);
			}
		}
	}

	public void addListAtHeader(List<? extends IItem> src) {
		if (src != null && src.size() > 0) {
			// Each item goes to index 0 in turn, so the source order is reversed: adding [a, b] to
			// [x] gives [b, a, x].
			for (IItem iItem : src) {
				notifications.add(0, (PushNotificationItem) iItem);
			}
		}
	}

	@Override
	public void clear() {
		if (size() > 0) {
			notifications.clear();
		}
	}

	public void setNotifications(List<PushNotificationItem> notifications) {
		this.notifications = notifications;
	}

	public List<PushNotificationItem> getNotifications() {
		return notifications;
	}

	public void setLatestTime(long latestTime) {
		this.latestTime = latestTime;
	}

	public long getLatestTime() {
		return latestTime;
	}

}
