/*
 * Dismisses the captured dialog and then, if one was supplied, passes the click on to the wrapped
 * listener with the original view.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissForwardListener
    implements android.view.View.OnClickListener
{
	final Dialog dialog;

	final View.OnClickListener listener;

	DialogDismissForwardListener(Dialog dialog2,View.OnClickListener onclicklistener)
    {
       dialog=dialog2;
       listener=onclicklistener;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        if(listener != null)
            listener.onClick(view);
    }
}
