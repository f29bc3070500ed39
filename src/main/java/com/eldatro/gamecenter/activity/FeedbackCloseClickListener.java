package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Closes the feedback screen when the close control is clicked.
 */
final class FeedbackCloseClickListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;

  FeedbackCloseClickListener(FeedbackActivity paramFeedbackActivity)
  {
    this.activity = paramFeedbackActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
