/*
 * Handles the GamePlus result of the first registration call on RegisterActivity. The free-account
 * code sends MESSAGE_WOA_SDK_OK to the activity's handler, which goes on to request an SMS code.
 * Every other code shows a toast and sends MESSAGE_WOA_SDK_FAILED so the form becomes usable
 * again.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

/**
 * 注册回调类
 */
final class RegisterCallback implements GamePlus.Callback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity a) {
        this.activity = a;
    }

    @Override
    public void onResult(Map<String, String> resultMap) {
        if ("600".equals(resultMap.get("code"))) {// 接口错误
            ToastUtil.toastMessageWithId(activity, R.string.jiji_register_interface_error);
        } else if ("601".equals(resultMap.get("code"))) {
            // A free account returns early so the form is not re-enabled; 2122 requests the SMS code.
            activity.handler.sendEmptyMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_OK);
            return;
        } else if ("9999".equals(resultMap.get("code"))) {// 网络错误
            ToastUtil.toastMessageWithId(activity, R.string.jiji_network_error);
        } else {// 注册失败
            // Unknown codes, and a missing code where get returns null, all land here.
            ToastUtil.toastMessageWithId(activity, R.string.jiji_register_failed);
        }
        // 取消按钮激活
        activity.handler.sendEmptyMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED);
    }
}
