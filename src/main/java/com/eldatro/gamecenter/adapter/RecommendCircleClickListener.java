/*
 * Click handler for a recommended circle row: it records a click under "h.qz.xx" with the current
 * epoch milliseconds, the same key GroupCircleClickListener uses, then opens CircleDetailActivity
 * from the adapter's activity.
 */
package com.eldatro.gamecenter.adapter;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.util.IntentUtil;

import java.util.Calendar;

final class RecommendCircleClickListener implements View.OnClickListener {
	final Recommendation recommendation;

	RecommendCircleClickListener(final TypeCircleListAdapter adapter,Recommendation recommendation) {
		this.adapter = adapter;
		this.recommendation = recommendation;
	}

	@Override
	public final void onClick(final View view) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h.qz.xx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		final Bundle bundle = new Bundle();
		// The circle id comes from the recommendation's item id, not from getId, which
		// GroupStatsHandler compares against.
		bundle.putLong("circle_id",recommendation.getItemId());
		IntentUtil.redirectToNext(adapter.activity, CircleDetailActivity.class, bundle);
		
	}

	final TypeCircleListAdapter adapter;
	
}
