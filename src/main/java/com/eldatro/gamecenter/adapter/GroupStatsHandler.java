/*
 * HTTP response handler that stores fetched group stats on a Recommendation and shows its reply
 * count in a TextView. The count is written only when the view's Integer tag equals the
 * recommendation's id, so a view rebound to another recommendation is left alone; failures do
 * nothing.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.TextView;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.group.GroupStats;

import java.lang.reflect.Type;

final class GroupStatsHandler extends GsonHttpResponseHandler {
	final Recommendation recommendation;
	final TextView countView;

	GroupStatsHandler(final TypeCircleListAdapter adapter,Type type,Recommendation recommendation, TextView countView) {
		super(type);
		this.adapter = adapter;
		this.recommendation = recommendation;
		this.countView = countView;
	}

	@Override
	public final void onFailure(Throwable throwable, Object errorObject) {

	}

	@Override
	public final void onSuccess(Object result) {
		final GroupStats stats = (GroupStats)result;
		
		if (stats != null) {
			// The stats are kept on the recommendation even when the view no longer matches.
			recommendation.groupStats = stats;
			
			final Integer integer = (Integer) countView.getTag();
			if (integer.intValue() == recommendation.getId()) {
				countView.setText(String.valueOf(recommendation.groupStats.reply_count));
			}
		}
	}

	final TypeCircleListAdapter adapter;
}
