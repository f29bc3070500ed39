/*
 * Handles the home page recommendations reply. A non-empty list is stored on HomeFragment and
 * starts loading the recommendation circles, and a failure shows a short toast. onFinish hides the
 * loading view.
 */
package com.eldatro.gamecenter.fragments;

import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendations;

import java.lang.reflect.Type;

final class HomeRecommendationsResponseHandler extends GsonHttpResponseHandler {
	HomeRecommendationsResponseHandler(final HomeFragment f0, Type type) {
		super(type);
		fragment = f0;
	}

	final HomeFragment fragment;

	@Override
	public final void onFailure(Throwable error, Object result) {
		// The toast uses the application instance, not the fragment's activity.
		Toast.makeText(AppContent.getInstance(),
				R.string.recommendations_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onFinish() {
		fragment.hideLoading();
	}

	@Override
	public final void onSuccess(Object data) {
		Recommendations recommendations = (Recommendations) data;
		boolean isDataValid = (recommendations != null)
				&& (recommendations.getRecommendations() != null)
				&& (recommendations.getRecommendations().size() > 0);
		// Only a non-empty list replaces spotlightList and loads the circles; otherwise the
		// previous list stays.
		if (isDataValid) {
			fragment.spotlightList = recommendations;
			fragment.loadRecommendationCircles();
		}
	}
}
