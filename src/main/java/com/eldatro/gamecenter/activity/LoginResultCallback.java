/*
 * Reacts to the login result map by its code entry. Code 600 posts a message carrying the account
 * so the handler opens the change-password screen. Code 601 and every other code show an error
 * toast and post the failure message.
 */
package com.eldatro.gamecenter.activity;

import android.os.Message;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

/**
 * 登陆过程中对结果作出反应的事件处理器.
 */
final class LoginResultCallback implements GamePlus.Callback {

    private final SimpleLoginActivity activity;
    /**
     * Account entered for this login attempt, sent on as the message object.
     */
    private final String account;

    LoginResultCallback(SimpleLoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }


    @Override
    // 登录结果的回调
    public void onResult(Map<String, String> data) {
        // Comparing from the literal means a missing code equals neither string and falls to the
        // generic failure branch.
        if ("600".equals(data.get("code"))) {
            // 需要去修改密码
            Message msg = activity.handler.obtainMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_OK, account);
            activity.handler.sendMessage(msg);
        } else if ("601".equals(data.get("code"))) {
            // Token 失效
            ToastUtil.toastMessageWithId(activity, R.string.game_plus_login_token_invalid);
            activity.handler.sendEmptyMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED);
        } else {
            // 请求失败
            ToastUtil.toastMessageWithId(activity, R.string.game_plus_request_fail);
            activity.handler.sendEmptyMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED);
        }
    }
}
