/*
 * Per-URL record pairing a loader with a bitmap that is filled in later and a list of integer
 * positions.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;

import java.util.ArrayList;

final class CacheEntry {

    final ImageLoader loader;

    Bitmap bitmap;

    ArrayList<Integer> positions;

    CacheEntry(ImageLoader imageloader) {
        loader = imageloader;
        positions = new ArrayList<>();
    }
}
