/*
 * Opens the detail screen for a recommended circle when its entry is tapped. It first records the
 * tap in the app's SQLite click counter, then passes the recommendation's item id to the next
 * activity in a Bundle.
 */
package com.eldatro.gamecenter.sectionlist;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.util.IntentUtil;

import java.util.Calendar;

final class CircleEntryClickListener implements View.OnClickListener {
    final SectionListAdapter adapter;
    final Recommendation recommendation;
    CircleEntryClickListener(SectionListAdapter adapter, Recommendation recommendation) {
        this.adapter = adapter;
        this.recommendation = recommendation;
    }

    @Override
    public void onClick(View v) {
        // Logs the click under a fixed key, with the current wall-clock time in milliseconds as a
        // string.
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h.qz.xx", String.valueOf(Calendar.getInstance().getTimeInMillis()));

        Bundle bundle = new Bundle();
        // The detail screen reads the id under "circle_id".
        bundle.putLong("circle_id", recommendation.getItemId());
        IntentUtil.redirectToNext(adapter.fragment.getActivity(), CircleDetailActivity.class, bundle);

    }
}
