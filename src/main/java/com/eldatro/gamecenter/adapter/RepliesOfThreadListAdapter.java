/*
 * Binds thread replies into rows of posts_replies_thread_list_item. The static initItemViewData
 * can also bind a thread header. getView reuses or inflates a row with its ViewHolder, fills it
 * through initItemViewData, and attaches a reply click listener and, in admin mode, a delete
 * listener. Admin mode is one static flag shared by every instance and read by the static binder.
 * Avatars and screenshots load through the ImageLoader singleton, and
 * setLoadImageWhenScrolling(true) is set at construction.
 */
package com.eldatro.gamecenter.adapter;

import android.text.util.Linkify;
import android.view.View;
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
 * to the Thread of the reply list.
 */
public class RepliesOfThreadListAdapter<T extends IList> extends LoadingAdapterV2 {

    private final static String logTag = RepliesOfThreadListAdapter.class.getSimpleName();

    /**
     * Supplies the layout inflater for new rows.
     */
    BaseFragmentActivity activity;
    /**
     * Static so the static initItemViewData can read it. Every instance sees the value from the
     * most recent constructor or setGroupAdmin call.
     */
    private static boolean groupAdmin = false;

    RepliesOfThreadListAdapter.Delegate delegate;

    public RepliesOfThreadListAdapter(BaseFragmentActivity activity, IList t, final boolean admin) {
        super(t);
        this.activity = activity;
        groupAdmin = admin;
        setLoadImageWhenScrolling(true);
    }

    public void setDelegate(RepliesOfThreadListAdapter.Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        super.appendAll(list);
    }

    @Override
    public View getView(final int position, View convertView) {
        RepliesOfThreadListAdapter.ViewHolder holder = null;
        // A recycled view without a tag is inflated afresh, because the tag is where the row keeps
        // its ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new RepliesOfThreadListAdapter.ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.posts_replies_thread_list_item, null);
            initViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (RepliesOfThreadListAdapter.ViewHolder) convertView.getTag();
        }

        ThreadReply item = (ThreadReply) getItem(position);
        // For a null item the row is returned unbound, so a recycled row keeps its previous
        // content.
        if (item != null) {
            GPlusLogUtil.d(logTag, "position: ", position, " title: ", item.getNickname(), " bBusy: ", isBusy() + "  admin: " + groupAdmin);
            initItemViewData(holder, item, position);
            convertView.setOnClickListener(new ReplyClickListener(this, item));
            // Delete visibility here matches what initItemViewData already set, since delFlag
            // there is !enabled, but only this branch attaches the listener. Hiding replyOrder
            // here also overrides the VISIBLE that initItemViewData sets for ordinary rows.
            if (groupAdmin && item.enabled) { // 管理员才有删除功能
                holder.delete.setVisibility(View.VISIBLE);
                holder.replyOrder.setVisibility(View.GONE);
                holder.delete.setOnClickListener(new ReplyDeleteListener(this, item));
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 初始化版快的数据界面
     *
     * @param holder   viewholder
     * @param obj      贴子/回复
     */
    public static void initItemViewData(RepliesOfThreadListAdapter.ViewHolder holder, Object obj, int position) {
        // Only ThreadReply and Thread objects are bound; any other type returns with the row
        // untouched. Position -1 is read as the thread header and dereferences theThread, so it
        // must come with a Thread. Any other position reads reply fields, so it must come with a
        // ThreadReply.
        if (obj == null)
            return;

        ThreadReply reply = null;
        com.eldatro.gamecenter.model.group.Thread theThread = null;
        boolean delFlag = false;
        if (obj instanceof ThreadReply) {
            reply = (ThreadReply) obj;
            delFlag = !reply.enabled; // 删除标记
        } else if (obj instanceof com.eldatro.gamecenter.model.group.Thread) {
            theThread = (com.eldatro.gamecenter.model.group.Thread) obj;
            // A thread counts as deleted whenever its status is nonzero.
            delFlag = theThread.status != 0; // 是否被删除
        } else
            return;

        if (groupAdmin && !delFlag) { // 管理员才有删除功能, 并且未被删除
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        holder.avatar.setVisibility(View.VISIBLE);
        String avatar_url = null;
        // If reading the avatar throws, binding stops here. Nickname, text, date and screenshot
        // then keep whatever the reused row showed before.
        try {
            avatar_url = (reply != null) ? reply.getAvatar_url() : theThread.owner.getAvatar();
        } catch (Exception e) {
            GPlusLogUtil.w(logTag, "can't fetch user avatar position: " + position);
            return;
        }
        ImageLoader.getInstance().displayAvatar(holder.avatar, avatar_url, R.drawable.transparentDrawable,
                new TagImageCallback(avatar_url));

        String nickname = (reply != null) ? reply.getNickname() : theThread.owner.getName();
        holder.nickname.setText(nickname);
        if (position == -1) { // 代表贴子
            holder.replyOrder.setVisibility(View.GONE);

            long count = theThread.reply_count;
            holder.title.setText(StringUtil.format(R.string.thread_title, new Object[]{theThread.title}));
            // Counts below 9999 are shown as they are. 9998 shows "9998", while 9999 and 10500
            // both show "9999+".
            holder.replyCount.setText(count < 9999 ? String.valueOf(count) : "9999+");
            holder.replyCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reply_icon, 0, 0, 0);

            bindSmallScreen(holder, theThread.screen_url);
        } else {
            holder.replyOrder.setVisibility(View.VISIBLE);
            holder.replyCount.setText(StringUtil.formatReplyNum(reply.getReply_count()));
            holder.replyCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reply_icon, 0, 0, 0);

            bindSmallScreen(holder, reply.getSmallScreen_url());
        }
        long date = (reply != null) ? reply.getCreate_date() : theThread.create_date;
        holder.date.setText(StringUtil.millToShortDate(date));
        holder.date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.timer_icon, 0, 0, 0);

        String desc = (reply != null) ? reply.getDesc() : theThread.desc;
        holder.desc.setText(EmotionUtil.formatEmotions(desc));
        // Both branches set a color, so a recycled row never keeps the deleted-text color of a
        // previous item.
        if (delFlag) {
            holder.desc.setTextColor(holder.desc.getContext().getResources().getColor(R.color.color_7f080005));
        } else {
            holder.desc.setTextColor(holder.desc.getContext().getResources().getColor(R.color.color_7f080023));
        }
        // Linkify runs after setText, turning web URLs, emails, phone numbers and map addresses in
        // the formatted text into links.
        Linkify.addLinks(holder.desc, Linkify.ALL);
    }

