/*
 * Turns a page number picked in the jump dialog into a relative move for the activity.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class JumpPageConfirmListener implements View.OnClickListener {
    JumpPageConfirmListener(JumpPageClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        Integer num = null;
        // A view with no tag leaves num null, and the click then does nothing.
        if (v.getTag() != null)
            num = (Integer) v.getTag();
        if (num != null) {
        	// The current page is read as a string from the web view's title parameters; for
        	// example, choosing page 5 while on page 2 calls gotoPage(3).
        	Integer num1 = Integer.valueOf((String) this.owner.activity.contentView.getTitltePageList().get("curPage"));
            // the page is changed by an offset relative to the current page
            this.owner.activity.gotoPage(num.intValue() - num1.intValue());
        }
    }

	private final JumpPageClickListener owner;

}
