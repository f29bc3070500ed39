package com.eldatro.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldatro.gamecenter.R;

/**
 * 注册页面异步消息处理
 */
final class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 2123 re-enables the form after a failed attempt; 2122 is sent when the account is
        // free to register and requests the SMS code.
        if (msg.what == SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED) {
            //显示并激活关闭按钮
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.submitButton.setEnabled(true);
            activity.submitButton.setClickable(true);
            activity.submitButton.setText(R.string.jiji_register_button_text);
        } else if (msg.what == SimpleLoginActivity.MESSAGE_WOA_SDK_OK) {
            RegisterActivity.requestSmsCode(activity);
        }
    }
}
