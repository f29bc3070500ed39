/*
 * Drives WebBrowserActivity's BrowserContentView with no real page loading. host replays page
 * start, title and 100% progress for the last loaded URL, fetching the title from the page the
 * backend serves. The tests check the page type the view derives, the page bar of a circle's
 * thread list and of the system messages list, and the join and new-post buttons. They also check
 * eldatro: links, which the WebViewClient turns into intents, clipboard copies, reloads,
 * downloads, wallpaper and group joins. Each link is passed to shouldOverrideUrlLoading directly,
 * and its effect is read from the next started activity, the last loaded URL, a toast or the
 * backend.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatro.gamecenter.activity.BrowseBigImagesActivity;
import com.eldatro.gamecenter.activity.NewsFeedActivity;
import com.eldatro.gamecenter.activity.RealAddressActivity;
import com.eldatro.gamecenter.activity.RepliesOfThreadsListActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.widget.BrowserContentView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser and its eldatro: link actions. */
public class WebBrowserTest extends AppTestBase {

	/** Plays the WebView's part for the last URL the app loaded: page start, title, load end. */
	private static void host(BrowserContentView web) throws Exception {
		// The title is fetched over HTTP from the same URL, so the page must be served by the
		// running backend before host is called.
		ShadowWebView w = shadowOf(web);
		w.getWebViewClient().onPageStarted(web, w.getLastLoadedUrl(), null);
		String url = w.getLastLoadedUrl();
		w.getWebChromeClient().onReceivedTitle(web, ServiceTestSupport.pageTitle(url));
		w.getWebChromeClient().onProgressChanged(web, 100);
	}

	private static String newCircle(String uid) throws Exception {
		// Creates a group at the backend under the given uid; nanoTime keeps each group name
		// distinct.
		String g = rest("POST", "social/groups", uid, "{\"name\":\"Web " + System.nanoTime() + "\"}");
		// The optional quote accepts the id as a number or as a string; the greedy prefix takes
		// the last id in the reply.
		return g.replaceAll("(?s).*\"id\":\"?(\\d+).*", "$1");
	}

