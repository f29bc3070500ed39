/*
 * Calls toggleMenu on the home fragment when tapped and does nothing else, the same as the dismiss
 * listener.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

final class HomeCloseClickListener implements View.OnClickListener {
    HomeCloseClickListener(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(final View view) {
        homeFragment.toggleMenu();
    }

    final HomeFragment homeFragment;
}
