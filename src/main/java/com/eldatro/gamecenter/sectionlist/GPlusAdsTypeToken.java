/*
 * Subclassing TypeToken captures GPlusAds as the Type that Gson uses to parse the ads response.
 */
package com.eldatro.gamecenter.sectionlist;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.ad.GPlusAds;

final class GPlusAdsTypeToken extends TypeToken<GPlusAds> {
	final SectionListAdapter adapter;

	GPlusAdsTypeToken(SectionListAdapter adapter) {
		this.adapter = adapter;
	}
}
