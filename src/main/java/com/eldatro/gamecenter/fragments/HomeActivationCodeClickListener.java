/*
 * Tap handler on the home screen that records a timestamped click count in the game info database.
 * It then opens the activation code tab activity and calls toggleMenu on the home fragment.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.ActivationCodeTabActivity;
import com.eldatro.gamecenter.util.IntentUtil;

import java.util.Calendar;

final class HomeActivationCodeClickListener implements View.OnClickListener {
    HomeActivationCodeClickListener(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(final View view) {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h.zd", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        IntentUtil.redirectToNext(homeFragment.getActivity(), ActivationCodeTabActivity.class);
        homeFragment.toggleMenu();
    }

    final HomeFragment homeFragment;
}
