/*
 * Runs the posts activity's joinGroup, reached through the response handler that created this
 * listener, as the no-permission dialog's button action.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class PostsRetryClickListener implements View.OnClickListener {
    PostsRetryClickListener(PostsResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    final PostsResponseHandler responseHandler;

    @Override
    public final void onClick(View v) {
        this.responseHandler.activity.joinGroup();
    }
}
