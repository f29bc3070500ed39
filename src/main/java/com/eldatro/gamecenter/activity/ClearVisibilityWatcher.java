/*
 * Shows the edit screen's clear button while its text field holds text, and hides it once the text
 * becomes empty.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eldatro.gamecenter.util.StringUtil;

final class ClearVisibilityWatcher implements TextWatcher {
    
    final CircleAminEditActivity activity;

    ClearVisibilityWatcher(CircleAminEditActivity activity)  {
        this.activity = activity;
    }
    
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    public final void afterTextChanged(Editable s) {
        // Only afterTextChanged reacts; GONE rather than INVISIBLE lets the layout reclaim the
        // button's space when the field is empty.
        if (!StringUtil.isEmptyOrNull(s.toString())) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
