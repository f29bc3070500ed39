/*
 * Keeps the emotion pager in step with the tab buttons. The checked id is searched among the
 * group's children, and the pager moves to the matching index.
 */
package com.eldatro.gamecenter.activity;

import android.widget.RadioGroup;

final class ProfilTabCheckListener implements
		RadioGroup.OnCheckedChangeListener {
	final MyProfilActivity activity;

	ProfilTabCheckListener(MyProfilActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			// An id matching no child leaves the pager where it is.
			if (group.getChildAt(i).getId() == checkedId) {
				activity.emotionPager.setCurrentItem(i);
				return;
			}
		}
	}
}
