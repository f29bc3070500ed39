/*
 * Reacts to the one-key registration result map by its code entry. Code 400 registers with the
 * returned token. Code 401 and any other code show an error toast and post the failure message
 * that restores the login buttons.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

/**
 * 一键注册过程中对结果作出反应的事件处理器.
 */
final class OneKeyRegisterCallback2 implements GamePlus.Callback {

    private final SimpleLoginActivity activity;

    OneKeyRegisterCallback2(SimpleLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    // 一键注册结果的回调
    public void onResult(Map<String, String> data) {
        // Comparing from the literal means a null code falls to the final branch.
        if ("400".equals(data.get("code"))) {
            // 一键登录成功
            String token = data.get("token");
            // An empty or missing token skips registration silently, with no toast and no message
            // to the handler.
            if (!StringUtil.isEmptyOrNull(token)) {
                AccountInfoUtil.registerOneKey(token);
            }
        } else if ("401".equals(data.get("code"))) {
            // Token 失效
            ToastUtil.toastMessageWithId(activity, R.string.game_plus_onekey_login_token_valid);
            activity.handler.sendEmptyMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED);
        } else {
            // 请求失败
            ToastUtil.toastMessageWithId(activity, R.string.game_plus_onekey_login_fail);
            activity.handler.sendEmptyMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED);
        }
    }
}
