/*
 * Tests the screen that shows one thread with its replies. open starts it for a thread id and
 * waits for the first rows; scrollDown asks for further pages by building the last row. The tests
 * check newest-first order, paging across two pages and the sort toggle. They also check a reply
 * sent through PostsActivity and returned as a result, the admin's delete of a reply and of the
 * thread, and that a member and a rotated screen behave.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.group.ThreadReply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A thread with its replies: sort, paging, refresh, a reply added, and the admin's deletes. */
public class RepliesOfThreadsListActivityTest extends AppTestBase {

	private static RepliesOfThreadsListActivity open(long tid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RepliesOfThreadsListActivity.class);
		i.putExtra("threadId", tid);
		RepliesOfThreadsListActivity a = start(RepliesOfThreadsListActivity.class, i);
		// Rows present and asyntaskIsFinished together mean the first page has loaded and no load
		// is still running.
		waitFor("the replies", () -> a.adapter != null && a.adapter.getCount() > 0 && a.asyntaskIsFinished);
		return a;
	}

	/** Shows the last row until n replies are in: a page holds 10, and the row after them asks for the next. */
	private static void scrollDown(RepliesOfThreadsListActivity a, int n) {
		// The last row is built only while no load is running, so each pass asks for at most one
		// page. The wait ends only when the count equals n exactly.
		waitFor(n + " replies", () -> {
			if (a.asyntaskIsFinished && a.adapter.getCount() > 0) {
				a.adapter.getView(a.adapter.getCount() - 1, null, a.listView);
			}
			return a.asyntaskIsFinished && a.adapter.getCount() == n;
		});
	}

	private static String titled(Activity a, String title) {
		// The screen's title is the thread_details string with its "{0}" placeholder replaced by
		// the thread title.
		return a.getString(R.string.thread_details).replace("{0}", title);
	}

	private static String desc(RepliesOfThreadsListActivity a, int i) {
		return ((ThreadReply) a.adapter.getItem(i)).getDesc();
	}

	@Test
	public void threadAndRepliesPageSortAndTakeANewReply() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long tid = ThreadTestSupport.thread(me, gid, "Big topic");
		// Twelve replies from two users, R1 to R12, fill one page of 10 and part of a second.
		for (int i = 1; i <= 12; i++) {
			ThreadTestSupport.reply(i <= 6 ? "ra" + gid : "rb" + gid, gid, tid, "R" + i);
		}
		RepliesOfThreadsListActivity a = open(tid);
		waitFor("the thread's title", () -> ThreadTestSupport.texts(a).contains(titled(a, "Big topic")));
		// Newest first: R12 is at the top, and R1 appears at index 11 only after the second page
		// has loaded.
		assertEquals("R12", desc(a, 0));
		assertTrue(visibleTexts(a.adapter.getView(0, null, a.listView)).contains("R12"));

		scrollDown(a, 12);
		assertEquals("R1", desc(a, 11));

		a.findViewById(R.id.btn_sort).performClick();
		// The sort button reverses the order, so R1 comes first.
		waitFor("the other order", () -> a.asyntaskIsFinished && a.adapter.getCount() > 0 && "R1".equals(desc(a, 0)));

		a.findViewById(R.id.btn_add).performClick();
		// The add button starts the posting screen for a result with the thread id. A real
		// PostsActivity sends the reply, and its RESULT_OK makes this screen reload, with "Mine"
		// last in oldest-first order.
		Intent post = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(tid, post.getLongExtra("threadId", 0));
		PostsActivity p = start(PostsActivity.class, post);
		p.descEdit.setText("Mine");
		p.findViewById(R.id.action_bar_reva_btn_img).performClick();
		waitFor("the reply to be sent", p::isFinishing);
		shadowOf(a).receiveResult(post, Activity.RESULT_OK, null);
		scrollDown(a, 13);
		assertEquals("Mine", desc(a, 12));
	}

	@Test
	public void adminDeletesAReplyAndTheThreadAfterConfirming() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long tid = ThreadTestSupport.thread(me, gid, "Doomed");
		// The reply comes from another user, while me made the circle and so is treated as its
		// admin.
		long rid = ThreadTestSupport.reply("member" + gid, gid, tid, "Rude words");
		RepliesOfThreadsListActivity a = open(tid);
		waitFor("the admin check", () -> a.isAdmin);
		View row = a.adapter.getView(0, null, a.listView);
		View delete = row.findViewById(R.id.thread_list_item_delete_img);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2).performClick();
		// A deleted reply stays in the list with enabled set to false, and the server reports it
		// as disabled too.
		waitFor("the reply to be disabled", () -> !((ThreadReply) a.adapter.getItem(0)).enabled);
		assertFalse(ThreadTestSupport.rest("GET", "social/groups/threads/replied/" + rid, me, null)
				.getAsJsonObject().get("enabled").getAsBoolean());

		// Found through the activity, this is the screen's own delete control, not the detached
		// row built by getView above.
		View headerDelete = a.findViewById(R.id.thread_list_item_delete_img);
		assertEquals(View.VISIBLE, headerDelete.getVisibility());
		headerDelete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2).performClick();
		// Deleting the thread sets its status to 1, hides the control, and leaves the circle with
		// no threads.
		waitFor("the thread to be deleted", () -> a.thread.status == 1);
		assertEquals(View.GONE, headerDelete.getVisibility());
		assertEquals(0, ThreadTestSupport.rest("GET", "social/groups/threads?groupId=" + gid, me, null)
				.getAsJsonObject().getAsJsonArray("threads").size());
	}

	@Test
	public void aMemberGetsNoDeleteControls() throws Exception {
		String owner = "owner" + System.nanoTime();
		long gid = ThreadTestSupport.circle(owner);
		long tid = ThreadTestSupport.thread(owner, gid, "Theirs");
		ThreadTestSupport.reply(owner, gid, tid, "A reply");
		// namedUser is called after the owner's thread and reply exist, and its result is unused;
		// the screen opened next must not treat that user as admin.
		ThreadTestSupport.namedUser();
		RepliesOfThreadsListActivity a = open(tid);
		waitFor("the thread's title", () -> ThreadTestSupport.texts(a).contains(titled(a, "Theirs")));
		assertFalse(a.isAdmin);
		assertEquals(View.GONE, a.adapter.getView(0, null, a.listView).findViewById(R.id.thread_list_item_delete_img).getVisibility());
	}

	/** A rotation keeps the thread open: the recreated screen shows the same thread. */
	@Test
	public void theThreadStaysOpenAfterARotation() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long tid = ThreadTestSupport.thread(me, ThreadTestSupport.circle(me), "Turned");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RepliesOfThreadsListActivity.class);
		RepliesOfThreadsListActivity a = Robolectric.buildActivity(RepliesOfThreadsListActivity.class,
				i.putExtra("threadId", tid)).setup().recreate().get();
		assertFalse(a.isFinishing());
		waitFor("the thread's title", () -> ThreadTestSupport.texts(a).contains(titled(a, "Turned")));
	}
}
