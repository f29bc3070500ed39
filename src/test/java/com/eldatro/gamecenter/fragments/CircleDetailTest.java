/*
 * Checks CircleDetailActivity's two fragments. CircleDetailFragment, in center_content, lists the
 * circle's threads; CircleRightFragment, in left_content, shows the circle's info, its sort
 * buttons and the latest visited circles. Each test builds its data over CircleRestSupport's REST
 * calls before the screen opens, and a nanoTime stamp keeps owners and names apart between runs.
 * The tests cover thread order and likes, sorting and refresh, and onNewIntent switching the same
 * screen to another circle.
 */
package com.eldatro.gamecenter.fragments;

import static com.eldatro.gamecenter.CircleRestSupport.rest;
import static com.eldatro.gamecenter.CircleRestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.CircleRestSupport;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A circle's detail screen, as the circle lists open it. */
public class CircleDetailTest extends AppTestBase {

	static CircleDetailActivity open(long gid) {
		return start(CircleDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CircleDetailActivity.class).putExtra("circle_id", gid));
	}

	/**
	 * The casts fail if a container holds a fragment of another type; the right-hand fragment sits
	 * in left_content.
	 */
	static CircleDetailFragment detail(CircleDetailActivity a) {
		return (CircleDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.center_content);
	}

	static CircleRightFragment right(CircleDetailActivity a) {
		return (CircleRightFragment) a.getSupportFragmentManager().findFragmentById(R.id.left_content);
	}

	/**
	 * Gives bLiked of the first thread titled title, or null when none matches yet, so callers can
	 * tell a missing thread from an unliked one.
	 */
	private static Boolean liked(CircleDetailFragment f, String title) {
		for (int i = 0; i < f.adapter.getCount(); i++) {
			Thread t = (Thread) f.adapter.getItem(i);
			if (title.equals(t.title)) {
				return t.bLiked;
			}
		}
		return null;
	}

	@Test
	public void showsTheCircleItsPinnedAndLatestThreadsLikesAndInfo() {
		String stamp = String.valueOf(System.nanoTime() % 100000000), owner = "c4o" + stamp;
		long gid = CircleRestSupport.newCircle(owner, "Detail " + stamp, 1, false);
		long old = CircleRestSupport.thread(owner, gid, "Old news", 3);
		long pin = CircleRestSupport.thread(owner, gid, "Pinned rules", 0);
		// Pinning makes the expected order pinned first, then newest first: Pinned rules, Fresh
		// talk, Old news, although Old news was created first.
		rest("PUT", "social/groups/threads/" + pin + "/pin", owner, "true");
		CircleRestSupport.thread(owner, gid, "Fresh talk", 0);
		signIn();
		// The signed-in user likes Old news before the screen opens, so the loaded likes must mark
		// Old news and leave Fresh talk unliked.
		rest("PUT", "social/groups/threads/" + old + "/likes", AppContent.getInstance().getUid(), null);
		long before = CircleRestSupport.newCircle(owner, "Visited " + stamp, 0, false);
		// This user's GET on the second circle is what must place it in the right fragment's
		// latest visited circles.
		rest("GET", "social/groups/" + before, AppContent.getInstance().getUid(), null);

		CircleDetailActivity a = open(gid);
		CircleDetailFragment f = detail(a);
		waitFor("the threads", () -> texts(f.listView).contains("Old news"));
		List<String> shown = texts(f.listView);
		// The list of shown titles is the assertion message, so a wrong order prints what was
		// shown.
		assertTrue(shown.toString(), shown.indexOf("Pinned rules") < shown.indexOf("Fresh talk")
				&& shown.indexOf("Fresh talk") < shown.indexOf("Old news"));
		assertEquals("Detail " + stamp, ((TextView) f.getView().findViewById(R.id.title)).getText().toString());
		waitFor("the likes", () -> liked(f, "Old news") == Boolean.TRUE);
		assertEquals(Boolean.FALSE, liked(f, "Fresh talk"));

		CircleRightFragment r = right(a);
		waitFor("the circle info", () -> r.findViewById(R.id.btn_join_group).getVisibility() == View.VISIBLE);
		assertEquals("Circle ID: " + gid, r.circleIdView.getText().toString());
		assertTrue(r.categoryView.getText().toString(), r.categoryView.getText().toString().contains("Anime"));
		assertTrue(r.adminNickNameView.getText().toString().length() > 0);
		waitFor("the latest visited circles", () -> r.adapter != null && r.adapter.getCount() > 0);
		// The loop walks back from the last item looking for the visited circle and stops at 0
		// without checking it, so the assertion catches a miss; with 3 items and before at
		// position 1, at goes from 2 to 1.
		int at = r.adapter.getCount() - 1;
		while (at > 0 && ((UserGroup) r.adapter.getItem(at)).getId() != before) {
			at--;
		}
		assertEquals(before, ((UserGroup) r.adapter.getItem(at)).getId());
		((android.widget.AdapterView<?>) r.getView().findViewById(R.id.gallery)).performItemClick(null, at, at);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(before, next.getLongExtra("circle_id", 0));
	}

	@Test
	public void sortsFromTheRightMenuAndRefreshes() {
		String stamp = String.valueOf(System.nanoTime() % 100000000), owner = "c4s" + stamp;
		long gid = CircleRestSupport.newCircle(owner, "Sorted " + stamp, 0, false);
		CircleRestSupport.thread(owner, gid, "Many replies", 4);
		CircleRestSupport.thread(owner, gid, "No replies", 0);
		signIn();
		CircleDetailActivity a = open(gid);
		CircleDetailFragment f = detail(a);
		waitFor("the threads", () -> texts(f.listView).contains("Many replies") && f.asyntaskIsFinished);
		// The default order is newest first, so the later "No replies" sits above "Many replies".
		assertTrue(texts(f.listView).indexOf("No replies") < texts(f.listView).indexOf("Many replies"));

		right(a).getView().findViewById(R.id.sort_hot).performClick();
		// After sort_hot, the thread created with 4 must sit above the one created with 0, as the
		// wait's label says, by replies.
		waitFor("the threads by replies", () -> texts(f.listView).contains("No replies")
				&& texts(f.listView).indexOf("Many replies") < texts(f.listView).indexOf("No replies"));

		CircleRestSupport.thread(owner, gid, "Newest", 0);
		waitFor("the loads", () -> f.asyntaskIsFinished);
		// The thread made after the screen loaded must appear only after the title bar's left
		// button refreshes the list.
		f.getView().findViewById(R.id.button_left).performClick();
		waitFor("the refreshed threads", () -> texts(f.listView).contains("Newest"));
	}

	/** Switched from a joined circle to an approval-only one the user has not joined: posting asks to join. */
	@Test
	public void switchingToAnUnjoinedApprovalCircleForgetsTheJoin() {
		String stamp = String.valueOf(System.nanoTime() % 100000000), owner = "c4j" + stamp;
		long joined = CircleRestSupport.newCircle(owner, "Open " + stamp, 0, false);
		// The last argument true makes this circle approval-only, unlike the open circle the user
		// joins.
		long closed = CircleRestSupport.newCircle(owner, "Closed " + stamp, 0, true);
		signIn();
		CircleRestSupport.join(AppContent.getInstance().getUid(), joined);
		CircleDetailActivity a = open(joined);
		CircleDetailFragment f = detail(a);
		waitFor("the joined state", () -> f.mbJoinedGroup);
		// onNewIntent is called on the same activity, so fragment f is reused and must drop the
		// joined state left over from the first circle.
		a.onNewIntent(new Intent().putExtra("circle_id", closed));
		waitFor("the other circle", () -> f.mCurrentCircle.getId() == closed);
		f.getView().findViewById(R.id.circle_join).performClick();
		// The click is refused with the need-to-join toast and no screen starts, which shows the
		// old joined state was not kept.
		assertEquals(a.getString(R.string.circle_need_join), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
