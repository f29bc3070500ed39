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

/**
 * Waits off the UI thread for an avatar upload response, then applies the outcome on the UI
 * thread.
 */
final class FillProfileAvatarUploadTask extends AsyncTask<Void, Void, Object>
{
  final FillMyProfilActivity activity;
  final HTTPClient.FutureResponse response;
  final HTTPClient client;

  FillProfileAvatarUploadTask(FillMyProfilActivity paramFillMyProfilActivity, HTTPClient.FutureResponse paramFutureResponse, HTTPClient paramHTTPClient)
  {
    this.activity = paramFillMyProfilActivity;
    this.response = paramFutureResponse;
    this.client = paramHTTPClient;
  }

  @Override
  protected final Object doInBackground(Void... paramArrayOfVoid)
  {
    return fetchUser();
  }

  // Returns the parsed User on status 200, the response body otherwise, or null on error.
  private Object fetchUser()
  {
    Object result;
    try
    {
      // get() blocks the background thread until the request ends; any exception, including
      // interruption or a parse error, yields null.
      HttpResponse localHttpResponse = (HttpResponse)this.response.getFuture().get();
      try
      {
        if (localHttpResponse.getStatus() == 200)
          return GsonHttpResponseHandler.getDefaultGson().fromJson(localHttpResponse.getBodyString(), User.class);
        result = localHttpResponse.getBodyString();
      }
      finally
      {
        // The task is consumed whether or not the body parsed, and onPostExecute consumes it
        // again, so consumeTask must tolerate a repeat for the same id.
        this.client.consumeTask(this.response.getTaskId());
      }
    }
    catch (Exception localException)
    {
      result = null;
    }
    return result;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    try
    {
      // Null means the wait or the parse failed.
      if (paramObject == null)
      {
        Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_fail), Toast.LENGTH_LONG).show();
        return;
      }
      if (!(paramObject instanceof String))
      {
        if ((paramObject instanceof User))
        {
          this.activity.profile = ((User)paramObject);
          AppContent.getInstance().setProfile(this.activity.profile, true);
          Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_ok), Toast.LENGTH_LONG).show();
        }
        return;
      }
      String str = (String)paramObject;
      // A non-200 body shows a message only when it contains "INVALID_AVATAR"; any other error
      // body is silent.
      if ((StringUtil.isEmptyOrNull(str)) || (!str.contains("INVALID_AVATAR")))
        return;
      Toast.makeText(this.activity, this.activity.getString(R.string.upload_avatar_error_size), Toast.LENGTH_LONG).show();
    }
    finally
    {
      // The avatar view is refreshed on every outcome, including failure.
      this.activity.refreshAvatar();
      this.client.consumeTask(this.response.getTaskId());
    }
  }
}
