/*
 * Holds a table from GameStatus ordinal to a small case index: INSTALLED is 1, DOWNLOADED 2, NONE
 * 3 and DOWNLOADING 4. Any other constant is 0.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.model.GameStatus;

/** Maps GameStatus constants to switch case indices. */
final class GameStatusSwitchMap {
	static final int[] map;
	static {
		map = new int[GameStatus.values().length];
		// If a constant is absent from the GameStatus loaded at run time, the NoSuchFieldError is
		// caught. That entry then stays 0 instead of class initialization failing.
		try {
			map[GameStatus.INSTALLED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[GameStatus.DOWNLOADED.ordinal()] = 2;
		} catch (NoSuchFieldError e2) {
		}
		try {
			map[GameStatus.NONE.ordinal()] = 3;
		} catch (NoSuchFieldError e3) {
		}
		try {
			map[GameStatus.DOWNLOADING.ordinal()] = 4;
		} catch (NoSuchFieldError e4) {
		}
	}
}
