/*
 * Likes and reports a thread through a row that CircleThreadListAdapter builds for
 * CircleDetailActivity's list. Each check looks at the Thread item, the row's views and the thread
 * as the REST API returns it. Each test makes its own named user, circle and thread. A repeat must
 * leave the server unchanged: a second like shows the voted_before toast, and a second report
 * shows no toast at all.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CircleThreadListAdapter;
import com.eldatro.gamecenter.model.group.Thread;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Liking and reporting a thread from the circle's thread list, each once. */
public class ThreadLikeAndReportTest extends AppTestBase {

	/** The circle's screen, once its list shows the thread. */
	private static CircleThreadListAdapter<?> threadsOf(long gid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class);
		CircleDetailActivity a = start(CircleDetailActivity.class, i.putExtra("circle_id", gid));
		ListView list = (ListView) a.findViewById(R.id.listview);
		// The list fills in asynchronously, so the adapter is looked up again on each check rather
		// than held from the first one.
		waitFor("the circle's threads", () -> adapter(list) != null && adapter(list).getCount() > 0);
		return adapter(list);
	}

	private static CircleThreadListAdapter<?> adapter(ListView list) {
		ListAdapter l = list.getAdapter();
		// A list with header or footer views wraps its adapter in a HeaderViewListAdapter, so the
		// real adapter is unwrapped first; any other type gives null, which threadsOf treats as
		// not ready.
		l = l instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l).getWrappedAdapter() : l;
		return l instanceof CircleThreadListAdapter ? (CircleThreadListAdapter<?>) l : null;
	}

	private static JsonObject thread(long tid, String me) throws Exception {
		return ThreadTestSupport.rest("GET", "social/groups/threads/" + tid, me, null).getAsJsonObject();
	}

	@Test
	public void aThreadIsLikedOnce() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long tid = ThreadTestSupport.thread(me, gid, "Likeable");
		CircleThreadListAdapter<?> threads = threadsOf(gid);
		// A row built with a fresh parent still acts on the adapter's item 0, which the waits
		// below read.
		View row = threads.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
		// This view both shows the like count and takes the like click.
		TextView like = (TextView) row.findViewById(R.id.thread_head_time);
		assertEquals("0", like.getText().toString());
		like.performClick();
		// bLiked is a Boolean, so comparing it with Boolean.TRUE treats null as not liked yet.
		waitFor("the like", () -> Boolean.TRUE.equals(((Thread) threads.getItem(0)).bLiked));
		assertEquals("1", like.getText().toString());
		assertEquals(1, thread(tid, me).get("like_count").getAsInt());

		// The reset lets the next check see only what the second click shows.
		ShadowToast.reset();
		like.performClick();
		// This is checked with no wait, so the repeated like is refused synchronously on the
		// click; the server count below stays at 1.
		assertEquals(like.getContext().getString(R.string.voted_before), ShadowToast.getTextOfLatestToast());
		assertEquals(1, thread(tid, me).get("like_count").getAsInt());
	}

	@Test
	public void aThreadIsReportedOnce() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long tid = ThreadTestSupport.thread(me, gid, "Reportable");
		CircleThreadListAdapter<?> threads = threadsOf(gid);
		View row = threads.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
		row.findViewById(R.id.thread_report).performClick();
		waitFor("the report", () -> Boolean.TRUE.equals(((Thread) threads.getItem(0)).bReported));
		assertEquals(row.getContext().getString(R.string.report_thread_success), ShadowToast.getTextOfLatestToast());
		assertTrue(thread(tid, me).get("bReported").getAsBoolean());
		TextView report = (TextView) row.findViewById(R.id.thread_report);
		// After a report, the button's left compound drawable must come from the selected icon
		// resource.
		assertEquals(R.drawable.forum_icon_uplace_selected, shadowOf(report.getCompoundDrawables()[0]).getCreatedFromResId());

		ShadowToast.reset();
		// Both the old row and a newly built row are clicked again, so neither the row that sent
		// the report nor a fresh row from the item may report twice.
		row.findViewById(R.id.thread_report).performClick();
		View again = threads.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
		again.findViewById(R.id.thread_report).performClick();
		waitFor("any answer", () -> true);
		// Zero toasts after the reset: the repeats show neither the success toast nor any other
		// message.
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
