/*
 * Handles the result of the union registration started by OneKeyRegisterCallback. A success code
 * with a non-empty token hands the token to AccountInfoUtil.registerOneKey and returns. Every
 * other outcome sends MESSAGE_WOA_SDK_FAILED to the step-two activity's handler, and most of them
 * first show a toast for that code.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

/**
 * 一键注册回调类
 */
final class OneKeyRegisterResultCallback implements GamePlus.Callback {
    /**
     * The activity is reached through the parent callback, which holds the
     * RegisterForStep2Activity.
     */
    final OneKeyRegisterCallback parent;

    OneKeyRegisterResultCallback(OneKeyRegisterCallback p) {
        this.parent = p;
    }

    @Override
    public void onResult(Map<String, String> resultMap) {
        if ("300".equals(resultMap.get("code"))) {// 注册成功,调用一键注册接口
            String token = resultMap.get("token");
            // A 300 code with a null or empty token skips the return and all the other branches.
            // No toast is shown, but the failure message is still sent.
            if (!StringUtil.isEmptyOrNull(token)) {
                AccountInfoUtil.registerOneKey(token);
                return;
            }
        } else if ("9999".equals(resultMap.get("code"))) {// 网络错误
            ToastUtil.toastMessageWithId(parent.activity, R.string.jiji_network_error);
        } else if ("301".equals(resultMap.get("code"))) {// 请求参数错误
            ToastUtil.toastMessageWithId(parent.activity, R.string.jiji_get_union_phone_failed);
        } else if ("302".equals(resultMap.get("code"))) {// 该号码已经被注册
            ToastUtil.toastMessageWithId(parent.activity, R.string.jiji_account_exist);
        } else if ("303".equals(resultMap.get("code"))) {// 账号格式有误
            ToastUtil.toastMessageWithId(parent.activity, R.string.jiji_account_illegal_phone);
        } else {// 失败
            ToastUtil.toastMessageWithId(parent.activity, R.string.jiji_register_failed);
        }
        // 取消按钮激活
        parent.activity.handler.sendEmptyMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED);
    }

}
