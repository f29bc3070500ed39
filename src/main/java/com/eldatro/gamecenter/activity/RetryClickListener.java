package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Dialog button listener that sends the reply again through the owning handler's activity.
 */
final class RetryClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        this.owner.activity.sendReplyToForum();
    }

    RetryClickListener(PostReplyResponseHandler owner) {
        this.owner = owner;
    }

    private final PostReplyResponseHandler owner;

}
