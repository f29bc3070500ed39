package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.service.GCDownloadService;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;


/**
 * Base of the refer code, item and game tests: keeps each test to its own app, and reads and
 * writes the stand-in's state through its REST API.
 */
abstract class StandInTestBase extends AppTestBase {

	/** Does what the system does with the services the app started: runs GCDownloadService's commands. */
	static void runStartedServices() {
		Intent i;
		while ((i = shadowOf(AppContent.getInstance()).getNextStartedService()) != null) {
			if (GCDownloadService.class.getName().equals(i.getComponent().getClassName())) {
				Robolectric.buildService(GCDownloadService.class, i).create().startCommand(0, 1);
			}
		}
	}

	/** Installs a package with a launcher activity, as the system would. */
	static void installPackage(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.versionCode = 1;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		ShadowPackageManager spm = shadowOf(AppContent.getInstance().getPackageManager());
		spm.installPackage(pi);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		spm.addActivityIfNotPresent(main);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			spm.addIntentFilterForActivity(main, f);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Gives the signed-in profile a nickname on the stand-in and reloads it: the profile is complete. */
	static void completeProfile() {
		String uid = AppContent.getInstance().getUid();
		rest("PUT", "profiles/" + uid, uid, "{\"nickname\":\"p" + System.nanoTime() + "\"}");
		AccountInfoUtil.doProfileTask(uid);
		waitFor("the complete profile", () -> !AppContent.getInstance().getProfile().isGggBady());
	}

	/** The caller's token balance on the stand-in. */
	static int balance(String uid) {
		String s = rest("GET", "billing/" + uid + "/balances/TK_GPLUS", uid, null);
		return Integer.parseInt(s.replaceAll(".*\"amount\":(\\d+).*", "$1"));
	}

	/** The refer code the stand-in gives uid (it makes one for a new uid). */
	static String referCode(String uid) {
		String s = rest("GET", "market/campaigns/3/" + uid + "/refercode", uid, null);
		return s.replaceAll(".*\"refer-code\":\"([^\"]*)\".*", "$1");
	}

	/**
	 * Delivers a package broadcast to the receivers the manifest declares for it, as the system
	 * does (Robolectric's own delivery drops the manifest filters' data scheme).
	 */
	static void deliver(Intent intent) {
		AppContent app = AppContent.getInstance();
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		try {
			BroadcastReceiver r = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
					.getDeclaredConstructor().newInstance();
			r.onReceive(app, intent);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
