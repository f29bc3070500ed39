/*
 * Game cache key plus a long lastModify value that callers set and read.
 */
package com.eldatro.gamecenter.cache;

/**
 * @描述:游戏缓存信息对象
 */
public class GameCacheinfo extends GameCacheKey {
	private long lastModify;

	public void setLastModify(long lastModify) {
		this.lastModify = lastModify;
	}

	public long getLastModify() {
		return lastModify;
	}
}
