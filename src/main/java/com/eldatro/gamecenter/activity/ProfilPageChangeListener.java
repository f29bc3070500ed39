/*
 * Keeps the emotion tab buttons in step with the emotion pager. When a page is selected, the radio
 * button at the same child index is checked. ProfilTabCheckListener handles the reverse direction.
 */
package com.eldatro.gamecenter.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class ProfilPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final MyProfilActivity activity;

	ProfilPageChangeListener(MyProfilActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// This assumes one RadioButton child per page, in page order. A page index with no such
		// child gives null, and getId then throws.
		RadioButton button = (RadioButton) activity.emotionTabGroup
				.getChildAt(position);
		activity.emotionTabGroup.check(button.getId());
	}
}
