/*
 * Stores the current time for each news feed tab the pager lands on. Each tab has its own key in
 * the game info database, and scroll callbacks are ignored.
 */
package com.eldatro.gamecenter.activity;

import android.support.v4.view.ViewPager;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

final class NewsFeedPageListener implements ViewPager.OnPageChangeListener {
    final NewsFeedActivity activity;

    NewsFeedPageListener(NewsFeedActivity activity) {
        this.activity = activity;
    }

    // Records when each news feed tab was last opened
    @Override
    public final void onPageSelected(int position) {
        // Each of the three tab constants maps to its own key. Any other position records nothing.
        switch (position) {
            case NewsFeedActivity.TAB_NEWS:
                // The second argument is the current epoch time in milliseconds, turned into a
                // decimal string.
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("t.zt",
                        String.valueOf(Calendar.getInstance().getTimeInMillis()));
                break;
            case NewsFeedActivity.TAB_NOTICE:
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("t.fl",
                        String.valueOf(Calendar.getInstance().getTimeInMillis()));
                break;
            case NewsFeedActivity.TAB_ACTIVITY:
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h",
                        String.valueOf(Calendar.getInstance().getTimeInMillis()));
                break;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
