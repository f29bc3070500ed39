/*
 * Specializes a string-keyed LRU cache for bitmaps, sizing each entry by its pixel bytes.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;

/**
 * 以Bitmap为值的LRU缓存类
 *
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {
	
	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}
	
	/**
	 * 条目大小按bitmap行字节数*高计算
	 */
	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Example: 400-byte rows times 100 rows gives a size of 40000.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	protected void entryEvicted(String key, Bitmap value) {
		// 仅查询回收状态，不释放bitmap
		value.isRecycled();
	}
}
