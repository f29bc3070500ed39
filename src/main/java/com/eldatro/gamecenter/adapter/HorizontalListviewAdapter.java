/*
 * Backs a grid or strip of user groups, with a trailing cell that offers to create a group. That
 * trailing cell exists only when showAddButton is false, so the two-argument constructor, which
 * leaves the flag false, always includes it. getView reuses tagged holders, draws the trailing
 * slot as the create cell, and fills the other cells from each UserGroup's name, icon URL, admin
 * roles and changed flag.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

public class HorizontalListviewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private boolean showAddButton;
	private UserGroups userGroups;
	private Delegate delegate;

	public static int ICON_TYPE_SMALL = 0;
	public static int ICON_TYPE_DEMO = 1;
	public static int ICON_TYPE_SCREENSHOTS = 2;

	public static interface Delegate {
		void OnClickUserGroup(UserGroup userGroup);
	}

	public HorizontalListviewAdapter(UserGroups userGroups,Delegate delegate) {
		this.userGroups = userGroups;
		this.delegate=delegate;
		this.inflater = (LayoutInflater) AppContent.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public HorizontalListviewAdapter(UserGroups userGroups,boolean showAddButton,Delegate delegate) {
		this.userGroups = userGroups;
		this.showAddButton=showAddButton;
		this.delegate=delegate;
		this.inflater = (LayoutInflater) AppContent.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (userGroups != null) {
			count = userGroups.size();
			// Example: 3 groups with showAddButton false give a count of 4, and position 3 is the
			// create cell. With the flag set the count is 3.
			if(!showAddButton)++count;
		}else{
			// With no groups the count is 1, the create cell alone, or 0 when showAddButton is
			// true.
			if(!showAddButton)++count;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		IItem item = null;
		// Any failure from the lookup, such as a position past the end, is swallowed and returns
		// null.
		try {
			if (userGroups != null)
				item = userGroups.get(position);
		} catch (Exception e) {
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ImageTextHolder holder;
		// A recycled view is reused only when it carries a holder tag; otherwise a new cell is
		// inflated and tagged.
		if (view == null || view.getTag() == null) {
			holder = new ImageTextHolder();
			view = inflater.inflate(R.layout.group_gridview_item, null);
			holder.cover = (PlaceHolderImageview) view.findViewById(R.id.cover);
			holder.icon = (ImageView) view.findViewById(R.id.groupinfo_icon);
			holder.image = (ImageView) view.findViewById(R.id.ivAdministrator);
			holder.title = (TextView) view.findViewById(R.id.gird_item_title);
			view.setTag(holder);
		} else {
			holder = (ImageTextHolder) view.getTag();
		}

		// Each branch sets every visibility explicitly because a recycled holder may last have
		// shown the other kind of cell.
		if (userGroups == null || position == userGroups.size()) {
			holder.cover.setImageResource(R.drawable.group_add);
			holder.title .setText(R.string.group_create);
			holder.title .setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.GONE);
		} else {
			UserGroup userGroup = (UserGroup) getItem(position);
			// INVISIBLE rather than GONE keeps the empty cell's slot in the layout.
			if (userGroup == null) {
				view.setVisibility(View.INVISIBLE);
			} else {
				/*该图标只给管理员看*/
				if(userGroup.isAdministrator()||userGroup.isViceAdministrator()){
					holder.image.setVisibility(View.VISIBLE);
				}
				else
					holder.image.setVisibility(View.GONE);
				
				String cover = userGroup.getIcon_url();
				String title = userGroup.getName();
				view.setVisibility(View.VISIBLE);
				// The icon view shows only when the group's changed flag is set.
				holder.icon.setVisibility(userGroup.getbChanged()?View.VISIBLE:View.GONE);
				holder.cover.setImageUrl(cover, 0,1);
				if (!StringUtil.isEmptyOrNull(title)) {
					holder.title .setVisibility(View.VISIBLE);
					holder.title .setText(title);
				} else {
					holder.title .setVisibility(View.GONE);
				}
			}
		}

		return view;
	}
}
