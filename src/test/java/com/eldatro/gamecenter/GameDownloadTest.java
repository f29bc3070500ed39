/*
 * Runs game downloads end to end against the Backend's game catalog: a detail page or
 * DownloadManager starts a download, runStartedServices moves it along, and the APK intent it ends
 * with is caught by nextInstall. Package broadcasts are then delivered by hand to drive the
 * installed, opened and removed states, which are read from the page's button and from the local
 * DB. Downloaded files are checked against the md5 the catalog gives, so a resumed or restarted
 * download must produce the whole file.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.eldatro.gamecenter.activity.GameDetailActivity;
import com.eldatro.gamecenter.activity.MyProfilActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.db.DB;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.GameStatus;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.MD5;
import com.eldatro.gamecenter.util.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Game detail and its action button, the APK download manager and install tracking, with their rules. */
public class GameDownloadTest extends StandInTestBase {

	private static GameDetailActivity detail(int gameId) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("eldatro://com.eldatro.gamedetail/detail?gameid=" + gameId));
		return start(GameDetailActivity.class, i);
	}

	private static GameInfo game(int id) {
		// Reads the game's record from the REST API as user u1, with its md5 and download URL.
		return new Gson().fromJson(rest("GET", "games/" + id, "u1", null), GameInfo.class);
	}

	private static Intent nextInstall() {
		runStartedServices();
		// getNextStartedActivity removes what it returns, so any other started activity is dropped
		// here; null means no install yet.
		Intent i = shadowOf(AppContent.getInstance()).getNextStartedActivity();
		return i != null && "application/vnd.android.package-archive".equals(i.getType()) ? i : null;
	}

	@Test
	public void detailDownloadsThenOffersInstall() {
		signIn();
		completeProfile();
		GameDetailActivity a = detail(1001);
		Button action = (Button) a.findViewById(R.id.actionbutton);
		// The button reads download only once the detail has loaded.
		waitFor("the detail", () -> action.isShown() && a.getString(R.string.download).equals(action.getText().toString()));
		assertTrue(visibleTexts(a.getWindow().getDecorView()).contains("Puzzle Path"));
		assertFalse(a.findViewById(R.id.statusicon).isShown());

		action.performClick();
		assertTrue(a.findViewById(R.id.statusicon).isShown());
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification while downloading, which is gone once the install intent appears.
		assertEquals(1, shadowOf(nm).size());
		Intent[] install = new Intent[1];
		waitFor("the install intent", () -> (install[0] = nextInstall()) != null);
		assertEquals(0, shadowOf(nm).size());
		File apk = new File(install[0].getData().getPath());
		assertEquals("1001.apk", apk.getName());
		// md5sum's result is lowercased before comparing with the catalog's hash.
		assertEquals(game(1001).getMd5hash(), MD5.md5sum(apk.getPath()).toLowerCase());
		waitFor("the install button", () -> a.getString(R.string.install).equals(action.getText().toString()));

		// the system installs it: the open page offers "Open", which starts the game
		installPackage("com.example.puzzlepath");
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzlepath")));
		waitFor("the open button", () -> a.getString(R.string.open).equals(action.getText().toString()));
		action.performClick();
		assertEquals("com.example.puzzlepath", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
		// an update keeps it; an uninstall forgets it
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.puzzlepath")).putExtra(Intent.EXTRA_REPLACING, true));
		// Checked at once: a replacing removal must leave the game marked installed, while the
		// plain removal after it turns it to NONE.
		assertEquals(GameStatus.INSTALLED, DB.get().getLocalGameStatus(1001));
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.puzzlepath")));
		waitFor("the removal", () -> DB.get().getLocalGameStatus(1001) == GameStatus.NONE);
	}

	/** A detail page whose game did not load stays open when a tracked game is announced installed. */
	@Test
	public void unloadedDetailSurvivesAnInstallNotice() {
		GameDetailActivity a = detail(999999);
		waitFor("the failed detail", () -> ShadowToast.showedToast(a.getString(R.string.operation_failed)));
		// The download is started straight through DownloadManager, with no detail page of its
		// own.
		DownloadManager.getInstance().continueDownLoad(game(1001));
		waitFor("the install intent", () -> nextInstall() != null);
		installPackage("com.example.puzzlepath");
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzlepath")));
		waitFor("the installed game", () -> DB.get().getLocalGameStatus(1001) == GameStatus.INSTALLED);
		// The announced install concerns game 1001, not the failed page's game, and must not close
		// that page.
		assertFalse(a.isFinishing());
	}

	@Test
	public void aGameWithACircleOpensItsCircle() {
		GameDetailActivity a = detail(233521);
		long gid = new Gson().fromJson(rest("GET", "games/233521/group", "u1", null), UserGroup.class).getId();
		ToastUtil.jumpToGameCircle(a, game(233521));
		Intent[] next = new Intent[1];
		waitFor("the circle page", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		// The circle page is opened with its URL in the url extra, built by getGroupUrl from the
		// circle id and 0.
		assertEquals(ServiceHost.getInstance().getGroupUrl(gid, 0), next[0].getStringExtra("url"));
	}

	@Test
	public void incompleteProfileIsSentToTheProfileInsteadOfDownloading() {
		signIn();
		GameDetailActivity a = detail(1002);
		Button action = (Button) a.findViewById(R.id.actionbutton);
		waitFor("the detail", () -> action.isShown());
		action.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MyProfilActivity.class.getName(), next.getComponent().getClassName());
		// No download record for game 1002 exists, so the click never started one.
		assertNull(DownloadManager.getInstance().getFileInfo(0, "1002"));
	}

	@Test
	public void md5MismatchFailsAndLeavesNoFile() {
		GameInfo g = game(1002);
		// A hash the file cannot match makes the finished download fail its check.
		g.setMd5hash("0123456789abcdef0123456789abcdef");
		DownloadManager.getInstance().addToDownLoadList(g);
		waitFor("the failed download", () -> {
			// Services are run on each step, as the download only moves on when they do.
			runStartedServices();
			return DownloadManager.getInstance().getFileInfo(g).status == DownloadManager.DownFileStatus.STATUS_FAILED;
		});
		// Neither the finished APK nor an install intent may remain after the mismatch.
		assertFalse(new File(GameManagerHelper.getGameFilePath(1002)).exists());
		assertNull(nextInstall());
	}

	@Test
	public void resumesFromAPartialFile() throws Exception {
		GameInfo g = game(233521);
		byte[] all;
		try (InputStream in = new URL(g.getDownloadUrl()).openStream()) {
			all = in.readAllBytes();
		}
		try (FileOutputStream out = new FileOutputStream(GameManagerHelper.getDownloadingGameFilePath(233521))) {
			// The first half is written where an unfinished download is kept, e.g. 500 of 1001
			// bytes, so the manager has a part to resume.
			out.write(Arrays.copyOf(all, all.length / 2));
		}
		DownloadManager.getInstance().addToDownLoadList(g);
		Intent[] install = new Intent[1];
		waitFor("the install intent", () -> (install[0] = nextInstall()) != null);
		// An md5 equal to the whole file's shows the part and the rest together make the full APK.
		assertEquals(g.getMd5hash(), MD5.md5sum(install[0].getData().getPath()).toLowerCase());

		// a server that ignores the range sends the whole file again, which replaces the part
		byte[] other;
		try (InputStream in = new URL(game(1001).getDownloadUrl()).openStream()) {
			other = in.readAllBytes();
		}
		HttpServer whole = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Answers every request with 200 and the whole file, whatever Range header it gets; port 0
		// lets the system pick a free port.
		whole.createContext("/", x -> {
			x.sendResponseHeaders(200, other.length);
			x.getResponseBody().write(other);
			x.close();
		});
		whole.start();
		try (FileOutputStream out = new FileOutputStream(GameManagerHelper.getDownloadingGameFilePath(1001))) {
			out.write(Arrays.copyOf(other, other.length / 2));
		}
		GameInfo h = game(1001);
		h.setDownloadUrl("http://localhost:" + whole.getAddress().getPort() + "/whole.apk");
		DownloadManager.getInstance().addToDownLoadList(h);
		waitFor("the second install intent", () -> (install[0] = nextInstall()) != null);
		whole.stop(0);
		// Had the whole answer been appended to the half already on disk, the file and its md5
		// would differ.
		assertEquals(h.getMd5hash(), MD5.md5sum(install[0].getData().getPath()).toLowerCase());
	}
}
