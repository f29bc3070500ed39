/*
 * Metadata for one cached data entry, added to the key inherited from DataCacheKey: the data
 * source as a string or a stream, eTag and lastModify values, and the freshness fields iMaxAge and
 * lCacheTime. isOverdue compares the age since lCacheTime with iMaxAge. getCacheFileKey appends
 * the linked account to the key, so each account gets its own cache entry.
 */
package com.eldatro.gamecenter.cache;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.InputStream;

public class DataCacheInfo extends DataCacheKey {

	private String dataSource_;
	private String eTag;
	private int iMaxAge;// max-age，单位秒
	private long lCacheTime;// 缓存数据存放的时间
	
	/** 关联帐号，追加到缓存key上 */
	private String linkedAccount = "";
	private InputStream dataSourceStream_;
	private String lastModify;

	public void setLastModify(String lastModify) {
		this.lastModify = lastModify;
	}

	public String getLastModify() {
		return lastModify;
	}

	public void setDataSource_(String dataSource_) {
		this.dataSource_ = dataSource_;
	}

	public String getDataSource_() {
		return dataSource_;
	}

	public void seteTag(String eTag) {
		this.eTag = eTag;
	}

	public String geteTag() {
		return eTag;
	}

	public void setDataSourceStream_(InputStream dataSourceStream_) {
		this.dataSourceStream_ = dataSourceStream_;
	}

	public InputStream getDataSourceStream_() {
		return dataSourceStream_;
	}

	public int getiMaxAge() {
		return iMaxAge;
	}

	public void setiMaxAge(int iMaxAge) {
		this.iMaxAge = iMaxAge;
	}

	public long getlCacheTime() {
		return lCacheTime;
	}

	public void setlCacheTime(long lCacheTime) {
		this.lCacheTime = lCacheTime;
	}

	public String getLinkedAccount() {
		return linkedAccount;
	}

	public void setLinkedAccount(String linkedAccount) {
		this.linkedAccount = linkedAccount;
	}

	public String getCacheFileKey() {
		return getCacheFileKey(this.key_, linkedAccount);
	}

	/**
	 * Plain concatenation: key "list" with account "42" gives "list42"; a null or empty account
	 * leaves the key unchanged.
	 */
	public static String getCacheFileKey(String key, String account) {
		return !StringUtil.isEmptyOrNull(account) ? key.concat(account) : key;
	}

	/**
	 * When linkedAccount is true, the current uid from AppContent is appended; otherwise the key
	 * is returned as is.
	 */
	public static String getCacheFileKey(String key, boolean linkedAccount) {
		String strLinkedAccount = "";
		if (linkedAccount) {
			strLinkedAccount = AppContent.getInstance().getUid();
		}
		return getCacheFileKey(key, strLinkedAccount);
	}
	
	/**
	 * @Description: 缓存是否过期
	 * @return true 过期 false 没有过期
	 */
	public boolean isOverdue() {
		// A zero or negative max-age marks the entry overdue at once.
		if (iMaxAge <= 0) {
			return true;
		}
		long timeSinceLastSync = System.currentTimeMillis() - lCacheTime;
		// Multiplying by 1000L keeps the product in long range. With iMaxAge 60, an entry cached
		// 61,000 ms ago is overdue; one cached exactly 60,000 ms ago is not.
		if (timeSinceLastSync > (iMaxAge * 1000L)) {
			return true;
		} else {
			return false;
		}
	}
}
