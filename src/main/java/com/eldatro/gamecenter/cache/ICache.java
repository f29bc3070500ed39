/*
 * Generic cache contract keyed by T, with untyped values and an optional default on lookup.
 */
package com.eldatro.gamecenter.cache;

public interface ICache<T> {

	public Object get(T keyObject);

	public Object get(T keyObject, Object defaultValue);

	public void put(T keyObject, Object value);

	public void remove(T keyObject);

	public boolean exists(T keyObject);

}
