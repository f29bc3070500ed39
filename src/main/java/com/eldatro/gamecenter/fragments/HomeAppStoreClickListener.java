/*
 * Records a timestamped click, then opens the in-app web browser on the app store address taken
 * from the service host settings. That address is passed in a bundle under url. Finally it calls
 * toggleMenu on the home fragment.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;

import java.util.Calendar;

final class HomeAppStoreClickListener implements View.OnClickListener {
    HomeAppStoreClickListener(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(final View view) {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.shangcheng", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        final Bundle data = new Bundle();
        // HomeMaGameClickListener uses the same bundle key for its download page.
        data.putString("url", ServiceHost.getInstance().getAppStoreUrl());
        IntentUtil.redirectToNext(homeFragment.getActivity(), WebBrowserActivity.class, data);
        homeFragment.toggleMenu();
    }

    final HomeFragment homeFragment;
}
