/*
 * Shows the account field's clear button only while that field has focus and holds non-blank text,
 * and hides it otherwise; it reads and writes fields of the login activity passed to the
 * constructor.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * 用户名输入框的 Focus 改变事件处理.
 * <p/>
 * 该事件对清除按钮的显示作出反应.
 */
final class AccountFocusListener implements View.OnFocusChangeListener {

    private final SimpleLoginActivity activity;

    AccountFocusListener(SimpleLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int textLength = activity.accountEdit.getText().toString().trim().length();
        if (textLength > 0 && hasFocus) {
            activity.clearAccountButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearAccountButton.setVisibility(View.GONE);
        }
    }
}
