package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

/**
 * If a listener is set, clicks the dialog's view with this id before dismissing.
 */
final class DialogNegativeClickListener
   implements android.view.View.OnClickListener
{
	final View.OnClickListener listener;
	final Dialog dialog;
	DialogNegativeClickListener(final View.OnClickListener listener2, final Dialog dialog2)
   {
	   listener=listener2;
       dialog=dialog2;
   }

   @Override
   public final void onClick(View view)
   {
       if(listener != null)
       {
           View view1 = dialog.findViewById(2131099801);
           view1.performClick();
       }
       dialog.dismiss();
   }
}
