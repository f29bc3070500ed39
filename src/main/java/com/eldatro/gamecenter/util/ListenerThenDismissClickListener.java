/*
 * Click listener that runs the wrapped listener first and only then closes the dialog; with a null
 * listener the click does nothing and the dialog stays open.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class ListenerThenDismissClickListener
  implements View.OnClickListener
{
  final Dialog dialog;
  final View.OnClickListener listener;
  
  ListenerThenDismissClickListener(View.OnClickListener onclicklistener, Dialog dialog1)
  {
    listener = onclicklistener;
    dialog = dialog1;
  }
  
  public final void onClick(View view)
  {
    if (listener != null)
    {
      listener.onClick(view);
      dialog.dismiss();
    }
  }
}
