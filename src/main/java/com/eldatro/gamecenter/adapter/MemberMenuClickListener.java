/*
 * Opens the shared member management popup for one member row and wires its items to that member.
 * Each tap dismisses the popup if it is showing, then measures the window's visible frame and the
 * action button's position in the window. It picks one of two placements by whether the button's y
 * plus popupHeight stays within the frame height. It then switches two icons in the popup by the
 * member's disabled end time, and installs a new MemberMenuItemClickListener bound to this row for
 * the ban, delete and normal items.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.User;

final class MemberMenuClickListener implements View.OnClickListener {
    final CircleMembersListAdapter circleMembersListAdapter;
    final MemberViewHolder holder;
    final User user;
    
    MemberMenuClickListener(CircleMembersListAdapter adapter, MemberViewHolder holder, User user) {
        circleMembersListAdapter = adapter;
        this.holder = holder;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // One popup is shared by all rows, so it is closed first and the show call below starts
        // from a closed popup, whichever row opened it last.
        if (circleMembersListAdapter.popupMenu.isShowing()) {
            circleMembersListAdapter.popupMenu.dismiss();
        }
        Rect rect = new Rect();
        // Compares the button's window y plus popupHeight with the visible frame height. For
        // example, y 1500 and popupHeight 400 give 1900, which exceeds a height of 1800, so the
        // second position is used.
        circleMembersListAdapter.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        int[] location = new int[2];
        holder.actionButton.getLocationInWindow(location);
        // show the menu below the button when it fits on screen, otherwise elsewhere
        if (location[1] + circleMembersListAdapter.popupHeight <= height) {
            circleMembersListAdapter.popupMenu.show(holder.actionButton, 9, true);
        } else {
            circleMembersListAdapter.popupMenu.show(holder.actionButton, 17, true);
        }
        
        ImageView banIcon = (ImageView) circleMembersListAdapter.popupMenu.findViewById(R.id.ic_normal);
        ImageView freeIcon = (ImageView) circleMembersListAdapter.popupMenu.findViewById(R.id.ic_ban);
        // The member counts as not disabled when the end time is null or not later than now; for
        // example, an end time equal to currentTimeMillis shows the ic_normal view and hides
        // ic_ban.
        if ((user.getDisabledEndTime_ug() == null)
                || (user.getDisabledEndTime_ug() <= System
                        .currentTimeMillis())) {
            banIcon.setVisibility(View.VISIBLE);
            freeIcon.setVisibility(View.INVISIBLE);
        } else {
            banIcon.setVisibility(View.INVISIBLE);
            freeIcon.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every open, so the menu items act on the member whose button
        // was tapped last.
        circleMembersListAdapter.popupMenu
                .setOnClickListener(
                        new MemberMenuItemClickListener(
                                this),
                        R.id.circle_member_manage_ban,
                        R.id.circle_member_manage_del,
                        R.id.circle_member_manage_normal);
    }
}
