/*
 * Reports the feedback submission outcome: success shows a thanks toast, hides loading and closes
 * the screen; failure shows a network error toast and hides loading but keeps the screen and its
 * text open.
 */
package com.eldatro.gamecenter.activity;

import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;

import java.lang.reflect.Type;

final class FeedbackSubmitHandler extends GsonHttpResponseHandler
{
  final FeedbackActivity activity;

  FeedbackSubmitHandler(FeedbackActivity activity, Type type)
  {
    super(type, null);
    this.activity = activity;
  }

  @Override
  public final void onFailure(Throwable error, Object result)
  {
    Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
    this.activity.hideLoading();
  }

  @Override
  public final void onSuccess(Object result)
  {
    Toast.makeText(this.activity, R.string.thanks_feedback, Toast.LENGTH_SHORT).show();
    this.activity.hideLoading();
    this.activity.finish();
  }
}
