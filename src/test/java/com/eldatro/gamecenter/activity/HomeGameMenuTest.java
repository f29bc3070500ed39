/*
 * Opens the home game menu with the operation menu view and clicks each item in turn, checking the
 * url extra or activity class it starts and that the menu closes again. The gift icon shows only
 * after the signed-in user has received a gift; clicking it opens the inventory page and hides the
 * icon. Further tests check that an installed game is launched directly, and that the back key or
 * a touch outside closes the menu without leaving the screen.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home game menu (opened by the operation menu view) and the gift icon. */
@Config(qualifiers = "w400dp-h2000dp")
public class HomeGameMenuTest extends MainScreenTestBase {

	/**
	 * The helper asserts the menu starts hidden, so it may only be called while the menu is
	 * closed. Opening the menu swaps it with the operation menu view.
	 */
	private static View openMenu(GameCenterActivity a) {
		View menu = a.findViewById(R.id.game_menu);
		assertEquals(View.GONE, menu.getVisibility());
		a.findViewById(R.id.operation_menu).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.operation_menu).getVisibility());
		return menu;
	}

	@Test
	public void menuItemsOpenTheirPagesAndTheGiftIconOpensTheInventory() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		String code = rest("GET", "market/campaigns/3/u1/refercode", "u1", null).replaceAll(".*\"refer-code\":\"([^\"]+)\".*", "$1");
		// Applying user u1's refer code as the signed-in user is what gives that user the gift.
		rest("POST", "market/campaigns/3/" + uid + "/apply?refCode=" + code, uid, ""); // a gift
		GameCenterActivity a = startMain();
		ServiceHost host = ServiceHost.getInstance();
		// The items and targets arrays are paired by index.
		int[] items = {R.id.newsfeed, R.id.magame, R.id.appstore, R.id.gallery, R.id.activation};
		String[] targets = {NewsFeedActivity.class.getName(), host.getMaDownloadUrl(), host.getAppStoreUrl(),
				host.getColorfulGalleryUrl(), ActivationCodeTabActivity.class.getName()};
		for (int i = 0; i < items.length; i++) {
			View menu = openMenu(a);
			menu.findViewById(items[i]).performClick();
			Intent next = next(a);
			assertTrue("item " + i, next != null);
			// Items that open a web page are compared by their url extra, the others by class
			// name; the news feed item, for example, has no url and gives NewsFeedActivity's name.
			String got = next.hasExtra("url") ? next.getStringExtra("url") : next.getComponent().getClassName();
			assertEquals(targets[i], got);
			// each item closes the menu again
			assertEquals(View.GONE, menu.getVisibility());
			assertEquals(View.VISIBLE, a.findViewById(R.id.operation_menu).getVisibility());
		}
		openMenu(a).findViewById(R.id.exit).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.game_menu).getVisibility());

		View gift = a.findViewById(R.id.gift_icon);
		waitFor("the gift icon", gift::isShown);
		gift.performClick();
		Intent next = next(a);
		assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(host.getinventoryUrl(), next.getStringExtra("url"));
		// After one click the gift icon hides.
		assertEquals(View.GONE, gift.getVisibility());
	}

	@Test
	public void anInstalledGameIsLaunchedInsteadOfItsDownloadPage() {
		String pkg = "com.square_enix.million_cn";
		ComponentName game = new ComponentName(pkg, pkg + ".Main");
		// Registering a main launcher activity for the game's package makes the app see the game
		// as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(game);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(game, f);
		GameCenterActivity a = startMain();
		openMenu(a).findViewById(R.id.magame).performClick();
		Intent next = next(a);
		// The magame item must then start the game's own component instead of its download page.
		assertEquals(game, next.getComponent());
		assertFalse(next.hasExtra("url"));
	}

	@Test
	public void backOrATouchOutsideClosesTheMenuFirst() {
		GameCenterActivity a = startMain();
		// Without a gift the icon stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.gift_icon).getVisibility()); // no gifts
		View menu = openMenu(a);
		// onKeyDown returns true to show that back was consumed by closing the menu, and the
		// activity must not finish.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(a.isFinishing());

		openMenu(a);
		// The menu's height is zero until layout, and the touch point below depends on it.
		waitFor("the menu's layout", () -> menu.getHeight() > 0);
		int[] at = new int[2];
		menu.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		// The touch lands one pixel inside the menu's left edge but 50 pixels below its bottom,
		// which is outside the menu.
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + menu.getHeight() + 50, 0);
		assertTrue(a.dispatchTouchEvent(down));
		assertEquals(View.GONE, menu.getVisibility());
	}
}
