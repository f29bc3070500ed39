/*
 * Second stage of the password reset, created by PasswordResetCallback. Code "500" toasts success
 * and closes the activity. Codes "9999" and "501", and any other code, each toast their own
 * message and then send MESSAGE_WOA_SDK_PWD_CHANGE_FAILED to the activity's handler.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

final class ResetResultCallback implements GamePlus.Callback {

    /**
     * Used only for its activity, which receives the toasts, the finish call and the handler
     * message.
     */
    final PasswordResetCallback parent;

    ResetResultCallback(PasswordResetCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onResult(Map<String, String> result) {

        // 重置密码，响应状态为
        if ("500".equals(result.get("code"))) {
            ToastUtil.toastMessageWithId(parent.activity, R.string.reset_password_success);
            parent.activity.finish();
        } else {
            if ("9999".equals(result.get("code"))) {
                ToastUtil.toastMessageWithId(parent.activity, R.string.http_error);
            } else if ("501".equals(result.get("code"))) {
                ToastUtil.toastMessageWithId(parent.activity, R.string.password_formatter_error);
            } else {
                ToastUtil.toastMessageWithId(parent.activity, R.string.reset_password_failed);
            }

            // Sent once after whichever failure toast was chosen, so every failure code ends on
            // the same handler path.
            parent.activity.handler.sendEmptyMessage(ChangePwdActivity.MESSAGE_WOA_SDK_PWD_CHANGE_FAILED);
        }
    }
}
