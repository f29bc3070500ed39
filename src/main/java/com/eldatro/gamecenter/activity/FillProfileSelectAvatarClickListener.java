/*
 * Opens the avatar picker for a result; the chosen image returns to the profile activity's
 * onActivityResult under request code 4.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

final class FillProfileSelectAvatarClickListener
  implements View.OnClickListener
{
  final FillMyProfilActivity activity;

  FillProfileSelectAvatarClickListener(FillMyProfilActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity, SelectHeadImageActivity.class);
    this.activity.startActivityForResult(intent, 4);
  }
}
