/*
 * Tests here open CircleListActivity for a GroupCategory passed in the "categroy_info" extra, with
 * circles set up through CircleRestSupport. They check the row order under the recommendation
 * header, the sort popup, the intent a row tap starts, and the header offered when a category has
 * no circles.
 */
package com.eldatro.gamecenter.activity;

import static com.eldatro.gamecenter.CircleRestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.CircleRestSupport;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.group.GroupCategory;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The circles of a category, as the circle home opens them. */
public class CircleListActivityTest extends AppTestBase {

	private static CircleListActivity open(int id, String name) {
		GroupCategory c = new GroupCategory();
		c.setId(id);
		c.setName(name);
		return start(CircleListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CircleListActivity.class).putExtra("categroy_info", c));
	}

	@Test
	public void listsTheCategoryUnderItsRecommendationAndSortsIt() {
		signIn();
		// The stamp keeps owner and circle names unique between runs against the same server.
		long stamp = System.nanoTime() % 1000000;
		String crowded = "Crowded " + stamp, busy = "Busy " + stamp;
		// In category 2, Crowded gets six extra members and Busy gets a thread; the default order
		// puts Crowded above Busy, and the replies sort puts Busy first.
		long a = CircleRestSupport.newCircle("c2a" + stamp, crowded, 2, false);
		for (int i = 0; i < 6; i++) {
			CircleRestSupport.join("c2m" + stamp + i, a);
		}
		long b = CircleRestSupport.newCircle("c2b" + stamp, busy, 2, false);
		CircleRestSupport.thread("c2b" + stamp, b, "Talk", 8);

		CircleListActivity list = open(2, "Fun");
		waitFor("the circles", () -> texts(list.listView).contains(busy));
		List<String> shown = texts(list.listView);
		assertTrue(shown.toString(), shown.contains("Recommended"));
		assertTrue(shown.indexOf(crowded) < shown.indexOf(busy));

		// The sort popup is used only after the first load has finished, so a late first answer
		// cannot overwrite the sorted list.
		waitFor("the list loaded", () -> list.asyntaskIsFinished);
		list.mActionBar.findViewById(R.id.action_icon).performClick();
		// onItemClick is called directly with position 1 and id 1; the parent and view arguments
		// are not needed here, so they are null.
		list.popupMenu.onItemClick(null, null, 1, 1);
		waitFor("the circles by replies", () -> texts(list.listView).contains(crowded)
				&& texts(list.listView).indexOf(busy) < texts(list.listView).indexOf(crowded));

		CircleRestSupport.row(list.listView, busy).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
		// The circle's id goes to the detail screen as the long extra "circle_id".
		assertEquals(b, next.getExtras().getLong("circle_id"));
	}

	@Test
	public void anEmptyCategoryOffersToCreateACircle() {
		signIn();
		// a category no circle is in
		CircleListActivity list = open(99, "Empty");
		// Polling stops on either outcome; if rows come instead of the empty header, the asserts
		// below fail.
		waitFor("the empty list", () -> list.emptyHeader.getParent() != null || texts(list.listView).size() > 0);
		View add = list.emptyHeader.findViewById(R.id.circles_add_circle);
		assertTrue(add.isShown());
		add.performClick();
		// The add button starts AddGroupActivity for a result rather than as a plain start.
		assertEquals(AddGroupActivity.class.getName(),
				shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
