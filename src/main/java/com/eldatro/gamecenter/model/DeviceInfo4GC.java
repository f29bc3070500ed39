/*
 * Carries a hardware id read from the "hwid" JSON key.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo4GC implements Serializable {

	/**
	 * Zero is also what hwid holds by default when the key is absent.
	 */
	public static final long INVALID_HARDWARE_ID = 0;
	
	@SerializedName("hwid")
	long hwid;

	public long getHardwareID() {
		return hwid;
	}

}
