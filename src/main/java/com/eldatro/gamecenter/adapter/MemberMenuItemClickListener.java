/*
 * Handles taps on the member management popup items for the member held by its parent listener. It
 * picks a dialog by item id and the member's disabled end time, and closes the popup after each of
 * the three known items.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import com.eldatro.gamecenter.R;

final class MemberMenuItemClickListener implements View.OnClickListener {
    final MemberMenuClickListener parentListener;
    
    MemberMenuItemClickListener(MemberMenuClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(View item) {
        if (item.getId() == R.id.circle_member_manage_normal) {
            // The normal item opens showSetAdminDialog only while the disabled end time lies in
            // the future; otherwise the tap just closes the popup.
            if ((parentListener.user.getDisabledEndTime_ug() != null)
                    && (parentListener.user.getDisabledEndTime_ug() > System
                            .currentTimeMillis())) {
            	CircleMembersListAdapter.showSetAdminDialog(parentListener.circleMembersListAdapter, parentListener.user);
            }

            parentListener.circleMembersListAdapter.popupMenu.dismiss();

        } else if (item.getId() == R.id.circle_member_manage_ban) {
            // The ban item opens the forbid dialog only when the member is not currently disabled,
            // the same test MemberMenuClickListener uses to pick the visible icon.
            if ((parentListener.user.getDisabledEndTime_ug() == null)
                    || (parentListener.user.getDisabledEndTime_ug() <= System
                            .currentTimeMillis())) {
            	CircleMembersListAdapter.showForbidMemberDialog(parentListener.circleMembersListAdapter, parentListener.user);
            }

            parentListener.circleMembersListAdapter.popupMenu.dismiss();

        } else if (item.getId() == R.id.circle_member_manage_del) {
            
        	// Delete has no time check and opens the remove member dialog on every tap.
        	CircleMembersListAdapter.showRemoveMemberDialog(parentListener.circleMembersListAdapter, parentListener.user);

            parentListener.circleMembersListAdapter.popupMenu.dismiss();
        }
    }
}
