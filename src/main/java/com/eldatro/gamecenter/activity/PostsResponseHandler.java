/*
 * Handles the reply to sending a post or a comment from the posts activity. A positive threadId
 * means a comment on a thread; otherwise a positive groupId means a new post in a group. That
 * choice picks both the tracking event and the toast. Both outcomes re-enable the send button and
 * hide loading, but only success sets RESULT_OK and closes the activity.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class PostsResponseHandler extends GsonHttpResponseHandler {
    final PostsActivity activity;

    PostsResponseHandler(PostsActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable throwable, Object response) {
        // The failure payload is cast to String. A null or empty one counts as a plain failure and
        // sends the failure event.
        String error = (String) response;
        if (StringUtil.isEmptyOrNull(error)) {
            // threadId is checked before groupId, so when both are positive only the comment path
            // runs. When neither is positive, nothing is shown or sent.
            if (this.activity.threadId > 0) {
                new EventHub.EventBuilder("p.c.strf", 1).gameId(String.valueOf(this.activity.threadId)).desc("s").send();
                ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.posts_comment_failed));
            } else if (this.activity.groupId > 0) {
                new EventHub.EventBuilder("p.c.sntf", 1).gameId(String.valueOf(this.activity.groupId)).desc("s").send();
                ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.new_posts_failed));
            }
        } else if (error.equalsIgnoreCase("INVALID_USERID")) {
            ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.posts_comment_or_reply_invalid_userid));
        } else if (error.equalsIgnoreCase("EXCEED_RATE_LIMIT")) {
            ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.activity_exceed_rate_limit));
        } else if (error.equalsIgnoreCase("INVALID_GROUPID")) {
            ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.posts_comment_or_reply_invalid_groupid));
        } else if (error.equalsIgnoreCase("INVALID_SCREEN")) {
            ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.posts_comment_or_reply_invalid_screen));
        } else if (error.equalsIgnoreCase("TIMEOUT")) {
            ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.posts_comment_or_reply_timeout));
        } else if (error.equalsIgnoreCase("USER_DISABLED")) {
            ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.posts_comment_or_reply_user_disabled));
        } else if (error.equalsIgnoreCase("NO_PERMISSION")) {
            // This shows a dialog instead of a toast. Its click handler calls joinGroup on the
            // activity.
            DialogUtil.showMessageByDialog(this.activity, null, this.activity.getString(R.string.postd_group_permission),
                    new PostsRetryClickListener(this), null);
        } else {
            ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.sync_request_error));
        }
        // Runs after every branch, so the user can press send again.
        this.activity.sendButton.setEnabled(true);
        this.activity.hideLoading();
    }

    @Override
    public final void onSuccess(Object response) {
        String result = (String) response;
        // The event and toast appear only when the response text is non-empty. An empty reply
        // still closes the screen with RESULT_OK.
        if (!StringUtil.isEmptyOrNull(result)) {
            if (this.activity.threadId > 0) {
                new EventHub.EventBuilder("p.c.strs", 1).gameId(String.valueOf(this.activity.threadId)).desc("s").send();
                ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.posts_comment_succeeded));
            } else if (this.activity.groupId > 0) {
                new EventHub.EventBuilder("p.c.snts", 1).gameId(String.valueOf(this.activity.groupId)).desc("s").send();
                ToastUtil.toastMessage(this.activity, this.activity.getString(R.string.new_posts_success));
            }
        }
        this.activity.sendButton.setEnabled(true);
        this.activity.hideLoading();

        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
