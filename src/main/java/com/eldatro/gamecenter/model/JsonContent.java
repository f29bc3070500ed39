package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

/**
 * A response wrapped with a success flag.
 */
public class JsonContent<T> {

	@SerializedName("success")
	private boolean	success;
	@SerializedName("value")
	private T		value;

	public boolean isSuccess() {
		return success;
	}

	public T getValue() {
		return value;
	}
}
