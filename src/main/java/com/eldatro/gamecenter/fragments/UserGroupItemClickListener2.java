/*
 * Item click handler for ContentRightFragment's circle list. The item is read from circlesAdapter
 * rather than from the AdapterView parent, so the two must hold the same data.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.eldatro.gamecenter.model.group.UserGroup;

final class UserGroupItemClickListener2 implements AdapterView.OnItemClickListener {
	UserGroupItemClickListener2(final ContentRightFragment f0) {
		fragment = f0;
	}

	final ContentRightFragment fragment;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Passes the UserGroup at the clicked position in circlesAdapter to OnClickUserGroup.
		fragment.OnClickUserGroup((UserGroup) fragment.circlesAdapter
				.getItem(position));
	}
}
