/*
 * Tests the recommended circles web page and the join links it hands to the app. open signs in,
 * starts the page with rows=3 and returns its WebView. tapJoin feeds a join link to the page's
 * WebViewClient as a tap would, and toast waits for a given string. The tests cover a successful
 * join, the progress overlay, and three kinds of failed or empty join.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.CircleRestSupport;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.group.UserGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The recommended circles page (from the right menu's add entry), whose links join a circle. */
public class RecommendationCirclesActivityTest extends AppTestBase {

	/**
	 * The page opened by the last open(), kept so the tests can check whether it is finishing and
	 * read its overlay.
	 */
	private RecommendationCirclesActivity page;

	private WebView open() {
		signIn();
		// The Serializable cast picks the putExtra overload that stores 3 as a Serializable rather
		// than an int.
		page = start(RecommendationCirclesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				RecommendationCirclesActivity.class).putExtra("rows", (java.io.Serializable) 3));
		return page.findViewById(R.id.wv_circles);
	}

	/** What the page's join link does. */
	private void tapJoin(WebView web, String id) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "eldatro://com.eldatro.gamecenter/usergroups/join?id=" + id);
	}

	private static void toast(int id) {
		String text = RuntimeEnvironment.getApplication().getString(id);
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsThePageAndJoinsFromItsLink() {
		// nanoTime makes the circle's ids unique, so the signed-in user is not yet a member.
		long gid = CircleRestSupport.newCircle("c7o" + System.nanoTime(), "Suggested " + System.nanoTime(), 0, false);
		WebView web = open();
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/gplus/app/usergroups/rec.cgi?rows=3"));

		tapJoin(web, String.valueOf(gid));
		waitFor("the page to close", () -> page.isFinishing());
		// The test expects a successful join to close the page with the circle_already_in_circle
		// text as its toast.
		toast(R.string.circle_already_in_circle);
		String me = AppContent.getInstance().getUid();
		// Membership is checked twice: on the server, and in the local circle list kept in SQLite.
		assertTrue(CircleRestSupport.isMember(gid, me));
		assertTrue(AppContent.getInstance().getMyCirclesSqlite().getMyCircleList(me).stream()
				.anyMatch((UserGroup g) -> g.getId() == gid));
	}

	@Test
	public void pageProgressShowsInItsOverlayUntilTheEnd() {
		WebView web = open();
		View overlay = page.findViewById(R.id.progressOverlay);
		assertFalse(overlay.isShown());
		// After 10 and then 60 the overlay shows the last value with a percent sign; at 100 it
		// hides.
		for (int progress : new int[] { 10, 60 }) {
			shadowOf(web).getWebChromeClient().onProgressChanged(web, progress);
		}
		assertTrue(overlay.isShown());
		assertEquals("60%", ((TextView) overlay.findViewById(R.id.tv_progress)).getText().toString());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(overlay.isShown());
	}

	@Test
	public void anUnknownOrJoinedCircleKeepsThePageAndAnEmptyIdClosesIt() {
		WebView web = open();
		tapJoin(web, "987654321");
		// INVALID_GROUPID
		toast(R.string.jiji_group_category_error);
		assertFalse(page.isFinishing());

		long gid = CircleRestSupport.newCircle("c7e" + System.nanoTime(), "Known " + System.nanoTime(), 0, false);
		CircleRestSupport.join(AppContent.getInstance().getUid(), gid);
		// Resetting the toasts means the wait can pass only on a toast from the next tap.
		ShadowToast.reset();
		tapJoin(web, String.valueOf(gid));
		// GROUP_USER_EXISTS
		toast(R.string.circle_already_in_circle);
		assertFalse(page.isFinishing());

		// An empty id closes the page at once and opens nothing else.
		tapJoin(web, "");
		assertTrue(page.isFinishing());
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
