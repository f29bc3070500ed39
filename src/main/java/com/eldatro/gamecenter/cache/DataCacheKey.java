package com.eldatro.gamecenter.cache;

/**
 * @Description: 数据缓存key
 */
public class DataCacheKey {
	/**
	 * Set through setKey; DataCacheInfo reads this field directly to build its file key.
	 */
	protected String key_;

	public String getKey() {
		return key_;
	}

	/**
	 * @Description: 设置缓存key
	 * @param key
	 */
	public void setKey(String key) {
		this.key_ = key;

	}
}
