/*
 * Calls MyGameUtil.loadMyGame with the notify flag. It passes getCurGamesApp() only when the load
 * status equals 1, and null for any other status.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.AppContent;

final class LoadMyGamesRunnable implements Runnable{
	final boolean notifyMainHandler;
	LoadMyGamesRunnable(boolean notifyMainHandler) {
		this.notifyMainHandler=notifyMainHandler;	
	}
	@Override
	public final void run() {
		if(AppContent.getInstance().getloadedMyGameStatus() != 1) {
			MyGameUtil.loadMyGame(null, notifyMainHandler);
		} else {
			MyGameUtil.loadMyGame(MyGameUtil.getCurGamesApp(), notifyMainHandler);
		}
	}
}
