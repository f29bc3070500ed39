/*
 * When a listener was supplied, simulates a click on the dialog's dialog_cancel2 view and then
 * dismisses the dialog. Without one, it only dismisses.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;
import com.eldatro.gamecenter.R;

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
           View view1 = dialog.findViewById(R.id.dialog_cancel2);
           // The stored listener is never called here; only the click handler set on
           // dialog_cancel2 runs.
           view1.performClick();
       }
       dialog.dismiss();
   }
}
