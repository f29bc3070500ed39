/*
 * Receives group statistics from a Gson-decoded HTTP response and caches them on the
 * recommendation. It writes the topic and reply counts into two list-row text views only if those
 * views still belong to that recommendation.
 */
package com.eldatro.gamecenter.sectionlist;

import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.group.GroupStats;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

final class GroupStatsHandler extends GsonHttpResponseHandler {
    final SectionListAdapter adapter;
    final Recommendation recommendation;
    final TextView threadCountView;
    final TextView replyCountView;

    /**
     * The Type is forwarded to the Gson handler so the response body is decoded as GroupStats.
     */
    GroupStatsHandler(SectionListAdapter adapter, Type app, Recommendation recommendation, TextView threadCountView, TextView replyCountView) {
        super(app);
        this.adapter = adapter;
        this.recommendation = recommendation;
        this.threadCountView = threadCountView;
        this.replyCountView = replyCountView;
    }

    @Override
    public void onSuccess(Object content) {
        GroupStats gs = (GroupStats) content;
        if (gs != null) {
            recommendation.groupStats = gs;
            // Row views are recycled, so the thread view's tag must be an Integer holding the id
            // of the item the row now shows. On a mismatch the row has moved on, and only the
            // cached stats are kept.
            if ((int) threadCountView.getTag() == recommendation.getId()) {
                // The new-message count adds today's threads and replies, so 3 threads and 5
                // replies show 8.
                threadCountView.setText(StringUtil.format(R.string.str_group_topic_new_message_num, new Object[]{gs.day_thread_count + gs.day_reply_count}));
                replyCountView.setText(StringUtil.formatReplyNum(recommendation.groupStats.reply_count));
            }
        }
    }

    @Override
    public void onFailure(Throwable e, Object object) {
    }
}
