package com.nornetia.gameplus.util;

public class StringUtils {

	/**
	 * True for null and for an empty string.
	 */
	public static boolean isNull(Object obj) {
		return obj == null || obj.toString().length() == 0;
	}
}
