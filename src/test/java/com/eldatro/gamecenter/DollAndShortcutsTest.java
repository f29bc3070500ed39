/*
 * Drives the floating doll service by hand and counts launcher shortcut broadcasts. The doll test
 * keeps one ServiceController and feeds it each intent the app starts, so every command reaches
 * the same service and its floatLayout, read by reflection; the alarm the service schedules is
 * checked as it opens and closes.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.activity.SplashActivity;
import com.eldatro.gamecenter.service.FloatService;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The floating doll and launcher shortcuts. */
public class DollAndShortcutsTest extends AppTestBase {

	private static List<String> broadcasts(String action) {
		// Shortcut names of every broadcast sent so far with the action, in send order.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> action.equals(i.getAction())).map(i -> i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
				.collect(Collectors.toList());
	}

	@Test
	public void dollOpensSaysHiSpeaksOnTapAndCloses() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPerferencesUtils.setCurrentVersion(AppContent.getInstance().getVersionCode());
		SharedPerferencesUtils.setInitDataFinish(true);
		IntentUtil.openDollService(app);
		ServiceController<FloatService> c = Robolectric.buildService(FloatService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		View layout = ReflectionHelpers.getField(c.get(), "floatLayout");
		View adjust = layout.findViewById(R.id.view_adjust);
		assertEquals(View.VISIBLE, layout.getVisibility());
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());

		c.withIntent(new Intent(FloatService.FLAG_ACTION_OPEN_DOLL_AND_HI).putExtra("speach_content", "Hi there")
				.putExtra("audio_path", "android.resource://" + app.getPackageName() + "/" + R.raw.zhaocaimao_fist_1)).startCommand(0, 2);
		assertEquals("Hi there", ((TextView) layout.findViewById(R.id.textview_doll_speech)).getText().toString());
		assertEquals(View.VISIBLE, adjust.getVisibility());

		// The first tap hides the adjust view; the second shows it again and makes the doll say
		// something.
		layout.findViewById(R.id.im_float_doll_items).performClick();
		assertEquals(View.GONE, adjust.getVisibility());
		layout.findViewById(R.id.im_float_doll_items).performClick();
		assertEquals(View.VISIBLE, adjust.getVisibility());
		String said = ((TextView) layout.findViewById(R.id.textview_doll_speech)).getText().toString();
		// The spoken text must equal one of the strings doll_voicetext_1 to doll_voicetext_13,
		// looked up by name.
		assertTrue(said, IntStream.rangeClosed(1, 13).mapToObj(n -> app.getString(app.getResources()
				.getIdentifier("doll_voicetext_" + n, "string", app.getPackageName()))).anyMatch(said::equals));

		IntentUtil.closeDollService(app);
		// closeDollService only starts an intent; delivering it to the same controller makes the
		// running service hide its layout and cancel its alarm.
		c.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 3);
		assertEquals(View.GONE, layout.getVisibility());
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
	}

	@Test
	public void shortcutIsAddedOnFirstStartOnly() {
		String name = RuntimeEnvironment.getApplication().getString(R.string.app_name);
		start(SplashActivity.class, new Intent());
		// Preferences are dropped after each test, so the first start here counts as the first
		// ever and the second must add no shortcut.
		start(SplashActivity.class, new Intent());
		assertEquals(List.of(name), broadcasts("com.android.launcher.action.INSTALL_SHORTCUT"));

	}
}
