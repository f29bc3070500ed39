package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * 无需登陆链接点击事件监听.
 */
final class SplashSkipLoginClickListener implements View.OnClickListener {

    private final SplashActivity activity;

    SplashSkipLoginClickListener(SplashActivity activity) {
        this.activity = activity;
    }


    /**
     * Enters the game center without a profile, like the offline path of continueWork.
     */
    @Override
    public void onClick(View v) {
        activity.goToGameCenter();
    }
}
