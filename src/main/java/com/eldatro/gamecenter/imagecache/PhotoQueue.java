/*
 * Holds pending photo requests in a first-in, first-out LinkedList and can cancel the request
 * bound to a given ImageView.
 */
package com.eldatro.gamecenter.imagecache;

import android.widget.ImageView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

final class PhotoQueue {


    final ImageLoader loader;

    final Queue<ImageLoader.PhotoToLoad> queue;

    PhotoQueue(ImageLoader imageloader) {
        loader = imageloader;
        queue = new LinkedList<>();
    }

    /**
     * Removes only the first queued request whose weakly held view is the given one, under the
     * same queue lock the loader thread polls with; requests whose view was collected are skipped,
     * not removed.
     */
    public final void removeFromQueue(ImageView imageview) {
        if (queue.size() != 0) {
            synchronized (loader.photoQueue.queue) {
                Iterator iterator = queue.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ImageLoader.PhotoToLoad phototoload = (ImageLoader.PhotoToLoad) iterator.next();
                    if (phototoload != null && phototoload.imageView != null) {
                        ImageView queuedView = (ImageView) phototoload.imageView.get();
                        if (queuedView != null && queuedView == imageview) {
                            iterator.remove();
                            break;
                        }
                    }
                } while (true);
            }
        }
    }
}
