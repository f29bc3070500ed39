/*
 * Click listener for a text-entry dialog: it closes the dialog and, when a wrapped listener
 * exists, hands it the entered text through the clicked view's tag.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

final class EditTextConfirmClickListener
  implements View.OnClickListener
{
  final Dialog dialog;
  final View.OnClickListener listener;
  final EditText text;
  
  EditTextConfirmClickListener(Dialog dialog1, View.OnClickListener onclicklistener, EditText edittext)
  {
    dialog = dialog1;
    listener = onclicklistener;
    text = edittext;
  }
  
  public final void onClick(View view)
  {
    dialog.dismiss();
    if (listener != null)
    {
      String str = text.getText().toString();
      // Empty or null input is replaced by the R.string.apply_join_hint text, so the listener
      // never gets an empty tag; any earlier tag on the view is overwritten.
      if (StringUtil.isEmptyOrNull(str)) {
        str = AppContent.getInstance().getResources().getString(R.string.apply_join_hint);
      }
      view.setTag(str);
      listener.onClick(view);
    }
  }
}
