/*
 * Tests here drive the circle manage screens as the owner, starting from
 * CircleStateSupport.openManageMenu and following each started intent into notices, pins, the edit
 * form or my circles. Setup and checks go straight to the server through call and the newCircle
 * and newThread helpers, so each test sees both the screen and the stored state. Results from
 * editor screens are passed back with receiveResult, and list updates are awaited through
 * asyntaskIsFinished or toasts. The last tests push notices and pins past the server's limits and
 * check the toasts shown for its TOO_MANY answer.
 */
package com.eldatro.gamecenter.activity;

import static com.eldatro.gamecenter.activity.CircleStateSupport.newCircle;
import static com.eldatro.gamecenter.activity.CircleStateSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.group.UserGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CircleManageTest extends AppTestBase {

	/** The owner opens the manage menu from the circle's right panel. */
	@Test
	public void manageMenuOpensFromRightPanel() {
		signIn();
		long id = newCircle(AppContent.getInstance().getUid(), "Bakers" + System.nanoTime(), null);
		MyCirclesOperationsActivity ops = CircleStateSupport.openManageMenu(id);
		// The manage menu receives the circle as a serialized UserGroup in the "circle_info"
		// extra.
		assertEquals(id, ((UserGroup) ops.getIntent().getSerializableExtra("circle_info")).getId());
		assertEquals(View.VISIBLE, ops.findViewById(R.id.btn_aim_manager).getVisibility());
	}

	/** Notices: add one from the manage menu, see it listed, delete it. */
	@Test
	public void addAndDeleteNotice() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		long id = newCircle(uid, "Chess" + System.nanoTime(), null);
		MyCirclesOperationsActivity ops = CircleStateSupport.openManageMenu(id);
		ops.findViewById(R.id.btn_publish_notice).performClick();
		Intent open = shadowOf(ops).getNextStartedActivity();
		// A controller is kept so the notices screen can be paused and resumed around the editor's
		// result below.
		ActivityController<CircleNoticesManagerActivity> c = Robolectric.buildActivity(CircleNoticesManagerActivity.class, open).setup();
		CircleNoticesManagerActivity notices = c.get();
		waitFor("the notices", () -> notices.asyntaskIsFinished);
		notices.findViewById(R.id.circle_notice_add_layout).performClick();
		Intent edit = shadowOf(notices).getNextStartedActivity();
		NoticeEditActivity editor = start(NoticeEditActivity.class, edit);
		editor.titleInput.setText("Meet on Friday");
		editor.findViewById(R.id.mActionBar_right_btn_img).performClick();
		waitFor("the notice posted", editor::isFinishing);
		// Pause, result, resume mirrors returning from the editor; the new notice's row is looked
		// up right after the resume.
		c.pause();
		shadowOf(notices).receiveResult(edit, shadowOf(editor).getResultCode(), null);
		c.resume();
		View row = CircleStateSupport.row(notices.listView, "Meet on Friday");
		// The arrow in the row leads to a confirmation, and confirming deletes the notice.
		row.findViewById(R.id.imageview_iconarrow).performClick();
		CircleStateSupport.confirm();
		waitFor("the notice gone", () -> ShadowToast.showedToast(notices.getString(R.string.close_thread_success))
				&& notices.asyntaskIsFinished && !visibleTexts(notices.listView).contains("Meet on Friday"));
		// Notices are threads of type 1, so the deleted one must be gone from that query.
		assertFalse(call("GET", "social/groups/threads?type=1&groupId=" + id, null, uid).contains("Meet on Friday"));
	}

	/** Pins: pick a thread to pin, see it in the pinned list, unpin it there. */
	@Test
	public void pinAndUnpinThread() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		long id = newCircle(uid, "Runners" + System.nanoTime(), null);
		CircleStateSupport.newThread(uid, id, "Route A", 0);
		CircleStateSupport.newThread(uid, id, "Route B", 0);
		MyCirclesOperationsActivity ops = CircleStateSupport.openManageMenu(id);
		ops.findViewById(R.id.btn_pin_subject).performClick();
		Intent open = shadowOf(ops).getNextStartedActivity();
		PinThreadsManagerActivity pins = start(PinThreadsManagerActivity.class, open);
		waitFor("the pinned threads", () -> pins.asyntaskIsFinished);
		pins.findViewById(R.id.item_bar).performClick();
		Intent pick = shadowOf(pins).getNextStartedActivity();
		PinThreadsEditActivity edit = start(PinThreadsEditActivity.class, pick);
		// The button is taken from the row found in the list before the list is laid out again.
		Button pin = (Button) CircleStateSupport.row(edit.listView, "Route B").findViewById(R.id.pin_thread_button);
		edit.listView.requestLayout(); // back to its own size, as on screen
		waitFor("the list laid out", () -> !edit.listView.isLayoutRequested());
		pin.performClick();
		waitFor("the pin", () -> ShadowToast.showedToast(edit.getString(R.string.pin_thread_success)));
		// After pinning, the same button reads cancel_pin.
		assertEquals(edit.getString(R.string.cancel_pin), pin.getText().toString());
		edit.finish();
		// The edit screen is finished first and its result code passed to the pinned list.
		shadowOf(pins).receiveResult(pick, shadowOf(edit).getResultCode(), null);
		View row = CircleStateSupport.row(pins.listView, "Route B");
		// Only the pinned thread is listed; Route A was never pinned.
		assertFalse(visibleTexts(pins.listView).contains("Route A"));
		row.findViewById(R.id.list_item_button).performClick();
		waitFor("the unpin", () -> pins.asyntaskIsFinished && !visibleTexts(pins.listView).contains("Route B"));
		assertFalse(call("GET", "social/groups/threads?pin=true&groupId=" + id, null, uid).contains("Route B"));
	}

	/** My circles: a circle joined (owned by another) shows in the joined tab. */
	@Test
	public void joinedTabListsJoinedCircle() {
		signIn();
		String uid = AppContent.getInstance().getUid(), name = "Divers" + System.nanoTime();
		long id = newCircle("c2owner" + System.nanoTime(), name, null);
		// The signed-in user joins through the server, so the circle belongs to another owner.
		call("PUT", "social/groups/" + id + "/join", null, uid);
		MyCirclesManagerActivity mine = start(MyCirclesManagerActivity.class, new Intent());
		((TabHost) mine.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.fragment_joined).getVisibility());
		waitFor("the joined circle", () -> visibleTexts(mine.getWindow().getDecorView()).contains(name));
	}

	/** The join-way screen (nothing starts it) hands back the chosen way. */
	@Test
	public void joinWayReturnsChoice() {
		JoinWayGroupActivity a = start(JoinWayGroupActivity.class, new Intent());
		a.findViewById(R.id.option2).performClick();
		a.findViewById(R.id.action_bar_right_txt).performClick();
		// option2 maps to JOIN_VERIFY; 0 is the default if no "join_way" extra is set.
		assertEquals(JoinWayGroupActivity.JOIN_VERIFY, shadowOf(a).getResultIntent().getIntExtra("join_way", 0));
	}

	/** Notice title: required, cut at its length limit; past the notice limit the server's TOO_MANY closes the editor. */
	@Test
	public void noticeTitleRulesAndTooMany() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		long id = newCircle(uid, "Quiz" + System.nanoTime(), null);
		NoticeEditActivity e = start(NoticeEditActivity.class, new Intent().putExtra("circle_id", id));
		e.findViewById(R.id.mActionBar_right_btn_img).performClick();
		assertEquals(e.getString(R.string.circle_topic_empty), ShadowToast.getTextOfLatestToast());
		// Thirty characters is the limit: inserting "yy" at the end is rejected, the text is
		// unchanged, and the posts_title_toast is shown.
		e.titleInput.setText("x".repeat(30));
		e.titleInput.setSelection(30);
		e.titleInput.getText().insert(30, "yy");
		assertEquals("x".repeat(30), e.titleInput.getText().toString());
		assertEquals(e.getString(R.string.posts_title_toast), ShadowToast.getTextOfLatestToast());
		// Three notices of type 1 are created on the server to reach the limit, so the valid
		// 30-character title gets the TOO_MANY answer and the editor closes.
		for (int i = 0; i < 3; i++) {
			CircleStateSupport.newThread(uid, id, "N" + i, 1);
		}
		e.findViewById(R.id.mActionBar_right_btn_img).performClick();
		waitFor("the answer", () -> ShadowToast.showedToast(e.getString(R.string.posts_edit_too_many)));
		assertTrue(e.isFinishing());
	}

	/** Pinning past the pin limit: the server's TOO_MANY toast. */
	@Test
	public void pinLimit() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		long id = newCircle(uid, "Climbers" + System.nanoTime(), null);
		for (int i = 0; i < 3; i++) {
			// Three threads are pinned through the server, so pinning T3 from the screen goes past
			// the limit.
			call("PUT", "social/groups/threads/" + CircleStateSupport.newThread(uid, id, "T" + i, 0) + "/pin", "true", uid);
		}
		CircleStateSupport.newThread(uid, id, "T3", 0);
		MyCirclesOperationsActivity ops = CircleStateSupport.openManageMenu(id);
		// The pin editor is started directly with the manage menu's "circle_info" extra.
		PinThreadsEditActivity edit = start(PinThreadsEditActivity.class,
				new Intent().putExtra("circle_info", ops.getIntent().getSerializableExtra("circle_info")));
		CircleStateSupport.row(edit.listView, "T3").findViewById(R.id.pin_thread_button).performClick();
		waitFor("the answer", () -> ShadowToast.showedToast(edit.getString(R.string.error_pin_thread_too_many)));
	}
}
