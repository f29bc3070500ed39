/*
 * Handles messages sent to ChangePwdActivity and changes that activity's countdown and
 * validation-code button state according to the message code.
 */
package com.eldatro.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

import com.eldatro.gamecenter.R;

final class ChangePwdHandler extends Handler {
	ChangePwdHandler(ChangePwdActivity activity) {
        this.activity = activity;
    }

	public final void handleMessage(Message msg) {
        // The two checks are independent, so a code that matches neither is ignored.
        super.handleMessage(msg);
        // 2123 resets the countdown, 2127 re-enables the validation code button
        if (msg.what == ChangePwdActivity.MESSAGE_WOA_SDK_FAILED)
        	this.activity.countdown = 0;
        // Enabling the button, making it clickable and resetting its label together return it to
        // its starting state, so the user can request a code again.
        if (msg.what == ChangePwdActivity.MESSAGE_WOA_SDK_PWD_CHANGE_FAILED) {
        	this.activity.validateButton.setEnabled(true);
        	this.activity.validateButton.setClickable(true);
        	this.activity.validateButton.setText(R.string.get_validation_code_login);
        }
        return;
    }
	private final ChangePwdActivity activity;
}
