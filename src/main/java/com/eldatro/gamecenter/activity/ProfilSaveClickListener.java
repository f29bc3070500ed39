/*
 * Save on the profile screen passes straight to MyProfilActivity.updateUserProfile.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

final class ProfilSaveClickListener implements View.OnClickListener {
	final MyProfilActivity activity;

	ProfilSaveClickListener(MyProfilActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.updateUserProfile();
	}
}
