/*
 * Moves the web view back one page by passing a relative offset of -1 to the activity's gotoPage.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class PreviousPageClickListener implements View.OnClickListener {
    PreviousPageClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.gotoPage(-1);
    }

    private final WebBrowserActivity activity;
}
