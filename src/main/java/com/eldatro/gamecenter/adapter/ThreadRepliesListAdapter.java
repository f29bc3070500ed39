/*
 * Binds thread replies into rows of posts_reply_list_item, where position -1 marks the original
 * poster's row. getView reuses or inflates a row with its ViewHolder, has the static
 * initItemViewData fill it, and attaches a ThreadReplyClickListener. initItemViewData fills the
 * avatar, nickname, floor and reply count, date, emotion-formatted linked text and an optional
 * screenshot. initViewHolder and initItemViewData are static and take the holder as an argument,
 * so they do not depend on an adapter instance.
 */
package com.eldatro.gamecenter.adapter;

import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.util.List;

/**
 * Thread replies list adapter
 */
public class ThreadRepliesListAdapter<T extends IList> extends LoadingAdapterV2 {

    private final static String logTag = ThreadRepliesListAdapter.class.getSimpleName();

    /**
     * Supplies the layout inflater for new rows.
     */
    BaseFragmentActivity activity;
    ThreadRepliesListAdapter.Delegate delegate;

    public ThreadRepliesListAdapter(BaseFragmentActivity activity, IList t) {
        super(t);
        this.activity = activity;
        setLoadImageWhenScrolling(true);
    }

    public void setDelegate(ThreadRepliesListAdapter.Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        super.appendAll(list);
    }

    @Override
    public View getView(final int position, View convertView) {
        ThreadRepliesListAdapter.ViewHolder holder = null;
        // A recycled view without a tag is inflated afresh, because the tag holds the ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ThreadRepliesListAdapter.ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.posts_reply_list_item, null);
            initViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ThreadRepliesListAdapter.ViewHolder) convertView.getTag();
        }

        ThreadReply item = (ThreadReply) getItem(position);
        // For a null item the row is returned unbound and keeps its previous content.
        if (item != null) {
            GPlusLogUtil.d(logTag, "position: ", position, " title: ", item.getNickname(), " bBusy: ", isBusy());
            initItemViewData(holder, item, position);
            convertView.setOnClickListener(new ThreadReplyClickListener(this, item));
        }
        return convertView;
    }

    /**
     * 初始化数据界面
     */
    public static void initItemViewData(ThreadRepliesListAdapter.ViewHolder holder, ThreadReply item, int position) {
        // The background image is hidden on every bind, while its drawable is still chosen in the
        // branch below.
        holder.itemBackground.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayAvatar(holder.avatar, item.getAvatar_url(), R.drawable.user_manly_woman,
                new ReplyAvatarCallback(item, holder));

        holder.nickname.setText(item.getNickname());
        // Both branches set the background, the floor text visibility, the reply count text and
        // its icon, so a recycled row never keeps header values. The header shows the floor from
        // reply_order via R.string.floor; ordinary rows show an empty count with post_reply_icon.
        if (position == -1) { // 代表楼主
            holder.itemBackground.setBackgroundResource(R.drawable.slot_mask_gray);
            holder.replyOrder.setText(StringUtil.format(R.string.floor, new Object[]{item.getReply_order()}));
            holder.replyOrder.setVisibility(View.VISIBLE);
            item.getReply_count();
            holder.replyCount.setText(StringUtil.formatReplyNum(item.getReply_count()));
            holder.replyCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reply_icon, 0, 0, 0);
        } else {
            holder.itemBackground.setBackgroundResource(R.drawable.slot_mask);
            holder.replyOrder.setVisibility(View.GONE);
            holder.replyCount.setText("");
            holder.replyCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_reply_icon, 0, 0, 0);
        }
        holder.date.setText(StringUtil.millToShortDate(item.getCreate_date()));
        holder.date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.timer_icon, 0, 0, 0);

        // Emotion formatting runs before Linkify, so links are found in the already formatted
        // text.
        holder.desc.setText(EmotionUtil.formatEmotions(item.getDesc()));
        Linkify.addLinks(holder.desc, Linkify.ALL);

        // An empty or null small-screen URL hides both the image and its container. Otherwise both
        // are shown and tagged with the URL, and the image loads with a ReplyScreenCallback and
        // gets a ReplyScreenClickListener for this reply.
        if (StringUtil.isEmptyOrNull(item.getSmallScreen_url())) {
            holder.screenImage.setVisibility(View.GONE);
            holder.screenImageContainer.setVisibility(View.GONE);
        } else {
            holder.screenImageContainer.setVisibility(View.VISIBLE);
            holder.screenImage.setVisibility(View.VISIBLE);
            holder.screenImage.setTag(item.getSmallScreen_url());
            ImageLoader.getInstance().displayImage(1, item.getSmallScreen_url(), holder.screenImage, 2,
                    new ReplyScreenCallback(item, holder));
            holder.screenImage.setOnClickListener(new ReplyScreenClickListener(item));
        }
    }

    /**
     * Runs once for each inflated row, so later rebinds reuse these lookups.
     */
    public static void initViewHolder(View convertView, ThreadRepliesListAdapter.ViewHolder holder) {
        holder.avatar = (PlaceHolderImageview) convertView.findViewById(R.id.thread_list_item_avt);
        holder.itemBackground = (ImageView) convertView.findViewById(R.id.reply_list_item_background_img);
        holder.nickname = (TextView) convertView.findViewById(R.id.thread_list_item_nickname);
        holder.desc = (TextView) convertView.findViewById(R.id.thread_list_item_desc);
        holder.date = (TextView) convertView.findViewById(R.id.thread_list_item_date);
        holder.replyOrder = (TextView) convertView.findViewById(R.id.thread_list_item_reply_order_txt);
        holder.replyCount = (TextView) convertView.findViewById(R.id.thread_list_item_reply_count_txt);
        holder.separator = convertView.findViewById(R.id.thread_list_item_separator);
        holder.screenImage = (PlaceHolderImageview) convertView.findViewById(R.id.notify_item_icon);
        holder.screenImageContainer = convertView.findViewById(R.id.thread_list_item_desc_container);
    }

    /**
     * Callback a host supplies through setDelegate.
     */
    public interface Delegate {
            public void clickReplyItem(ThreadReply reply);
        }

    /**
     * Caches the row's child views, including the background image, which has no counterpart in
     * the other reply adapter's holder.
     */
    public static class ViewHolder {
            PlaceHolderImageview avatar;
            ImageView itemBackground;
            TextView nickname;
            TextView desc;
            TextView date;
            TextView replyOrder;
            TextView replyCount;
            View separator;
            PlaceHolderImageview screenImage;
            View screenImageContainer;
        }
}
