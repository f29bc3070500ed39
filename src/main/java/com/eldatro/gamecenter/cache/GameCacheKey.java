/*
 * Key object identifying a cached game by its integer id.
 */
package com.eldatro.gamecenter.cache;

/**
 * @描述: 游戏缓存key对象
 */

public class GameCacheKey {
	private int gameId;	
	
	public int getGameId() {
		return gameId;
	}
	
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
}
