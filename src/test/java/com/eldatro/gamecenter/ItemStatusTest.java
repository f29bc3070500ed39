/*
 * Covers the inventory web page. Applying another uid's refer code gives the user a gift item,
 * whose id and gift code are cut from the inventory JSON. A copy link is then handed to the
 * browser's WebViewClient, which must put the code on the clipboard and have the backend mark the
 * item READ. The second test follows the link from the activation-code screen to the inventory
 * page, and from there to the points page, checking the url extra of each started intent.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.eldatro.gamecenter.activity.ActivationCodeTabActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;

import org.junit.Test;

/** A gift code copied from the web page marks its item READ; the inventory and points pages. */
public class ItemStatusTest extends StandInTestBase {

	@Test
	public void copiedGiftCodeMarksItemRead() {
		// A nanoTime uid yields a refer code that no earlier test has applied; it is fetched
		// before signIn.
		String friendCode = referCode("friend-" + System.nanoTime());
		signIn();
		String uid = AppContent.getInstance().getUid();
		// the stand-in gives a gift item for an applied invitation code
		rest("POST", "market/campaigns/3/" + uid + "/apply?refCode=" + friendCode, uid, "null");
		String items = rest("GET", "entitlements/users/" + uid + "/inventory/items", uid, null);
		// The greedy leading .* makes each regex keep the last match, so with several items the
		// last id and the last gt_code are taken.
		String itemId = items.replaceAll("(?s).*\"id\":(\\d+).*", "$1");
		String code = items.replaceAll("(?s).*\"gt_code\":\"([^\"]*)\".*", "$1");

		Intent i = new Intent(AppContent.getInstance(), WebBrowserActivity.class);
		i.putExtra("url", ServiceHost.getInstance().getinventoryUrl());
		WebBrowserActivity a = start(WebBrowserActivity.class, i);
		WebView web = (WebView) a.findViewById(R.id.contentview);
		// Calling shouldOverrideUrlLoading directly plays the WebView's part; true means the app
		// consumed the link instead of loading it.
		boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"eldatro://com.eldatro.gamecenter/copy?text=" + code + "&itemid=" + itemId);

		assertTrue(handled);
		ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, cb.getPrimaryClip().getItemAt(0).getText().toString());
		// The status is read back from the backend rather than from the app, so it is awaited
		// instead of asserted once.
		waitFor("the item status READ", () -> rest("GET", "entitlements/users/" + uid + "/inventory/items", uid, null)
				.contains("\"status\":\"READ\""));
	}

	@Test
	public void inventoryAndPointsPagesOpen() {
		signIn();
		ActivationCodeTabActivity codes = start(ActivationCodeTabActivity.class,
				new Intent(AppContent.getInstance(), ActivationCodeTabActivity.class));
		// The view with id lhrc opens the inventory; its intent is only recorded, so it is started
		// by hand below.
		codes.findViewById(R.id.lhrc).performClick();
		Intent inventory = shadowOf(codes).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), inventory.getComponent().getClassName());
		assertEquals(ServiceHost.getInstance().getinventoryUrl(), inventory.getExtras().getString("url"));

		WebBrowserActivity a = start(WebBrowserActivity.class, inventory);
		WebView web = (WebView) a.findViewById(R.id.contentview);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "eldatro://com.eldatro.gamedetail/jfyt");
		Intent points = shadowOf(a).getNextStartedActivity();
		assertEquals(ServiceHost.getInstance().getJifenUrl(), points.getExtras().getString("url"));
	}
}
