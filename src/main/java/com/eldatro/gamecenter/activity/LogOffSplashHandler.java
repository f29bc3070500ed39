/*
 * Runs on the log-off splash screen's message queue and turns update-check outcomes into the next
 * step. A latest version goes to the auto-login check, and a disabled version always opens the
 * upgrade screen. A compatible version opens the upgrade screen unless the user chose to skip this
 * version code. An unchecked version shows the login views.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.UpdateManager;

final class LogOffSplashHandler extends Handler {

    private final SplashActivityForLogOff activity;

    LogOffSplashHandler(SplashActivityForLogOff activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 2013 is handled before the version checks and returns, so it never reaches them.
        if (2013 == msg.what) {
            // 新建快捷方式
            IntentUtil.addGameManageShortcut(activity);
            return;
        }

        if (msg.what == UpdateManager.VERSION_IS_LATEST) {
            // 进行一次自动登陆判断是否可以自动登陆
            activity.checkAutoLogin();
        } else if (UpdateManager.VERSION_IS_DISABLED == msg.what) {
            // 提示有新版
            Intent intent = new Intent(activity, UpgradeActivity.class);
            activity.startActivityForResult(intent, 1);
            activity.findViewById(R.id.logo).setVisibility(View.INVISIBLE);
        } else if (UpdateManager.VERSION_IS_COMPATIBLE == msg.what) {
            int ignoreVersionCode = SharedPerferencesUtils.getIgnoreClientVersion();
            int currentVersionCode = UpdateManager.getInstance().getVersionInfo().getVersionCode();
            // For example, a skipped code of 12 and a current code of 13 differ, so the upgrade
            // screen opens; if both are 13, auto-login runs instead.
            if (ignoreVersionCode != currentVersionCode) {// 检查当前版本和略过的版本
                // 需要给用户更新
                Intent intent = new Intent(activity, UpgradeActivity.class);
                activity.startActivityForResult(intent, 1);
                activity.findViewById(R.id.logo).setVisibility(View.INVISIBLE);
            } else { // 不用升级同时也没取消直接进行自动登录检测
                activity.checkAutoLogin();
            }
        } else if (UpdateManager.VERSION_NO_CHECKED == msg.what) { // 显示登录选项
            activity.initLoginViews();
        } else if (msg.what == 2123) {
            activity.initLoginViews();
        }
    }
}
