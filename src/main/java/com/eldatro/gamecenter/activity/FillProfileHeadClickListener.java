package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Clears the nickname input when its clear button (clear_name_btn) is clicked.
 */
final class FillProfileHeadClickListener
  implements View.OnClickListener
{
  final FillMyProfilActivity activity;

  FillProfileHeadClickListener(FillMyProfilActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.nicknameEdit.setText("");
  }
}
