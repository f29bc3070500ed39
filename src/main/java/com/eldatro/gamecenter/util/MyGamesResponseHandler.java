/*
 * Handles the my-games response. Failure sets the load status to 0, and success sets it to 2. For
 * a non-empty list, it also registers each game, saves the whole list to the game database and,
 * when asked, notifies the main handler.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.GameInfo;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

final class MyGamesResponseHandler extends GsonHttpResponseHandler{
	final boolean notifyMainHandler;
	MyGamesResponseHandler(Type type, boolean notifyMainHandler) {
		super(type);
		this.notifyMainHandler=notifyMainHandler;
	}
	@Override
	public final void onFailure(Throwable throwable, Object obj) {
		AppContent.getInstance().setLoadMyGamesStatus(0);
	}

	@Override
	public final void onSuccess(Object obj) {
		List<GameInfo> list = (List<GameInfo>)obj;
		AppContent.getInstance().setLoadMyGamesStatus(2);
		// A null or empty list still leaves the status at 2 but skips the database update and the
		// notification.
		if(list!=null && list.size() > 0) {
			Iterator<GameInfo> iterator = list.iterator();
			do {
				if(!iterator.hasNext()) {
					break;
				}
				GameInfo gameinfo = (GameInfo)iterator.next();
				// Each game goes through putInstalledGame and then addGame, in that order, before the
				// bulk update below.
				MyGameUtil.putInstalledGame(gameinfo);
				MyGameUtil.addGame(gameinfo);
			} while(true);
			AppContent.getInstance().getGameInfoSqlite().updateGames(list);
			if(notifyMainHandler) {
				AppContent.getInstance().getMainHandler().sendEmptyMessage(AppContent.MESSAGE_ISNTALLGAME_UPDATE);
			}
		}
	}
}
