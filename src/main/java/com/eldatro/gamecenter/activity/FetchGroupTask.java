/*
 * Waits off the main thread for an HTTPClient future and decodes a 200 response body as a
 * UserGroup with the shared Gson. Back on the main thread it either sets that group as the
 * activity's result under "circle_info" or shows an invalid-share-code toast. A non-200 status, a
 * parse error and an exception while waiting all yield null. The future's task id is passed to the
 * client's consumeTask after the response is read and again after the result is shown.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.response.HttpResponse;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;

final class FetchGroupTask extends AsyncTask<Void, Void, UserGroup> {
    FetchGroupTask(AddGroupActivity activity, HTTPClient.FutureResponse future, HTTPClient client) {
        this.activity = activity;
        this.future = future;
        this.client = client;
    }

    protected final UserGroup doInBackground(Void[] param) {
        return loadGroup();
    }

    protected final void onPostExecute(UserGroup result) {
        try {
            // Null stands for every failure case from loadGroup: a non-200 status, a body that
            // does not parse, or an exception while waiting.
            if (result == null) {
                Toast.makeText(this.activity, this.activity.getString(R.string.invalid_share_code), Toast.LENGTH_LONG)
                        .show();
            } else {
                this.activity.group = result;
                Bundle bundle = new Bundle();
                bundle.putSerializable("circle_info",
                        this.activity.group);
                // Unlike the create handlers, this sets the result but does not finish the
                // activity.
                this.activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));

                Toast.makeText(this.activity, this.activity.getString(R.string.join_circle_success), Toast.LENGTH_LONG)
                        .show();
            }
        } finally {
            // Because this is in finally, the task is released even if showing a toast throws.
            this.client.consumeTask(this.future.getTaskId());
        }
    }

    private UserGroup loadGroup() {
        UserGroup group = null;
        HttpResponse response = null;
        try {
            // get() blocks this background thread until the request completes, and it may throw
            // InterruptedException or ExecutionException; both are handled below.
            response = (HttpResponse) this.future.getFuture().get();
            try {
                if (response.getStatus() == 200)
                    group = GsonHttpResponseHandler.getDefaultGson().fromJson(response.getBodyString(),
                            UserGroup.class);
            } finally {
                // Consuming the task in finally releases it whether the status is 200 or not, and
                // even when parsing throws.
                this.client.consumeTask(this.future.getTaskId());
            }
        } catch (Exception ex) {
        	// The exception itself is swallowed here, so restoring the interrupt flag keeps the
        	// interruption visible to the thread's owner.
        	if (ex instanceof InterruptedException)
        		Thread.currentThread().interrupt();
        	Log.w("FetchGroupTask", "Failed to fetch group", ex);
        	return null;
        }
        return group;
    }

    private final AddGroupActivity activity;
    private final HTTPClient.FutureResponse future;
    private final HTTPClient client;

}
