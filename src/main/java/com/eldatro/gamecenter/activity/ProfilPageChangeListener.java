package com.eldatro.gamecenter.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * Keeps the emotion radio tabs in step with the pager.
 */
final class ProfilPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final MyProfilActivity activity;

	ProfilPageChangeListener(MyProfilActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int arg0) {
		// Page index i selects radio child i. The group needs a RadioButton child for every page.
		RadioButton button = (RadioButton) activity.emotionTabGroup
				.getChildAt(arg0);
		activity.emotionTabGroup.check(button.getId());
	}
}
