/*
 * Handles the result of sending the registration SMS code. On success it opens
 * RegisterForStep2Activity with the phone number and password, waiting for a result under request
 * code 2012. On any failure it toasts and sends MESSAGE_WOA_SDK_FAILED to restore the form.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

/**
 * 注册回调类
 */
final class RegisterPhoneCallback implements GamePlus.Callback {
    final RegisterActivity activity;
    /**
     * The number and password are kept from when the request was made, so the next step receives
     * those values even if the fields are edited before this callback runs.
     */
    final String phoneNum;
    final String phonePwd;

    RegisterPhoneCallback(RegisterActivity a, String num, String pwd) {
        this.activity = a;
        this.phoneNum = num;
        this.phonePwd = pwd;
    }

    @Override
    public void onResult(Map<String, String> resultMap) {
        if ("100".equals(resultMap.get("code"))) {// 发送验证码成功
            Intent intent = new Intent(activity, RegisterForStep2Activity.class);
            intent.putExtra("phone_num", phoneNum);
            intent.putExtra("phone_pwd", phonePwd);
            // Any onActivityResult handling this launch must compare against this same request
            // code.
            activity.startActivityForResult(intent, 2012);
            ToastUtil.toastMessageWithId(activity, R.string.jiji_send_code_success);
        } else {// 注册失败
            if ("102".equals(resultMap.get("code"))) {// 网络错误
                ToastUtil.toastMessageWithId(activity, R.string.jiji_network_error);
            } else {// 失败
                ToastUtil.toastMessageWithId(activity, R.string.jiji_register_fail);
            }
            // 取消按钮激活
            activity.handler.sendEmptyMessage(SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED);
        }
    }

}
