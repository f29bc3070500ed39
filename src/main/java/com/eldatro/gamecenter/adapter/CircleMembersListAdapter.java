/*
 * Lists group members with an avatar, a name and a status button. The button reads forbidden in
 * red while the member's ban end time lies in the future, and normal in green otherwise. A tap on
 * the button goes to MemberMenuClickListener with this adapter, the row holder and the user. The
 * adapter owns a single PopupMenu, sized in the constructor and exposed by getPopupMenu. The three
 * static helpers each show a titleless confirmation dialog with its own confirm text and
 * positive-action listener.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;
import com.eldatro.gamecenter.widget.PopupMenu;

import java.util.List;

public class CircleMembersListAdapter<T extends IList> extends LoadingAdapterV2 {

    BaseFragmentActivity activity;
    DelegateDeleteItem delegate;

    /**
     * A single popup shared by all rows, created once in the constructor.
     */
    PopupMenu popupMenu;
    long groupId;

    /**
     * Popup height in pixels from circle_info_popup_menu_height, also applied to popupMenu in the
     * constructor.
     */
    int popupHeight;

    static void showRemoveMemberDialog(CircleMembersListAdapter adapter, User user) {
        DialogUtil.showBlackThemeDialog(adapter.activity, null,
                adapter.activity.getString(R.string.group_member_remove_confirm),
                new RemoveMemberClickListener(adapter, user)).show();
    }

    static void showForbidMemberDialog(CircleMembersListAdapter adapter, User user) {
        DialogUtil.showBlackThemeDialog(adapter.activity, null,
                adapter.activity.getString(R.string.group_member_forbid_confirm),
                new BanMemberClickListener(adapter, user)).show();
    }

    static void showSetAdminDialog(CircleMembersListAdapter adapter, User user) {
        DialogUtil.showBlackThemeDialog(adapter.activity, null,
                adapter.activity.getString(R.string.group_member_admin_confirm),
                new UnbanMemberClickListener(adapter, user)).show();
    }

    public CircleMembersListAdapter(BaseFragmentActivity activity, long groupId, IList list) {
        super(list);
        this.activity = activity;
        this.groupId = groupId;

        popupMenu = new PopupMenu(activity, R.layout.circle_info_admin_popup_menu);
        popupMenu.setOutsideTouchable(false);
        // getDimensionPixelSize returns the dimension already converted to whole pixels for this
        // device.
        int popupWidth = this.activity.getResources().getDimensionPixelSize(
                R.dimen.circle_info_popup_menu_width);
        this.popupHeight = this.activity.getResources().getDimensionPixelSize(
                R.dimen.circle_info_popup_menu_height);

        popupMenu.setWidth(popupWidth);
        popupMenu.setHeight(popupHeight);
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
        MemberViewHolder holder = null;

        // A recycled view is reused only when it carries a holder tag; otherwise a new layout is
        // inflated.
        if (convertView == null
                || convertView.getTag() == null) {
            holder = new MemberViewHolder();

            convertView = this.mInflater.inflate(R.layout.circle_info_member_list_item, null);
            holder.avatar = (PlaceHolderImageview) convertView
                    .findViewById(R.id.imageview_avatar);

            holder.nameText = (TextView) convertView
                    .findViewById(R.id.textview_name);
            holder.actionButton = (Button) convertView.findViewById(R.id.imageview_iconarrow);

            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        User user = (User) getItem(position);
        if (user != null) {

            holder.nameText.setText(user.getName());
            holder.avatar.setAvatar(user);
            // The end time is a boxed value compared with the current epoch milliseconds, and null
            // or a past time counts as not forbidden. For example, an end time one hour ahead
            // shows the red forbidden label, while one an hour ago shows the green normal label.
            if (user.getDisabledEndTime_ug() != null
                    && user.getDisabledEndTime_ug() > System.currentTimeMillis()) {
                holder.actionButton.setText(R.string.group_user_forbidden);
                holder.actionButton.setTextColor(Color.RED);
            } else {
                holder.actionButton.setText(R.string.group_user_normal);
                holder.actionButton.setTextColor(Color.GREEN);
            }

            // Rebuilt on each bind so the menu acts on the user and holder now in this row.
            holder.actionButton.setOnClickListener(new MemberMenuClickListener(this, holder, user));
        }
        return convertView;
    }

    public PopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Implemented by the host to reload the member list.
     */
    public interface DelegateDeleteItem {

        public void reload();

    }
}
