/*
 * Holds one player-count sample for a game as three public long fields.
 */
package com.eldatro.gamecenter.model;

public class AppPlayerCount {

	public long gameid;

	public long player_count;

	public long time;
}
