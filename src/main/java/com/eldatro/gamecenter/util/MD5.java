/*
 * Computes MD5 digests of strings, byte arrays and files and renders them as hex text. toHexString
 * gives uppercase digits and is used by md5sum, while md5_string and md5_bytearray format
 * lowercase, so the same byte becomes "0A" in one and "0a" in the other. None of these methods
 * throws on failure: md5_string returns its input, and md5_bytearray and md5sum return null.
 */
package com.eldatro.gamecenter.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {
	private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Takes the high nibble, then the low one: byte 0x3C gives "3" and then "C". Masking
			// keeps the sign of negative bytes out of the index.
			sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
			sb.append(hexDigits[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	public static String md5_string(String text){
	    // Uses the platform default charset, so non-ASCII text can hash differently on devices
	    // with another default.
	    byte[] buffer = text.getBytes();
	    MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            return text;
        }
        md5.reset();
        md5.update(buffer);
        byte[] md5hash = md5.digest();
        StringBuffer md5str = new StringBuffer();

        for (int i = 0; i < md5hash.length; i++) {

          // Long.toString drops leading zeros, so values below 0x10 get a "0" pad: 0x0a becomes
          // "0a", not "a", which keeps the result at 32 characters.
          if ((md5hash[i] & 0xff) < 0x10)

            md5str.append("0");

          md5str.append(Long.toString(md5hash[i] & 0xff, 16));

        }
	    return md5str.toString();
	}


	public static String md5_bytearray(byte[] buffer){
	    String checkSutr = null;
	    MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            return checkSutr;
        }
        md5.reset();
        md5.update(buffer);
        byte[] md5hash = md5.digest();
        StringBuffer md5str = new StringBuffer();

        for (int i = 0; i < md5hash.length; i++) {

          if ((md5hash[i] & 0xff) < 0x10)

            md5str.append("0");

          md5str.append(Long.toString(md5hash[i] & 0xff, 16));

        }
        checkSutr = md5str.toString();
        return checkSutr;
	}

	public static String md5sum(String filename) {
		InputStream fis = null;
		byte[] buffer = new byte[1024];
		int numRead = 0;
		MessageDigest md5;
		try {
			fis = new FileInputStream(filename);
			md5 = MessageDigest.getInstance("MD5");
			// Reads in 1024-byte chunks until read returns -1 at end of file, so memory use stays
			// fixed for large files.
			while ((numRead = fis.read(buffer)) > 0) {
				md5.update(buffer, 0, numRead);
			}
			fis.close();
			return toHexString(md5.digest());
		} catch (Exception e) {
			System.out.println("error");
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ignored) {
				}
			}
			return null;
		}
	}

}
