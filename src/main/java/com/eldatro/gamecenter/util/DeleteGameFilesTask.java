/*
 * Deletes a game's finished file and its in-progress download file, each only if it exists; the
 * delete results are ignored.
 */
package com.eldatro.gamecenter.util;

import java.io.File;

final class DeleteGameFilesTask implements Runnable {
	final int gameId;

	DeleteGameFilesTask(int gameId1) {
		super();
		gameId = gameId1;
	}

	public final void run() {
		File file = new File(GameManagerHelper.getGameFilePath(gameId));
		if (file.exists())
			file.delete();
		file = new File(GameManagerHelper.getDownloadingGameFilePath(gameId));
		if (file.exists())
			file.delete();
	}
}
