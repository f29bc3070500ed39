package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Opens the avatar options when the head image is clicked.
 */
final class FillProfileHeadClickListener
  implements View.OnClickListener
{
  final FillMyProfilActivity activity;

  FillProfileHeadClickListener(FillMyProfilActivity paramFillMyProfilActivity)
  {
    this.activity = paramFillMyProfilActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    FillMyProfilActivity.showAvatarOptions(this.activity);
  }
}
