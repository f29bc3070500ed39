/*
 * Starts the activity that the manifest marks as launcher and waits until its splash content is
 * shown. It then prints each visible text and the next activity the splash asked to start, if
 * there is one. It asserts nothing, so it fails only if the start or the wait fails.
 */
package com.eldatro.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start command (README): the stand-in backend starts, Robolectric creates AppContent and the
 * launcher activity from the manifest, and this prints what the screen shows.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is looked up by name from the resolved intent, so the test follows
		// whatever the manifest declares.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = start(cls, launch);
		View o = splash.findViewById(R.id.rl_content_splash_new);
		waitFor("the first screen", () -> splash.findViewById(R.id.rl_content_splash_new) != null
				&& splash.findViewById(R.id.rl_content_splash_new).isShown());
		System.out.println("== " + cls.getSimpleName() + " shows:");
		for (String text : visibleTexts(splash.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		// peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
		Intent next = shadowOf(splash).peekNextStartedActivity();
		if (next != null) {
			System.out.println("== and starts " + next.getComponent());
		}
	}
}
