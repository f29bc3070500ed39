/*
 * Drives the activation-code tab screen against the backend's campaign 3. The first tab shows the
 * signed-in user's own refer code and shares it through ACTION_SEND. The second tab takes an
 * invitation code, tried in the order blank, unknown, then valid, each checked by its toast and
 * the last one also at the backend. A freshly opened screen must then show the used code and hide
 * the submit button.
 */
package com.eldatro.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.eldatro.gamecenter.activity.ActivationCodeTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My refer code and its sharing, and entering an invitation code. */
public class ReferCodeTest extends StandInTestBase {

	/**
	 * Each call builds a new activity, so the last test can see what a reopened screen loads.
	 */
	private static ActivationCodeTabActivity open() {
		return start(ActivationCodeTabActivity.class,
				new Intent(AppContent.getInstance(), ActivationCodeTabActivity.class));
	}

	@Test
	public void myReferCodeIsShownAndShared() {
		signIn();
		String code = referCode(AppContent.getInstance().getUid());
		ActivationCodeTabActivity a = open();
		TextView shown = (TextView) a.findViewById(R.id.rc_mine).findViewById(R.id.activation_code_content);
		waitFor("my refer code", () -> code.equals(shown.getText().toString()));

		a.findViewById(R.id.apply_refercode).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
	}

	@Test
	public void invitationCodeIsCheckedAppliedAndShownAfterwards() {
		String friendCode = referCode("friend-" + System.nanoTime());
		signIn();
		String uid = AppContent.getInstance().getUid();
		ActivationCodeTabActivity a = open();
		((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		EditText input = (EditText) a.findViewById(R.id.et_invite_activation_code_input);
		android.view.View submit = a.findViewById(R.id.btn_invite_activation_code_submit);
		// Submit only after the loading view is gone, so that the clicks below act on a loaded
		// tab.
		waitFor("the joined codes", () -> !a.findViewById(R.id.empty_list_loading).isShown());

		submit.performClick();
		assertEquals(a.getString(R.string.invite_activation_code_input_blank), ShadowToast.getTextOfLatestToast());

		// An unknown code is refused by the backend and shown with the invalid_refer_code toast.
		input.setText("NO-SUCH-CODE");
		submit.performClick();
		waitFor("the refusal", () -> a.getString(R.string.invalid_refer_code).equals(ShadowToast.getTextOfLatestToast()));

		input.setText(friendCode);
		submit.performClick();
		waitFor("the success", () -> a.getString(R.string.submit_refer_code_success).equals(ShadowToast.getTextOfLatestToast()));
		// The backend's joined list for campaign 3 must now contain the friend's code.
		assertTrue(rest("GET", "market/campaigns/joined?campaignid=3", uid, null).contains(friendCode));

		ActivationCodeTabActivity again = open();
		TextView used = (TextView) again.findViewById(R.id.rc_invited).findViewById(R.id.activation_code_content);
		waitFor("the used code", () -> friendCode.equals(used.getText().toString()));
		assertTrue(!again.findViewById(R.id.btn_invite_activation_code_submit).isShown());
	}
}
