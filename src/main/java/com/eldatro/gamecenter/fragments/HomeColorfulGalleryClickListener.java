/*
 * Records a timestamped click, asks the home fragment to redirect to the gallery address from the
 * service host settings, and then calls toggleMenu. It uses the fragment's own redirectToNext
 * rather than a url bundle.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;

import java.util.Calendar;

final class HomeColorfulGalleryClickListener implements View.OnClickListener {
    HomeColorfulGalleryClickListener(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(final View view) {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h.zb", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        homeFragment.redirectToNext(ServiceHost.getInstance().getColorfulGalleryUrl());
        homeFragment.toggleMenu();
    }

    final HomeFragment homeFragment;
}
