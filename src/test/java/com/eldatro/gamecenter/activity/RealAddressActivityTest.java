/*
 * Checks the shipping address screen both ways it can be opened. Two sign-ins give an inviter and
 * an invitee; the invitee applies the inviter's referral code and so gets an inventory item. The
 * invitee then saves an address from Settings and opens the gift page, whose address link for that
 * item opens the screen again. The test checks that the saved address reads back and that the item
 * is marked READ.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shipping address, from the settings and from a gift page's link. */
public class RealAddressActivityTest extends PersonalCentreTestBase {

	/**
	 * Searches the view tree depth first and returns the first WebView it finds, or null if there
	 * is none. The browser screen's WebView is reached from the decor view this way, not by id.
	 */
	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	private static String text(RealAddressActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	@Test
	public void saveAndReadBackFromGiftLink() throws Exception {
		signIn();
		String inviter = AppContent.getInstance().getUid();
		// The greedy pattern swaps the whole body for the value of its "refer-code" field; if the
		// field is missing, the body comes back unchanged.
		String code = get("market/campaigns/3/" + inviter + "/refercode").replaceAll(".*\"refer-code\":\"([^\"]+)\".*", "$1");
		AppContent.getInstance().setProfile(null, false); // so that signIn() waits for the new one
		signIn();
		String uid = AppContent.getInstance().getUid();
		send("POST", "market/campaigns/3/" + uid + "/apply?refCode=" + code, "");
		// The leading .* is greedy, so with several items this takes the digits of the last "id"
		// in the body.
		String item = get("entitlements/users/" + uid + "/inventory/items").replaceAll(".*\"id\":(\\d+).*", "$1");

		RealAddressActivity a = follow(start(SettingActivity.class, new Intent()), R.id.rl_change_address_new,
				RealAddressActivity.class);
		((EditText) a.findViewById(R.id.real_address_name_text)).setText("Ann Lee");
		((EditText) a.findViewById(R.id.real_address_mobile_text)).setText("13900001111");
		((EditText) a.findViewById(R.id.real_address_detail_text)).setText("1 Main Street");
		a.findViewById(R.id.get_auth_save_btn).performClick();
		waitFor("the save", a::isFinishing);
		assertEquals(a.getString(R.string.real_name_add_success), ShadowToast.getTextOfLatestToast());

		Intent gifts = new Intent().putExtra("url", ServiceHost.getInstance().getinventoryUrl());
		WebBrowserActivity web = start(WebBrowserActivity.class, gifts);
		WebView w = webView(web.getWindow().getDecorView());
		// A true return means the app handled the gift address link itself. The activity it
		// started is then opened with the intent taken from the browser screen.
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w,
				ServiceHost.getInstance().getGiftAddressIntentUri() + "?itemid=" + item));
		RealAddressActivity again = start(RealAddressActivity.class, shadowOf(web).getNextStartedActivity());
		// The fields fill in only after the saved address has loaded, so the test waits on one
		// field before reading the others.
		waitFor("the saved address", () -> text(again, R.id.real_address_detail_text).equals("1 Main Street"));
		assertEquals("Ann Lee", text(again, R.id.real_address_name_text));
		assertEquals("13900001111", text(again, R.id.real_address_mobile_text));
		waitFor("the gift marked read", () -> get0("entitlements/users/" + uid + "/inventory/items").contains("\"status\":\"READ\""));
	}

	/**
	 * get declares Exception, which a waitFor lambda cannot throw, so this wraps it in an
	 * unchecked exception.
	 */
	private static String get0(String path) {
		try {
			return get(path);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
