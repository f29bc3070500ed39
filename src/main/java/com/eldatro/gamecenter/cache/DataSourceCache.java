/*
 * ICache over DataCacheInfo keys that stores nothing: both gets return null, put and remove do
 * nothing, and exists returns false.
 */
package com.eldatro.gamecenter.cache;

public class DataSourceCache implements ICache<DataCacheInfo> {

	@Override
	public Object get(DataCacheInfo t) {
		return null;
	}

	@Override
	public Object get(DataCacheInfo t, Object defaultValue) {
		return null;
	}

	@Override
	public void put(DataCacheInfo t, Object o) {
		return;
	}

	@Override
	public void remove(DataCacheInfo t) {
		return;
	}

	@Override
	public boolean exists(DataCacheInfo t) {
		return false;
	}

}
