/*
 * Toggles the password field between masked and plain-text display from a checked button, swapping
 * the input type while keeping TYPE_CLASS_TEXT.
 */
package com.eldatro.gamecenter.activity;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 密码显示模式监听
 */
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    PasswordVisibilityListener(RegisterActivity a) {
        this.activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The class and variation flags are combined with bitwise OR, because a variation only
            // has meaning together with its input class.
            activity.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

}
