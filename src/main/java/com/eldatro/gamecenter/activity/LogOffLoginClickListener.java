/*
 * Starts the login screen from the log-off splash screen, but only after the clause checkbox is
 * ticked; otherwise it shows a tip and stops.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Calendar;

/**
 * 登录按钮点击事件监听.
 */
final class LogOffLoginClickListener implements View.OnClickListener {

    private final SplashActivityForLogOff activity;

    LogOffLoginClickListener(SplashActivityForLogOff activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (!activity.agreeCheckBox.isChecked()) {
            // 提示同意条款
            ToastUtil.toastMessageWithId(activity, R.string.game_plus_agree_clause_tip);
            return;
        }

        // Stores a click for the "f.r" button with the current epoch milliseconds as a string.
        // Because the unticked path returns first, it records nothing.
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
                "f.r",
                String.valueOf(Calendar.getInstance().getTimeInMillis()));

        Intent i = new Intent(activity, SimpleLoginActivity.class);
        // Started for a result under REQ_LOGIN_CODE, so the login result comes back to the splash
        // activity.
        activity.startActivityForResult(i, SplashActivityForLogOff.REQ_LOGIN_CODE);
    }
}
