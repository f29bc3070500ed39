/*
 * First stage of a password reset. When GamePlus reports "200" for the verification check, it asks
 * GamePlus to reset the password for the activity's account and passes a ResetResultCallback for
 * the second stage. Otherwise it toasts a check-code error and signals
 * MESSAGE_WOA_SDK_PWD_CHANGE_FAILED.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

final class PasswordResetCallback implements GamePlus.Callback {
    /**
     * 新密码
     */
    final String account;

    final ChangePwdActivity activity;

    PasswordResetCallback(ChangePwdActivity activity, String account) {
        super();
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onResult(Map<String, String> result) {
        // Any code other than "200", including a missing one, is treated as a wrong verification
        // code.
        if ("200".equals(result.get("code"))) {
            // 重置密码
            // 校验成功，设置新密码
            GamePlus.gplusResetPassword(activity, activity.account, account,
                    new ResetResultCallback(this));
        } else {
            ToastUtil.toastMessageWithId(activity, R.string.check_code_error);
            activity.handler.sendEmptyMessage(ChangePwdActivity.MESSAGE_WOA_SDK_PWD_CHANGE_FAILED);
        }
    }

}
