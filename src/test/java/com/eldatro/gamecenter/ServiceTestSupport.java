package com.eldatro.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the browser, chat and background tests: services as the host starts them, calls to the stand-in. */
final class ServiceTestSupport {
	private ServiceTestSupport() {
	}

	/** Takes the next service the app asked to start (must be of cls) and runs its start command. */
	static <S extends Service> S runNextService(Class<S> cls) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (i == null || !i.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("expected a start of " + cls.getSimpleName() + ", got " + i);
		}
		return Robolectric.buildService(cls, i).create().startCommand(0, 1).get();
	}

	/** The title of a www page as the stand-in serves it (what the WebView would receive). */
	static String pageTitle(String url) throws Exception {
		String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		return html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
	}

}
