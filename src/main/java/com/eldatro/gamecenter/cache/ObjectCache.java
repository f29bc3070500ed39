/*
 * ICache over GameCacheinfo keys with no storage: both gets return null, put and remove do
 * nothing, and exists always returns false.
 */
package com.eldatro.gamecenter.cache;

public class ObjectCache implements ICache<GameCacheinfo> {

	@Override
	public Object get(GameCacheinfo keyObject) {
		return null;
	}

	@Override
	public Object get(GameCacheinfo keyObject, Object defaultValue) {
		return null;
	}

	@Override
	public void put(GameCacheinfo keyObject, Object value) {
	}

	@Override
	public void remove(GameCacheinfo keyObject) {
	}

	@Override
	public boolean exists(GameCacheinfo keyObject) {
		return false;
	}

}
