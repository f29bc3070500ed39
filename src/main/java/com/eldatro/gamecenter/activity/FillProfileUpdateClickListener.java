package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Runs updateUserProfile on the activity when the update control is clicked.
 */
final class FillProfileUpdateClickListener
  implements View.OnClickListener
{
  final FillMyProfilActivity activity;

  FillProfileUpdateClickListener(FillMyProfilActivity paramFillMyProfilActivity)
  {
    this.activity = paramFillMyProfilActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.updateUserProfile();
  }
}
