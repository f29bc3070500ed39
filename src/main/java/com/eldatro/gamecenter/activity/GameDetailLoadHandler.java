/*
 * Applies loaded game details to GameDetailActivity. The online GameInfo is merged with the local
 * record for the same id, and the merged object replaces the activity's gameInfo and sets the
 * title. The action buttons are built only once.
 */
package com.eldatro.gamecenter.activity;

import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.db.DB;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.GameInfo;

import java.lang.reflect.Type;

final class GameDetailLoadHandler extends GsonHttpResponseHandler {
	final GameDetailActivity activity;

	GameDetailLoadHandler(GameDetailActivity activity, Type type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public final void onFailure(Throwable throwable, Object detail) {
		Toast.makeText(activity, R.string.operation_failed, Toast.LENGTH_SHORT)
				.show();
		activity.hideLoading();
	}

	@Override
	public final void onSuccess(Object obj) {
		GameInfo detailGameInfo = (GameInfo) obj;
		// A null body leaves the screen unchanged.
		if (detailGameInfo != null) {
			activity.gameInfo = DB.get().mergeLocalGameInfoWithOnline(
					detailGameInfo.getId(), detailGameInfo);
			activity.browserView.getTitleView().setText(
					activity.gameInfo.getName());
			// bInitBottom guards updateActionButtons, so later successful loads update the title
			// but do not rebuild the buttons.
			if (!activity.bInitBottom) {
				activity.bInitBottom = true;
				activity.updateActionButtons();
			}
		}
	}
}
