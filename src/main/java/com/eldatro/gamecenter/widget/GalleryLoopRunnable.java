/*
 * Drives automatic gallery advancing: each pass queues one advance message on gallery.handler and
 * then waits on this runnable's monitor. The wait is 10000 ms after a user touch, followed by
 * onTouchPauseFinished, and 5000 ms otherwise. Because it blocks in wait, it must not run on the
 * handler's own thread, or the messages it sends could not be handled. loopRunning is checked only
 * between waits, so stopping takes effect after the current wait unless the runnable is notified.
 */
package com.eldatro.gamecenter.widget;

import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.Calendar;

final class GalleryLoopRunnable implements Runnable {
    final OneGallery gallery;

    GalleryLoopRunnable(OneGallery gallery){
        this.gallery = gallery;
    }

    public final void run() {
        while (gallery.loopRunning) {
            // Removing first keeps at most one advance message pending, so a slow UI thread never
            // builds up a queue of skips.
            gallery.handler.removeMessages(1);
            gallery.handler.sendEmptyMessage(1);
            try {
                GPlusLogUtil.d("OneGallery", new Object[] { "wait ", String.valueOf(10000L), "  ", Long.valueOf(Calendar.getInstance().getTimeInMillis()) });

                // touched is read once per pass, so a touch during a normal 5000 ms wait only
                // takes effect on the next pass.
                if (gallery.touched) {
                    synchronized (this) {
                        GPlusLogUtil.w("OneGallery", new Object[] { "occour user touch ,should wait ", Long.valueOf(5000L) });
                        // wait releases this monitor, so a notify on this runnable ends the pause
                        // early.
                        wait(10000L);
                        gallery.onTouchPauseFinished();
                    }
                } else {
                    synchronized (this) {
                        wait(5000L);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                GPlusLogUtil.w("OneGallery", new Object[] { "wait ", String.valueOf(10000L), " error: ", e.getLocalizedMessage() });
            } finally {
                GPlusLogUtil.d("OneGallery", new Object[] { "wait finally" });
            }
        }
    }
}
