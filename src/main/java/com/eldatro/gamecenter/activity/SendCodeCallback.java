/*
 * Handles the result of re-requesting the SMS code on the second registration step; a success only
 * shows a toast.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

/**
 * 重新获取验证码回调类
 */
final class SendCodeCallback implements GamePlus.Callback {
    final RegisterForStep2Activity activity;

    SendCodeCallback(RegisterForStep2Activity a) {
        this.activity = a;
    }

    @Override
    public void onResult(Map<String, String> resultMap) {
        if ("100".equals(resultMap.get("code"))) {// 发送验证码成功
            ToastUtil.toastMessageWithId(activity, R.string.jiji_send_code_success);
        } else if ("102".equals(resultMap.get("code"))) {// 网络错误
            // 恢复发送按钮状态
            activity.countdown = 0;
            // Setting the shared countdown to 0 above ends CountdownTask's loop after its current
            // sleep, so the resend button comes back without waiting out the rest of the 90
            // seconds.
            ToastUtil.toastMessageWithId(activity, R.string.jiji_network_error);
        } else {// 发送失败
            // 恢复发送按钮状态
            activity.countdown = 0;
            ToastUtil.toastMessageWithId(activity, R.string.jiji_send_code_failed);
        }
    }

}
