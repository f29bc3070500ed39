/*
 * Two-level cache: strongMap, an LruMap created with maxSize, holds recent values strongly, while
 * refMap holds a weak reference to every value put. A value gone from strongMap can therefore
 * still be returned until the collector clears it. Cleared references land on refQueue and are
 * purged at the start of each public call except clear.
 */
package com.eldatro.gamecenter.imagecache;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class LruCacheRefGallery<K, V> {
    private final HashMap<K, KeyedWeakReference<K, V>> refMap;
    private ReferenceQueue<V> refQueue;
    private final HashMap<K, V> strongMap;

    public LruCacheRefGallery(int maxSize) {
        this.refMap = new HashMap();
        this.refQueue = new ReferenceQueue();
        this.strongMap = new LruMap(this, maxSize);
    }

    /**
     * Drops the keys whose current value the collector has cleared and queued.
     */
    private void purgeClearedRefs() {
        // The identity check keeps a stale reference from removing a newer one put for the same
        // key.
        for (KeyedWeakReference removed = (KeyedWeakReference) this.refQueue.poll(); removed != null; removed = (KeyedWeakReference) this.refQueue.poll())
            if (this.refMap.get(removed.key) == removed)
                this.refMap.remove(removed.key);
    }

    public synchronized boolean containsKey(K key) {
        purgeClearedRefs();
        return this.refMap.containsKey(key);
    }

    public synchronized V put(K key, V value) {
        purgeClearedRefs();
        this.strongMap.put(key, value);
        KeyedWeakReference previous = (KeyedWeakReference) this.refMap.put(key, new KeyedWeakReference(key, value, this.refQueue));
        if (previous == null) {
            return null;
        }
        // The previous value is returned only if it has not yet been collected.
        return (V) previous.get();
    }

    public synchronized V get(K key) {
        purgeClearedRefs();
        Object value = strongMap.get(key);
        if (value == null) {
            KeyedWeakReference ref = (KeyedWeakReference) refMap.get(key);
            if ((ref != null)) {
                value = ref.get();
            }
        }
        return (V) value;
    }

    public synchronized void clear() {
        this.strongMap.clear();
        this.refMap.clear();
        this.refQueue = new ReferenceQueue();
    }
}
