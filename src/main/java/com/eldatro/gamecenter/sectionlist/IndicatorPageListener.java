/*
 * Keeps the dot indicator under the header pager in step with the selected page. A modulo maps
 * pager positions onto the header recommendations, so a pager that counts past the list still
 * lights the right dot.
 */
package com.eldatro.gamecenter.sectionlist;

import android.support.v4.view.ViewPager;

import com.eldatro.gamecenter.util.GPlusLogUtil;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final SectionListAdapter adapter;
    IndicatorPageListener(SectionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 3 header items, position 7 gives 7 % 3 = 1, so the second dot is selected; an empty
        // list makes the modulo throw.
        int length = position % adapter.headerRecommendations.size();
        // Every child is visited so the previously selected dot is cleared as the new one is set.
        for (int i = 0; i < adapter.indicatorLayout.getChildCount(); i++) {
            if (i == length) {
                adapter.indicatorLayout.getChildAt(i).setSelected(true);
                GPlusLogUtil.w("pageIndicator", "topRec.size(): " + adapter.headerRecommendations.size() + " position.selected true: " + length);
            } else {
                adapter.indicatorLayout.getChildAt(i).setSelected(false);
                GPlusLogUtil.d("pageIndicator", "topRec.size(): " + adapter.headerRecommendations.size() + " position.selected false: " + length);
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
