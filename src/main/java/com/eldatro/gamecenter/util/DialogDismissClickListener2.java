/*
 * Click listener that closes its dialog first and then passes the same click on to the wrapped
 * listener, if one was given.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener2
  implements View.OnClickListener
{
  final Dialog dialog;
  final View.OnClickListener listener;
  
  DialogDismissClickListener2(Dialog dialog1, View.OnClickListener onclicklistener)
  {
    dialog = dialog1;
    listener = onclicklistener;
  }
  
  public final void onClick(View view)
  {
    dialog.dismiss();
    if (listener != null) {
      listener.onClick(view);
    }
  }
}
