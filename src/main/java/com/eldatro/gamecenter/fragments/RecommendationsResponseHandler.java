/*
 * Loads the top circle recommendations for GeneralCircleFragment. A non-empty list replaces
 * mRecommendationCircles and is displayed, and a failure shows a short toast. Loading is hidden on
 * both paths.
 */
package com.eldatro.gamecenter.fragments;

import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendations;

import java.lang.reflect.Type;

final class RecommendationsResponseHandler extends GsonHttpResponseHandler {
	RecommendationsResponseHandler(final GeneralCircleFragment f0, Type type) {
		super(type);
		fragment = f0;
	}

	final GeneralCircleFragment fragment;

	@Override
	public final void onFailure(Throwable error, Object result) {
		Toast.makeText(AppContent.getInstance(),
				R.string.recommendations_error, Toast.LENGTH_SHORT).show();
		// Both the failure and success paths hide loading in this handler.
		fragment.hideLoading();
	}

	@Override
	public final void onSuccess(Object data) {
		Recommendations recommendations = (Recommendations) data;
		boolean isDataValid = (recommendations != null)
				&& (recommendations.getRecommendations() != null)
				&& (recommendations.getRecommendations().size() > 0);
		// A null or empty reply keeps the previous mRecommendationCircles, which the
		// recommendation click listeners read by index 0 to 2.
		if (isDataValid) {
			fragment.mRecommendationCircles = recommendations;
			fragment.displayTopRecommendation();
		}
		fragment.hideLoading();
	}
}
