/*
 * Access-ordered map that evicts its least recently used entry once it grows past maxSize.
 */
package com.eldatro.gamecenter.imagecache;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"serial","unchecked"})
final class LruMap extends LinkedHashMap {

    final LruCacheRefGallery gallery;

    final int maxSize;

    LruMap(LruCacheRefGallery lrucacherefgallery, int maxEntries) {
        super(16, 0.75F, true);
        gallery = lrucacherefgallery;
        maxSize = maxEntries;
    }

    // Checked after each insert: with maxSize 2, putting a and b, reading a, then putting c evicts
    // b.
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxSize;
    }
}
