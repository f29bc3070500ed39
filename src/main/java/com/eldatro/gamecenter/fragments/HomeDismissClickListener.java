/*
 * Calls toggleMenu on the home fragment when tapped, with the same behaviour as the close
 * listener.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

final class HomeDismissClickListener implements View.OnClickListener {
    HomeDismissClickListener(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(final View view) {
        homeFragment.toggleMenu();
    }

    final HomeFragment homeFragment;
}
