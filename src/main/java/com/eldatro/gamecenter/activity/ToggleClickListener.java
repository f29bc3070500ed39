/*
 * Forwards each click to the activity's action button handler with the joined flag captured when
 * this listener was created; a later change in joined state needs a new listener.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    ToggleClickListener(WebBrowserActivity activity, boolean isJoined) {
        this.activity = activity;
        this.flag = isJoined;
    }

    public final void onClick(View v) {
        this.activity.handleActionButton(this.flag);
    }

    private final WebBrowserActivity activity;
    private final boolean flag;

}
