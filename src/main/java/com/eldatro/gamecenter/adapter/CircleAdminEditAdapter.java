/*
 * Lists group members with a button to grant or revoke vice-admin rights. getView binds each User
 * row and wires a toggle listener. updateAdminState picks the icon and button label from whether
 * the row is the current user or a vice admin. The static helpers send the HTTP delete or post for
 * a change, with a response handler that gets the row's views. isViceAdmin caches its answer on
 * the User, so later calls reuse it.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.ProfileInfoLite;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleAdminEditAdapter<T extends IList> extends LoadingAdapterV2 {
    BaseFragmentActivity activity;
    
    UserGroup group;

    CircleAdminEditAdapter.DelegateDeleteItem delegate;
    
    // Removes the user from the group's vice admins
    static void deleteViceAdmin(CircleAdminEditAdapter adapter, User user, ImageView adminImageView, Button button) {
        // The delete URL is built from the group id and the user's uid; any exception while
        // building or sending the request is only printed.
        try {
            adapter.activity.getHttpClient().delete(adapter.activity,
                    ServiceHost.getInstance().getDeleteGroupAdminUrl(adapter.group.getId(), user.getUid()),
                    new RemoveViceAdminResponseHandler(adapter, String.class, user, adminImageView, button));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adds the user to the group's vice admins
    static void addViceAdmin(CircleAdminEditAdapter adapter, User user, ImageView adminImageView, Button button) {
        try {
            // Capacity 1 fits the single "userid" form parameter the add-admin request sends.
            Map<String, String> params = new HashMap<String, String>(1);
            params.put("userid", user.getUid());
            adapter.activity.getHttpClient().post(adapter.activity,
                    ServiceHost.getInstance().getAddGroupAdminUrl(adapter.group.getId()), params,
                    new AddViceAdminResponseHandler(adapter, String.class, user, adminImageView, button));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    public CircleAdminEditAdapter(BaseFragmentActivity activity, UserGroup group, IList data) {
        super(data);
        this.activity = activity;
        this.group = group;
    }
    
    public void setDelegate(CircleAdminEditAdapter.DelegateDeleteItem delegate) {
        this.delegate = delegate;
    }
    

    public void appendAll(List<? extends IItem> result) {
        super.appendAll(result);
    }

    
    @Override
    public View getView(int position, View convertView) {
        CircleAdminEditHolder holder;
        // A row is reused only when it carries a holder tag. Otherwise item_collection_admin_add
        // is inflated and its views are cached in a new holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (CircleAdminEditHolder) convertView.getTag();
        } else {
            holder = new CircleAdminEditHolder();
            convertView = mInflater.inflate(R.layout.item_collection_admin_add, null);
            holder.avatarView = (PlaceHolderImageview)convertView.findViewById(R.id.admin_avatar);
            holder.adminIcon = (ImageView) convertView.findViewById(R.id.admin_ico);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_username);
            holder.toggleButton = (Button)convertView.findViewById(R.id.btn_set_vice_admin);
            convertView.setTag(holder);
        }
        User item = (User) getItem(position);
        if (item != null) {
                // The uid tag must be set before updateAdminState, which returns early unless the
                // icon's tag is this user's uid.
                holder.adminIcon.setTag(item.getUid());
                this.updateAdminState(item, holder.adminIcon, holder.toggleButton);
                holder.nameText.setText(item.getName());
                holder.avatarView.setAvatar(item);
                holder.toggleButton.setOnClickListener(new AdminToggleClickListener(this, item, holder));
        }

        return convertView;
    }
    
    final void updateAdminState(User profile, ImageView adminImageView, Button removeButton) {
        // The tag is compared by reference with the uid object. A null icon, or a tag holding a
        // different object, such as one left from a recycled row, leaves the row unchanged.
        if (adminImageView == null || adminImageView.getTag() != profile.getUid()) {
            return;
        }
        
        adminImageView.setVisibility(View.VISIBLE);
        // The current user's own row, matched ignoring case, shows admin_ico and no toggle button.
        if (profile.getUid().equalsIgnoreCase(AppContent.getInstance().getUid())) {
            adminImageView.setImageResource(R.drawable.admin_ico);
            removeButton.setVisibility(View.GONE);
            return;
        }

        // Vice admins show admin_ico2 and the unset label; every other member hides the icon and
        // gets the set label.
        if (isViceAdmin(group, profile)) {
            adminImageView.setImageResource(R.drawable.admin_ico2);
            removeButton.setText(R.string.unset_vice_admin);
            removeButton.setVisibility(View.VISIBLE);
        } else {
            adminImageView.setVisibility(View.GONE);
            removeButton.setText(R.string.set_vice_admin);
            removeButton.setVisibility(View.VISIBLE);
        }

    }
    
    /**
     * A cached isViceAdmin flag on the User wins. Otherwise the user is a vice admin when their
     * uid matches, ignoring case, any admin entry after the first in the group's admin list, and
     * the answer is stored on the User. For example, admins [A, B, C] make B and C vice admins but
     * not A, and a one-entry list makes nobody a vice admin.
     */
    public static boolean isViceAdmin(UserGroup userGroup, User profile) {
        if (profile == null) {
            return false; 
        }
        
        if (profile.isViceAdmin != null) {
            return profile.isViceAdmin;
        }
        
        if (profile != null && userGroup != null && userGroup.getAdminMembers() != null) {
            boolean isAminManee = true;
            // The first admin entry is always skipped by the flag below, so only entries from the
            // second onward can match.
            if (userGroup.getAdminMembers().size() > 1) {
                for (ProfileInfoLite admin : userGroup.getAdminMembers()) {
                    if (isAminManee) {
                        isAminManee = false;
                        continue;
                    }
                    
                    if (profile.getUid().equalsIgnoreCase(admin.getUserId())) {
                        profile.isViceAdmin = true;
                        
                        return true;
                    }
                }
            }
        }
        // A null group or admin list also caches false, and because the cached flag is checked
        // first, later calls return false until isViceAdmin is reset on the User.
        profile.isViceAdmin = false;
        
        return false;
    }

    public abstract interface DelegateDeleteItem {
    
        /**
         * 重新加载
         */
        public abstract void reload();
    }
}
