package com.eldatro.gamecenter.sectionlist;

import com.eldatro.gamecenter.model.Recommendation;

/**
 * A recommendation with the name of the section it is listed under.
 */
public class SectionListItem {
	public final Recommendation item;
	public final String section;

	public SectionListItem(Recommendation item, String section) {
		this.item = item;
		this.section = section;
	}
}
