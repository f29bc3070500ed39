/*
 * Processes messages for the second registration step. Only MESSAGE_WOA_SDK_FAILED has an effect:
 * it re-enables the verify button and resets its label. Every other message is ignored.
 */
package com.eldatro.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

import com.eldatro.gamecenter.R;

/**
 * 注册页面异步消息处理
 */
final class RegisterStep2Handler extends Handler {
    final RegisterForStep2Activity activity;

    RegisterStep2Handler(RegisterForStep2Activity a) {
        super();
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED) {// 取消按钮激活
            activity.verifyButton.setEnabled(true);
            activity.verifyButton.setClickable(true);
            activity.verifyButton.setText(R.string.jiji_register_button_text);
        }
    }
}
