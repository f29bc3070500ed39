package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.standin.Backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads and sets up the stand-in's state over its HTTP API, as a given user (uid header). */
final class JobsC2Support {
	private static int users;

	private JobsC2Support() {
	}

	/** The answer body of a REST call, "!" + status before it when it failed. */
	static String call(String method, String path, String form, String uid) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + Backend.PORT
					+ "/webservice/rest/v1/" + path).openConnection();
			c.setRequestMethod(method);
			if (uid != null) {
				c.setRequestProperty("uid", uid);
			}
			if (form != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream o = c.getOutputStream()) {
					o.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			int st = c.getResponseCode();
			InputStream in = st < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			if (in != null) {
				in.transferTo(b);
			}
			return (st < 400 ? "" : "!" + st) + b.toString(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A circle owned by uid; returns its id. */
	static long newCircle(String uid, String name, String more) {
		String r = call("POST", "social/groups", "name=" + name + "&type=0" + (more == null ? "" : more), uid);
		return Long.parseLong(r.replaceAll("^\\{\"id\":(\\d+),.*", "$1"));
	}

	/** Another user with a nickname, member of the circle; returns its uid. */
	static String newMember(long circle, String nickname) {
		String uid = "c2u" + System.nanoTime() + users++;
		call("PUT", "profiles/" + uid, "nickname=" + nickname, uid);
		call("PUT", "social/groups/" + circle + "/join", null, uid);
		return uid;
	}
}
