/*
 * Drives the background jobs as the system would: a boot broadcast or a hand-built alarm intent
 * starts a service, the test runs it to its end, and the result is read from Robolectric's shadows
 * and the Backend's request log. The Backend is loaded once for the whole run and keeps what
 * earlier tests sent and were told, so counts are compared before and after, and a changed answer
 * is put back in finally.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.activity.GameCenterActivity;
import com.eldatro.gamecenter.activity.SettingActivity;
import com.eldatro.gamecenter.activity.UpgradeActivity;
import com.eldatro.gamecenter.receiver.BootReceiver;
import com.eldatro.gamecenter.receiver.GPlusGameCenterAlarmReceiver;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.service.GPlusGameCenterService;
import com.eldatro.gamecenter.standin.Backend;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Alarms and boot, news and version notifications, unread badges, device registration. */
public class BackgroundJobsTest extends AppTestBase {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Runs GCWakefulService as an alarm hands it its flags, until done. */
	private static void alarm(int flags) {
		// onReceive is called directly with the flags an alarm would carry, so nothing has to be
		// scheduled or fired; runNextService then runs the service it started.
		new GPlusGameCenterAlarmReceiver().onReceive(app(), new Intent(app(), GPlusGameCenterAlarmReceiver.class).putExtra("flags", flags));
		ServiceTestSupport.runNextService(GCWakefulService.class);
	}

	@Test
	public void bootSchedulesAlarmsAndTheRepeatAlarmRegistersTheDevice() {
		app().sendBroadcast(new Intent(BootReceiver.BOOT_ACTION));
		// The broadcast reaches the receiver only while the main looper runs, which waitFor does
		// until a service start is queued.
		waitFor("the boot receiver", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		ServiceTestSupport.runNextService(GPlusGameCenterService.class);
		AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		// Boot alone schedules three alarms; the one whose intent carries FLAG_REPEAT is kept to
		// fire later.
		assertEquals(3, alarms.size());
		ScheduledAlarm repeat = alarms.stream()
				.filter(a -> shadowOf(a.operation).getSavedIntent().getIntExtra("flags", -1) == BootReceiver.FLAG_REPEAT)
				.findFirst().get();
		// opening the app adds the push alarm beside the repeat alarm
		AppContent.getInstance().startNotificaitonService(true);
		ServiceTestSupport.runNextService(GPlusGameCenterService.class);
		// With the push alarm added, four alarms are set, whose flags extras sorted read 4, 5, 6,
		// 7; an alarm without the extra would read as 0.
		assertEquals(java.util.List.of(4, 5, 6, 7), shadowOf(am).getScheduledAlarms().stream()
				.map(a -> shadowOf(a.operation).getSavedIntent().getIntExtra("flags", 0)).sorted().collect(java.util.stream.Collectors.toList()));

		// Counted before firing, as the Backend's log keeps earlier tests' device requests; a
		// fresh app starts with id 0, so there is a device to register.
		int devices = Backend.sent("devices").size();
		assertEquals(0, AppContent.getInstance().getUniqueID());
		shadowOf(am).fireAlarm(repeat);
		waitFor("the wakeful service", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		ServiceTestSupport.runNextService(GCWakefulService.class);
		waitFor("the device's hwid", () -> AppContent.getInstance().getUniqueID() != 0);
		// Exactly one more request means the repeat alarm registered the device once.
		assertEquals(devices + 1, Backend.sent("devices").size());
	}

	@Test
	public void newsNotificationOpensItsCircleAndStopsWhenTheSettingIsOff() {
		// Set just before now here and again before the second round, so both rounds pull from the
		// same starting point.
		SharedPerferencesUtils.setLastPullMessageTime(System.currentTimeMillis() - 1);
		Map<String, Object> news = new HashMap<>();
		news.put("type", "USER_GROUP");
		news.put("content_id", 7);
		news.put("title", "Circle of the week");
		news.put("description", "Come and see");
		Backend.addNews(news);
		alarm(GCWakefulService.FLAG_PUSHNOTIFICATION);
		waitFor("the news notification", () -> shadowOf(notifications()).getAllNotifications().size() > 0);
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Circle of the week", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(CircleDetailActivity.class.getName(), tap.getComponent().getClassName());
		// content_id 7, put into the news as an int, comes back as the long extra circle_id 7 on
		// the tap intent.
		assertEquals(7L, tap.getLongExtra("circle_id", 0));

		notifications().cancelAll();
		SettingActivity settings = start(SettingActivity.class, new Intent());
		// This click turns the news setting off, which the empty notification list at the end
		// checks.
		settings.findViewById(R.id.ibtn_note_new).performClick();
		SharedPerferencesUtils.setLastPullMessageTime(System.currentTimeMillis() - 1);
		Backend.addNews(new HashMap<>(news));
		alarm(GCWakefulService.FLAG_REPEAT);
		// Checked without waiting: the alarm's service has already run to its end, so no
		// notification may exist.
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	@Test
	public void weeklyAlarmNoticesANewVersion() {
		// The finally block restores the up-to-date answer, since later tests share this Backend.
		Backend.setVersionAnswer(Backend.VERSION_UPDATE);
		try {
			alarm(GCWakefulService.FLAG_REPEAT3);
			waitFor("the version notice", () -> shadowOf(notifications()).getAllNotifications().size() > 0);
		} finally {
			Backend.setVersionAnswer(Backend.VERSION_UP_TO_DATE);
		}
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals(app().getString(R.string.notify_new_version), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(UpgradeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void newThreadActivityLightsTheRedDot() throws Exception {
		signIn();
		String uid = AppContent.getInstance().getUid();
		GameCenterActivity main = start(GameCenterActivity.class, new Intent());
		View dot = main.findViewById(R.id.alert);
		alarm(GCWakefulService.FLAG_PUSHNOTIFICATION);
		// The first poll records the user's preferences; with no new thread yet the dot stays
		// hidden.
		waitFor("the first poll", () -> SharedPerferencesUtils.getUserPerferences(uid) != null);
		assertFalse(dot.isShown());

		String group = rest("POST", "social/groups", uid, "{\"name\":\"Badge " + System.nanoTime() + "\"}");
		// Keeps the digits after the last "id": in the answer, quoted or not, so
		// {"id":"42","name":"x"} gives 42.
		String gid = group.replaceAll("(?s).*\"id\":\"?(\\d+).*", "$1");
		rest("POST", "social/groups/threads", uid, "{\"group_id\":\"" + gid + "\",\"title\":\"t\",\"desc\":\"d\"}");
		alarm(GCWakefulService.FLAG_PUSHNOTIFICATION);
		waitFor("the red dot", dot::isShown);
		assertTrue(SharedPerferencesUtils.getUserPerferences(uid).newThreadsNum);
	}

	@Test
	public void anyCallWhileTheHwidIsUnknownRegistersTheDevice() {
		assertEquals(0, AppContent.getInstance().getUniqueID());
		int devices = Backend.sent("devices").size();
		signIn();
		waitFor("the hwid", () -> AppContent.getInstance().getUniqueID() != 0);
		// Compared as greater, so sign-in passes whether it sends one device request or several.
		assertTrue(Backend.sent("devices").size() > devices);
	}
}
