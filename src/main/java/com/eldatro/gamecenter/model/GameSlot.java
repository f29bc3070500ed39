/*
 * One slot as parsed from JSON (a used flag and award tokens), plus a game assigned to it locally,
 * which GameSlots fills and shifts.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameSlot implements Serializable {
	@SerializedName(value = "used")
	public boolean				bUsed; //真正是否是免费的

	@SerializedName(value = "award-tokens")
	public int					awardTokens;

	public GameInfo				iOccupiedGameInfo; //客户端设置占用的游戏信息
}
