/*
 * Tests of GameCenterActivity's sliding menu and the middle pane it swaps, run on a 400dp by
 * 2000dp screen. pick() clicks a menu item, waits for the new fragment in the middle anchor to
 * resume, and checks that the menu closed and the item is selected. Pages with web content are
 * checked through the intent that targets WebBrowserActivity and, where that browser is started,
 * the URL its WebView last loaded. Tests that need server content or the right panel call signIn
 * first.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.AllGroupListFragment;
import com.eldatro.gamecenter.fragments.DemoFragment;
import com.eldatro.gamecenter.fragments.GeneralCircleFragment;
import com.eldatro.gamecenter.fragments.HomeFragment;
import com.eldatro.gamecenter.fragments.ResourceLibFragment;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.widget.slidingmenu.SlidingMenu;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The main screen's sliding menu and the pages it opens: resources, all circles, FAQ, placeholder. */
@Config(qualifiers = "w400dp-h2000dp")
public class MainMenuTest extends MainScreenTestBase {

	/**
	 * Every call also checks that the menu closed and the item became selected, so each test that
	 * uses pick covers both.
	 */
	private static Fragment pick(GameCenterActivity a, int item) {
		SlidingMenu menu = (SlidingMenu) a.findViewById(R.id.sliding_menu);
		menu.findViewById(item).performClick();
		// The fragment swap is asynchronous; waiting until the fragment is both present and
		// resumed keeps the test from reading the views of a fragment that is still starting.
		waitFor("the middle page", () -> middle(a) != null && middle(a).isResumed());
		assertFalse(menu.isMenuShowing());
		assertTrue(menu.findViewById(item).isSelected());
		return middle(a);
	}

