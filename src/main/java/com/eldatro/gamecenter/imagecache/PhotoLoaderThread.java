/*
 * Worker thread that drains the loader's shared photo queue. It takes one request at a time,
 * downloads and decodes the bitmap, rounds its corners if the request asks for it, stores it in
 * the cache picked by cacheType and hands it to ImageLoadedHandler. The queue object is both the
 * lock for polling and the monitor the thread waits on. After 60 idle seconds, or on interruption,
 * the thread clears any leftover requests and lowers the loader's worker count.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.eldatro.gamecenter.handler.ImageLoadedHandler;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;

final class PhotoLoaderThread extends Thread {

    final ImageLoader loader;

    PhotoLoaderThread(ImageLoader imageloader) {
        super();
        loader = imageloader;
    }

    public final void run()
    {
        try {
            do{
                // An empty queue makes the thread wait up to 60 seconds; a notify on the same
                // queue wakes it sooner.
                if (loader.photoQueue.queue.size() == 0) {
                    synchronized (loader.photoQueue.queue) {
                        loader.photoQueue.queue.wait(60000);
                    }
                }
                // A queue that is still empty after the wait means the thread has been idle, so it
                // leaves the loop and the finally block retires it.
                if (loader.photoQueue.queue.size() == 0) {
                    break;
                }
                ImageLoader.PhotoToLoad phototoload;
                synchronized (loader.photoQueue.queue) {
                    phototoload = (ImageLoader.PhotoToLoad)loader.photoQueue.queue.poll();
                }
                Bitmap bitmap;
                if (phototoload != null) {
                    GPlusLogUtil.d("ImageLoader--enter", phototoload.url);
                    ImageLoader imageloader = loader;
                    bitmap = ImageLoader.downloadAndDecode(phototoload.url, phototoload.imageDisplayType);
                    GPlusLogUtil.d("ImageLoader--comeout", phototoload.url);

                    // A null bitmap is neither cached nor passed to any callback.
                    if (bitmap != null) {
                        // Corners are rounded before caching, so the rounded-corner cache holds
                        // the processed bitmap.
                        if (phototoload.cacheType == ImageLoader.ROUND_CORNAL_IMAGE_KEEP_MEMORY) {
                            bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                        }
                        ImageView imageview;
                        // The view is held weakly; once it has been collected, imageview is null,
                        // so the bitmap is not cached and listeners get a null view.
                        if (phototoload.imageView != null) {
                            imageview = (ImageView) phototoload.imageView.get();
                        } else {
                            imageview = null;
                        }
                        if (imageview != null) {
                            // Recyclable images are stored only into an existing pendingImages
                            // entry for the URL; with no entry, the bitmap is just delivered.
                            if (phototoload.cacheType == ImageLoader.IMAGE_NEED_RECYCLE) {
                                synchronized (loader.pendingImages) {
                                    CacheEntry cacheentry = (CacheEntry) loader.pendingImages.get(phototoload.url);
                                    if (cacheentry != null) {
                                        cacheentry.bitmap = bitmap;
                                        loader.pendingImages.put(phototoload.url, cacheentry);

                                    }
                                }
                            } else if (phototoload.cacheType == ImageLoader.ROUND_CORNAL_IMAGE_KEEP_MEMORY) {
                                synchronized (ImageLoader.roundedCornerCache) {
                                    ImageLoader.roundedCornerCache.put(phototoload.url, bitmap);
                                }
                            } else {
                                synchronized (ImageLoader.cacheSmallImages) {
                                    ImageLoader.cacheSmallImages.put(phototoload.url, bitmap);
                                }
                            }
                            GPlusLogUtil.d("ImageLoader--Notify-start", phototoload.url);
                            ImageLoadedHandler.getInstance().notifyLoaded(imageview, bitmap, phototoload.url, phototoload.callback);
                            GPlusLogUtil.d("ImageLoader--Notify-end", phototoload.url);
                        } else {
                            ImageLoadedHandler.getInstance().notifyLoaded(null, bitmap, phototoload.url, phototoload.callback);
                        }
                    }
                }
            }while(true);
        } catch (InterruptedException e) {
            // An interruption while waiting is logged and ends the thread through the same
            // cleanup.
            Log.e("ImageLoader", e.toString());
        } finally {
            // Requests still queued when the thread exits are dropped, not served.
            if (loader.photoQueue.queue.size() != 0) {
                synchronized (loader.photoQueue.queue) {
                    loader.photoQueue.queue.clear();
                }
            }
            // The worker count is lowered on every exit path: idle timeout, interruption or an
            // unchecked exception.
            loader.adjustLoaderCount(false);
        }

    }
}
