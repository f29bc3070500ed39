/*
 * Weak reference that also carries a key, so a reference taken from its queue after collection
 * still shows which key it belonged to.
 */
package com.eldatro.gamecenter.imagecache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class KeyedWeakReference<K, V> extends WeakReference<V> {

    K key;

    public KeyedWeakReference(K key, V referent, ReferenceQueue<V> referencequeue) {
        super(referent, referencequeue);
        this.key = key;
    }
}
