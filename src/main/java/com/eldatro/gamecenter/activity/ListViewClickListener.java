/*
 * Switches the page to list layout by replacing each "=grid" in the current URL with "=list" and
 * loading the result; a URL without "=grid" just loads again unchanged.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class ListViewClickListener implements View.OnClickListener {
    ListViewClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String listViewUrl = this.activity.contentView.getUrl().replace("=grid", "=list");
        this.activity.contentView.loadUrl(listViewUrl);
        this.activity.updateActionBarForType(false);
    }

    private final WebBrowserActivity activity;
}
