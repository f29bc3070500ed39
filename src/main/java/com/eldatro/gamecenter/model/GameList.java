/*
 * Holds a page of GameInfo from the "games" JSON key behind the IList contract, and exposes the
 * inherited totalSize as the total row count.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameList extends IList implements Serializable {
	@SerializedName(value = "games")
	private List<GameInfo>	gameInfos;

	public void setGames(List<GameInfo> gameInfos) {
		this.gameInfos = gameInfos;
	}

	public List<GameInfo> getGames() {
		return gameInfos;
	}

	public void setTotalRow(int totalRow) {
		totalSize = totalRow;
	}

	public int getTotalRow() {
		return totalSize;
	}

	@Override
	public int size() {
		return gameInfos == null ? 0 : gameInfos.size();
	}

	@Override
	public IItem get(int index) {
		// An index at or past size gives null, and so does any index when the list is null; a
		// negative index still throws.
		return size() > index ? gameInfos.get(index) : null;
	}

	@Override
	public void appendAll(List<? extends IItem> src) {
		if (src != null && src.size() > 0) {
			for (IItem iItem : src) {
				gameInfos.add((GameInfo) iItem);
			}
		}
	}

	@Override
	public void clear() {
		// Checking size first skips the clear when no list is set.
		if (size() > 0) {
			gameInfos.clear();
		}
	}
}
