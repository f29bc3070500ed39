/*
 * Opens a page-number dialog seeded with the current and total pages captured when this listener
 * was built. The dialog is given a JumpPageConfirmListener that acts on the chosen page.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.util.DialogUtil;

final class JumpPageClickListener implements View.OnClickListener {

    JumpPageClickListener(WebBrowserActivity activity, int curPage, int totalPages) {
        this.activity = activity;
        this.currentPage = curPage;
        this.totalPages = totalPages;
    }

    public final void onClick(View v) {
        DialogUtil
                .showJumpPageNumDialog(activity, currentPage, totalPages,
                        new JumpPageConfirmListener(this)).show();
    }

    /**
     * Package-visible so that JumpPageConfirmListener can reach the activity through this owner.
     */
    final WebBrowserActivity activity;
    private final int currentPage;
    private final int totalPages;

}
