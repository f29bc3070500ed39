/*
 * Moves the emoticon pager to the page whose index matches the checked radio button's position
 * among the group's children.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;
import android.widget.RadioGroup;

final class PostsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    PostsCheckedChangeListener(PostsActivity activity) {
        this.activity = activity;
    }

    final PostsActivity activity;

    // Shows the page that belongs to the checked tab
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int counts = group.getChildCount();
        // The loop stops at the first child with the checked id. If none matches, for example when
        // checkedId is -1 after clearing, the pager stays where it is.
        for (int i = 0; i < counts; i++) {
            View childView = group.getChildAt(i);
            int viewId = childView.getId();
            if (viewId == checkedId) {
                this.activity.emotionPager.setCurrentItem(i);
                break;
            }
        }
    }
}
