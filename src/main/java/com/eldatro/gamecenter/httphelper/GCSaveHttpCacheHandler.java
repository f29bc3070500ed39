/*
 * Stores HTTP cache entries as DataCacheInfo rows through DataCacheDBHelper and reads the cached
 * body back as a stream by key. saveCache only forwards to the static saveLocalCache.
 */
package com.eldatro.gamecenter.httphelper;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.cache.DataCacheInfo;
import com.eldatro.gamecenter.db.DataCacheDBHelper;
import com.eldatro.gamecenter.handler.SaveCacheHandler;

import java.io.InputStream;

public class GCSaveHttpCacheHandler implements SaveCacheHandler
{
	@Override
	public void saveCache(String key, String lastModify, String eTag, int maxAge, boolean isPrivateData,String dataSource) {
		saveLocalCache(key, lastModify, eTag, maxAge,isPrivateData,dataSource);
	}
	public static void saveLocalCache(String key, String lastModify, String eTag, int maxAge, boolean isPrivateData,String dataSource) {
		DataCacheInfo dataCacheInfo = new DataCacheInfo();
		// Private responses are linked to the current user ID, while public ones get no linked
		// account.
		if(isPrivateData)
		{
			dataCacheInfo.setLinkedAccount(AppContent.getInstance().getUid());
		}
		dataCacheInfo.setKey(key);
		if (lastModify != null) {
			dataCacheInfo.setLastModify(lastModify);
		}
		if (eTag != null) {
			dataCacheInfo.seteTag(eTag);
		}
		// With a max-age of zero, no expiry or cache time is recorded. loadLocalCachePolicy then
		// never serves the entry directly; it can only be revalidated through its Last-Modified or
		// ETag.
		if (maxAge != 0) {
			dataCacheInfo.setiMaxAge(maxAge);
			dataCacheInfo.setlCacheTime(System.currentTimeMillis());
		}
		dataCacheInfo.setDataSource_(dataSource);
		DataCacheDBHelper.get().AddKeyValue(dataCacheInfo);		
	}
	
	@Override
	public InputStream getCache(String key) {
		DataCacheInfo dataCacheInfo = DataCacheDBHelper.get().loadKeyValue(key,true);
		// The result is null when no row exists for the key.
		return dataCacheInfo != null ? dataCacheInfo.getDataSourceStream_() : null;
	}

}
