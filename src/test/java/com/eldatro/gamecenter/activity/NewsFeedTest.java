/*
 * Tests of NewsFeedActivity's pager of three web tabs, opened from the home feed or directly with
 * an "index" extra. pageWeb moves the pager to a tab, finds that tab's fragment by the tag
 * FragmentPagerAdapter gives it, checks its "url" argument and returns its WebView. url() maps
 * each tab to its ServiceHost address. The tests check the tab titles, the login cookies each page
 * gets, how links are handled, and the start tab and close button.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.WebPageFragment;
import com.eldatro.gamecenter.http.PersistentCookieStore;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** News, notices and campaigns, opened from the home feed's news button. */
@Config(qualifiers = "w400dp-h2000dp")
public class NewsFeedTest extends MainScreenTestBase {

	private static WebView pageWeb(NewsFeedActivity feed, int tab) {
		ViewPager pager = (ViewPager) feed.findViewById(R.id.newsfeed_pager);
		pager.setCurrentItem(tab, false);
		waitFor("tab " + tab, () -> pager.getCurrentItem() == tab);
		android.support.v4.app.Fragment f = feed.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
		assertEquals(url(tab), f.getArguments().getString("url"));
		return (WebView) f.getView().findViewById(R.id.loading_info);
	}

	private static String url(int tab) {
		ServiceHost h = ServiceHost.getInstance();
		// Any tab other than 0 or 1, such as 2, maps to the campaign page.
		return tab == 0 ? h.getNewsUrl() : tab == 1 ? h.getNoticeUrl() : h.getWonderfulCampainUrl();
	}

	@Test
	public void newsTabsLoadTheirPagesWithTheLoginCookieAndLinksOpenTheBrowser() {
		signIn();
		GameCenterActivity main = startMain();
		list(main).findViewById(R.id.view_section_news).performClick();
		// The feed is started with the intent the main screen fired from its news button.
		NewsFeedActivity feed = start(NewsFeedActivity.class, next(main));
		ViewPager pager = (ViewPager) feed.findViewById(R.id.newsfeed_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// the indicator's titles; the neighbours of the current tab carry an arrow
		assertEquals(feed.getString(R.string.newsfeed_news), pager.getAdapter().getPageTitle(0));
		// With tab 0 current, only tab 1 neighbours it, so only tab 1's title carries the arrow
		// suffix.
		assertEquals(feed.getString(R.string.newsfeed_notice) + " \u25b6 ", pager.getAdapter().getPageTitle(1));
		assertEquals(feed.getString(R.string.wonderful_campain), pager.getAdapter().getPageTitle(2));
		assertEquals(0, pager.getCurrentItem());

		String auth = PersistentCookieStore.getXAuthNormalCookieValue();
		// A non-empty auth value keeps the cookie check below from passing on an empty value.
		assertFalse(auth.isEmpty());
		for (int tab = 0; tab < 3; tab++) {
			WebView web = pageWeb(feed, tab);
			assertEquals(url(tab), shadowOf(web).getLastLoadedUrl());
			// the manager the fragment keeps (Robolectric renews CookieManager.getInstance() per test)
			String cookies = WebPageFragment.mCookieManager.getCookie(url(tab));
			assertTrue(cookies, cookies.contains("X-Auth-MAIN-NORMAL=" + auth) && cookies.contains("view=m"));
		}

		// a link of the page opens in the in-app browser, not in the tab
		WebView news = pageWeb(feed, 0);
		String link = ServiceHost.getInstance().getNewsDetailUrl(7);
		assertTrue(shadowOf(news).getWebViewClient().shouldOverrideUrlLoading(news, link));
		Intent open = next(feed);
		assertEquals(WebBrowserActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(link, open.getStringExtra("url"));
		WebBrowserActivity browser = start(WebBrowserActivity.class, open);
		assertEquals(link, shadowOf((WebView) browser.findViewById(R.id.contentview)).getLastLoadedUrl());
	}

	@Test
	public void theIndexExtraPicksTheStartTabAndReturnCloses() {
		// The "index" extra of 2 opens the pager on the campaign tab.
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsFeedActivity.class).putExtra("index", 2);
		NewsFeedActivity feed = start(NewsFeedActivity.class, i);
		assertEquals(2, ((ViewPager) feed.findViewById(R.id.newsfeed_pager)).getCurrentItem());
		View ret = feed.findViewById(R.id.mActionBar_return);
		assertEquals(View.VISIBLE, ret.getVisibility());
		ret.performClick();
		assertTrue(feed.isFinishing());
	}
}
