package com.eldatro.gamecenter.handler;

import java.io.InputStream;

/**
 * 缓存读写回调
 * 
 * 
 */
public interface SaveCacheHandler {
	/**
	 * 获取缓存文件流
	 */
	public InputStream getCache(String key);

	/**
	 * 保存缓存
	 */
	public void saveCache(String key, String value, String expires,
			int timeout, boolean shouldGZIP, String encoding);
}
