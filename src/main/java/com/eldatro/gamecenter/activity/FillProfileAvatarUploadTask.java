/*
 * Waits off the main thread for the avatar upload response and applies it on the main thread.
 * doInBackground blocks on the response future and reduces it to a User, a body string or null;
 * onPostExecute chooses the toast from that, then refreshes the avatar and calls consumeTask for
 * the request's task id.
 */
package com.eldatro.gamecenter.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.response.HttpResponse;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.StringUtil;

final class FillProfileAvatarUploadTask extends AsyncTask<Void, Void, Object>
{
  final FillMyProfilActivity activity;
  /**
   * Handle for the queued upload: its future yields the HTTP response, and its task id is what
   * consumeTask is given.
   */
  final HTTPClient.FutureResponse response;
  final HTTPClient client;

  FillProfileAvatarUploadTask(FillMyProfilActivity activity, HTTPClient.FutureResponse response, HTTPClient client)
  {
    this.activity = activity;
    this.response = response;
    this.client = client;
  }

  @Override
  protected final Object doInBackground(Void... params)
  {
    return fetchUser();
  }

  // Returns the parsed User on status 200, the response body otherwise, or null on error.
  private Object fetchUser()
  {
    Object result;
    try
    {
      // get() blocks this worker thread until the response arrives; an exception from waiting,
      // reading the body or JSON parsing turns into a null result.
      HttpResponse httpResponse = this.response.getFuture().get();
      try
      {
        if (httpResponse.getStatus() == 200)
          return GsonHttpResponseHandler.getDefaultGson().fromJson(httpResponse.getBodyString(), User.class);
        result = httpResponse.getBodyString();
      }
      finally
      {
        // Runs whether or not the status is 200, so consumeTask is called before onPostExecute
        // sees the result.
        this.client.consumeTask(this.response.getTaskId());
      }
    }
    catch (Exception e)
    {
      result = null;
    }
    return result;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    try
    {
      if (result == null)
      {
        Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_fail), Toast.LENGTH_LONG).show();
        return;
      }
      if (!(result instanceof String))
      {
        if ((result instanceof User))
        {
          this.activity.profile = ((User)result);
          AppContent.getInstance().setProfile(this.activity.profile, true);
          Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_ok), Toast.LENGTH_LONG).show();
        }
        return;
      }
      String body = (String)result;
      // Only a body containing INVALID_AVATAR gets the size error toast; other non-200 bodies,
      // empty or not, show no message here.
      if ((StringUtil.isEmptyOrNull(body)) || (!body.contains("INVALID_AVATAR")))
        return;
      Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_error_size), Toast.LENGTH_LONG).show();
    }
    finally
    {
      // In finally, so the avatar view is refreshed for every outcome, including the early returns
      // above.
      this.activity.refreshAvatar();
      this.client.consumeTask(this.response.getTaskId());
    }
  }
}
