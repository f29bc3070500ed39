/*
 * Shows the member search box's clear button while the box holds text and hides it when empty,
 * checking after every edit; the other two TextWatcher callbacks do nothing.
 */
package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eldatro.gamecenter.util.StringUtil;

final class CircleMemberSearchTextWatcher
  implements TextWatcher
{
  final CircleMemberManagerActivity activity;

  CircleMemberSearchTextWatcher(CircleMemberManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable text)
  {
    if (!StringUtil.isEmptyOrNull(text.toString()))
    {
      this.activity.clearText.setVisibility(View.VISIBLE);
      return;
    }
    // GONE rather than INVISIBLE, so the hidden button also gives up its layout space once the box
    // is emptied.
    this.activity.clearText.setVisibility(View.GONE);
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
