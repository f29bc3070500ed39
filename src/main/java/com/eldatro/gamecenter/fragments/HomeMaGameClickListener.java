/*
 * Checks a stored flag saying whether a particular game is installed. If it is, the game is
 * launched by its id, title and package name; otherwise a timestamped click is recorded and the
 * web browser opens on the game's download address. Both branches end by calling toggleMenu.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import java.util.Calendar;

final class HomeMaGameClickListener implements View.OnClickListener {
    HomeMaGameClickListener(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(final View view) {
        // Only the download branch records a click count; the launch branch does not.
        if (SharedPerferencesUtils.getMAGameInstalled()) {
            IntentUtil.launchGame(homeFragment.getActivity(), 233521, "百万亚瑟王", "com.square_enix.million_cn");
        } else {
            AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.shangcheng", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            final Bundle data = new Bundle();
            // The address goes into the bundle under url, the same key that
            // HomeAppStoreClickListener uses.
            data.putString("url", ServiceHost.getInstance().getMaDownloadUrl());
            IntentUtil.redirectToNext(homeFragment.getActivity(), WebBrowserActivity.class, data);
        }
        homeFragment.toggleMenu();
    }

    final HomeFragment homeFragment;
}
