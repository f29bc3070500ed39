/*
 * Shows a group's threads as rich rows. Each row has the owner's avatar and name, a title, text
 * with emoticons and links or a cover image, a date, reply and like counts, a report button and a
 * tier icon. The first pinnedCount positions are drawn with the pinned look. Like state does not
 * come with the list, so the constructor and appendAll send the thread ids to a liked-status URL
 * and hand the result to ThreadLikedResponseHandler. A thread without an owner triggers a per-row
 * profile fetch. likeThread and reportThread send PUT and POST requests whose handlers get this
 * adapter, the tapped view and the thread.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Context;
import android.os.Build;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.model.FeedbackInfo;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

public class CircleThreadListAdapter<T extends IList> extends LoadingAdapterV2 {
    BaseFragmentActivity activity;

    /**
     * Count of leading positions drawn as pinned; it stays 0 with the two-argument constructor, so
     * no row is pinned.
     */
    private int pinnedCount;

    // Copies the like state of the given thread onto the matching listed thread
    static void updateLikeState(CircleThreadListAdapter adapter, Thread thread) {
        // Assumes mList is a Threads and matches on thread id. It copies only when the like flag
        // differs, refreshes the list once and stops at the first match.
        for (Thread listed : ((Threads) adapter.mList).getThreadReplies()) {
            if (listed.getThread_id() == thread.getThread_id() && listed.bLiked != thread.bLiked) {
                listed.bLiked = thread.bLiked;
                // The like count is copied together with the flag, so the number and the like
                // background change together on refresh.
                listed.like_count = thread.like_count;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Builds a FeedbackInfo report for the thread and posts it to the game feedback URL. The
     * thread id is cast to int for setGameid, so an id above Integer.MAX_VALUE loses its high
     * bits.
     */
    static void reportThread(CircleThreadListAdapter adapter, Thread thread, TextView view) {
        FeedbackInfo info = new FeedbackInfo();
        info.setUid(AppContent.getInstance().getUid());
        info.setClientType("GPLUS_APP");
        info.setGameid((int) thread.getThread_id());
        info.setType("USER");
        info.setPhoneModel(Build.MODEL);
        info.setPhoneVersion("android");
        info.setCategory(44);
        info.setPhoneVerionCode(Build.VERSION.SDK_INT);
        // If building the request throws UnsupportedEncodingException, the trace is printed,
        // nothing is sent and the view is left unchanged.
        try {
            adapter.activity.getHttpClient().post(
                    adapter.activity,
                    ServiceHost.getInstance().getSubmitGameFeedbackURL(),
                    info,
                    new ReportThreadHandler(adapter, String.class, view, thread));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a PUT with no body to this thread's like URL. The response is parsed to the type from
     * ThreadVoteMapTypeToken and handled along with the tapped view and the thread.
     */
    static void likeThread(CircleThreadListAdapter adapter, Thread thread, TextView view) {
        try {
            Type type = new ThreadVoteMapTypeToken(adapter).getType();
            adapter.activity.getHttpClient().put(
                    (Context) adapter.activity,
                    ServiceHost.getInstance().getLikeThreadUrl(thread.getThread_id()),
                    (Object) null,
                    (AsyncHttpResponseHandler) new ThreadVoteResponseHandler(adapter, type, view, thread));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public CircleThreadListAdapter(BaseFragmentActivity activity, IList list) {
        super(list);
        this.activity = activity;
    }

    /**
     * With a list whose totalSize is nonzero, liked status is requested for its threads right
     * away.
     */
    public CircleThreadListAdapter(BaseFragmentActivity activity, int pinned, IList list) {
        super(list);
        this.activity = activity;
        this.pinnedCount = pinned;

        // Casts the list to Threads; a null list, or one with totalSize 0, skips the request.
        if (list != null) {
            if (list.totalSize != 0)
                loadLikedStatus(((Threads) list).getThreadReplies());
        }
    }



    /**
     * Each appended page sends its own liked-status request, covering only the newly added items.
     */
    @Override
    public void appendAll(List<? extends IItem> list) {
        super.appendAll(list);
        loadLikedStatus(list);
    }

    /**
     * Joins the thread ids into one comma-terminated string, so ids 5 and 9 give "5,9,", and sends
     * a single GET. A null or empty list returns before any request is made.
     */
    private void loadLikedStatus(List<? extends IItem> list) {
        if (list == null || list.isEmpty())
            return;

        StringBuilder ids = new StringBuilder();
        for (IItem item : list) {
            Thread td = (Thread) item;
            ids.append(td.getThread_id()).append(",");
        }
        if (!StringUtil.isEmptyOrNull(ids.toString())) {
            // The response is parsed as the type from BooleanListTypeToken, and the handler also
            // receives the same items cast to a list of Thread.
            Type type = new BooleanListTypeToken(this)
                    .getType();
            activity.getHttpClient().get(
                    activity,
                    ServiceHost.getInstance()
                            .getLikedUrl(ids.toString()),
                    new ThreadLikedResponseHandler(this, type, (List<Thread>) list));
        }
    }

    @Override
    public View getView(int position, View convertView) {
        ThreadItemHolder holder = null;

        // A recycled view is reused only when it carries a holder tag. New rows are inflated with
        // the activity's inflater, not mInflater.
        if (convertView == null
                || convertView.getTag() == null) {
            holder = new ThreadItemHolder();

            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.thread_list_item, null);
            holder.avatar = (PlaceHolderImageview) convertView
                    .findViewById(R.id.thread_avatar);
            holder.badge = (ImageView) convertView.findViewById(R.id.badge);
            holder.title = (TextView) convertView.findViewById(R.id.thread_head_title);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.thread_head_date);
            holder.count = (TextView) convertView
                    .findViewById(R.id.icon03);

            holder.content = (TextView) convertView
                    .findViewById(R.id.iconbutton02);

            holder.cover = (PlaceHolderImageview) convertView
                    .findViewById(R.id.cover);
            holder.date = (TextView) convertView
                    .findViewById(R.id.thread_head_time);
            holder.name = (TextView) convertView.findViewById(R.id.imageview_00);

            holder.time = (TextView) convertView.findViewById(R.id.thread_report);
            holder.icon = (ImageView) convertView.findViewById(R.id.thread_icon);
            convertView.setTag(holder);
        } else {
            holder = (ThreadItemHolder) convertView.getTag();
        }

        Thread item = (Thread) getItem(position);
        if (item != null) {

            // Tags the title with this bind's thread id, since the owner fetch below can finish
            // after the row has been recycled.
            holder.title.setTag(item.getThread_id());
            if (item.owner != null) {
                holder.title.setText(item.owner.getName());
                holder.avatar.setAvatar(item.owner);
            } else {
                // With no owner, the name and avatar are cleared first, so a recycled row does not
                // show the previous thread's owner while the profile loads.
                holder.title.setText("");
                PlaceHolderImageview avatarView = holder.avatar;
                ImageView badge = holder.badge;
                TextView nameText = holder.title;
                if (avatarView != null) {
                    avatarView.setImageBitmap(null);
                }
                // Owner not included in the thread: fetch the profile
                this.activity
                        .getHttpClient()
                        .get(this.activity,
                                ServiceHost.getInstance()
                                        .getUserProfileURL(
                                                item.userid),
                                new ThreadOwnerResponseHandler(
                                        this, User.class,
                                        item, nameText,
                                        avatarView));
            }

            // A thread with a screen URL swaps the text for a cover image. The check uses
            // screen_url, but the image loaded is screen_url_small.
            if (!StringUtil.isEmptyOrNull(item.screen_url)) {
                holder.content.setVisibility(View.GONE);
                holder.cover.setVisibility(View.VISIBLE);

                // Cleared before loading so a recycled row does not show the previous cover.
                holder.cover.setImageBitmap(null);
                setImageUrl(holder.cover,
                        item.screen_url_small, new ThreadImageCallback(this,
                        item));
            } else {
                holder.cover.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
            }

            // bReported may be null, and only an explicit true shows the already-reported icon. In
            // that case the click listener is removed, so the row offers no second report.
            if (item.bReported != null && item.bReported) {
                holder.time
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.report_already,
                                0, 0, 0);
                holder.time.setOnClickListener(null);
            } else {
                holder.time
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.report_selector,
                                0, 0, 0);

                holder.time
                        .setOnClickListener(new ThreadReportClickListener(this,
                                item, holder));
            }

            holder.subtitle.setText(item.title);
            // Emoticon codes are formatted first, then Linkify adds link spans for every link type
            // over the formatted text.
            holder.content.setText(EmotionUtil.formatEmotions(item.getDesc()));
            Linkify.addLinks(holder.content, Linkify.ALL);
            if (item.status != 0) {
                holder.content.setTextColor(activity.getResources().getColor(
                        R.color.thread_read_color));
            } else {
                holder.content.setTextColor(activity.getResources().getColor(
                        R.color.thread_desc_color));
            }

            // holder.name carries the short creation date, and holder.date below carries the like
            // count and the like background.
            holder.name.setText(StringUtil.millToShortDate(item
                    .getCreate_date()));


            // Both the reply count and the like count go through StringUtil.formatReplyNum.
            holder.count.setText(StringUtil.formatReplyNum(item.getReply_count()));
            holder.date.setText(StringUtil.formatReplyNum(item.like_count));
            // bLiked may be null, and only an explicit true shows the liked background.
            if (item.bLiked != null && item.bLiked) {
                holder.date.setBackgroundResource(R.drawable.thread_liked_32);
            } else {
                holder.date.setBackgroundResource(R.drawable.thread_like_32);
            }
            // Tag and listener are reset on each bind, so a tap likes the thread now in this row.
            holder.date.setTag(item.getThread_id());
            holder.date.setOnClickListener(new ThreadLikeClickListener(this, item,
                    holder));

            // Positions below pinnedCount get the pinned look; for example, pinnedCount 2 styles
            // positions 0 and 1. Every view set in one branch is reset in the other, so recycled
            // rows do not keep the wrong styling.
            if (position < pinnedCount) {
                convertView.findViewById(R.id.thread_head_layout).setBackgroundResource(
                        R.drawable.headline);
                convertView.findViewById(R.id.avatar_frame).setBackgroundResource(
                        R.drawable.avatar_off_3);
                convertView.findViewById(R.id.thread_icon).setBackgroundResource(
                        R.drawable.post_top);
                convertView.findViewById(R.id.thread_top_flag).setVisibility(
                        View.VISIBLE);
                holder.title.setTextColor(activity.getResources()
                        .getColor(R.color.thread_head_title_color));
            } else {
                convertView.findViewById(R.id.thread_head_layout).setBackgroundResource(
                        R.drawable.avatar_bg);
                convertView.findViewById(R.id.avatar_frame).setBackgroundResource(
                        R.drawable.avatar_3);
                convertView.findViewById(R.id.thread_icon).setBackgroundResource(
                        R.drawable.post_general);
                convertView.findViewById(R.id.thread_top_flag).setVisibility(
                        View.GONE);
                holder.title.setTextColor(activity.getResources()
                        .getColor(R.color.ogplus_default_text));
            }

            // Picks the icon tier, first match wins: pinned, then over 100 replies, then over 30
            // likes, otherwise general. An unpinned thread with 150 replies and 50 likes gets
            // post_burning.
            if (position < pinnedCount) {
                holder.icon.setBackgroundResource(R.drawable.post_top);
            } else if (item.reply_count > 100) {
                holder.icon.setBackgroundResource(R.drawable.post_burning);
            } else if (item.like_count > 30) {
                holder.icon.setBackgroundResource(R.drawable.post_hot);
            } else {
                holder.icon.setBackgroundResource(R.drawable.post_general);
            }

            // The row click goes to ThreadRepliesClickListener, built afresh for the item now in
            // this row.
            convertView.setOnClickListener(new ThreadRepliesClickListener(this, item));

        }

        return convertView;
    }
}
