/*
 * Shows the password field's clear button only while the field is focused and holds non-blank
 * text. Otherwise the button is set to GONE so it takes no layout space.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * 第二个字段获得焦点监听
 */
final class SecondFieldFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    SecondFieldFocusListener(RegisterActivity a) {
        this.activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.pwdEdit.getText().toString().trim().length() > 0 && hasFocus) {
            activity.clearPwdButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPwdButton.setVisibility(View.GONE);
        }
    }

}
