/*
 * Signs requests with the MD5 hex of the given parts joined in order, with no separator, followed
 * by Config.APP_KEY.
 */
package com.nornetia.gameplus.util;

import com.nornetia.gameplus.config.Config;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signature: MD5 hex of the parts joined in order, followed by Config.APP_KEY.
 */
public class SignUtil {

	public static String sign(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			builder.append(part);
		}
		builder.append(Config.APP_KEY);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					builder.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking gives the unsigned byte, so each byte becomes two lowercase hex digits,
				// 32 characters in all.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
