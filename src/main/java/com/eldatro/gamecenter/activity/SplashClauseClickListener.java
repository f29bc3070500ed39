/*
 * Opens the service clause page bundled in the app's assets inside the web browser activity. The
 * url and the localized title are passed in a bundle under the keys url and title.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.IntentUtil;

/**
 * 条款点击事件监听.
 */
final class SplashClauseClickListener implements View.OnClickListener {

    private final SplashActivity activity;

    SplashClauseClickListener(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/clause.html");
        bundle.putString("title", activity.getString(R.string.game_plus_service_clause_txt));
        IntentUtil.redirectToNext(activity, WebBrowserActivity.class, bundle);
    }
}
