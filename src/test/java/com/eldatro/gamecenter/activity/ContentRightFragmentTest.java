/*
 * Checks the personal centre panel of the main screen. The test creates a circle and sets a mood
 * over REST with send, starts GameCenterActivity and waits for the joined-circles gallery. It
 * compares the nickname, points, mood and refer code with values read back from the server. It
 * then clicks each entry and checks the intent started, and it ends by making the new-message dot
 * appear through a saved preference and a broadcast.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import org.junit.Test;

/** The personal centre, the right panel of the main screen. */
public class ContentRightFragmentTest extends PersonalCentreTestBase {

	/**
	 * The helper clicks a view and checks the class of the activity it started. When url is not
	 * null, it also checks the intent's "url" extra.
	 */
	private void opens(GameCenterActivity main, int id, Class<?> cls, String url) {
		main.findViewById(id).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		if (url != null) {
			assertEquals(url, next.getExtras().getString("url"));
		}
	}

	@Test
	public void personalCentre() throws Exception {
		signIn();
		// The modulo keeps at most five digits of the time suffix in the name.
		String name = "Circle" + System.nanoTime() % 100000;
		send("POST", "social/groups", "name=" + name);
		String uid = AppContent.getInstance().getUid();
		send("PUT", "profiles/" + uid + "/mood", "Feeling fine");
		GameCenterActivity main = start(GameCenterActivity.class, new Intent());
		Gallery circles = main.findViewById(R.id.circles);
		waitFor("the joined circles", () -> circles.getAdapter() != null);
		assertEquals(AppContent.getInstance().getProfile().getName(),
				((TextView) main.findViewById(R.id.nickname_text)).getText().toString());
		// The gallery holds two items: position 0 opens a circle's detail and position 1 opens the
		// recommended circles, as the clicks below check.
		assertEquals(2, circles.getAdapter().getCount());
		// points, mood and refer code show
		String points = send("GET", "billing/" + uid + "/balances/TK_GPLUS", null).replaceAll(".*\"amount\":(\\d+).*", "$1");
		String code = send("GET", "market/campaigns/3/" + uid + "/refercode", null).replaceAll(".*\"refer-code\":\"([^\"]+)\".*", "$1");
		// All three values are polled together because they arrive from separate requests.
		waitFor("points, mood and code", () -> ("Points: " + points).equals(text(main, R.id.circle_edit_btn))
				&& "Feeling fine".equals(text(main, R.id.nick_name)) && code.equals(text(main, R.id.tv_refer_code)));

		circles.performItemClick(null, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
		circles.performItemClick(null, 1, 1);
		assertEquals(RecommendationCirclesActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		String w = ServiceHost.WWWSERVER_URL + "/gplus/app/";
		opens(main, R.id.threads, WebBrowserActivity.class, w + "profile/my-threads.cgi");
		opens(main, R.id.replies, WebBrowserActivity.class, w + "profile/my-replies.cgi");
		opens(main, R.id.notifications, WebBrowserActivity.class, w + "profile/msg-list.cgi");
		opens(main, R.id.button_activity_accumulate, WebBrowserActivity.class, w + "campaign/list.cgi?type=my");
		opens(main, R.id.shopping, WebBrowserActivity.class, w + "inventory/user-items.cgi");
		opens(main, R.id.circle_edit_btn, WebBrowserActivity.class, w + "billing/history.cgi");
		opens(main, R.id.button_code, ActivationCodeTabActivity.class, null);
		main.findViewById(R.id.interaction).performClick();
		assertEquals(MyCirclesManagerActivity.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		main.findViewById(R.id.user_avatar).performClick();
		// Masking both sides with 0xffff compares only the low 16 bits. A FragmentActivity keeps
		// the request code there for a request started from a fragment.
		assertEquals(2412 & 0xffff, shadowOf(main).getNextStartedActivityForResult().requestCode & 0xffff);

		TextView messages = main.findViewById(R.id.notifications);
		// Index 2 of getCompoundDrawables is the right-hand drawable, which is null while there is
		// no new message.
		assertNull(messages.getCompoundDrawables()[2]);
		UserPerferences up = SharedPerferencesUtils.getUserPerferences(AppContent.getInstance().getUid());
		// The flag is saved before the broadcast is sent, and the panel is expected to show the
		// dot only after that broadcast.
		up.newMsgNum = true;
		SharedPerferencesUtils.saveUserPerferences(up);
		main.sendBroadcast(new Intent(BaseFragmentActivity.sNOTIFICATION_RESULT));
		waitFor("the new-message dot", () -> messages.getCompoundDrawables()[2] != null);
		assertNotNull(messages.getCompoundDrawables()[2]);
	}

	private static String text(GameCenterActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
