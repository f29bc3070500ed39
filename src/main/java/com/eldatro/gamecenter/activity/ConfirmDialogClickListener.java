package com.eldatro.gamecenter.activity;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	ConfirmDialogClickListener(AddGroupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Button 0 goes to member selection, and any other button opens the new circle's detail
		// page.
		if (which == 0) {
			this.activity.gotoSelectUserAddGroup();
		} else {
			this.activity.openNewCircleDetailPage();
		}
	}

	private final AddGroupActivity activity;

}
