/*
 * With a non-null listener, clicks the dialog's dialog_ok2 view programmatically before dismissing
 * the dialog. With a null listener, it just dismisses.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;
import com.eldatro.gamecenter.R;

final class DialogPositiveClickListener
    implements android.view.View.OnClickListener
{
	final View.OnClickListener listener;
	final Dialog dialog;
	DialogPositiveClickListener(final View.OnClickListener listener2, final Dialog dialog2)
    {
        listener=listener2;
        dialog=dialog2;
    }

    @Override
    public final void onClick(View view1) {
        if(listener != null) {
            View view = dialog.findViewById(R.id.dialog_ok2);
            // If findViewById returns null for dialog_ok2, this call throws before the dismiss.
            view.performClick();
        }
        dialog.dismiss();
    }
}
