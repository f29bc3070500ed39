/*
 * Handler on the Looper supplied by LongPressTimerThread, which is the main one. Dispatching any
 * message finishes the Activity that hosts the touch listener's image view.
 */
package com.eldatro.gamecenter.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LongPressHandler extends Handler
{
  final LongPressTimerThread timer;

  LongPressHandler(LongPressTimerThread timer, Looper looper)
  {
    super(looper);
    this.timer = timer;
  }

  public final void dispatchMessage(Message msg)
  {
    super.dispatchMessage(msg);
    // Any other pending messages with the same what are dropped, so finish is attempted once per
    // burst.
    removeMessages(msg.what);
    // If the image view's context is not an Activity, nothing happens.
    if ((this.timer.touchListener.imageView.getContext() instanceof Activity))
    	((Activity)this.timer.touchListener.imageView.getContext()).finish();
  }
}
