/*
 * Shows the phone field's clear button only while the field has focus and holds non-blank text.
 * Losing focus, or an entry of only spaces, sets the button to GONE so it takes no layout space.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * 第一个字段获得焦点监听
 */
final class FirstFieldFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    FirstFieldFocusListener(RegisterActivity a) {
        this.activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.phoneEdit.getText().toString().trim().length() > 0 && hasFocus) {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneButton.setVisibility(View.GONE);
        }
    }

}
