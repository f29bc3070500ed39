/*
 * Holds a list of GameInfo read from the JSON key "games" plus a lastmodify value. It is a plain
 * bean: the constructor only calls super, and the accessors store and return references unchanged.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameInfos implements Serializable {

	@SerializedName(value = "games")
	private List<GameInfo>	gameInfos;

	private long			lastmodify;


	public GameInfos() {
		super();
	}

	public void setGameInfos(List<GameInfo> gameInfos) {
		this.gameInfos = gameInfos;
	}

	public List<GameInfo> getGameInfos() {
		return gameInfos;
	}

	public long getLastmodify() {
		return lastmodify;
	}

	public void setLastmodify(long lastmodify) {
		this.lastmodify = lastmodify;
	}

}
