/*
 * Opens the circle home from the main menu and checks its list. The first two rows hold the search
 * box and the top circles, and the categories from the backend follow them. Taps are judged by the
 * intents the home activity starts, read through shadowOf(home), and by toasts. Each test calls
 * openCircles first, which signs in, sets home and waits until both the categories and
 * mRecommendationCircles have loaded.
 */
package com.eldatro.gamecenter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.CircleRestSupport;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.activity.CircleListActivity;
import com.eldatro.gamecenter.activity.GameCenterActivity;
import com.eldatro.gamecenter.activity.SearchCircleByIdActivity;
import com.eldatro.gamecenter.model.group.GroupCategory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The circle home of the main menu: categories, the three top circles, the search by id. */
public class GeneralCircleFragmentTest extends AppTestBase {

	/**
	 * Kept as a field so the tests can read the intents this activity started.
	 */
	private GameCenterActivity home;

	private GeneralCircleFragment openCircles() {
		signIn();
		home = start(GameCenterActivity.class, new Intent());
		home.findViewById(R.id.circle).performClick();
		waitFor("the circle home", () -> home.getSupportFragmentManager().findFragmentById(2131099927)
				instanceof GeneralCircleFragment);
		GeneralCircleFragment f = (GeneralCircleFragment) home.getSupportFragmentManager().findFragmentById(2131099927);
		ListView list = f.getView().findViewById(R.id.category_list);
		// A count above two means categories have arrived after the two fixed rows.
		waitFor("the categories and the top circles", () -> list.getAdapter() != null
				&& list.getAdapter().getCount() > 2 && f.mRecommendationCircles != null);
		return f;
	}

	@Test
	public void showsCategoriesAndTopCirclesThatOpen() {
		GeneralCircleFragment f = openCircles();
		ListView list = f.getView().findViewById(R.id.category_list);
		// Two fixed rows plus the six categories the backend serves, so position 2 is the first
		// category.
		assertEquals(2 + 6, list.getAdapter().getCount());
		assertEquals("Camp", ((GroupCategory) list.getAdapter().getItem(2)).getName());
		CircleRestSupport.row(list, "Anime").performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(CircleListActivity.class.getName(), next.getComponent().getClassName());
		// Tapping the Anime row opens the circle list for category 1.
		assertEquals(1, ((GroupCategory) next.getSerializableExtra("categroy_info")).getId());

		TextView name1 = list.findViewById(R.id.recommendation_name1);
		assertEquals(f.mRecommendationCircles.get(0).getRemark1(), name1.getText().toString());
		list.findViewById(R.id.recommendation_iamge1).performClick();
		next = shadowOf(home).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
		// remark4 of a top circle holds its id as text, and the detail screen receives it as the
		// long extra circle_id.
		assertEquals(Long.parseLong(f.mRecommendationCircles.get(0).getRemark4()),
				next.getExtras().getLong("circle_id"));
	}

	@Test
	public void searchOpensTheSearchByIdOrToastsWhenEmpty() {
		GeneralCircleFragment f = openCircles();
		ListView list = f.getView().findViewById(R.id.category_list);
		// an empty field that takes typing
		assertTrue(f.searchInput instanceof android.widget.EditText && f.searchInput.length() == 0);
		list.findViewById(R.id.button_search).performClick();
		// An empty id only shows a toast and starts nothing.
		assertEquals(home.getString(R.string.circle_id_invaild), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		f.searchInput.setText("42");
		list.findViewById(R.id.button_search).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchCircleByIdActivity.class.getName(), next.getComponent().getClassName());
		// The id is passed on as the typed string, not parsed.
		assertEquals("42", next.getStringExtra("circle_id"));
	}
}
