package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;



/** Base of the personal centre tests: follows the app's buttons and reads what the stand-in holds. */
abstract class PersonalCentreTestBase extends AppTestBase {

	/** Clicks the view and starts the activity that the click asked for. */
	static <T extends Activity> T follow(Activity from, int viewId, Class<T> cls) {
		from.findViewById(viewId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		return start(cls, next);
	}

	/** GET on the stand-in's REST API as the signed-in user; the body as text. */
	static String get(String path) throws Exception {
		return send("GET", path, null);
	}

	/** A call to the stand-in's REST API as the signed-in user (form body); the answer as text. */
	static String send(String method, String path, String form) {
		return rest(method, path, AppContent.getInstance().getUid(), form);
	}
}
