/*
 * Starts the profile save by calling the activity's updateUserProfile when the update control is
 * clicked.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class FillProfileUpdateClickListener
  implements View.OnClickListener
{
  final FillMyProfilActivity activity;

  FillProfileUpdateClickListener(FillMyProfilActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.updateUserProfile();
  }
}
