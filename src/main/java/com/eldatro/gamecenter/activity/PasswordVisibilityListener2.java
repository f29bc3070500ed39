/*
 * Switches the password field between shown and masked text when its checkbox changes. Both input
 * types keep the text class and swap only the password variation.
 */
package com.eldatro.gamecenter.activity;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 密码可见性监听器(第二种形式).
 */
final class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {

    private final SimpleLoginActivity activity;

    PasswordVisibilityListener2(SimpleLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the characters; unchecked masks them again.
        if (isChecked) {
            activity.passwordEdit.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.passwordEdit.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
