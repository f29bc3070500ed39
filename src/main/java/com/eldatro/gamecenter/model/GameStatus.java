/*
 * Lists download and install states, each with a fixed numeric code. setStatus changes the code on
 * the shared enum constant for everyone who uses that constant.
 */
package com.eldatro.gamecenter.model;

import java.io.Serializable;

public enum GameStatus implements Serializable {
	NONE(0), DOWNLOAD_NOT_START(1), DOWNLOADING(2), DOWNLOAD_PAUSED(3), DOWNLOADED(4), INSTALLED(6), NEW_VERSION(11), UPGRADING(12);

	private int status;

	GameStatus(int status) {
		setStatus(status);
	}

	public final int getStatus() {
		return this.status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

}
