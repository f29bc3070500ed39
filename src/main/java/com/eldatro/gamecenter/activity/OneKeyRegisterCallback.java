package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

/**
 * 一键注册回调类
 */
final class OneKeyRegisterCallback implements GamePlus.Callback {
    final RegisterForStep2Activity activity;

    OneKeyRegisterCallback(RegisterForStep2Activity a) {
        this.activity = a;
    }

    @Override
    public void onResult(Map<String, String> resultMap) {
        // Registration is attempted only for code 200, using the activity's phone number and
        // password; other codes show a toast and send 2123 to restore the button.
        if ("200".equals(resultMap.get("code"))) {// 获取联盟号码成功
            // 调用联盟注册接口
            GamePlus.gplusRegister(activity, activity.phoneNum, activity.password,
                    new OneKeyRegisterResultCallback(this));
        } else {
            // 获取联盟号码失败
            ToastUtil.toastMessageWithId(activity, R.string.jiji_get_union_phone_failed);
            activity.handler.sendEmptyMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED);
        }
    }

}
