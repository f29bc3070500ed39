/*
 * Moves the emotion pager to the page whose index matches the position of the checked radio button
 * among the group's children.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;
import android.widget.RadioGroup;

/**
 * 回复标签页的选择事件监听器.
 */
final class ReplyTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final ThreadRepliesListActivity activity;

    ReplyTabCheckListener(ThreadRepliesListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int count = group.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = group.getChildAt(i);
            // Stops at the first child with the checked id; if none matches, for example -1 when
            // the check is cleared, the page stays where it is.
            if (v.getId() == checkedId) {
                activity.emotionPager.setCurrentItem(i);
                break;
            }
        }
    }
}
