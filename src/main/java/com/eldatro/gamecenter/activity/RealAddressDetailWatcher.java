/*
 * Shows or hides the posts_edit_action_clear_2 button of the real-address form as the watched text
 * changes. The before-change and on-change callbacks do nothing.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eldatro.gamecenter.R;

final class RealAddressDetailWatcher implements TextWatcher {
    final RealAddressActivity activity;

    RealAddressDetailWatcher(RealAddressActivity activity) {
        this.activity = activity;
    }

    // Shows the clear button only while there is text
    @Override
    public final void afterTextChanged(Editable s) {
        // The text is trimmed first, so input of only spaces counts as empty and hides the button.
        // GONE also frees the button's layout space.
        if (s.toString().trim().length() > 0) {
            this.activity.findViewById(R.id.posts_edit_action_clear_2).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.posts_edit_action_clear_2).setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
