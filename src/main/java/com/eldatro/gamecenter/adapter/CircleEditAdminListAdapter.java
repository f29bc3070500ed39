/*
 * Lists a group's admins as rows with an avatar and a name, each with an icon that starts removing
 * that admin. A tap on the icon goes to a MemberRemoveClickListener built with this adapter and
 * the user. showRemoveAdminDialog puts up a confirmation whose positive action is a
 * DeleteMemberClickListener for that user. The groupId, activity and delegate fields are
 * package-visible, so listener classes that receive this adapter can read them.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.util.List;

public class CircleEditAdminListAdapter<T extends IList> extends LoadingAdapterV2 {
    BaseFragmentActivity activity;
    DelegateDeleteItem delegate;

    long groupId;

    // Asks for confirmation before the admin is removed
    static void showRemoveAdminDialog(CircleEditAdminListAdapter adapter, User user) {
        // The dialog has no title, only the confirm text from resources and the listener that runs
        // on confirmation.
        DialogUtil.showBlackThemeDialog(adapter.activity, null,
                adapter.activity.getString(R.string.group_admin_remove_confirm),
                new DeleteMemberClickListener(adapter, user)).show();
    }

    public CircleEditAdminListAdapter(BaseFragmentActivity activity, long groupId, IList list) {
        super(list);
        this.activity = activity;
        this.groupId = groupId;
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
        CircleMemberHolder holder = null;

        // Reuses a recycled row only when it carries a holder tag; otherwise a new layout is
        // inflated.
        if (convertView == null
                || convertView.getTag() == null) {
            holder = new CircleMemberHolder();

            convertView = this.mInflater.inflate(R.layout.circle_info_admin_edit_list_item, null);
            holder.avatarView = (PlaceHolderImageview) convertView
                    .findViewById(R.id.imageview_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.textview_name);
            holder.adminIcon = (ImageView) convertView.findViewById(R.id.imageview_iconarrow);

            convertView.setTag(holder);
        } else {
            holder = (CircleMemberHolder) convertView.getTag();
        }

        // Items are cast to User; a null item returns the row without rebinding it.
        User td = (User) getItem(position);
        if (td != null) {

            holder.nameText.setText(td.getName());

            holder.avatarView.setAvatar(td);

            // The listener is replaced on every bind, so a recycled row targets the admin it now
            // shows, not an earlier one.
            holder.adminIcon.setOnClickListener(new MemberRemoveClickListener(this, td));
        }
        return convertView;
    }

    /**
     * Implemented by the host to reload the admin list.
     */
    public interface DelegateDeleteItem {

        public void reload();

    }
}
