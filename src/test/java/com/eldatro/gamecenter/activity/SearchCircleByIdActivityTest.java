/*
 * Drives SearchCircleByIdActivity through its "circle_id" extra and its search box against the
 * REST backend. A found id shows the circle's row and hides the hint, and a click on the row
 * starts CircleDetailActivity with the same id. A non-numeric id, an empty box and an id the
 * server does not know each leave the hint showing; the first two also show a toast.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.CircleRestSupport;
import com.eldatro.gamecenter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search a circle by its id, as the circle home's search opens it. */
public class SearchCircleByIdActivityTest extends AppTestBase {

	/**
	 * The id goes in as a string, unparsed, so the activity itself must reject values such as
	 * "12a".
	 */
	private static SearchCircleByIdActivity search(String id) {
		return start(SearchCircleByIdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SearchCircleByIdActivity.class).putExtra("circle_id", id));
	}

	@Test
	public void aFoundCircleShowsAndOpensItsDetail() {
		signIn();
		// The System.nanoTime() suffixes keep this run's circle apart from circles made by earlier
		// tests on the same backend.
		long gid = CircleRestSupport.newCircle("c3" + System.nanoTime(), "Found " + System.nanoTime(), 1, false);
		SearchCircleByIdActivity s = search(String.valueOf(gid));
		View item = s.findViewById(R.id.item_circle);
		waitFor("the circle", () -> item.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, s.findViewById(R.id.hint).getVisibility());
		assertEquals("LV 1", ((TextView) s.findViewById(R.id.tv_lv)).getText().toString());
		item.performClick();
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(gid, next.getExtras().getLong("circle_id"));
	}

	@Test
	public void badOrEmptyIdsShowTheHintAndAToast() {
		signIn();
		// The toast is checked with no wait, so a malformed id is turned down synchronously while
		// the activity starts.
		SearchCircleByIdActivity s = search("12a");
		assertEquals(s.getString(R.string.circle_id_hint), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, s.findViewById(R.id.hint).getVisibility());

		assertTrue(s.findViewById(R.id.s_edit_text) instanceof android.widget.EditText);
		((TextView) s.findViewById(R.id.s_edit_text)).setText("");
		s.findViewById(R.id.s_btn).performClick();
		assertEquals(s.getString(R.string.circle_search_prompt), ShadowToast.getTextOfLatestToast());

		// an unknown circle: the server's INVALID_GROUPID leaves the hint
		s.findViewById(R.id.item_circle).setVisibility(View.VISIBLE);
		((TextView) s.findViewById(R.id.s_edit_text)).setText("987654321");
		s.findViewById(R.id.s_btn).performClick();
		waitFor("the hint", () -> s.findViewById(R.id.item_circle).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, s.findViewById(R.id.hint).getVisibility());
		// null means no detail screen was started for the unknown circle.
		assertNull(shadowOf(s).getNextStartedActivity());
	}
}
