package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Dialog button listener that joins the reply's group; once joined, the reply is sent again.
 */
final class RetryClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        ThreadRepliesListActivity.joinGroup(this.owner.activity);
    }

    RetryClickListener(PostReplyResponseHandler owner) {
        this.owner = owner;
    }

    private final PostReplyResponseHandler owner;

}
