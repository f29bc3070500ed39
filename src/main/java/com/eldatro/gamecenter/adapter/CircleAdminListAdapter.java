/*
 * Lists a group's admins. The row at position 0 gets admin_ico and no remove button, and later
 * rows get admin_ico2 and a remove button wired to AdminRemoveClickListener. showRemoveAdminDialog
 * shows a confirmation dialog whose listener carries the chosen admin. Each bind also restyles the
 * activity's add-admin entry by whether the list holds four or more admins.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.ProfileInfoLite;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.util.List;

public class CircleAdminListAdapter<T extends IList> extends LoadingAdapterV2 {
    BaseFragmentActivity activity;
    
    UserGroup group;

    CircleAdminListAdapter.DelegateDeleteItem delegate;
    
    // Asks for confirmation before removing the admin
    static void showRemoveAdminDialog(CircleAdminListAdapter adapter, ProfileInfoLite admin) {
        // The dialog's click is handled by a DeleteAdminClickListener bound to this adapter and
        // the chosen admin.
        DialogUtil.showBlackThemeDialog(adapter.activity, null, adapter.activity.getString(R.string.delete_member_req),
                new DeleteAdminClickListener(adapter, admin)).show();
    }

    public CircleAdminListAdapter(BaseFragmentActivity activity, UserGroup group, IList data) {
        super(data);
        this.activity = activity;
        this.group = group;
    }
    
    public void setDelegate(CircleAdminListAdapter.DelegateDeleteItem delegate) {
        this.delegate = delegate;
    }
    

    public void appendAll(List<? extends IItem> result) {
        super.appendAll(result);
    }

    
    @Override
    public View getView(int position, View convertView) {
        CircleAdminListHolder holder;
        // A row is reused only when it carries a holder tag. Otherwise the same
        // item_collection_admin_add layout as the edit adapter is inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (CircleAdminListHolder) convertView.getTag();
        } else {
            holder = new CircleAdminListHolder();
            convertView = mInflater.inflate(R.layout.item_collection_admin_add, null);
            holder.avatarView = (PlaceHolderImageview)convertView.findViewById(R.id.admin_avatar);
            holder.adminIcon = (ImageView) convertView.findViewById(R.id.admin_ico);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_username);
            holder.toggleButton = (Button)convertView.findViewById(R.id.btn_set_vice_admin);
            convertView.setTag(holder);
        }
        ProfileInfoLite item = (ProfileInfoLite) getItem(position);
        if (item != null) {
            // Position 0 is treated as the main admin and cannot be removed here, matching
            // isViceAdmin in CircleAdminEditAdapter, which also skips the first admin entry.
            if (position == 0) {
                holder.adminIcon.setImageResource(R.drawable.admin_ico);
                holder.toggleButton.setVisibility(View.GONE);
            } else {
                holder.adminIcon.setImageResource(R.drawable.admin_ico2);
                holder.toggleButton.setVisibility(View.VISIBLE);
            }
            holder.nameText.setText(item.getNickname());
            holder.avatarView.setAvatar(item);
            holder.toggleButton.setOnClickListener(new AdminRemoveClickListener(this, item));
            // These views belong to the activity, not the row, so they are looked up and restyled
            // on every row bind and must exist in the activity's layout for the calls below to
            // work.
            View adminAdd = activity.findViewById(R.id.item_admin_add);
            TextView moreAdmin = (TextView)activity.findViewById(R.id.adimin_more_txt);
            // With four or more admins, such as the main admin plus three others, the entry gets
            // grey 0xFFCACACA text and the rounder_white_shadow drawable. Fewer admins restore the
            // 0xFF468AC4 text and the more icon.
            if (mList != null && mList.size() >= 4) {
                adminAdd.setBackgroundResource(R.drawable.rounder_white_shadow);
                moreAdmin.setTextColor(0xFFCACACA);
                moreAdmin.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.rounder_white_shadow), null, null, null);
            } else {
                adminAdd.setBackgroundResource(R.drawable.bg_border_box);
                moreAdmin.setTextColor(0xFF468AC4);
                moreAdmin.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.activity_icon_more), null, null, null);
            }
        }

        return convertView;
    }

    public abstract interface DelegateDeleteItem {
    
        /**
         * 重新加载
         */
        public abstract void reload();
    }
}
