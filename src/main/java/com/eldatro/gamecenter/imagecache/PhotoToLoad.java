package com.eldatro.gamecenter.imagecache;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly, so a queued request does not keep the view reachable. imageView.get() can
 * return null once the view is collected.
 */
public class PhotoToLoad {
    final ImageLoader imageLoader;
    public final int imageDisplayType;
    public final String url;
    public final WeakReference<ImageView> imageView;
    public final int cacheType;
    public final ImageCallbak callback;

    /**
     * Defaults: display type 2, IMAGE_KEEP_MEMORY, and no callback.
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
