/*
 * Covers the joined tab of My circles: the recommend header shown while the user has no circles,
 * and quitting a circle from its row once the dialog is confirmed. Results are read from the
 * fragment's list texts, toasts, the server's member list and the local SQLite list of my circles.
 * The quit helper opens the screen, switches the tab host to index 1 and waits for the named row
 * before clicking. Callers must therefore have signed in and made sure the circle exists first.
 */
package com.eldatro.gamecenter.fragments;

import static com.eldatro.gamecenter.CircleRestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.CircleRestSupport;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.CircleListActivity;
import com.eldatro.gamecenter.activity.MyCirclesManagerActivity;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My circles' joined tab: the recommend header with no circles; quit a circle there, after confirming. */
public class CircleQuitTest extends AppTestBase {

	/** Opens My circles on its joined tab, taps the row's arrow of the circle and confirms. */
	private static CircleJoinedFragment quit(String name) {
		MyCirclesManagerActivity a = start(MyCirclesManagerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCirclesManagerActivity.class));
		assertNull(a.findViewById(R.id.listview)); // only the two tabs' lists
		((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// The joined tab's fragment is found by its layout id, and the tests then read its
		// listView, adapter, headerView and asyntaskIsFinished fields directly.
		CircleJoinedFragment f = (CircleJoinedFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_joined);
		// The list fills asynchronously, so the row is looked up only once its text appears.
		waitFor("my circles", () -> texts(f.listView).contains(name));
		View row = (View) CircleRestSupport.row(f.listView, name);
		// The row's arrow opens the quit confirmation, and confirm2 in the latest dialog accepts
		// it.
		row.findViewById(R.id.imageview_iconarrow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2).performClick();
		return f;
	}

	/**
	 * Reads the local SQLite cache of my circles, not the server.
	 */
	private static boolean inLocalDb(long gid) {
		return AppContent.getInstance().getMyCirclesSqlite().getMyCircleList(AppContent.getInstance().getUid())
				.stream().anyMatch((UserGroup g) -> g.getId() == gid);
	}

	@Test
	public void aNewUserIsOfferedTheRecommendedCirclesUntilJoiningOne() {
		signIn();
		// Unlike start, this keeps an ActivityController, so the activity can later be paused and
		// resumed.
		ActivityController<MyCirclesManagerActivity> c = Robolectric.buildActivity(MyCirclesManagerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCirclesManagerActivity.class)).setup();
		((TabHost) c.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		CircleJoinedFragment f = (CircleJoinedFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fragment_joined);
		// Reading the texts only after the load has finished and the adapter exists keeps the
		// check from seeing a half-built list.
		waitFor("the empty list", () -> f.asyntaskIsFinished && f.adapter != null);
		assertTrue(texts(f.listView).containsAll(List.of("You have not joined a circle yet.", "[Recommended circles]")));
		f.headerView.findViewById(R.id.recommend_button).performClick();
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(CircleListActivity.class.getName(), next.getComponent().getClassName());
		// The category travels under the key categroy_info, spelled as it stands.
		assertEquals(GroupCategory.CATEGORY_RECOMMEND, ((GroupCategory) next.getSerializableExtra("categroy_info")).getId());

		String name = "Joined " + System.nanoTime();
		CircleRestSupport.join(AppContent.getInstance().getUid(), CircleRestSupport.newCircle("c10o" + System.nanoTime(), name, 0, false));
		// Pausing and resuming makes the fragment load again, which finds the circle joined over
		// REST and drops the recommend header.
		c.pause().resume();
		waitFor("the joined circle", () -> texts(f.listView).contains(name));
		assertFalse(texts(f.listView).contains("[Recommended circles]"));
	}

	@Test
	public void quitsAndForgetsTheCircle() {
		String name = "Leave " + System.nanoTime();
		long gid = CircleRestSupport.newCircle("c6o" + System.nanoTime(), name, 0, false);
		signIn();
		String me = AppContent.getInstance().getUid();
		CircleRestSupport.join(me, gid);
		// The circle is also put in the local cache so the test can prove that quitting removes it
		// there.
		AppContent.getInstance().getMyCirclesSqlite().insertOneCircle(me, String.valueOf(gid));
		assertTrue(inLocalDb(gid));
		// before the app's push poll has run
		CircleJoinedFragment f = quit(name);
		waitFor("the success toast", () -> f.getString(R.string.discard_group_success).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(CircleRestSupport.isMember(gid, me));
		assertFalse(inLocalDb(gid));
		// A successful quit reloads the list, and the row must be gone once that load finishes.
		waitFor("the reloaded list", () -> f.asyntaskIsFinished && !texts(f.listView).contains(name));
	}

	@Test
	public void theAdminCannotQuit() {
		signIn();
		String name = "Mine " + System.nanoTime();
		// The signed-in user owns this circle, which makes them its admin.
		CircleRestSupport.newCircle(AppContent.getInstance().getUid(), name, 0, false);
		CircleJoinedFragment f = quit(name);
		// ADMIN_CANNOT_QUIT
		waitFor("the admin toast", () -> f.getString(R.string.discard_group_error4_admin).equals(ShadowToast.getTextOfLatestToast()));
		// A refused quit leaves the row in place.
		assertTrue(texts(f.listView).contains(name));
	}
}
