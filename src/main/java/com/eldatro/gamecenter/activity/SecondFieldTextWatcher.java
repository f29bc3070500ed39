/*
 * Re-checks the password clear button after every edit, using the same rule as
 * SecondFieldFocusListener so that typing and focus changes agree.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 第二个字段文字变化监听
 */
final class SecondFieldTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    SecondFieldTextWatcher(RegisterActivity a) {
        this.activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads pwdEdit directly instead of s. isFocused keeps changes made while focus is
        // elsewhere from showing the button, and trim keeps the button hidden for an entry of
        // spaces.
        if (activity.pwdEdit.getText().toString().trim().length() > 0
                && activity.pwdEdit.isFocused()) {
            activity.clearPwdButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPwdButton.setVisibility(View.GONE);
        }
    }

}
