/*
 * Reads the feedback text, trims it and submits it unless it is too long, in which case a
 * feedback_error toast is shown instead.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.eldatro.gamecenter.R;

final class FeedbackSubmitClickListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;

  FeedbackSubmitClickListener(FeedbackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    String text = ((EditText)this.activity.findViewById(R.id.feedback_content)).getEditableText().toString().trim();
    // Length is measured after trimming, so 599 characters are submitted while 600 or more are
    // rejected; surrounding spaces do not count.
    if (text.length() >= 600)
    {
      Toast.makeText(this.activity, R.string.feedback_error, Toast.LENGTH_SHORT).show();
      return;
    }
    FeedbackActivity.submitFeedback(this.activity, text);
  }
}
