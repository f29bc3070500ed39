/*
 * Records a timestamped click for the news feed button, opens the news feed activity, then calls
 * toggleMenu on the home fragment.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.NewsFeedActivity;
import com.eldatro.gamecenter.util.IntentUtil;

import java.util.Calendar;

final class HomeNewsFeedClickListener implements View.OnClickListener {
    HomeNewsFeedClickListener(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(final View view) {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h.zx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        // The activity is opened with no extras, unlike the web browser listeners, which pass a
        // url bundle.
        IntentUtil.redirectToNext(homeFragment.getActivity(), NewsFeedActivity.class);
        homeFragment.toggleMenu();
    }

    final HomeFragment homeFragment;
}
