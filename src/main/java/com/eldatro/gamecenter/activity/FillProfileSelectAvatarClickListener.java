package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

final class FillProfileSelectAvatarClickListener
  implements View.OnClickListener
{
  final FillMyProfilActivity activity;

  FillProfileSelectAvatarClickListener(FillMyProfilActivity paramFillMyProfilActivity)
  {
    this.activity = paramFillMyProfilActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, SelectHeadImageActivity.class);
    // Request code 4 marks the result from SelectHeadImageActivity in onActivityResult.
    this.activity.startActivityForResult(localIntent, 4);
  }
}
