/*
 * Switches the page to grid layout by replacing each "=list" in the current URL with "=grid" and
 * loading the result; a URL without "=list" just loads again unchanged.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class GridViewClickListener implements View.OnClickListener {
    GridViewClickListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String gridViewUrl = this.activity.contentView.getUrl().replace("=list", "=grid");
        this.activity.contentView.loadUrl(gridViewUrl);
        this.activity.updateActionBarForType(false);
    }

    private final WebBrowserActivity activity;

}
