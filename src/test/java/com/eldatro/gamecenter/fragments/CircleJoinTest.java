/*
 * Drives the join button of the circle detail screen against the backend and checks the result in
 * toasts, the fragment's views, the server's member list and the local SQLite list of my circles.
 * A circle made with a final newCircle argument of false is joined at once. With true, the click
 * opens a dialog, and its message goes out as an application. Each test opens the screen through
 * openToJoin first, and some then change membership over REST behind it.
 */
package com.eldatro.gamecenter.fragments;

import static com.eldatro.gamecenter.CircleRestSupport.isMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.CircleRestSupport;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.model.group.UserGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Join a circle from its detail menu, or apply where the admin approves members. */
public class CircleJoinTest extends AppTestBase {

	/** Signs in and opens the circle's detail until its menu offers to join. */
	private static CircleRightFragment openToJoin(long gid) {
		signIn();
		CircleDetailActivity a = CircleDetailTest.open(gid);
		CircleRightFragment r = CircleDetailTest.right(a);
		// Returning only once the button is visible lets each test click it straight away.
		waitFor("the join button", () -> r.findViewById(R.id.btn_join_group).getVisibility() == View.VISIBLE);
		return r;
	}

	private static void toast(String text) {
		// The toast appears only after the server answers, so this polls the latest toast text
		// instead of reading it once.
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void joinsAndKeepsTheCircleInMyCircles() {
		// The nanoTime suffix gives each run a fresh owner id and circle name.
		long gid = CircleRestSupport.newCircle("c5o" + System.nanoTime(), "Open " + System.nanoTime(), 0, false);
		CircleRightFragment r = openToJoin(gid);
		r.findViewById(R.id.btn_join_group).performClick();
		toast(r.getString(R.string.join_success));
		assertEquals(View.GONE, r.findViewById(R.id.btn_join_group).getVisibility());
		String me = AppContent.getInstance().getUid();
		// The join has to reach both the server and the local cache, so both are checked.
		assertTrue(isMember(gid, me));
		assertTrue(AppContent.getInstance().getMyCirclesSqlite().getMyCircleList(me).stream()
				.anyMatch((UserGroup g) -> g.getId() == gid));
	}

	@Test
	public void appliesWithTheMessageOrTheDefaultOne() {
		long gid = CircleRestSupport.newCircle("c5a" + System.nanoTime(), "Closed " + System.nanoTime(), 0, true);
		CircleRightFragment r = openToJoin(gid);
		r.findViewById(R.id.btn_join_group).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.msg_notify_unconnected)).setText("Let me in");
		d.findViewById(R.id.dialog_confirm2).performClick();
		// The confirm button's tag holds the message that was sent.
		assertEquals("Let me in", d.findViewById(R.id.dialog_confirm2).getTag());
		toast(r.getString(R.string.apply_group_success));
		// An application only waits for approval, so the user is not a member yet.
		assertFalse(isMember(gid, AppContent.getInstance().getUid()));

		// Clearing the toasts stops the second wait from passing on the first application's toast.
		ShadowToast.reset();
		r.findViewById(R.id.btn_join_group).performClick();
		Dialog empty = ShadowDialog.getLatestDialog();
		empty.findViewById(R.id.dialog_confirm2).performClick();
		// With the field left empty, the apply_join_hint text is sent instead.
		assertEquals(r.getString(R.string.apply_join_hint), empty.findViewById(R.id.dialog_confirm2).getTag());
		toast(r.getString(R.string.apply_group_success));
	}

	@Test
	public void aMemberAlreadyIsToldSo() {
		String owner = "c5e" + System.nanoTime();
		long open = CircleRestSupport.newCircle(owner, "Twice " + System.nanoTime(), 0, false);
		CircleRightFragment r = openToJoin(open);
		// Joining over REST after the screen opened leaves the join button showing, so the click
		// reaches a server that already lists the user.
		CircleRestSupport.join(AppContent.getInstance().getUid(), open);
		r.findViewById(R.id.btn_join_group).performClick();
		// GROUP_USER_EXISTS
		toast(r.getString(R.string.join_success));
	}

	@Test
	public void anApplicationFromAMemberFails() {
		long gid = CircleRestSupport.newCircle("c5f" + System.nanoTime(), "Member " + System.nanoTime(), 0, true);
		CircleRightFragment r = openToJoin(gid);
		// The direct PUT to the join route makes the user a member first, so the later application
		// is refused.
		CircleRestSupport.rest("PUT", "social/groups/" + gid + "/join", AppContent.getInstance().getUid(), null);
		r.findViewById(R.id.btn_join_group).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2).performClick();
		toast(r.getString(R.string.apply_group_failure));
	}
}
