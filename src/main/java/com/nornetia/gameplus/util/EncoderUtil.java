/*
 * URL-encodes a value as UTF-8 form encoding, so a space becomes a plus sign; null gives an empty
 * string.
 */
package com.nornetia.gameplus.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes query values (UTF-8).
 */
public class EncoderUtil {

	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
