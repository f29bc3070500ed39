/*
 * Wraps the server's answer to whether a nickname may be used, read from the "available" key.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NickNameAvailable implements Serializable {

	/**
	 * 昵称是否合法
	 */
	@SerializedName(value = "available")
	private boolean bAvailable;
	

	public void setbAvailable(boolean bAvailable) {
		this.bAvailable = bAvailable;
	}
	

	public boolean isbAvailable() {
		return bAvailable;
	}
	

}
