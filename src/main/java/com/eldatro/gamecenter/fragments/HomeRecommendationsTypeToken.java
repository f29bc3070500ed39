/*
 * Gson type token for Recommendations, constructed with the HomeFragment it holds.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Recommendations;

final class HomeRecommendationsTypeToken extends TypeToken<Recommendations> {
	HomeRecommendationsTypeToken(final HomeFragment f0) {
		fragment = f0;
	}

	final HomeFragment fragment;
}
