/*
 * Closes the feedback screen without submitting when its close control is clicked.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class FeedbackCloseClickListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;

  FeedbackCloseClickListener(FeedbackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
