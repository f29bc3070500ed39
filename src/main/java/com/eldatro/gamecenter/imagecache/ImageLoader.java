/*
 * Singleton that fills ImageViews from memory caches and queues background loads on a miss.
 * cacheSmallImages and roundedCornerCache are each guarded by synchronizing on themselves.
 * pendingImages keeps, per URL for codes 1 and 7, the context ids that asked for it, so clearCache
 * can recycle bitmaps no context still uses. A miss becomes a PhotoToLoad offered to a lazily
 * created PhotoQueue, and PhotoLoaderThread workers are started while fewer than three are
 * counted. downloadAndDecode reads the image file from CacheStore, fetching the URL into it first
 * when absent, then downsamples and may rotate the bitmap.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.lang.ref.WeakReference;

public class ImageLoader {
    /**
     * Created eagerly at class load; the constructor is private, so getInstance is the only way to
     * reach it.
     */
    private static ImageLoader sharedInstance = new ImageLoader();
    /**
     * Main URL-to-bitmap cache read by every display path except codes 1 and 7; callers
     * synchronize on it around each read-check-write.
     */
    public static final BitmapLruCache cacheSmallImages = new BitmapLruCache(2097152);
    /**
     * Holds rounded-corner copies made from cacheSmallImages hits for code 2, so the rounding runs
     * once per URL while the copy stays cached.
     */
    static final BitmapLruCache roundedCornerCache = new BitmapLruCache(1048576);
    /**
     * Guarded by synchronizing on the map; clearCache removes an entry once it has no context ids
     * left.
     */
    final HashMap<String, CacheEntry> pendingImages = new HashMap();
    final int placeholderDefault = R.drawable.ic_launcher;
    final int placeholderKeepMemory = R.drawable.gameicon_default;
    final int placeholderFemale = R.drawable.user_female;
    final int placeholderMale = R.drawable.user_female;
    final int placeholderPoker = R.drawable.poker_default;
    /**
     * Created by the first queueImageLoad call and reused afterwards.
     */
    PhotoQueue photoQueue = null;
    /**
     * Number of loader threads counted as running; read and changed only under this object's lock.
     */
    private int loaderThreadCount = 0;
    public static final int stub_user_female = R.drawable.user_female;
    public static final int stub_user_male = R.drawable.user_male;
    public static final int IMAGE_KEEP_MEMORY = 0;
    public static final int IMAGE_NEED_RECYCLE = 1;
    public static final int ROUND_CORNAL_IMAGE_KEEP_MEMORY = 2;
    public static final int USER_PROFILE = 5;
    public static final int USER_PROFILE_TINY = 6;
    public static final int POKER_IMAGE = 7;
    // View tag key holding the id of the context an image view belongs to
    public static final int CONTEXTID = R.string.imageloader_key;
    public static ImageCallbak DefaultImageCallBack = new BitmapImageCallback();
    /**
     * Orientation codes for decodeLocalBitmap: VERICAL rotates wide images, HORIZONAL rotates tall
     * ones, and any other value leaves them as decoded.
     */
    public static final int SCREEN_VERICAL = 0;
    public static final int SCREEN_HORIZONAL = 1;
    public static final int SCREEN_ORIGNAL = 2;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return sharedInstance;
    }

    private boolean canStartLoader() {
        synchronized (this) {
            // Three is the cap on counted loaders; queueImageLoad starts a new thread only below
            // it.
            return this.loaderThreadCount < 3;
        }
    }

    void adjustLoaderCount(boolean increase) {
        synchronized (this) {
            if (!increase)
                this.loaderThreadCount -= 1;
            else
                this.loaderThreadCount += 1;
        }
    }

    /**
     * Memory-only lookup that never queues a download. It returns true on a cache hit, even when
     * the view's tag names another URL and nothing is shown. On a miss or an empty URL it shows
     * placeholder code 0 and returns false.
     */
    public boolean displayGameImageWithLocal(String imageURL, ImageView imageView, ImageCallbak imageCallback) {
        if (!StringUtil.isEmptyOrNull(imageURL)) {
            synchronized (cacheSmallImages) {
                Bitmap bitmap = cacheSmallImages.get(imageURL);
                if ((bitmap != null) && (!bitmap.isRecycled())) {
                    // The tag must be a String or this cast throws; a view now tagged with another
                    // URL keeps its current image.
                    if ((imageView != null) && (imageView.getTag() != null) && (((String) imageView.getTag()).equals(imageURL))) {
                        if (imageCallback == null)
                            imageView.setImageBitmap(bitmap);
                        else
                            notifyCallback(imageView, imageCallback, bitmap);
                    }
                    return true;
                }
            }
        }
        setPlaceholder(0, imageView);
        return false;
    }

    /**
     * A null callback or bitmap is ignored, so callers can pass either unchecked.
     */
    private static void notifyCallback(final ImageView imageView, final ImageCallbak callback, final Bitmap bitmap) {
        if (callback == null || bitmap == null) {
            return;
        }
        callback.setResource(imageView, bitmap);
    }

    public void displayImage(int serverDimension, String imageURL, ImageView imageView, int imageType) {
        displayImage(serverDimension, imageURL, imageView, imageType, null);
    }

    /**
     * An empty URL shows the placeholder for the code, and codes 1 and 7 go through pendingImages.
     * Other codes try roundedCornerCache (code 2 only), then cacheSmallImages, then queue a load.
     * serverDimension ends up as the cache type and imageType as the display type in PhotoToLoad.
     */
    public void displayImage(int serverDimension, String imageURL, ImageView imageView, int imageType, ImageCallbak callback) {
        if (imageView != null) {
            if (StringUtil.isEmptyOrNull(imageURL)) {
                imageView.setImageResource(placeholderResource(serverDimension));
            } else if ((serverDimension != 1) && (serverDimension != 7)) {
                try {
                    if (serverDimension == 2) {
                        synchronized (roundedCornerCache) {
                            Bitmap bitmap = roundedCornerCache.get(imageURL);
                            // A missing or recycled entry is dropped so the lookup falls through
                            // to cacheSmallImages.
                            if ((bitmap == null) || (bitmap.isRecycled())) {
                                roundedCornerCache.remove(imageURL);
                            } else {
                                // Without a callback the bitmap is set whatever the tag says; with
                                // one, the callback gets it on either branch.
                                if (callback == null) {
                                    if (imageView != null) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                } else if ((imageView.getTag() != null) && (((String) imageView.getTag()).equals(imageURL)))
                                    notifyCallback(imageView, callback, bitmap);
                                else if (callback != null) {
                                    callback.setResource(imageView, bitmap);
                                }
                                return;
                            }
                        }
                    }
                    synchronized (cacheSmallImages) {
                        Bitmap bitmap = cacheSmallImages.get(imageURL);
                        if ((bitmap == null) || (bitmap.isRecycled())) {
                            cacheSmallImages.remove(imageURL);
                        } else {
                            Bitmap displayBitmap = bitmap;
                            // Code 2 rounds the small-cache hit and stores the copy, so the next
                            // request for this URL returns at the roundedCornerCache check.
                            if (serverDimension == 2) {
                                displayBitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                                synchronized (roundedCornerCache) {
                                    roundedCornerCache.put(imageURL, displayBitmap);
                                }
                            }
                            // Without a callback the image is applied only on a matching tag; a
                            // callback gets the bitmap even when the tag differs.
                            if ((imageView != null) && (imageView.getTag() != null) && (((String) imageView.getTag()).equals(imageURL)))
                                if (callback == null)
                                    imageView.setImageBitmap(displayBitmap);
                                else
                                    notifyCallback(imageView, callback, displayBitmap);
                            else if (callback != null)
                                callback.setResource(imageView, displayBitmap);
                            return;
                        }
                    }
                    // Miss in both caches: queue with the code as cache type, then show the code's
                    // placeholder.
                    queueImageLoad(imageURL, imageView, serverDimension, imageType, callback);
                    if (imageView != null)
                        imageView.setImageResource(placeholderResource(serverDimension));
                } catch (OutOfMemoryError e) {
                    // After an OutOfMemoryError a collection and finalization are requested, and
                    // the call returns without setting the view further.
                    Runtime.getRuntime().gc();
                    Runtime.getRuntime().runFinalization();
                    Runtime.getRuntime().gc();
                }
            } else {
                // Codes 1 and 7: each call records the view's CONTEXTID tag on the URL's entry, so
                // clearCache can tell which contexts still use it; that tag must be an Integer or
                // null.
                synchronized (pendingImages) {
                    if (this.pendingImages.containsKey(imageURL)) {
                        CacheEntry entry = this.pendingImages.get(imageURL);
                        Bitmap bitmap = entry.bitmap;
                        entry.positions.add((Integer) imageView.getTag(CONTEXTID));
                        // An entry with no usable bitmap is removed together with the id just
                        // recorded, and the load below is queued again without a new entry.
                        if ((bitmap == null) || (bitmap.isRecycled())) {
                            pendingImages.remove(imageURL);
                        } else {
                            if (callback == null) {
                                if (imageView != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            } else if ((imageView != null) && (imageView.getTag() != null) && (((String) imageView.getTag()).equals(imageURL))) {
                                notifyCallback(imageView, callback, bitmap);
                            } else if (callback != null) {
                                callback.setResource(imageView, bitmap);
                            }
                            return;
                        }
                    } else {
                        // First request for this URL: the entry starts with this context id and is
                        // stored before the load is queued.
                        CacheEntry pendingImage = new CacheEntry(this);
                        pendingImage.positions.add((Integer) imageView.getTag(CONTEXTID));
                        pendingImages.put(imageURL, pendingImage);
                    }
                }
                // These codes always queue with cache type 1, and the placeholder still follows
                // the given code, 1 or 7.
                queueImageLoad(imageURL, imageView, 1, imageType, callback);
                if (imageView != null)
                    setPlaceholder(serverDimension, imageView);
            }
        }
    }

    /**
     * Queues a load for a URL with no view or callback, cache type IMAGE_KEEP_MEMORY and display
     * type 2.
     */
    public void downloadSmallIcon(String imageURL) {
        // displayImage does nothing without a view, so the load is queued here.
        queueImageLoad(imageURL, null, IMAGE_KEEP_MEMORY, 2, null);
    }

    /**
     * Takes the code 0 path with display type 2, so a hit comes from cacheSmallImages and a miss
     * shows gameicon_default.
     */
    public void downloadScreenshot(String imageURL, ImageView imageView, ImageCallbak callback) {
        displayImage(0, imageURL, imageView, 2, callback);
    }

    private static void setPlaceholder(int serverDimension, ImageView imageView) {
        imageView.setImageResource(placeholderResource(serverDimension));
    }

    /**
     * Codes 0, 1, 5, 6 and 7 map to default drawables; any other value is returned unchanged and
     * used as the resource id.
     */
    private static int placeholderResource(int serverDimension) {
        switch (serverDimension) {
            case 0:
                return R.drawable.gameicon_default;
            case 1:
                return R.drawable.image_need_recycle_default;
            case 5:
                return R.drawable.user_female;
            case 6:
                return R.drawable.user_female;
            case 7:
                return R.drawable.poker_default;
        }
        return serverDimension;
    }

    public void displayAvatar(ImageView imageView, User user) {
        displayAvatar(imageView, user, null);
    }

    /**
     * A null user clears the tag and shows a neutral placeholder without loading. Otherwise gender
     * picks the placeholder and the small avatar URL is loaded.
     */
    public void displayAvatar(ImageView imageView, User user, ImageCallbak callback) {
        if (user == null) {
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.user_manly_woman);
            return;
        }
        int placeHolderId = 0;
        if (user.isMan()) {
            placeHolderId = R.drawable.user_male_big;
        } else {
            placeHolderId = R.drawable.user_female_big;
        }
        displayAvatar(imageView, user.getAvatarSmall(), placeHolderId, callback);
    }

    /**
     * Throws on a null view. The tag is set to the URL before the lookup, so the tag check on a
     * hit always passes. A miss queues with cache type USER_PROFILE, and both a miss and an empty
     * URL end at the placeholder.
     */
    public void displayAvatar(ImageView imageView, String url,
                              int placeHolderId, ImageCallbak callback) {
        if (imageView == null) {
            throw new IllegalArgumentException("imageView can't be null!");
        }
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            synchronized (cacheSmallImages) {
                Bitmap bitmap = cacheSmallImages.get(url);
                if (bitmap == null || bitmap.isRecycled()) {
                    cacheSmallImages.remove(url);
                } else {
                    if (callback == null) {
                        imageView.setImageBitmap(bitmap);
                    } else if (imageView.getTag() != null
                            && ((String) imageView.getTag()).equals(url)) {
                        notifyCallback(imageView, callback, bitmap);
                    }
                    return;
                }
            }
            queueImageLoad(url, imageView, USER_PROFILE, 2,
                    callback);
        }

        imageView.setImageResource(placeHolderId);
    }

    /**
     * The third argument becomes PhotoToLoad.cacheType and the fourth its imageDisplayType. An
     * existing queue is first told to remove entries for this view. The offer and notify happen
     * under the queue's monitor, waking a thread waiting on it. A loader thread at priority 4,
     * below Thread.NORM_PRIORITY, is started and counted only while fewer than three are counted.
     */
    private void queueImageLoad(String imageURL, ImageView imageView,
                                int imageType, int serverDimension, ImageCallbak callback) {
        if (this.photoQueue == null)
            this.photoQueue = new PhotoQueue(this);
        else {
            this.photoQueue.removeFromQueue(imageView);
        }
        PhotoToLoad p = new PhotoToLoad(this, imageURL, imageView, imageType,
                serverDimension, callback);
        synchronized (this.photoQueue.queue) {
            this.photoQueue.queue.offer(p);
            this.photoQueue.queue.notify();
        }
        if (canStartLoader()) {
            PhotoLoaderThread loaderThread = new PhotoLoaderThread(this);
            loaderThread.setPriority(4);
            loaderThread.start();
            adjustLoaderCount(true);
        }
    }

    /**
     * Decodes from CacheStore first, and fetches the URL only when that yields null. The fetch
     * uses 10 s connect and 20 s read timeouts, is written into CacheStore under the URL key and
     * is decoded again. serverDimension is a SCREEN_* code here. Any exception is printed and
     * gives null.
     */
    static Bitmap downloadAndDecode(String url, int serverDimension) {
        Bitmap bitmap = decodeLocalBitmap(url, serverDimension);
        if (bitmap == null) {
            InputStream stream = null;

            try {
                URL _url = new URL(url);
                URLConnection conn = _url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                stream = conn.getInputStream();

                CacheStore.getInstance().put(url, stream);
                bitmap = decodeLocalBitmap(url, serverDimension);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Two passes over the cached file: bounds only, then a decode with a power-of-two sample size.
     * A null stream means the file is not cached and returns null; any other stream must be a
     * FileInputStream or the cast throws.
     */
    private static Bitmap decodeLocalBitmap(String localFile, int serverDimension) {
        Bitmap bitmap = null;
        FileInputStream stream = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            stream = (FileInputStream) CacheStore.getInstance().getReadStream(
                    localFile);
            if (stream == null) {
                return bitmap;
            }
            BitmapFactory.decodeStream(stream, null, o);
            stream.close();

            int scale = 1;
            int width = o.outWidth;
            int height = o.outHeight;
            final int REQUIRED_SIZE = 270;

            // Raise the sample size while both halved sides stay at least REQUIRED_SIZE
            while (true) {
                if ((width / 2 < REQUIRED_SIZE) || (height / 2 < REQUIRED_SIZE)) {
                    break;
                }
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            // Example: 1080x1920 halves to 540x960 (scale 2), then 270x480 (scale 4); the next
            // halving gives 135, so inSampleSize is 4. An image under 540 on either side decodes
            // at scale 1.
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            stream = (FileInputStream) CacheStore.getInstance().getReadStream(
                    localFile);
            bitmap = BitmapFactory.decodeStream(stream, null, o2);
            // Rotate images whose orientation does not match the requested screen orientation
            if (serverDimension == SCREEN_VERICAL) {
                // width and height are the halved bounds, not the decoded size, but they keep the
                // ratio. For example, 1920x1080 ends at 480x270, and 480 exceeds 1.2 x 270 = 324,
                // so the image is turned a quarter turn counterclockwise.
                if ((width > 1.2 * height) && (bitmap != null)) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(-90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            } else if (serverDimension == SCREEN_HORIZONAL) {
                if ((height > 1.2 * width) && (bitmap != null)) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(-90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory yields null after a collection and finalization are requested.
            bitmap = null;
            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return bitmap;
    }

    public void clearAllCache(boolean all) {
        synchronized (cacheSmallImages) {
            cacheSmallImages.evictAll();
        }
        synchronized (roundedCornerCache) {
            roundedCornerCache.evictAll();
        }
    }

    /**
     * Removes contexId and any null ids from each pending entry; an entry left with no ids is
     * dropped and its bitmap recycled. Entries that had no ids before the call are kept.
     */
    public void clearCache(int contexId) {
        synchronized (pendingImages) {
            Iterator<Map.Entry<String, CacheEntry>> itor = pendingImages
                    .entrySet().iterator();
            while (itor.hasNext()) {
                Map.Entry<String, CacheEntry> entry = itor
                        .next();
                CacheEntry image = entry.getValue();
                if ((image != null) && (!image.positions.isEmpty())) {
                    Iterator<Integer> i = image.positions.iterator();
                    while (i.hasNext()) {
                        Integer pos = i.next();
                        if (pos == null)
                            i.remove();
                        else if (pos.intValue() == contexId)
                            i.remove();
                    }
                    if (image.positions.isEmpty()) {
                        itor.remove();
                        if ((image.bitmap != null)
                                && (!image.bitmap.isRecycled())) {
                            image.bitmap.recycle();
                            image.bitmap = null;
                        }
                    }

                }
            }
        }
    }

    /**
     * 图片加载完成后回调接口
     * */
    public interface ImageCallbak {

        /**
         * 执行回调
         * */
        public void setResource(ImageView iv, Bitmap bitmap);
    }

    /**
     * One queued request. The view is held through a WeakReference, so a waiting request alone
     * does not keep it reachable.
     */
    public static class PhotoToLoad {
        final ImageLoader imageLoader;
        public final int imageDisplayType;
        public final String url;
        public final WeakReference<ImageView> imageView;
        public final int cacheType;
        public final ImageCallbak callback;

        /**
         * Defaults: display type 2, cache type IMAGE_KEEP_MEMORY, no callback.
         */
        public PhotoToLoad(ImageLoader loader, String u, ImageView i) {
            this.imageLoader = loader;
            this.imageDisplayType = 2;
            this.url = u;
            this.imageView = new WeakReference(i);
            this.cacheType = ImageLoader.IMAGE_KEEP_MEMORY;
            this.callback = null;
        }

        public PhotoToLoad(ImageLoader loader, String u, ImageView i, int imageCache, int imageType,
                           ImageCallbak imagecallback) {
            this.imageLoader = loader;
            this.imageDisplayType = imageType;
            this.url = u;
            this.imageView = new WeakReference(i);
            this.cacheType = imageCache;
            this.callback = imagecallback;
        }
    }
}
