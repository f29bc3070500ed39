/*
 * Moves the web view forward one page by passing a relative offset of +1 to the activity's
 * gotoPage.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        this.activity.gotoPage(1);
    }

    NextPageClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    private final WebBrowserActivity activity;
}
