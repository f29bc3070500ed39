/*
 * Leaves the profile form without saving: RESULT_CANCELED is set before finishing, so the calling
 * activity receives a cancelled result.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.view.View;

final class FillProfileCancelClickListener
  implements View.OnClickListener
{
  final FillMyProfilActivity activity;

  FillProfileCancelClickListener(FillMyProfilActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.setResult(Activity.RESULT_CANCELED);
    this.activity.finish();
  }
}
