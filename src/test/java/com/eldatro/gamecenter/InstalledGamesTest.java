/*
 * Checks three paths from installed packages to app state. MyGameUtil.reportMyGames reads the
 * packages placed with installPackage and writes each game's local status. The detail page's
 * action button launches an installed game, after which the backend credits play and install
 * tokens. The package receiver, fed through deliver, sets or clears the stored flag for its
 * package. Token checks compare a balance read before the action with one read after, so awards
 * already on the uid do not affect them.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.eldatro.gamecenter.activity.GameDetailActivity;
import com.eldatro.gamecenter.db.DB;
import com.eldatro.gamecenter.model.GameStatus;
import com.eldatro.gamecenter.receiver.AppInstalledReceiver;
import com.eldatro.gamecenter.util.MyGameUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import org.junit.Test;

/**
 * Report installed apps into the local DB (nothing in the app starts it, so it is started here as
 * a caller would), token awards for playing and installing a game, and install tracking by the
 * package receiver.
 */
public class InstalledGamesTest extends StandInTestBase {
	/** The stand-in's awards: 5 tokens for the first play of a game, 10 for its first install. */
	private static final int PLAY = 5, INSTALL = 10;

	@Test
	public void reportedInstalledAppsBecomeInstalledGames() {
		// Two launchable packages are installed, but the count below must be 1, so only puzzlepath
		// (game 1001) counts as a game; 1002 is another game's id and must stay NONE.
		installPackage("com.example.puzzlepath");
		installPackage("com.example.notagame");
		MyGameUtil.reportMyGames(false);
		waitFor("the installed game", () -> DB.get().getLocalGameStatus(1001) == GameStatus.INSTALLED);
		assertEquals(GameStatus.NONE, DB.get().getLocalGameStatus(1002));
		assertEquals(1, MyGameUtil.getMyGamesInstallCount());
	}

	@Test
	public void openingAnInstalledGameLaunchesItAndAwardsTokens() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		// Read before installing, so the final check is a difference: PLAY + INSTALL, that is 5 +
		// 10 = 15 tokens more.
		int before = balance(uid);
		installPackage("com.example.skyracer");
		MyGameUtil.reportMyGames(false);
		waitFor("the installed game", () -> DB.get().getLocalGameStatus(1002) == GameStatus.INSTALLED);

		GameDetailActivity a = start(GameDetailActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("eldatro://com.eldatro.gamedetail/detail?gameid=1002")));
		Button action = (Button) a.findViewById(R.id.actionbutton);
		// Click only once the label reads open, which shows the page has taken the game as
		// installed.
		waitFor("the open button", () -> a.getString(R.string.open).equals(action.getText().toString()));
		action.performClick();
		// Robolectric records the launch intent without running it, so its target package is read
		// from the next started activity.
		assertEquals("com.example.skyracer", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
		waitFor("the awards", () -> balance(uid) == before + PLAY + INSTALL);
	}

	@Test
	public void receiverTracksTheGamePackage() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		int before = balance(uid);
		Uri pkg = Uri.parse("package:" + AppInstalledReceiver.MA_PACKAGE_NAME);

		// A plain ADDED broadcast sets the flag and earns only the install award of 10 tokens.
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, pkg));
		assertTrue(SharedPerferencesUtils.getMAGameInstalled());
		waitFor("the install award", () -> balance(uid) == before + INSTALL);

		// A removal carrying EXTRA_REPLACING is part of an update and must leave the flag set;
		// only the plain removal two deliveries later clears it.
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, pkg).putExtra(Intent.EXTRA_REPLACING, true));
		assertTrue(SharedPerferencesUtils.getMAGameInstalled());
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, pkg));
		assertFalse(SharedPerferencesUtils.getMAGameInstalled());
	}
}
