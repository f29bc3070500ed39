package com.eldatro.gamecenter.fragments;

import static com.eldatro.gamecenter.JobsC1Support.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.JobsC1Support;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.MyCirclesManagerActivity;
import com.eldatro.gamecenter.model.group.UserGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C6: quit a circle from My circles (joined tab), after confirming. */
public class CircleQuitTest extends AppTestBase {

	/** Opens My circles on its joined tab, taps the row's arrow of the circle and confirms. */
	private static CircleJoinedFragment quit(String name) {
		MyCirclesManagerActivity a = start(MyCirclesManagerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCirclesManagerActivity.class));
		assertNull(a.findViewById(R.id.listview)); // only the two tabs' lists
		((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		CircleJoinedFragment f = (CircleJoinedFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_joined);
		waitFor("my circles", () -> texts(f.listView).contains(name));
		View row = (View) JobsC1Support.row(f.listView, name);
		row.findViewById(R.id.imageview_iconarrow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm2).performClick();
		return f;
	}

	private static boolean inLocalDb(long gid) {
		return AppContent.getInstance().getMyCirclesSqlite().getMyCircleList(AppContent.getInstance().getUid())
				.stream().anyMatch((UserGroup g) -> g.getId() == gid);
	}

	@Test
	public void quitsAndForgetsTheCircle() {
		String name = "Leave " + System.nanoTime();
		long gid = JobsC1Support.newCircle("c6o" + System.nanoTime(), name, 0, false);
		signIn();
		String me = AppContent.getInstance().getUid();
		JobsC1Support.join(me, gid);
		AppContent.getInstance().getMyCirclesSqlite().insertOneCircle(me, String.valueOf(gid));
		assertTrue(inLocalDb(gid));
		// before the app's push poll has run
		CircleJoinedFragment f = quit(name);
		waitFor("the success toast", () -> f.getString(R.string.discard_group_success).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(JobsC1Support.isMember(gid, me));
		assertFalse(inLocalDb(gid));
		waitFor("the reloaded list", () -> f.asyntaskIsFinished && !texts(f.listView).contains(name));
	}

	@Test
	public void theAdminCannotQuit() {
		signIn();
		String name = "Mine " + System.nanoTime();
		JobsC1Support.newCircle(AppContent.getInstance().getUid(), name, 0, false);
		CircleJoinedFragment f = quit(name);
		// ADMIN_CANNOT_QUIT
		waitFor("the admin toast", () -> f.getString(R.string.discard_group_error4_admin).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(f.listView).contains(name));
	}
}
