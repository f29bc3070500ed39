/*
 * Validates a page number typed into the dialog's page_num field against the range 1..maxValue,
 * then closes the dialog and forwards the click.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import com.eldatro.gamecenter.R;

final class NumberInputConfirmListener
    implements android.view.View.OnClickListener
{
	final Dialog dialog;
	final int maxValue;
	final Activity activity;
	final View.OnClickListener listener;

	NumberInputConfirmListener(final Dialog dialog2,final int i, final Activity activity2,final View.OnClickListener onClickListener)
    {
      dialog=dialog2;
      maxValue=i;
      activity=activity2;
      listener=onClickListener;
    }

    @Override
    public final void onClick(View view)
    {
        String s = ((EditText)dialog.findViewById(R.id.page_num)).getEditableText().toString();

        // an empty input is accepted without setting a tag
        if(!StringUtil.isEmptyOrNull(s)) {
			int value;
			try {
				// With maxValue 10, "0" and "11" show an error toast and keep the dialog open,
				// while "7" is stored as the clicked view's tag.
				value = Integer.valueOf(s);
				if (value <= 0 || value > maxValue) {
					ToastUtil.toastMessageWithId(activity, R.string.jump_page_error);
					return;
				}
				view.setTag(value);
			} catch (NumberFormatException numberformatexception) {
				// Non-numeric or out-of-int-range text, such as "abc", gets the same error toast
				// and leaves the dialog open.
				ToastUtil.toastMessageWithId(activity, R.string.jump_page_error);
				return;
			}
		}
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(view);
		}
    }
}
