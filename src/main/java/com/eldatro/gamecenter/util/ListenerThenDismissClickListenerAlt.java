/*
 * Runs the wrapped listener, then dismisses the dialog; if the listener throws, the dismiss is
 * skipped, and a null listener leaves the click without any effect.
 */
package com.eldatro.gamecenter.util;

import android.app.Dialog;
import android.view.View;

final class ListenerThenDismissClickListenerAlt implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;
    ListenerThenDismissClickListenerAlt(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
            dialog.dismiss();
        }
    }
}