	@Test
	public void resourceLibraryButtonsOpenTheirPagesInTheBrowser() {
		signIn();
		GameCenterActivity a = startMain();
		Fragment lib = pick(a, R.id.resoucelib);
		assertTrue(lib instanceof ResourceLibFragment);
		assertEquals(a.getString(R.string.resource_lib), text(lib.getView().findViewById(R.id.title)));
		ServiceHost h = ServiceHost.getInstance();
		// The buttons and urls arrays run in parallel, so button i must open urls[i]: the first
		// opens the list URL and the rest open question pages by key.
		int[] buttons = {R.id.tv_resource, R.id.tv_combo, R.id.tv_nouns, R.id.tv_card, R.id.tv_cardevo, R.id.tv_battle};
		String[] urls = {h.getResourceLibUrl("list"), h.getResourcelibQuestion("combo"), h.getResourcelibQuestion("nouns"),
				h.getResourcelibQuestion("card"), h.getResourcelibQuestion("cardevo"), h.getResourcelibQuestion("battle")};
		Intent open = null;
		for (int i = 0; i < buttons.length; i++) {
			lib.getView().findViewById(buttons[i]).performClick();
			// next() consumes each intent, so every click's intent is read on its own.
			open = next(a);
			assertEquals(WebBrowserActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(urls[i], open.getStringExtra("url"));
		}
		// Only the last intent, the one for urls[5], is actually started, to check that the
		// browser loads it.
		WebBrowserActivity browser = start(WebBrowserActivity.class, open);
		assertEquals(urls[5], shadowOf((WebView) browser.findViewById(R.id.contentview)).getLastLoadedUrl());
	}

	@Test
	public void allCirclesPageLoadsWithTheLoginCookieAndItsLinksOpenTheBrowser() {
		signIn();
		GameCenterActivity a = startMain();
		// The home list's group section opens the all-circles page, which also marks the circle
		// menu item as selected.
		list(a).findViewById(R.id.view_section_group).performClick();
		waitFor("the all-circles page", () -> middle(a) instanceof AllGroupListFragment && middle(a).isResumed());
		assertTrue(a.findViewById(R.id.circle).isSelected());
		WebView web = (WebView) middle(a).getView().findViewById(R.id.webView_info);
		String url = ServiceHost.getInstance().getAllGroupsUrl();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The fragment keeps its own cookie manager, and its cookie for the page must carry the
		// login's auth value and view=m.
		String cookies = AllGroupListFragment.mCookieManager.getCookie(url);
		assertTrue(cookies, cookies.contains("X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue())
				&& cookies.contains("view=m"));

		String link = ServiceHost.getInstance().getCampaignUrl(3);
		// Returning true means the WebView does not load the link itself; instead an intent to the
		// in-app browser is started.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent open = next(a);
		assertEquals(WebBrowserActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(link, open.getStringExtra("url"));

		// Back returns to the home feed
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		waitFor("home", () -> middle(a) instanceof HomeFragment);
		assertTrue(a.findViewById(R.id.game_center).isSelected());
	}

	@Test
	public void faqOpensItsPageWithItsTitle() {
		// No signIn is needed here: the FAQ opens without a profile.
		GameCenterActivity a = startMain();
		a.findViewById(R.id.faq).performClick();
		Intent open = next(a);
		assertEquals(WebBrowserActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://help.example/html/faq.html", open.getStringExtra("url"));
		WebBrowserActivity browser = start(WebBrowserActivity.class, open);
		assertEquals(open.getStringExtra("url"), shadowOf((WebView) browser.findViewById(R.id.contentview)).getLastLoadedUrl());
		// The browser shows the FAQ title in its action bar.
		assertEquals(a.getString(R.string.faq1), text(browser.findViewById(R.id.action_bar_progress_value)));
	}

	@Test
	public void placeholderTabShowsItsTitleAndImage() {
		GameCenterActivity a = startMain();
		Fragment demo = pick(a, R.id.zhihu);
		assertTrue(demo instanceof DemoFragment);
		assertEquals(a.getString(R.string.zhihu), text(demo.getView().findViewById(R.id.actionbar_title)));
		assertNotNull(((ImageView) demo.getView().findViewById(R.id.demo_image)).getDrawable());
	}

	@Test
	public void leftItemsSwitchTheMiddleAndBackFromAnyReturnsHome() {
		GameCenterActivity a = startMain();
		Fragment home = middle(a);
		SlidingMenu menu = (SlidingMenu) a.findViewById(R.id.sliding_menu);
		// the action bar's back button opens the left menu
		home.getView().findViewById(R.id.back).performClick();
		assertTrue(menu.isMenuShowing());
		assertTrue(pick(a, R.id.circle) instanceof GeneralCircleFragment);
		assertTrue(pick(a, R.id.resoucelib) instanceof ResourceLibFragment);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The very same home fragment instance comes back, not a new one.
		waitFor("home", () -> middle(a) == home);
		assertTrue(menu.findViewById(R.id.game_center).isSelected());
		assertFalse(menu.findViewById(R.id.resoucelib).isSelected());
		pick(a, R.id.zhihu);
		// assertSame shows that picking the game center item reuses the kept home fragment.
		assertSame(home, pick(a, R.id.game_center));
	}

	@Test
	public void theRightPanelOpensOnlyWithAProfile() {
		GameCenterActivity a = startMain();
		SlidingMenu menu = (SlidingMenu) a.findViewById(R.id.sliding_menu);
		View avatar = middle(a).getView().findViewById(R.id.personal_center);
		// Without a profile, clicking the avatar leaves the menu closed.
		assertEquals(null, AppContent.getInstance().getProfile());
		avatar.performClick();
		assertFalse(menu.isMenuShowing());

		// Signing in after the screen has started is enough, because the profile is checked when
		// the avatar is clicked.
		signIn();
		avatar.performClick();
		assertTrue(menu.isMenuShowing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.container_right).getVisibility());
		// Checking that the parent is shown proves the panel is really on screen, not only VISIBLE
		// inside a hidden container.
		assertTrue(((View) a.findViewById(R.id.container_right).getParent()).isShown());
	}
}
