/*
 * Advances a OneGallery by one item each time it handles message 1 while gallery.loopRunning is
 * true. GalleryLoopRunnable posts those messages from its loop. Messages with any other what
 * value, and any that arrive after the loop has stopped, are ignored. The no-argument Handler
 * constructor binds to the creating thread's Looper, so setSelection runs on that thread.
 */
package com.eldatro.gamecenter.widget;

import android.os.Handler;
import android.os.Message;

import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.Calendar;

final class GalleryLoopHandler extends Handler {
    final OneGallery gallery;

    GalleryLoopHandler(OneGallery gallery){

        this.gallery = gallery;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 1) {
           return;
        }
        GPlusLogUtil.d("OneGallery", "handdler message...", "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        GPlusLogUtil.d("OneGallery", "handdler message.  removeCallbacks ..", "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        // This is checked again because a message queued just before the loop stopped can still be
        // delivered.
        if (!gallery.loopRunning){
            GPlusLogUtil.d("OneGallery", "handdler message mLoopPlaybackRun == false return ...", "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
            return;
        }
        // Moves to the next position with animation. The index is not wrapped here.
        gallery.setSelection(gallery.getSelectedItemPosition() + 1, true);
        GPlusLogUtil.d("OneGallery", "handdler message.  loop playback  ..", "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
    }
}
