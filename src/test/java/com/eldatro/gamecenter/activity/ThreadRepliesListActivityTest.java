package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One reply with the replies to it, and replying to it. */
public class ThreadRepliesListActivityTest extends AppTestBase {

	private static ThreadRepliesListActivity open(Intent i) {
		ThreadRepliesListActivity a = start(ThreadRepliesListActivity.class, i);
		// All three must hold: a set reply and adapter alone don't show that the load has ended.
		waitFor("the reply and its replies", () -> a.reply != null && a.adapter != null && a.asyntaskIsFinished);
		return a;
	}

	/**
	 * Reads, as user me, the answers the server lists under "replies" for reply rid.
	 */
	private static JsonArray answers(long rid, String me) throws Exception {
		return ThreadTestSupport.rest("GET", "social/groups/threads/replies/" + rid, me, null)
				.getAsJsonObject().getAsJsonArray("replies");
	}

	private static void send(ThreadRepliesListActivity a, String text) {
		// Resetting here means each send's check sees only the toast that send caused.
		ShadowToast.reset();
		a.contentEdit.setText(text);
		a.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void replyToAReplyShowsInItsConversation() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long tid = ThreadTestSupport.thread(me, gid, "Topic");
		// The reply comes from a different user, "other" plus the circle id, who joins the circle
		// inside reply().
		long rid = ThreadTestSupport.reply("other" + gid, gid, tid, "First answer");
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), RepliesOfThreadsListActivity.class);
		RepliesOfThreadsListActivity list = start(RepliesOfThreadsListActivity.class, detail.putExtra("threadId", tid));
		waitFor("the replies", () -> list.adapter != null && list.adapter.getCount() > 0);
		list.adapter.getView(0, null, list.listView).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		// The clicked row must start the reply screen with that reply's id as the "replyid" extra.
		assertEquals(rid, next.getLongExtra("replyid", 0));

		ThreadRepliesListActivity a = open(next);
		// The expected header is the resource string with its {0} placeholder replaced by 1.
		assertTrue(ThreadTestSupport.texts(a).contains(a.getString(R.string.txt_reply_number).replace("{0}", "1")));
		// Position 0 of the list view shows the reply itself, while a.adapter holds only its
		// answers; that is why a.adapter's count is 1 after one send.
		assertTrue(visibleTexts(a.listView.getAdapter().getView(0, null, a.listView)).contains("First answer"));
		send(a, "Second answer");
		waitFor("the answer in the list", () -> a.adapter.getCount() == 1 && a.asyntaskIsFinished);
		assertEquals("Second answer", ((ThreadReply) a.adapter.getItem(0)).getDesc());
		assertEquals(a.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
		// A successful send also empties the input box.
		assertEquals("", a.contentEdit.getText().toString());
		assertEquals("Second answer", answers(rid, me).get(0).getAsJsonObject().get("desc").getAsString());

		ThreadReply mine = (ThreadReply) a.adapter.getItem(0);
		// Clicking an answer fills the input with txt_reply_thread_ref, with {0} replaced by that
		// answer's nickname.
		a.adapter.getView(0, null, a.listView).performClick();
		assertEquals(a.getString(R.string.txt_reply_thread_ref).replace("{0}", mine.getNickname()),
				a.contentEdit.getText().toString());
	}

	@Test
	public void emptyOrTooLongContentIsNotSent() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long rid = ThreadTestSupport.reply(me, gid, ThreadTestSupport.thread(me, gid, "Topic"), "Answer");
		ThreadRepliesListActivity a = open(new Intent(Intent.ACTION_VIEW,
				Uri.parse("eldatro://com.eldatro.gamecenter/replylist?replyid=" + rid)));
		send(a, "");
		assertEquals(a.getString(R.string.txt_blank), ShadowToast.getTextOfLatestToast());
		// A blank send shows a toast but leaves the button enabled, so the user can try again.
		assertTrue(a.sendButton.isEnabled());

		// Filling exactly max characters and then appending two must leave the length at max and
		// show the limit toast; with a max of 140, the 142 characters would be cut back to 140.
		int max = a.getResources().getInteger(R.integer.content_max_length);
		a.contentEdit.setText("x".repeat(max));
		// The cursor goes to the end so the two extra characters are appended after the full text.
		a.contentEdit.setSelection(max);
		a.contentEdit.getText().append("yy");
		assertEquals(max, a.contentEdit.length());
		assertEquals(a.getString(R.string.group_content_limit_length), ShadowToast.getTextOfLatestToast());
		// Neither the blank nor the over-long text reached the server.
		assertEquals(0, answers(rid, me).size());
	}

	@Test
	public void outsiderJoinsAndTheReplyIsSentAgain() throws Exception {
		// The circle belongs to another user, so me is not a member when sending.
		String owner = "owner" + System.nanoTime();
		long gid = ThreadTestSupport.circle(owner);
		long rid = ThreadTestSupport.reply(owner, gid, ThreadTestSupport.thread(owner, gid, "Topic"), "Answer");
		String me = ThreadTestSupport.namedUser();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ThreadRepliesListActivity.class);
		ThreadRepliesListActivity a = open(i.putExtra("replyid", rid));
		send(a, "Let me answer");
		waitFor("the join dialog", () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2).performClick();
		// After the join is confirmed, the answer arrives without a second click on send, and the
		// server records me as its author.
		waitFor("the answer after joining", () -> a.adapter.getCount() == 1);
		assertEquals(me, answers(rid, me).get(0).getAsJsonObject().get("userid").getAsString());
	}

	/** A rotation keeps the reply open: the recreated screen loads the same reply. */
	@Test
	public void theReplyStaysOpenAfterARotation() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long rid = ThreadTestSupport.reply(me, gid, ThreadTestSupport.thread(me, gid, "Topic"), "Kept answer");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ThreadRepliesListActivity.class);
		// setup() takes the activity through start-up, recreate() destroys and rebuilds it as a
		// rotation does, and get() returns the new instance.
		ThreadRepliesListActivity a = Robolectric.buildActivity(ThreadRepliesListActivity.class,
				i.putExtra("replyid", rid)).setup().recreate().get();
		assertFalse(a.isFinishing());
		waitFor("the reply", () -> a.reply != null && "Kept answer".equals(a.reply.getDesc()));
	}
}
