/*
 * Subclasses Gson's TypeToken so the GPlusAds type can be handed to Gson for parsing.
 */
package com.eldatro.gamecenter.util;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.ad.GPlusAds;

final class GPlusAdsTypeToken extends
		TypeToken<GPlusAds> {
	final AdsUtil adsUtil;

	GPlusAdsTypeToken(AdsUtil adsutil1) {
		super();
		adsUtil = adsutil1;
	}
}
