/*
 * Click handler bound to one User in the admin edit list; a tap passes that user to
 * CircleEditAdminListAdapter.showRemoveAdminDialog, which decides what happens next.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.User;

final class MemberRemoveClickListener implements View.OnClickListener {
    final CircleEditAdminListAdapter circleEditAdminListAdapter;
    final User user;
    
    MemberRemoveClickListener(CircleEditAdminListAdapter adapter, User user) {
        circleEditAdminListAdapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        CircleEditAdminListAdapter.showRemoveAdminDialog(circleEditAdminListAdapter, user);
    }
}
