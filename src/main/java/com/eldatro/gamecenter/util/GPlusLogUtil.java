/*
 * Logging facade with verbose, debug, info, warning, error and HTTP request/response entry points.
 * Every method body is empty, so a call has no effect beyond the caller building its arguments.
 */
package com.eldatro.gamecenter.util;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class GPlusLogUtil {
	static HashMap<String, Conversation> conversations = new HashMap<String, Conversation>();

	public static void v(String tag, String message) {
	}

	public static void v(String tag, Object... params) {
	}

	/**
	 * Callers still pay for argument building, such as string concatenation, before this empty
	 * body runs.
	 */
	public static void d(String tag, String message) {
	}

	public static void d(String tag, Object... params) {
	}

	public static void req(String tag, String message) {
	}

	public static void res(HttpUriRequest request, HttpResponse response) {
	}

	public static void res(String tag, String message) {
	}

	public static void i(String tag, String message) {
	}

	public static void i(String tag, Object... params) {
	}

	public static void w(String tag, String message) {
	}

	public static void w(String tag, String prefix, Throwable e) {
	}

	public static void w(String tag, Object... params) {
	}

	public static void e(String tag, String message) {
	}

	public static void e(String tag, String prefix, Throwable e) {
	}

	public static void e(String tag, Object... params) {
	}
}
