/*
 * Checks usage events, crash reports and the network tag that requests carry. storedStartEvent
 * stops the Backend so that the splash's start event cannot be sent and is written to event.log,
 * then restarts it. The two event tests make the app resend that log and count what Backend.sent
 * recorded. The crash test raises a silent ACRA exception and reads fields of the report. The
 * network test fakes an LTE and then an EDGE mobile connection and reads the prefix of the network
 * mark.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.eldatro.gamecenter.activity.SplashActivity;
import com.eldatro.gamecenter.event.EventHelper;
import com.eldatro.gamecenter.standin.Backend;
import com.eldatro.gamecenter.util.NetworkStateUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Usage events and crash reports. */
public class TelemetryTest extends AppTestBase {

	/** Starts the app without the server, so its start event is stored in event.log, which it returns. */
	private static File storedStartEvent() throws Exception {
		// the log folder is fixed when EventHelper first loads, i.e. by the first test's app
		Field dir = EventHelper.class.getDeclaredField("logDir");
		// logDir is private and static, so it is read by reflection, and get(null) works because
		// no instance is needed.
		dir.setAccessible(true);
		File log = new File((String) dir.get(null), "event.log");
		// The restart sits in finally, so a failed wait does not leave later tests without a
		// server.
		Backend.stop();
		try {
			start(SplashActivity.class, new Intent());
			waitFor("the failed start event in event.log", () -> log.length() > 0);
		} finally {
			Backend.start();
		}
		return log;
	}

	@Test
	public void failedEventIsKeptAndResentWithTheClickCounts() throws Exception {
		File log = storedStartEvent();
		// Nothing arrived while the server was down, so every event counted below comes from the
		// resend or from the new start.
		assertTrue(Backend.sent("events").isEmpty());
		// Stores a click count under the key zc.c.sy so the next batch can be checked for it.
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zc.c.sy", "1");

		start(SplashActivity.class, new Intent());
		// The resent stored event and the new start event each match p.c.p, hence at least 2.
		waitFor("the resent batch and the click counts", () -> Backend.sent("events").stream()
				.filter(e -> e.toString().contains("p.c.p")).count() >= 2
				&& Backend.sent("events").stream().anyMatch(e -> e.toString().contains("zc.c.sy")));
		waitFor("the emptied log", () -> log.length() == 0);
	}

	/** A stored log of 45 events is resent whole (a batch of 40 and one of 5). */
	@Test
	public void longStoredLogIsResentWhole() throws Exception {
		File log = storedStartEvent();
		// Replaces the log with 45 copies of its first line.
		Files.write(log.toPath(), Collections.nCopies(45, Files.readAllLines(log.toPath()).get(0)));
		EventHelper.getInstance().sendLocalLog(false);
		// Counts matches over all sent batches: split with limit -1 keeps trailing empties, so
		// pieces minus one is the number of matches; a batch of 40 plus one of 5 sums to 45.
		waitFor("the 45 resent events", () -> Backend.sent("events").stream()
				.mapToInt(e -> e.toString().split("p\\.c\\.p", -1).length - 1).sum() == 45);
	}

	@Test
	public void crashReportReachesTheServer() {
		ErrorReporter.getInstance().handleSilentException(new IllegalStateException("broken-" + 42));
		waitFor("the crash report", () -> !Backend.sent("crashes").isEmpty());
		Map<?, ?> report = (Map<?, ?>) Backend.sent("crashes").get(0);
		assertTrue(report.toString(), String.valueOf(report.get("STACK_TRACE")).contains("broken-42"));
		// The regex takes the word after "x-client-type = " in the custom data text.
		assertEquals("GPLUS_APP", String.valueOf(report.get("CUSTOM_DATA")).replaceAll("(?s).*x-client-type = (\\w+).*", "$1"));
	}

	/** Requests name the network: a fast mobile radio counts as 3G, a slow one as 2G. */
	@Test
	public void fastMobileNetworksAreNamed3G() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// READ_PHONE_STATE is granted so the app can read the telephony network type.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
						TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		// The active connection stays the same mobile one; only the radio type changes, LTE giving
		// 3G and EDGE giving 2G.
		assertTrue(NetworkStateUtil.getInstance().getCurrentNetworkMark().startsWith("3G,"));
		phone.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		assertTrue(NetworkStateUtil.getInstance().getCurrentNetworkMark().startsWith("2G,"));
	}
}
