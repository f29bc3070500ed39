package com.eldatro.gamecenter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;


import org.robolectric.RuntimeEnvironment;

/** Base of the main screen tests: the main screen as SplashActivity.enterMainFlow opens it. */
abstract class MainScreenTestBase extends AppTestBase {

	/** Starts GameCenterActivity as the splash does and waits until the home list shows its circles with stats. */
	protected static GameCenterActivity startMain() {
		GameCenterActivity a = AppTestBase.start(GameCenterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GameCenterActivity.class));
		AppTestBase.waitFor("the home list", () -> AppTestBase.visibleTexts(list(a)).stream().anyMatch(t -> t.endsWith(" new today")));
		return a;
	}

	protected static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.news_list);
	}

	protected static Fragment middle(GameCenterActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.middle_fragment_anchor);
	}

	/** The list row (or other child of root) whose texts include text. */
	protected static View rowWith(ViewGroup root, String text) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View c = root.getChildAt(i);
			if (AppTestBase.visibleTexts(c).contains(text)) {
				return c;
			}
		}
		return null;
	}

	/** The page of the pager that shows position p of its adapter, after moving there. */
	protected static View page(ViewPager pager, int p) {
		pager.setCurrentItem(p, false);
		AppTestBase.waitFor("page " + p, () -> pager.getChildCount() > 0);
		pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 400, 120);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View c = pager.getChildAt(i);
			if (c.getLeft() == pager.getScrollX()) {
				return c;
			}
		}
		throw new AssertionError("no page at " + p);
	}

	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
