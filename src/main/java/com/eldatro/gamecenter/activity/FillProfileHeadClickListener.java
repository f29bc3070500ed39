package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Clears the nickname input when its clear button (clear_name_btn) is clicked.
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
    this.activity.nicknameEdit.setText("");
  }
}
