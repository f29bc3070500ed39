/*
 * Sends GET, URL-encoded form POST and multipart POST requests over HttpURLConnection, then reads
 * the whole response body as UTF-8. Each method opens its connection through open, writes any
 * body, hands off to read, and disconnects in a finally block even when read throws.
 */
package com.nornetia.gameplus.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * @rule HTTP请求. Each call returns the response body (UTF-8); a status of 400 or more throws
 *       IOException.
 */
public class HttpConnecter {
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	public static String get(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	public static String post(String url, List<NameValuePair> params) throws IOException {
		// The body is encoded before connecting so its exact length is known.
		byte[] body = URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8");
		HttpURLConnection conn = open(url);
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// A fixed length sends the body without buffering it and sets Content-Length.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * multipart/form-data: the parameters as text parts, each file as a part named "file".
	 */
	public static String post(String url, List<NameValuePair> params, List<File> files) throws IOException {
		// The whole entity is built before the connection opens; files are read when writeTo runs.
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		ContentType text = ContentType.create("text/plain", "UTF-8");
		for (NameValuePair pair : params) {
			builder.addTextBody(pair.getName(), pair.getValue(), text);
		}
		for (File file : files) {
			builder.addBinaryBody("file", file);
		}
		HttpEntity entity = builder.build();
		HttpURLConnection conn = open(url);
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The builder's content type carries the generated multipart boundary, which must
			// match the body.
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// getInputStream throws for error statuses, so the code is checked first and reported with
		// the URL.
		if (conn.getResponseCode() >= 400) {
			throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// The bytes are collected in full before decoding, so multibyte characters split
			// across reads stay intact.
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
