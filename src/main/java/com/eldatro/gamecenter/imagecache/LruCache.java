/*
 * Size-bounded cache over a LinkedHashMap kept in access order, so iteration starts at the least
 * recently used entry. trimToSize evicts from there until the summed sizes fit. Subclasses can
 * override sizeOf (1 per entry by default), create for values built on a miss, and the
 * entryEvicted and entryRemoved hooks. Public methods synchronize on the cache, and counters of
 * hits, misses, creations, puts and evictions feed the accessors and toString.
 */
package com.eldatro.gamecenter.imagecache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> {
    private int createTimes;
    private int putTimes;
    private int missTimes;
    private int hitTimes;
    protected final LinkedHashMap<K, V> map;
    private int maxSizeLimit;
    protected int size;
    protected int evictionCount;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSizeLimit = maxSize;
        // Access order: every get or put moves the key to the end, leaving the eldest at the head.
        this.map = new LinkedHashMap(0, 0.75F, true);
    }

    public final synchronized V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue = this.map.get(key);
        if (mapValue != null) {
            this.hitTimes += 1;
            return mapValue;
        }
        this.missTimes += 1;

        // create runs while the lock is held; the default returns null, so a miss returns null and
        // nothing is stored.
        V createdValue = create(key);
        if (createdValue == null) {
            return mapValue;
        }
        this.createTimes += 1;

        this.size += sizeOfEntry(key, createdValue);
        this.map.put(key, createdValue);
        trimToSize(this.maxSizeLimit);
        return createdValue;
    }

    /**
     * 如果给定的key->value映射关系存在则更新该key对应键值，不存在则插入给定的映射关系，并且返回旧的Value
     *
     * @param key   存放的键值
     * @param value 存放的真实对象
     * @return V类型
     */
    public final synchronized V put(K key, V value) {
        if ((key == null) || (value == null)) {
            throw new NullPointerException("key == null || value == null");
        }
        this.putTimes += 1;
        // The new value's size is added and a replaced value's subtracted: replacing a size-3
        // value with a size-5 one raises size by 2.
        this.size += sizeOfEntry(key, value);
        V previous = this.map.put(key, value);
        if (previous != null) {
            this.size -= sizeOfEntry(key, previous);
        }
        // The new key is the newest, so it is evicted last, and only when its own size is above
        // the limit.
        trimToSize(this.maxSizeLimit);
        return previous;
    }

    /**
     * Not synchronized itself; every caller shown already holds the cache's lock.
     */
    protected void trimToSize(int maxSize) {
        while (this.size > maxSize) {
            Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
            if (toEvict == null) {
                break;
            }

            K key = toEvict.getKey();
            V value = toEvict.getValue();
            map.remove(key);
            this.size -= sizeOfEntry(key, value);
            this.evictionCount += 1;
            entryEvicted(key, value);
        }

        // Catches a sizeOf that reports a different size for an entry than when it was added.
        if ((this.size < 0) || ((this.map.isEmpty()) && (this.size != 0)))
            throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
    }

    public final synchronized V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V previous = this.map.remove(key);

        if (previous != null) {
            this.size -= sizeOfEntry(key, previous);
        }
        // Called even when the key was absent, in which case the value is null; evictions go to
        // entryEvicted instead.
        entryRemoved(key, previous);
        return previous;
    }

    protected void entryEvicted(K key, V value) {
    }

    protected void entryRemoved(K key, V value) {
    }

    protected V create(K key) {
        return null;
    }

    private int sizeOfEntry(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    protected int sizeOf(K key, V value) {
        return 1;
    }

    /**
     * Trims to 0, counting each eviction; entries whose size is 0 survive it.
     */
    public final synchronized void evictAll() {
        trimToSize(0);
    }

    public final synchronized int size() {
        return this.size;
    }

    public final synchronized int maxSize() {
        return this.maxSizeLimit;
    }

    public final synchronized int hitCount() {
        return this.hitTimes;
    }

    public final synchronized int missCount() {
        return this.missTimes;
    }

    public final synchronized int createCount() {
        return this.createTimes;
    }

    public final synchronized int putCount() {
        return this.putTimes;
    }

    public final synchronized int evictionCount() {
        return this.evictionCount;
    }

    public final synchronized Map<K, V> snapshot() {
        return new LinkedHashMap(this.map);
    }

    @Override
    public final synchronized String toString() {
        int accesses = this.hitTimes + this.missTimes;
        // Integer percent: 3 hits in 4 accesses give 75; with no accesses it is 0.
        int hitPercent = accesses != 0 ? 100 * this.hitTimes / accesses : 0;
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", new Object[]{Integer.valueOf(this.maxSizeLimit), Integer.valueOf(this.hitTimes), Integer.valueOf(this.missTimes), Integer.valueOf(hitPercent)});
    }
}
