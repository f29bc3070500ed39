/*
 * Opens CircleDetailActivity for the second recommended circle, passing its item id as the long
 * extra "circle_id".
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.util.IntentUtil;

final class SecondRecommendationClickListener implements View.OnClickListener {
	SecondRecommendationClickListener(final GeneralCircleFragment circleFragment) {
		fragment = circleFragment;
	}

	final GeneralCircleFragment fragment;

	@Override
	public final void onClick(View view) {
		Bundle b = new Bundle();
		// Index 1 is the second entry of mRecommendationCircles, which must be loaded before this
		// click.
		b.putLong("circle_id",
				this.fragment.mRecommendationCircles.get(1).getItemId());
		IntentUtil.redirectToNext(this.fragment.getActivity(),
				CircleDetailActivity.class, b);
	}
}
