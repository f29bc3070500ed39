/*
 * Checks the emoticon tab radio button at the same index as the newly selected page. This is the
 * reverse of the checked-change listener.
 */
package com.eldatro.gamecenter.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

final class PostsPageChangeListener implements ViewPager.OnPageChangeListener {
    PostsPageChangeListener(PostsActivity activity) {
        this.activity = activity;
    }

    final PostsActivity activity;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Keeps the tab selection in sync with the shown page
    @Override
    public final void onPageSelected(int position) {
        // Each child of the tab group must be a RadioButton, and there must be a tab for every
        // page index. Otherwise the cast or the getId call throws.
        View childView = this.activity.emotionTabs.getChildAt(position);
        RadioButton radio = (RadioButton) childView;
        this.activity.emotionTabs.check(radio.getId());
    }
}
