/*
 * When an item in the category popup is picked, selects the same position in the category spinner,
 * shows that category's name on the create button and closes the popup.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.widget.AutomaticPopupMenu;

final class PopupItemClickListener implements AutomaticPopupMenu.OnItemClickListener {
    public final void onItemClick(View view, int position) {
        this.owner.activity.categorySpinner.setSelection(position);
        // The position must index categoryNames in the same order as the spinner entries.
        this.owner.activity.createButton.setText((CharSequence) this.owner.activity.categoryNames.get(position));
        this.owner.activity.popupMenu.dismiss();
    }

    PopupItemClickListener(ShowPopupMenuClickListener owner) {
        this.owner = owner;
    }

    private final ShowPopupMenuClickListener owner;

}
