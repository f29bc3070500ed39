/*
 * Lists a group's notices, each row showing the thread title, a short creation date and an icon
 * that starts deleting the notice. A tap on the icon goes to NoticeThreadClickListener built with
 * this adapter and the thread. showDeleteNoticeDialog confirms, with a
 * ThreadTypeUpdateClickListener as its positive action. The activity and delegate fields are
 * package-visible, so listener classes that receive this adapter can reach them.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.List;

public class CircleNoticeListAdapter<T extends IList> extends LoadingAdapterV2 {
    BaseFragmentActivity activity;
    DelegateDeleteItem delegate;

    // Asks for confirmation before the notice is deleted
    static void showDeleteNoticeDialog(CircleNoticeListAdapter adapter, Thread thread) {
        // The dialog has no title, only the confirm text and the listener that runs on
        // confirmation.
        DialogUtil.showBlackThemeDialog(adapter.activity, null,
                adapter.activity.getString(R.string.group_notice_delete_confirm),
                new ThreadTypeUpdateClickListener(adapter, thread)).show();
    }

    public CircleNoticeListAdapter(BaseFragmentActivity activity, IList list) {
        super(list);
        this.activity = activity;
        this
                .setLoadImageWhenScrolling(true);
    }

    public void setDelegate(DelegateDeleteItem delegate) {
        this.delegate = delegate;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        super.appendAll(list);
    }

    @Override
    public View getView(int position, View convertView) {
        NoticeViewHolder holder = null;

        // A recycled view is reused only when it carries a holder tag; otherwise a new layout is
        // inflated.
        if (convertView == null
                || convertView.getTag() == null) {
            holder = new NoticeViewHolder();

            convertView = this.mInflater.inflate(R.layout.group_notice_list, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageview_iconarrow);
            holder.subText = (TextView) convertView.findViewById(R.id.text03);

            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // Thread here is the imported group model class, which shadows java.lang.Thread throughout
        // this file; a null item returns the row unbound.
        Thread userGroup = (Thread) getItem(position);
        if (userGroup != null) {

            GPlusLogUtil.d("CircleListAdapter",
                    "position: ", position, " title: ", userGroup.title,
                    " bBusy: ", isBusy());

            holder.titleText.setText(userGroup.title);
            holder.subText.setText(StringUtil.longToDateShorten(userGroup.getCreate_date()));

            // The listener is replaced on every bind so the icon acts on the notice now in this
            // row.
            holder.iconView.setOnClickListener(new NoticeThreadClickListener(this, userGroup));

        }
        return convertView;
    }

    /**
     * Implemented by the host to reload the notice list.
     */
    public interface DelegateDeleteItem {

        public void reload();

    }
}
