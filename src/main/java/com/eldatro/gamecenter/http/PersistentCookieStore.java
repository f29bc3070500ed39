/*
 * Keeps cookies in memory in a BasicCookieStore and mirrors them to a private preferences file as
 * Base64 strings of Java-serialized cookies. getInstance holds the one shared store, whose
 * constructor reloads the file once; each mutating call then rewrites the whole file under the
 * store's lock.
 */
package com.eldatro.gamecenter.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.eldatro.gamecenter.AppContent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * Cookie store shared by the http clients. Every change is written to SharedPreferences, so the
 * login cookie survives a restart.
 */
public class PersistentCookieStore implements CookieStore {
	private static final String COOKIE_PREFS = "CookiePrefsFile";
	private static final String AUTH_COOKIE = "X-Auth-MAIN-NORMAL";
	private static PersistentCookieStore instance;

	private final BasicCookieStore cookies = new BasicCookieStore();
	private final SharedPreferences prefs;

	private PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
		// Each stored value is decoded whatever its key; an entry that fails to decode is skipped
		// without error.
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			Cookie cookie = decode(String.valueOf(entry.getValue()));
			if (cookie != null) {
				cookies.addCookie(cookie);
			}
		}
	}

	public static synchronized CookieStore getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the shared instance holds no activity.
			instance = new PersistentCookieStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * @return 登录cookie X-Auth-MAIN-NORMAL 的值, or "" when there is none
	 */
	public static String getXAuthNormalCookieValue() {
		Date now = new Date();
		for (Cookie cookie : getInstance(AppContent.getInstance()).getCookies()) {
			// An expired auth cookie is passed over even before clearExpired has run; the first
			// unexpired match wins.
			if (AUTH_COOKIE.equals(cookie.getName()) && !cookie.isExpired(now)) {
				return cookie.getValue();
			}
		}
		return "";
	}

	public synchronized void addCookie(Cookie cookie) {
		cookies.addCookie(cookie);
		save();
	}

	public synchronized List<Cookie> getCookies() {
		return cookies.getCookies();
	}

	public synchronized boolean clearExpired(Date date) {
		boolean cleared = cookies.clearExpired(date);
		if (cleared) {
			save();
		}
		return cleared;
	}

	public synchronized void clear() {
		cookies.clear();
		save();
	}

	private void save() {
		// The file is cleared and renumbered from cookie_0, so a removed cookie leaves no stale
		// key. i grows only when encoding succeeds: with three cookies whose second is not
		// Serializable, the keys are cookie_0 and cookie_1.
		SharedPreferences.Editor editor = prefs.edit().clear();
		int i = 0;
		for (Cookie cookie : cookies.getCookies()) {
			String encoded = encode(cookie);
			if (encoded != null) {
				editor.putString("cookie_" + i++, encoded);
			}
		}
		// commit writes to disk on the calling thread while the store's lock is held.
		editor.commit();
	}

	private static String encode(Cookie cookie) {
		// Such a cookie stays in memory but is not written, so it is gone after a restart.
		if (!(cookie instanceof Serializable)) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(cookie);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	private static Cookie decode(String encoded) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(encoded, Base64.NO_WRAP)));
			try {
				return (Cookie) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A corrupt or unreadable entry gives null, which the constructor skips.
			return null;
		}
	}
}
