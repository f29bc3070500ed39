package com.eldatro.gamecenter;

import com.eldatro.gamecenter.constdefine.ServiceHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads and writes the stand-in's state through its REST API, as user uid (issue 16, jobs F and G). */
final class JobsFGSupport {
	private JobsFGSupport() {
	}

	/**
	 * ACRA.init refuses a second call in one class loader, but Robolectric makes AppContent anew
	 * for each test of a class: forget the last one after each test.
	 */
	static void releaseAcra() {
		try {
			java.lang.reflect.Field f = org.acra.ACRA.class.getDeclaredField("mApplication");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Calls the stand-in's REST path (after /webservice/rest/{version}/) and returns the answer body. */
	static String rest(String method, String path, String uid, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(ServiceHost.URLHOST + path).openConnection();
			c.setRequestMethod(method);
			c.setRequestProperty("uid", uid);
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json");
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			if (in != null) {
				in.transferTo(b);
			}
			return b.toString(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The refer code the stand-in gives uid (it makes one for a new uid). */
	static String referCode(String uid) {
		String s = rest("GET", "market/campaigns/3/" + uid + "/refercode", uid, null);
		return s.replaceAll(".*\"refer-code\":\"([^\"]*)\".*", "$1");
	}
}
