package com.eldatro.gamecenter.activity;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	ConfirmDialogClickListener(AddGroupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Item 0 picks the icon from the gallery, and any other item takes a photo.
		if (which == 0) {
			AddGroupActivity.pickPhoto(this.activity);
		} else {
			AddGroupActivity.takePhoto(this.activity);
		}
	}

	private final AddGroupActivity activity;

}
