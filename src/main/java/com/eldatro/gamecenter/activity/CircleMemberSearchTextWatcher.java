package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eldatro.gamecenter.util.StringUtil;

/**
 * Toggles the clear button as the search text changes; only afterTextChanged does any work.
 */
final class CircleMemberSearchTextWatcher
  implements TextWatcher
{
  final CircleMemberManagerActivity activity;

  CircleMemberSearchTextWatcher(CircleMemberManagerActivity paramCircleMemberManagerActivity)
  {
    this.activity = paramCircleMemberManagerActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // 0 is View.VISIBLE and 8 is View.GONE, so the clear button shows only while the text is
    // non-empty.
    if (!StringUtil.isEmptyOrNull(paramEditable.toString()))
    {
      this.activity.clearText.setVisibility(View.VISIBLE);
      return;
    }
    this.activity.clearText.setVisibility(View.GONE);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
