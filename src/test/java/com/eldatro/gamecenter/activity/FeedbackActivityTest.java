/*
 * Opens the feedback screen from the settings screen, types content and an email and sends the
 * form. It then checks the last entry Backend.feedbacks() recorded: trimmed comments, email, the
 * signed-in uid and type USER. A second test checks that text of 600 characters is refused on the
 * screen while shorter text is sent.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.standin.Backend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feedback. */
public class FeedbackActivityTest extends PersonalCentreTestBase {

	/**
	 * follow clicks the settings row and starts the feedback screen from the intent it queued. The
	 * action_divider view acts as the send button.
	 */
	private FeedbackActivity send(String content, String email) {
		FeedbackActivity f = follow(start(SettingActivity.class, new Intent()), R.id.rl_feedback_setting_new,
				FeedbackActivity.class);
		((EditText) f.findViewById(R.id.feedback_content)).setText(content);
		((EditText) f.findViewById(R.id.feedback_email)).setText(email);
		f.findViewById(R.id.action_divider).performClick();
		return f;
	}

	/**
	 * The cast assumes Backend stores each feedback as a map; with no entries at all, get(-1)
	 * throws.
	 */
	private static Map<?, ?> last() {
		List<Object> all = Backend.feedbacks();
		return (Map<?, ?>) all.get(all.size() - 1);
	}

	@Test
	public void feedbackSent() {
		signIn();
		FeedbackActivity f = send("  The game list is slow.  ", "ann@example.com");
		waitFor("the answer", f::isFinishing);
		assertEquals(f.getString(R.string.thanks_feedback), ShadowToast.getTextOfLatestToast());
		Map<?, ?> sent = last();
		// The spaces around the typed text must be trimmed before sending.
		assertEquals("The game list is slow.", sent.get("comments"));
		assertEquals("ann@example.com", sent.get("email"));
		assertEquals(AppContent.getInstance().getUid(), sent.get("uid"));
		assertEquals("USER", sent.get("type"));
	}

	/** 600 characters or more: the warning shows, the screen stays and only the shortened text goes out. */
	@Test
	public void longFeedbackWarnedNotSent() {
		signIn();
		// Counting first keeps the check correct when earlier tests have left feedback entries.
		int before = Backend.feedbacks().size();
		FeedbackActivity f = send("x".repeat(600), "");
		// The warning toast is read right after the click without waiting, so the length check
		// happens on the screen before any request.
		assertEquals(f.getString(R.string.feedback_error), ShadowToast.getTextOfLatestToast());
		assertFalse(f.isFinishing());
		((EditText) f.findViewById(R.id.feedback_content)).setText("Too slow.");
		f.findViewById(R.id.action_divider).performClick();
		waitFor("the answer", () -> f.isFinishing() && Backend.feedbacks().size() > before);
		// Exactly one new entry proves the 600-character text never reached the server.
		assertEquals(before + 1, Backend.feedbacks().size());
		assertEquals("Too slow.", last().get("comments"));
	}
}
