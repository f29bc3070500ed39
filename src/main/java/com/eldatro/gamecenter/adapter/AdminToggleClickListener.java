/*
 * Click handler for an admin edit row's toggle button. From the user's current isViceAdmin flag it
 * asks the adapter to remove or add the vice admin role, passing the row's admin icon and button
 * so the reply can redraw them.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.User;

final class AdminToggleClickListener implements View.OnClickListener {
    final CircleAdminEditAdapter circleAdminEditAdapter;
    final User user;
    final CircleAdminEditHolder holder;
    
    AdminToggleClickListener(CircleAdminEditAdapter adapter, User user, CircleAdminEditHolder holder) {
        circleAdminEditAdapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The flag is read at click time, so after a successful add the same button next requests
        // a removal.
        if (user.isViceAdmin) {
            CircleAdminEditAdapter.deleteViceAdmin(circleAdminEditAdapter, user, holder.adminIcon, holder.toggleButton);
        } else {
            CircleAdminEditAdapter.addViceAdmin(circleAdminEditAdapter, user, holder.adminIcon, holder.toggleButton);
        }
    }
}