    /**
     * Both branches set the visibility of the image and its container, so a recycled row with no
     * URL hides the previous item's screenshot. A non-empty URL is stored as the image's tag
     * before the load starts.
     */
    private static void bindSmallScreen(RepliesOfThreadListAdapter.ViewHolder holder, final String screenUrl) {
        if (StringUtil.isEmptyOrNull(screenUrl)) {
            holder.screenImage.setVisibility(View.GONE);
            holder.screenImageContainer.setVisibility(View.GONE);
        } else {
            holder.screenImageContainer.setVisibility(View.VISIBLE);
            holder.screenImage.setVisibility(View.VISIBLE);
            holder.screenImage.setTag(screenUrl);
            ImageLoader.getInstance().displayImage(1, screenUrl, holder.screenImage, 2,
                    new ThreadImageCallback2(screenUrl, holder));
            holder.screenImage.setOnClickListener(new ImageUrlClickListener(screenUrl));
        }
    }

    /**
     * 初始化一条item相关的View
     */
    public static void initViewHolder(View convertView, RepliesOfThreadListAdapter.ViewHolder holder) {
        holder.avatar = (PlaceHolderImageview) convertView.findViewById(R.id.thread_list_item_avt);
        holder.nickname = (TextView) convertView.findViewById(R.id.thread_list_item_nickname);
        holder.desc = (TextView) convertView.findViewById(R.id.thread_list_item_desc);
        holder.title = (TextView) convertView.findViewById(R.id.thread_list_item_title);
        holder.date = (TextView) convertView.findViewById(R.id.thread_list_item_date);
        holder.replyOrder = (TextView) convertView.findViewById(R.id.thread_list_item_reply_order_txt);
        holder.replyCount = (TextView) convertView.findViewById(R.id.thread_list_item_reply_count_txt);
        holder.separator = convertView.findViewById(R.id.thread_list_item_separator);
        holder.screenImage = (PlaceHolderImageview) convertView.findViewById(R.id.notify_item_icon);
        holder.screenImageContainer = convertView.findViewById(R.id.thread_list_item_desc_container);
        holder.delete = convertView.findViewById(R.id.thread_list_item_delete_img);
    }

    /**
     * This writes the static field through the instance, so admin mode changes for every adapter
     * of this class.
     */
    public void setGroupAdmin(boolean groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    /**
     * Callbacks a host supplies through setDelegate.
     */
    public interface Delegate {
    	public void deleteItem(ThreadReply reply);

    	public void clickReplyItem(ThreadReply reply);
    }

    /**
     * Caches the row's child views. Only delete is public.
     */
    public static class ViewHolder {
        PlaceHolderImageview avatar;
        TextView nickname;
        TextView desc;
        TextView title;
        TextView date;
        TextView replyOrder;
        TextView replyCount;
        public View delete;
        View separator;
        PlaceHolderImageview screenImage;
        View screenImageContainer;
    }
}
