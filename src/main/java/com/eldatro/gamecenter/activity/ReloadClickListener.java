/*
 * Reloads the current page in the activity's web view on each click, keeping its URL unchanged.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    ReloadClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.contentView.reload();
    }

    private final WebBrowserActivity activity;

}
