/*
 * Does login-screen UI work posted by the login callbacks. A failure message restores the cancel
 * button and re-enables the login button with its normal label. A success message carries the
 * account string in obj and opens the change-password screen with it under the key account.
 */
package com.eldatro.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.IntentUtil;

final class LoginHandler extends Handler {

    private final SimpleLoginActivity activity;

    LoginHandler(SimpleLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == SimpleLoginActivity.MESSAGE_WOA_SDK_FAILED) {
            // 恢复登录按钮
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.loginButton.setEnabled(true);
            activity.loginButton.setClickable(true);
            activity.loginButton.setText(R.string.game_plus_login_button_login_normal);
        } else if (msg.what == SimpleLoginActivity.MESSAGE_WOA_SDK_OK) {
            // 跳转到修改密码页面
            IntentUtil.redirectToNext(activity, ChangePwdActivity.class,
                    "account", (String) msg.obj);
        }
    }
}
