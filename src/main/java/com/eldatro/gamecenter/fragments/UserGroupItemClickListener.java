package com.eldatro.gamecenter.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.eldatro.gamecenter.model.group.UserGroup;

/**
 * Turns a tap on a list row into a call to the owner's OnClickUserGroup, passing the item at that
 * position in the owner's adapter, cast to UserGroup.
 */
final class UserGroupItemClickListener implements AdapterView.OnItemClickListener {
	final CircleRightFragment owner;
	
	UserGroupItemClickListener(CircleRightFragment owner) {
		this.owner = owner;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		UserGroup group = (UserGroup) owner.adapter.getItem(position);
		owner.OnClickUserGroup(group);
	}
}
