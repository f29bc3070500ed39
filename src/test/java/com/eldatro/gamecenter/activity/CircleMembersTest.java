/*
 * Drives the circle member and admin screens through Robolectric. Each test signs in, creates a
 * circle and extra members over the REST API with CircleStateSupport, and opens each screen from
 * the intent that the previous click started. It then checks both the toasts the app shows and the
 * server state read back with call. Circle and member names end in System.nanoTime(), so row(),
 * which returns the first list child whose visible text contains the name, cannot match a row left
 * by another run.
 */
package com.eldatro.gamecenter.activity;

import static com.eldatro.gamecenter.activity.CircleStateSupport.call;
import static com.eldatro.gamecenter.activity.CircleStateSupport.confirm;
import static com.eldatro.gamecenter.activity.CircleStateSupport.newCircle;
import static com.eldatro.gamecenter.activity.CircleStateSupport.newMember;
import static com.eldatro.gamecenter.activity.CircleStateSupport.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CircleMembersListAdapter;
import com.eldatro.gamecenter.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CircleMembersTest extends AppTestBase {

	/**
	 * The manage menu is opened as the circle's owner. The member screen is then started from the
	 * intent that the manager button's click queued.
	 */
	private static CircleMemberManagerActivity openMembers(long id) {
		MyCirclesOperationsActivity ops = CircleStateSupport.openManageMenu(id);
		ops.findViewById(R.id.btn_my_group_manager).performClick();
		// getNextStartedActivity takes the intent recorded by the click just above, so it must run
		// after performClick.
		return start(CircleMemberManagerActivity.class, shadowOf(ops).getNextStartedActivity());
	}

	/** Picks an item of a member row's menu, and confirms its dialog. */
	private static void menu(CircleMemberManagerActivity a, String name, int item) {
		// The arrow icon of the row opens that member's popup menu. The adapter keeps the popup,
		// so the next line can reach its items through getPopupMenu.
		row(a.listView, name).findViewById(R.id.imageview_iconarrow).performClick();
		PopupMenu m = ((CircleMembersListAdapter) a.adapter).getPopupMenu();
		m.findViewById(item).performClick();
		// confirm clicks the latest dialog's confirm button, so it only works after the menu item
		// has opened its dialog.
		confirm();
	}

	/** Members: ban one (the row turns to unban), unban, then remove. */
	@Test
	public void banUnbanRemoveMember() {
		// Signing in comes first because getUid must return the owner, who creates the circle and
		// is sent as the uid header.
		signIn();
		String uid = AppContent.getInstance().getUid();
		long id = newCircle(uid, "Anglers" + System.nanoTime(), null);
		String name = "Bob" + System.nanoTime();
		// The member's uid is kept for the membership check at the end.
		String bob = newMember(id, name);
		CircleMemberManagerActivity a = openMembers(id);
		menu(a, name, R.id.circle_member_manage_ban);
		// waitFor polls until the toast shows, since the ban's answer does not arrive within the
		// click.
		waitFor("the ban", () -> ShadowToast.showedToast(a.getString(R.string.ban_normal_member_success)));
		// A banned member's row shows the forbidden label in square brackets.
		waitFor("the row's state", () -> visibleTexts(row(a.listView, name)).contains("[" + a.getString(R.string.group_user_forbidden) + "]"));
		menu(a, name, R.id.circle_member_manage_normal);
		waitFor("the unban", () -> ShadowToast.showedToast(a.getString(R.string.unban_member_success)));
		// The check runs on the whole member list body, so no member may still carry the
		// disabled_end_time_ug field after the unban.
		assertFalse(call("GET", "social/groups/" + id + "/members", null, uid).contains("disabled_end_time_ug"));
		menu(a, name, R.id.circle_member_manage_del);
		// The wait also needs the activity's asyntaskIsFinished flag and the name gone from the
		// list, because the list reloads after the toast.
		waitFor("the removal", () -> ShadowToast.showedToast(a.getString(R.string.remove_member_success))
				&& a.asyntaskIsFinished && !visibleTexts(a.listView).contains(name));
		// The member endpoint for the removed uid must now report that it has not joined.
		assertTrue(call("GET", "social/groups/" + id + "/members/" + bob, null, uid).contains("\"hasJoined\":false"));
	}

	/** Admins: make a member vice admin from the edit list, see it listed, remove it. */
	@Test
	public void addAndRemoveViceAdmin() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		long id = newCircle(uid, "Potters" + System.nanoTime(), null);
		String name = "Eve" + System.nanoTime();
		String eve = newMember(id, name);
		MyCirclesOperationsActivity ops = CircleStateSupport.openManageMenu(id);
		// The aim manager button opens the admin list screen, started from the queued intent on
		// the next line.
		ops.findViewById(R.id.btn_aim_manager).performClick();
		CircleAminManagerActivity admins = start(CircleAminManagerActivity.class, shadowOf(ops).getNextStartedActivity());
		// The edit button is clicked only after the admin list has loaded.
		waitFor("the admins", () -> admins.asyntaskIsFinished);
		admins.findViewById(R.id.edit).performClick();
		// The intent is kept because receiveResult below must be given the same intent that
		// started the edit screen.
		Intent open = shadowOf(admins).getNextStartedActivity();
		CircleAminEditActivity edit = start(CircleAminEditActivity.class, open);
		row(edit.listView, name).findViewById(R.id.btn_set_vice_admin).performClick();
		waitFor("the vice admin", () -> ShadowToast.showedToast(edit.getString(R.string.add_admin_success)));
		edit.finish();
		// The edit screen's result code is handed back to the admin screen as if the edit screen
		// had returned. The next line then expects the new vice admin's row in the admin list.
		shadowOf(admins).receiveResult(open, shadowOf(edit).getResultCode(), null);
		// In the admin list the same button id removes the vice admin, after the dialog is
		// confirmed.
		row(admins.listView, name).findViewById(R.id.btn_set_vice_admin).performClick();
		confirm();
		waitFor("the removal", () -> ShadowToast.showedToast(admins.getString(R.string.delete_admin_success))
				&& admins.asyntaskIsFinished && !visibleTexts(admins.listView).contains(name));
		// The circle's detail body must no longer contain the removed vice admin's uid.
		assertFalse(call("GET", "social/groups/" + id, null, uid).contains(eve));
	}

	/** Members: banning the owner is refused (NO_PERMISSION); search needs a keyword, filters by name start, says when none. */
	@Test
	public void searchAndNoPermission() {
		signIn();
		String uid = AppContent.getInstance().getUid(), n = String.valueOf(System.nanoTime());
		// Giving the owner a unique nickname lets the owner's own row be found by text.
		call("PUT", "profiles/" + uid, "nickname=Own" + n, uid);
		long id = newCircle(uid, "Archers" + n, null);
		newMember(id, "Ann" + n);
		newMember(id, "Bea" + n);
		CircleMemberManagerActivity a = openMembers(id);
		// Banning the owner's own row must be refused by the server with the can_not_ban_operation
		// toast.
		menu(a, "Own" + n, R.id.circle_member_manage_ban);
		waitFor("the refusal", () -> ShadowToast.showedToast(a.getString(R.string.can_not_ban_operation)));
		EditText keyword = (EditText) a.findViewById(R.id.member_manager_edit);
		// An empty keyword is checked without waitFor, so the toast must show during the click
		// itself.
		a.findViewById(R.id.member_manager_submit).performClick();
		assertTrue(ShadowToast.showedToast(a.getString(R.string.member_manager_search_error_empty)));
		keyword.setText("Ann");
		a.findViewById(R.id.member_manager_submit).performClick();
		waitFor("the search", () -> visibleTexts(a.listView).contains("Ann" + n) && !visibleTexts(a.listView).contains("Bea" + n));
		// A keyword that matches no member must end in the no_result_tip toast.
		keyword.setText("Zed");
		a.findViewById(R.id.member_manager_submit).performClick();
		waitFor("no result", () -> ShadowToast.showedToast(a.getString(R.string.no_result_tip)));
	}

	/** Admin edit: search needs a keyword; past the vice admin limit the server's TOO_MANY toast. */
	@Test
	public void viceAdminSearchAndLimit() {
		signIn();
		String uid = AppContent.getInstance().getUid(), n = String.valueOf(System.nanoTime());
		long id = newCircle(uid, "Sailors" + n, null);
		// Three members are made vice admins directly over the API before any screen opens. The
		// screen's attempt on one more member then meets the server's limit.
		for (int i = 0; i < 3; i++) {
			call("POST", "social/groups/" + id + "/admins", "userid=" + newMember(id, "Vic" + i + n), uid);
		}
		newMember(id, "Max" + n);
		MyCirclesOperationsActivity ops = CircleStateSupport.openManageMenu(id);
		// The edit screen is started directly, using the circle_info extra copied from the manage
		// menu's own intent, without going through the admin list.
		CircleAminEditActivity edit = start(CircleAminEditActivity.class,
				new Intent().putExtra("circle_info", ops.getIntent().getSerializableExtra("circle_info")));
		row(edit.listView, "Max" + n).findViewById(R.id.btn_set_vice_admin).performClick();
		waitFor("the answer", () -> ShadowToast.showedToast(edit.getString(R.string.admin_too_many)));
		// The search button with nothing typed must show msg_null_search during the click.
		edit.findViewById(R.id.searchButton).performClick();
		assertTrue(ShadowToast.showedToast(edit.getString(R.string.msg_null_search)));
	}
}
