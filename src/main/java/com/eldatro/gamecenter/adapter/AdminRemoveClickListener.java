/*
 * Click handler bound to one profile in an admin list row; a tap passes that profile and its
 * adapter to CircleAdminListAdapter.showRemoveAdminDialog, which decides what follows.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.ProfileInfoLite;

final class AdminRemoveClickListener implements View.OnClickListener {
    final CircleAdminListAdapter circleAdminListAdapter;
    final ProfileInfoLite profile;
    
    AdminRemoveClickListener(CircleAdminListAdapter adapter, ProfileInfoLite profile) {
        circleAdminListAdapter = adapter;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        CircleAdminListAdapter.showRemoveAdminDialog(circleAdminListAdapter, profile);
    }
}
