/*
 * Checks the home list of GameCenterActivity against recommendation slots that the test reads
 * straight from the server with Gson. The circles of one slot must be listed with their stats and
 * player count. Every spotlight item type must open its own target, and the section buttons must
 * open their pages. With the server stopped, an error toast must show and loading must end. The
 * tall screen qualifier gives the list room to lay out its rows.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.AllGroupListFragment;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.standin.Backend;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** The home feed of the main screen (spotlight pager, recommended circles, players, banner). */
@Config(qualifiers = "w400dp-h2000dp")
public class HomeFeedTest extends MainScreenTestBase {

	/**
	 * The slot is read without the app's code, straight from URLHOST, and decoded into
	 * Recommendations. The reader is closed by try-with-resources.
	 */
	private static Recommendations slot(String name) throws Exception {
		try (InputStreamReader r = new InputStreamReader(
				new URL(ServiceHost.URLHOST + "market/recommendations/" + name).openStream(), "UTF-8")) {
			return new Gson().fromJson(r, Recommendations.class);
		}
	}

	@Test
	public void homeShowsCirclesWithStatsPlayersAndBannerAndARowOpensItsCircle() throws Exception {
		signIn();
		GameCenterActivity a = startMain();
		ListView list = list(a);
		List<String> texts = visibleTexts(list);
		// the circles of the recommendation slot, with their stats from social/groups/{id}/stats
		Recommendations circles = slot("GPLUS_APP_USERGROUP_MY_UG_RM");
		for (int i = 0; i < circles.size(); i++) {
			assertTrue(texts.toString(), texts.contains(circles.get(i).getItemName()));
		}
		// Rows show the text "Textview" until their stats arrive, so the wait lasts until no row
		// contains it.
		waitFor("the stats of every row", () -> !visibleTexts(list).toString().contains("Textview"));
		// The regex accepts any count, for example "12 players".
		waitFor("the player count", () -> visibleTexts(list).stream().anyMatch(t -> t.matches("\\d+ players")));
		assertEquals(View.VISIBLE, list.findViewById(R.id.imageview_ad).getVisibility());

		View row = rowWith(list, circles.get(0).getItemName());
		row.performClick();
		Intent next = next(a);
		assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
		// A missing circle_id extra gives -1, which fails the comparison.
		assertEquals(circles.get(0).getItemId(), next.getLongExtra("circle_id", -1));
	}

	@Test
	public void theSpotlightItemTypeDecidesWhatOpens() throws Exception {
		GameCenterActivity a = startMain();
		Recommendations top = slot("GPLUS_APP_MA_HALL_TOP");
		ViewPager pager = (ViewPager) list(a).findViewById(R.id.viewpage_news);
		ServiceHost host = ServiceHost.getInstance();
		for (int p = 0; p < top.size(); p++) {
			// Pages are clicked in slot order, and next(a) takes the intent each click queued, or
			// null when none was started.
			page(pager, p).performClick();
			Intent next = next(a);
			String type = top.get(p).getItemType();
			int id = top.get(p).getItemId();
			switch (type) {
			case "GAME":
				assertNull(next);
				break;
			case "ARTICLE":
				assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(host.getNewsDetailUrl(id), next.getStringExtra("url"));
				break;
			case "CAMPAIGN":
				assertEquals(host.getCampaignUrl(id), next.getStringExtra("url"));
				break;
			case "GPLUS_USER_GROUP":
				assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
				// getSerializableExtra returns the stored object, so the extra must be a Long; an
				// Integer would not equal Long.valueOf(id).
				assertEquals(Long.valueOf(id), next.getSerializableExtra("circle_id"));
				break;
			case "USER_GROUP_THREAD":
				assertEquals(RepliesOfThreadsListActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(Long.valueOf(id), next.getSerializableExtra("threadId"));
				break;
			case "OTHER":
				// a link of its own opens outside the app
				assertEquals(Intent.ACTION_VIEW, next.getAction());
				assertNull(next.getComponent());
				assertEquals(top.get(p).getLink_url(), next.getDataString());
				break;
			default:
				// An item type not covered above fails the test, so a new type in the slot is not
				// silently skipped.
				throw new AssertionError(type);
			}
		}
	}

	@Test
	public void sectionButtonsOpenAllCirclesNewsGalleryAndCodes() {
		GameCenterActivity a = startMain();
		// the header row the user sees over the circles
		View list = rowWith(list(a), text(list(a).findViewById(R.id.view_section_news)));
		list.findViewById(R.id.view_section_news).performClick();
		assertEquals(NewsFeedActivity.class.getName(), next(a).getComponent().getClassName());
		list.findViewById(R.id.view_section_gallery).performClick();
		assertEquals(ServiceHost.getInstance().getColorfulGalleryUrl(), next(a).getStringExtra("url"));
		list.findViewById(R.id.view_section_code).performClick();
		assertEquals(ActivationCodeTabActivity.class.getName(), next(a).getComponent().getClassName());
		list.findViewById(R.id.view_section_group).performClick();
		// The circles button starts no activity; it swaps the middle fragment, so the wait lasts
		// until an AllGroupListFragment is resumed.
		waitFor("the all-circles page", () -> middle(a) instanceof AllGroupListFragment
				&& middle(a).isResumed());
		assertNotNull(a);
	}

	@Test
	public void withoutTheServerTheSpotlightErrorIsToldAndLoadingEnds() {
		// The server is started again in finally, so later tests have it back even when an
		// assertion here fails.
		Backend.stop();
		try {
			GameCenterActivity a = start(GameCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameCenterActivity.class));
			String error = a.getString(R.string.recommendations_error);
			waitFor("the error toast", () -> ShadowToast.showedToast(error));
			// Once the error toast has shown, the loading view must be hidden and no adapter set
			// on the list.
			assertEquals(View.GONE, a.findViewById(R.id.empty_list_loading).getVisibility());
			assertNull(list(a).getAdapter());
		} finally {
			Backend.start();
		}
	}
}
