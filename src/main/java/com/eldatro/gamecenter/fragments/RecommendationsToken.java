/*
 * Gson type token for Recommendations, constructed with the GeneralCircleFragment it holds.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Recommendations;

final class RecommendationsToken extends TypeToken<Recommendations> {
	RecommendationsToken(final GeneralCircleFragment f0) {
		fragment = f0;
	}

	final GeneralCircleFragment fragment;
}
