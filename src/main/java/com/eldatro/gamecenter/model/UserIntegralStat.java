/*
 * Parses a balance reply into a top-level amount and a nested stat object that holds integral.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's points balance (billing/{uid}/balances/TK_GPLUS).
 */
public class UserIntegralStat implements Serializable {

	@SerializedName("stat")
	private Stat	stat;
	@SerializedName("amount")
	private int		amount;

	public Stat getStat() {
		return stat;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * When the stat key is missing, stat is null, so getStat().getIntegral() throws.
	 */
	public static class Stat implements Serializable {
		@SerializedName("integral")
		private int	integral;

		public int getIntegral() {
			return integral;
		}
	}
}
