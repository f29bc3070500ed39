/*
 * Handles the splash screen's exit button. It first builds an event from "p.c.e" and 1 and sends
 * it through the event hub, then calls ActivityManagerUtil.exit with this activity.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.util.ActivityManagerUtil;

/**
 * 退出按钮点击事件监听.
 */
final class SplashExitClickListener implements View.OnClickListener {

    private final SplashActivity activity;

    SplashExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        new EventHub.EventBuilder("p.c.e", 1).send();
        ActivityManagerUtil.exit(activity);
    }
}
