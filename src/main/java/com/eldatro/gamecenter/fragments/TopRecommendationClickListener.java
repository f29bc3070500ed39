/*
 * Opens CircleDetailActivity for the first recommended circle, passing its item id as the long
 * extra "circle_id".
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.util.IntentUtil;

final class TopRecommendationClickListener implements View.OnClickListener {
	TopRecommendationClickListener(final GeneralCircleFragment f0) {
		fragment = f0;
	}

	final GeneralCircleFragment fragment;

	@Override
	public final void onClick(View view0) {
		Bundle b = new Bundle();
		// Index 0 is the top entry of mRecommendationCircles; it is cast to Recommendation to read
		// its item id.
		b.putLong("circle_id",
				((Recommendation) this.fragment.mRecommendationCircles.get(0)).getItemId());
		IntentUtil.redirectToNext(this.fragment.getActivity(),
				CircleDetailActivity.class, b);
	}
}
