/*
 * Wraps a list of CampaignJoined records behind the IList contract, and treats a missing list as
 * empty for size, get and clear.
 */
package com.eldatro.gamecenter.model;

import java.io.Serializable;
import java.util.List;

public class CampaignJoinedList extends IList implements Serializable {

	private List<CampaignJoined>	applications;

	public CampaignJoinedList() {
	}

	@Override
	public int size() {
		return applications == null ? 0 : applications.size();
	}

	@Override
	public CampaignJoined get(int index) {
		// Returns null only when no list is set; an index outside the list still throws from
		// List.get.
		return applications == null ? null : applications.get(index);
	}

	@Override
	public void appendAll(List<? extends IItem> src) {
		if (src != null && src.size() > 0) {
			for (IItem iItem : src) {
				applications.add((CampaignJoined) iItem);
			}
		}
	}

	@Override
	public void clear() {
		if (applications != null) {
			applications.clear();
		}
	}

	public List<CampaignJoined> getCampaigns() {
		return applications;
	}

	public void setCampaigns(List<CampaignJoined> campaigns) {
		this.applications = campaigns;
	}
}
