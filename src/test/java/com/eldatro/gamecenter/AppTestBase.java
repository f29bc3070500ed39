package com.eldatro.gamecenter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.account.LoginHelper;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.AsyncHttpClient;
import com.eldatro.gamecenter.notify.NotifyManager;
import com.eldatro.gamecenter.standin.Backend;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.nornetia.gameplus.GamePlus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the stand-in backend, and lets the main looper run until the app's answers arrive. */
@RunWith(GameCenterTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
		if (Boolean.getBoolean("gc.log")) {
			ShadowLog.stream = System.out;
		}
	}

	/**
	 * Robolectric makes a new AppContent for every test but keeps static state: ACRA.init refuses
	 * a second call, and the preferences, the auto-login flag and the singletons would carry the
	 * last app into the next test.
	 */
	@After
	public void forgetLastApp() throws Exception {
		// the test's HTTP requests end first, so none of them reaches the next test's app
		ThreadPoolExecutor pool = (ThreadPoolExecutor) get(AsyncHttpClient.class, "threadPool");
		waitFor("the app's requests", () -> pool.getActiveCount() == 0);
		for (String name : new String[] { "mApplication", "errorReporterSingleton", "configProxy",
				"mReportsCrashes" }) {
			set(ACRA.class, name, null);
		}
		set(SharedPerferencesUtils.class, "preferences", null);
		((Map<?, ?>) get(SharedPerferencesUtils.class, "valueCache")).clear();
		LoginHelper.setAutoLogin(false);
		// the singletons that hold the last app (its context, databases, cookies), as a new
		// process would start without them
		String[][] singletons = { { "util.DollVoiceUtil", "sInstance" }, { "util.NetworkStateUtil", "instance" },
				{ "http2.HTTPClientFactory", "client" }, { "http.DownloadManager", "instance" },
				{ "http.PersistentCookieStore", "instance" }, { "db.DB", "instance" },
				{ "db.DataCacheDBHelper", "instance" }, { "httphelper.GCAsyncHttpClient", "instance" },
				{ "imagecache.ImageDownloader", "instance" } };
		for (String[] s : singletons) {
			set(Class.forName("com.eldatro.gamecenter." + s[0]), s[1], null);
		}
	}

	/** NotifyManager is made once, with the app of its time: the test's app gets its own. */
	@Before
	public void renewNotifyManager() throws Exception {
		Constructor<NotifyManager> notify = NotifyManager.class.getDeclaredConstructor();
		notify.setAccessible(true);
		set(NotifyManager.class, "instance", notify.newInstance());
	}

	private static Object get(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Runs the main looper until cond holds (HTTP answers come from other threads); the looper's
	 * clock moves 100 ms a step, so the app's delayed messages come due.
	 */
	public static void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static int accounts;

	/**
	 * Registers a new account through the SDK and turns its token into the game-center profile
	 * (GamePlus.gplusRegister → AccountInfoUtil.registerOneKey), as registration does; returns
	 * the account name.
	 */
	public static String signIn() {
		final String account = "86-139" + String.format("%08d", System.nanoTime() % 100000000L + accounts++);
		final String[] token = new String[1];
		GamePlus.gplusRegister(RuntimeEnvironment.getApplication(), account, "secret1",
				result -> token[0] = result.get("token"));
		waitFor("the SDK's token", () -> token[0] != null);
		AccountInfoUtil.registerOneKey(token[0]);
		waitFor("the profile", () -> AppContent.getInstance().getProfile() != null);
		return account;
	}

	/**
	 * A call to the stand-in's REST API (after /webservice/rest/{version}/) as uid, or as nobody
	 * when uid is null; a body that starts with { or [ goes as JSON, any other as a form. Returns
	 * the answer's body, of a failure too.
	 */
	public static String rest(String method, String path, String uid, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(ServiceHost.URLHOST + path).openConnection();
			c.setRequestMethod(method);
			if (uid != null) {
				c.setRequestProperty("uid", uid);
			}
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", body.startsWith("{") || body.startsWith("[")
						? "application/json" : "application/x-www-form-urlencoded");
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
				return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	/** The texts of the visible TextViews (buttons in brackets), in layout order. */
	public static List<String> visibleTexts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				out.add(v instanceof android.widget.Button ? "[" + t + "]" : t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
