/*
 * Handles the GamePlus result for a password change by choosing a toast from the "code" entry. Any
 * code other than "100" also sends MESSAGE_WOA_SDK_FAILED to the owning ChangePwdActivity's
 * handler.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

final class ChangePwdCallback implements GamePlus.Callback {
    
    final ChangePwdActivity activity;
        

    ChangePwdCallback(ChangePwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(Map<String, String> result) {
        // Only "100" counts as success; a missing or null code falls through to the generic
        // failure branch.
        if ("100".equals(result.get("code"))) {
            ToastUtil.toastMessageWithId(activity, R.string.change_pwd_success);
        } else if ("102".equals(result.get("code"))) {
            ToastUtil.toastMessageWithId(activity, R.string.http_error);
            activity.handler.sendEmptyMessage(ChangePwdActivity.MESSAGE_WOA_SDK_FAILED);
        } else {
            ToastUtil.toastMessageWithId(activity, R.string.change_pwd_failed);
            activity.handler.sendEmptyMessage(ChangePwdActivity.MESSAGE_WOA_SDK_FAILED);
        }
    }
}