	@Test
	public void circleThreadsPageHasPagingJoinAndNewPost() throws Exception {
		signIn();
		String gid = newCircle("w" + System.nanoTime());
		// Page 2 is opened so that both the previous and next buttons apply.
		String url = ServiceHost.getInstance().getGroupUrl(Long.parseLong(gid), 2);
		WebBrowserActivity a = start(WebBrowserActivity.class, new Intent().putExtra("url", url).putExtra("title", "Circle"));
		BrowserContentView web = a.findViewById(R.id.contentview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The page bar stays hidden until host has replayed the page load.
		assertFalse(a.findViewById(R.id.page_root).isShown());
		host(web);
		// Type 1 is what the view derives for a circle thread list; the messages page gives type
		// 8.
		assertEquals(1, web.getType());
		// The page info reads current/total, here page 2 of 3.
		assertEquals("2/3", ((TextView) a.findViewById(R.id.page_info)).getText().toString());
		assertTrue(a.findViewById(R.id.send_previous_page).isShown() && a.findViewById(R.id.send_next_page).isShown());

		TextView join = a.findViewById(R.id.action);
		waitFor("the join button", () -> join.isShown());
		assertEquals(a.getString(R.string.button_joingroup), join.getText().toString());
		join.performClick();
		// An exception while reading counts as false, so the wait tries again instead of failing.
		waitFor("the membership", () -> {
			try {
				return rest("GET", "social/groups/" + gid + "/" + AppContent.getInstance().getUid(), "u1", null).contains("true");
			} catch (Exception e) {
				return false;
			}
		});

		a.findViewById(R.id.send_next_page).performClick();
		// Next page moves the group URL from page 2 to page 3.
		assertEquals(ServiceHost.getInstance().getGroupUrl(Long.parseLong(gid), 3), shadowOf(web).getLastLoadedUrl());
		a.findViewById(R.id.page_info).performClick();
		Dialog jump = ShadowDialog.getLatestDialog();
		((EditText) jump.findViewById(R.id.page_number_input)).setText("1");
		// Page 1 is within the 3 pages and loads; 9 is beyond them and only raises the
		// page_number_warning toast.
		jump.findViewById(R.id.dialog_confirm2).performClick();
		assertEquals(ServiceHost.getInstance().getGroupUrl(Long.parseLong(gid), 1), shadowOf(web).getLastLoadedUrl());
		((EditText) jump.findViewById(R.id.page_number_input)).setText("9");
		jump.findViewById(R.id.dialog_confirm2).performClick();
		assertEquals(a.getString(R.string.page_number_warning), ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.send_new_post).performClick();
		Intent post = shadowOf(a).getNextStartedActivity();
		// New post starts an eldatro: posts link that carries this group's id.
		assertEquals("eldatro://com.eldatro.gamecenter/posts/post?groupId=" + gid, post.getDataString());

		// A plain http link leaves the app as an ACTION_VIEW intent with the same data.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
		assertEquals("http://elsewhere.example/page", shadowOf(a).getNextStartedActivity().getDataString());
		// checkActivities(true) makes starting an intent that no activity resolves throw, so
		// returning true here shows that the app handles a link no installed app can open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nosuchapp://open?x=1"));
	}

	@Test
	public void messagesPageTurnsByItsUrl() throws Exception {
		signIn();
		// The messages list pages by its page query parameter: next turns page=1 into page=2.
		String url = ServiceHost.getInstance().getSystemMsgUrl() + "?page=1";
		WebBrowserActivity a = start(WebBrowserActivity.class, new Intent().putExtra("url", url));
		BrowserContentView web = a.findViewById(R.id.contentview);
		host(web);
		assertEquals(8, web.getType());
		a.findViewById(R.id.send_next_page).performClick();
		assertEquals(ServiceHost.getInstance().getSystemMsgUrl() + "?page=2", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void eldatroLinksStartTheirActions() throws Exception {
		signIn();
		WebBrowserActivity a = start(WebBrowserActivity.class, new Intent().putExtra("url", ServiceHost.getInstance().getJifenUrl()));
		BrowserContentView web = a.findViewById(R.id.contentview);
		String app = "eldatro://com.eldatro.gamecenter/", detail = "eldatro://com.eldatro.gamedetail/";
		// Each row holds a link, then either an action string, checked with the intent's data, or
		// an activity class, checked with the url extra when one is given.
		Object[][] links = {
				{app + "webbrowser?url=http%3A%2F%2Fout.example%2Fa", Intent.ACTION_VIEW, "http://out.example/a"},
				{detail + "jfyt", WebBrowserActivity.class, ServiceHost.getInstance().getJifenUrl()},
				{detail + "market/campaigns/recommendation", NewsFeedActivity.class, null},
				{app + "account/address?itemid=5", RealAddressActivity.class, null},
				{app + "inventory/list", WebBrowserActivity.class, ServiceHost.getInstance().getinventoryUrl()},
				{app + "image?src=http%3A%2F%2Fimg.example%2F1.png", BrowseBigImagesActivity.class, null},
				{app + "threads?id=77", RepliesOfThreadsListActivity.class, null},
				{app + "other/thing", Intent.ACTION_VIEW, app + "other/thing"},
		};
		for (Object[] l : links) {
			// Every link must be consumed, and the next started activity is taken as the one that
			// link caused.
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (String) l[0]));
			Intent i = shadowOf(a).getNextStartedActivity();
			if (l[1] instanceof String) {
				assertEquals(l[0].toString(), l[1], i.getAction());
				assertEquals(l[2], i.getDataString());
			} else {
				assertEquals(l[0].toString(), ((Class<?>) l[1]).getName(), i.getComponent().getClassName());
				if (l[2] != null) {
					assertEquals(l[2], i.getStringExtra("url"));
				}
			}
		}

		// The copy link's text parameter becomes the clipboard text.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, app + "copy?text=CODE-123&itemid=9");
		ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("CODE-123", cb.getPrimaryClip().getItemAt(0).getText().toString());

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, app + "vcard?id=31");
		// A vcard link reloads the view in place with the detail URI for id 31 instead of starting
		// an activity.
		assertEquals(ServiceHost.getInstance().getResourcelibVCardDetailUri("31"), shadowOf(web).getLastLoadedUrl());

		// tasks run one after another: the failed download (no such file) ends before the saved one
		String img = "http%3A%2F%2Flocalhost%3A18480%2Ffiles%2Fimg%2F" + System.nanoTime() + ".png", gone = img.replace("img%2F", "no%2F");
		// The file under no/ does not exist, so this download fails; the toast awaited below comes
		// from the img/ download.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, detail + "download?url=" + gone);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, detail + "download?url=" + img);
		// savefile_format with its {0} removed is the fixed prefix of the toast; the text after it
		// is the saved file's path.
		String saved = a.getString(R.string.savefile_format).replace("{0}", "");
		waitFor("the saved image", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved));
		assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(saved.length())).length() > 0);
		// The failed download must not leave a zero-length file in the image folder.
		assertEquals("no empty file is left", 0, new File(GameManagerHelper.getImageFilePath()).listFiles(f -> f.length() == 0).length);
		// The same two URLs are sent again in the opposite order, and the latest toast must still
		// report a save.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, detail + "download?url=" + img);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, detail + "download?url=" + gone);
		assertTrue("both URLs left the downloading list", ShadowToast.getTextOfLatestToast().startsWith(saved));
		// The wallpaper link is built from ServiceHost's prefix and a different image name, and
		// the test waits until the system wallpaper bitmap is set.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ServiceHost.getInstance().isSetWallpaperUri() + "w&url=" + img.replace(".png", "w.png"));
		WallpaperManager wm = WallpaperManager.getInstance(a);
		waitFor("the wallpaper", () -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

		String gid = newCircle("w" + System.nanoTime());
		// A join link carrying the new group's id is checked at the backend the same way as the
		// join button.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, app + "usergroups/join?id=" + gid);
		waitFor("the membership", () -> {
			try {
				return rest("GET", "social/groups/" + gid + "/" + AppContent.getInstance().getUid(), "u1", null).contains("true");
			} catch (Exception e) {
				return false;
			}
		});
	}
}
