/*
 * Keeps the emotion tab row in step with the pager: when a page is selected, the radio button at
 * the same child index is checked.
 */
package com.eldatro.gamecenter.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * 分页改变事件监听器.
 */
final class ReplyPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ThreadRepliesListActivity activity;

    ReplyPageChangeListener(ThreadRepliesListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the tab group has one RadioButton child per page, in page order; a mismatch
        // would cast or dereference the wrong child.
        RadioButton rb = (RadioButton) activity.emotionTabs.getChildAt(position);
        activity.emotionTabs.check(rb.getId());
    }
}
