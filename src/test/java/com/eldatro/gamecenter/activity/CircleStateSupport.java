package com.eldatro.gamecenter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.standin.Backend;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads and sets up the stand-in's state over its HTTP API, as a given user (uid header). */
final class CircleStateSupport {
	private static int users;

	private CircleStateSupport() {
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

	/** Opens the circle's detail, as its owner, and the manage menu from its right panel. */
	static MyCirclesOperationsActivity openManageMenu(long circle) {
		CircleDetailActivity detail = AppTestBase.start(CircleDetailActivity.class,
				new Intent().putExtra("circle_id", circle));
		AppTestBase.waitFor("the manage entry", () -> detail.findViewById(R.id.circle_info).hasOnClickListeners());
		detail.findViewById(R.id.circle_info).performClick();
		Intent open = shadowOf(detail).getNextStartedActivity();
		return AppTestBase.start(MyCirclesOperationsActivity.class, open);
	}

	/** A thread (type 1: a notice) posted in the circle by uid; returns its id. */
	static String newThread(String uid, long circle, String title, int type) {
		return call("POST", "social/groups/threads", "group_id=" + circle + "&title=" + title + "&desc=d&type=" + type, uid)
				.replaceAll(".*\"thread_id\":\"(\\d+)\".*", "$1");
	}

	/** The list row showing text, once the list has laid it out. */
	static View row(ListView list, String text) {
		View[] found = new View[1];
		AppTestBase.waitFor("a row with " + text, () -> {
			list.measure(0, 0);
			list.layout(0, 0, 480, 4000);
			for (int i = 0; i < list.getChildCount(); i++) {
				if (AppTestBase.visibleTexts(list.getChildAt(i)).contains(text)) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Confirms the latest black-theme dialog. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2).performClick();
	}

	/** A 200×100 PNG file (not square, so the crop screen is needed). */
	static File picture() {
		try {
			File f = File.createTempFile("pic", ".png");
			try (FileOutputStream o = new FileOutputStream(f)) {
				Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
			}
			return f;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Another user with a nickname, member of the circle; returns its uid. */
	static String newMember(long circle, String nickname) {
		String uid = "c2u" + System.nanoTime() + users++;
		call("PUT", "profiles/" + uid, "nickname=" + nickname, uid);
		call("PUT", "social/groups/" + circle + "/join", null, uid);
		return uid;
	}
}
