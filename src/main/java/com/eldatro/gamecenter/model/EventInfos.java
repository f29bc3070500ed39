/*
 * Collects events for upload under the JSON key "events". The setter adds each given event, after
 * EventHub.makeRichEventHub, to the list already held instead of replacing it, and it needs a
 * non-null list.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.event.EventHub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventInfos implements Serializable {

	@SerializedName(value = "events")
	private List<EventInfo>	eventInfos	= new ArrayList<EventInfo>();

	public void setEventInfos(List<EventInfo> eventInfos) {
		for (EventInfo event : eventInfos) {
			this.eventInfos.add(EventHub.makeRichEventHub(event));
		}

	}

	public List<EventInfo> getEventInfos() {
		return eventInfos;
	}

}
