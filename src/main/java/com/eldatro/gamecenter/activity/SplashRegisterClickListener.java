/*
 * Starts the register screen from the splash screen, but only after the clause checkbox is ticked;
 * otherwise it shows a tip and stops.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Calendar;

/**
 * 注册按钮点击事件监听.
 */
final class SplashRegisterClickListener implements View.OnClickListener {

    private final SplashActivity activity;

    SplashRegisterClickListener(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (!activity.agreeCheckBox.isChecked()) {
            // 提示同意条款
            ToastUtil.toastMessageWithId(activity, R.string.game_plus_agree_clause_tip);
            return;
        }

        // Stores a click for the "f.l" button with the current epoch milliseconds as a string.
        // Because the unticked path returns first, it records nothing.
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
                "f.l",
                String.valueOf(Calendar.getInstance().getTimeInMillis()));

        Intent intent = new Intent(activity, RegisterActivity.class);
        // Uses the same REQ_LOGIN_CODE as the login button, so both screens return through one
        // request code.
        activity.startActivityForResult(intent, SplashActivity.REQ_LOGIN_CODE);
    }
}
