/*
 * Logs out from the settings screen by clearing the stored auto-login flag, then finishes with
 * RESULT_FIRST_USER as the result code.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.view.View;

import com.eldatro.gamecenter.account.AccountInfoUtil;

/**
 * 登出按钮点击事件监听器.
 */
final class LogoutClickListener implements View.OnClickListener {

    private final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // 清除自动登录的标识
        AccountInfoUtil.removeAutologinFlag();
        // 设置返回值并关闭该页面
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
    }
}
