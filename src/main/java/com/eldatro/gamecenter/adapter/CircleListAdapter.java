/*
 * Shows a user's circles as rows with an icon, a name and a last-update line, recycling each row
 * through a holder stored in the view's tag. Icons load from each group's URL behind a default
 * image, and a row click goes to OpenCircleDetailListener. When the adapter is built with
 * showDelete true, the arrow icon gets a CircleItemClickListener. showDeleteCircleDialog then asks
 * for confirmation before DeleteCircleClickListener acts. Otherwise the arrow just shows a circle
 * drawable.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.util.List;

public class CircleListAdapter<T extends IList> extends LoadingAdapterV2 {
    BaseFragmentActivity activity;
    DelegateDeleteItem delegate;

    /**
     * Set only by the three-argument constructor; false with the two-argument one.
     */
    private boolean showDelete;

    // Asks for confirmation before the circle is deleted
    static void showDeleteCircleDialog(CircleListAdapter adapter, UserGroup group) {
        DialogUtil.showBlackThemeDialog(adapter.activity, null,
                adapter.activity.getString(R.string.group_delete_confirm),
                new DeleteCircleClickListener(adapter, group)).show();
    }

    /**
     * Builds a list without delete controls.
     */
    public CircleListAdapter(BaseFragmentActivity activity, IList list) {
        super(list);
        this.activity = activity;
        this
                .setLoadImageWhenScrolling(true);
    }

    public CircleListAdapter(BaseFragmentActivity activity, IList list, boolean showDelete) {
        super(list);
        this.activity = activity;
        this
                .setLoadImageWhenScrolling(true);
        this.showDelete = showDelete;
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
        CircleListHolder holder = null;

        // A recycled view is reused only when it carries a holder tag; otherwise a new layout is
        // inflated.
        if (convertView == null
                || convertView.getTag() == null) {
            holder = new CircleListHolder();

            convertView = this.mInflater.inflate(R.layout.circle_list_item, null);
            holder.avatarView = (PlaceHolderImageview) convertView
                    .findViewById(R.id.imageview_avatar);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon01);



            holder.nameText = (TextView) convertView.findViewById(R.id.textview_name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.imageview_iconarrow);
            holder.countText = (TextView) convertView.findViewById(R.id.text03);

            convertView.setTag(holder);
        } else {
            holder = (CircleListHolder) convertView.getTag();
        }

        UserGroup userGroup = (UserGroup) getItem(position);
        if (userGroup != null) {

            GPlusLogUtil.d("CircleListAdapter",
                    "position: ", position, " title: ", userGroup.getName(),
                    " bBusy: ", isBusy());

            // 个人圈子默认图片
            if (holder.avatarView.getTag() == null
                    || !holder.avatarView.getTag().equals(userGroup.getIcon_url())) {
                // The avatar's tag holds the URL this row last asked for. Only when that differs,
                // or is unset, is the default image restored and the small icon hidden, so
                // rebinding the same group keeps its loaded icon.
                holder.avatarView.setImageResource(R.drawable.cir_default);
                holder.iconView.setVisibility(View.GONE);
            }

            // Records the URL this row now wants, which the check above compares on the next bind.
            holder.avatarView.setTag(userGroup.getIcon_url());
            setImageUrl(holder.avatarView,
                    userGroup.getIcon_url(), new CircleIconCallback(this,
                    userGroup, holder));

            holder.nameText.setText(userGroup.getName());
            // The line is the group_up_time label followed by the group's time as formatted by
            // StringUtil.longToDate.
            holder.countText.setText(AppContent.getInstance().getResources()
                    .getString(R.string.group_up_time)
                    + StringUtil.longToDate(userGroup.getTime()));

            // showDelete is fixed for the adapter's life, so every row takes the same branch:
            // either a delete listener on the arrow or a plain circle drawable.
            if (showDelete) {
                holder.arrowView.setOnClickListener(new CircleItemClickListener(this, userGroup));
            } else {
                holder.arrowView.setImageResource(R.drawable.ic_circle);
            }

            // Rebuilt on each bind so the click follows the group now in this row.
            convertView.setOnClickListener(new OpenCircleDetailListener(this, userGroup));
        }
        return convertView;
    }

    /**
     * Implemented by the host to reload the circle list.
     */
    public interface DelegateDeleteItem {

        public void reload();

    }
}
