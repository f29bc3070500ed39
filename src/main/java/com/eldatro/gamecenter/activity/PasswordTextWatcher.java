/*
 * Keeps the password clear button in step with edits. After each text change it shows the button
 * when the trimmed text is non-empty and the field is focused, and hides it otherwise, which is
 * the same rule the password focus listener applies.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密码输入框的文本改变事件处理.
 * <p/>
 * 该事件对清除按钮的显示作出反应.
 */
final class PasswordTextWatcher implements TextWatcher {

    private final SimpleLoginActivity activity;

    PasswordTextWatcher(SimpleLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a password of only spaces count as empty, so the button stays hidden.
        int textLength = activity.passwordEdit.getText().toString().trim().length();
        if (textLength > 0 && activity.passwordEdit.isFocused()) {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPasswordButton.setVisibility(View.GONE);
        }
    }
}
