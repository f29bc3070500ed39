/*
 * Gson type token for Recommendations, built with the HomeFragment it keeps.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Recommendations;

final class HomeRecommendationsToken extends TypeToken<Recommendations> {
	HomeRecommendationsToken(final HomeFragment f0) {
		folder = f0;
	}

	final HomeFragment folder;
}
