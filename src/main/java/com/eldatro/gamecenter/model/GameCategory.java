/*
 * Holds one category row as Gson reads it: an id, a display name and two counts. Every field has a
 * plain getter and setter, so callers can also build rows by hand.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A game category row; id 0 stands for all categories.
 */
public class GameCategory implements Serializable {

	@SerializedName("id")
	private int		id;
	@SerializedName("name")
	private String	name;
	@SerializedName("total")
	private int		total;
	/**
	 * The primitive counts read as 0 when their keys are absent from the JSON.
	 */
	@SerializedName("newGameNum")
	private int		newGameNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getNewGameNum() {
		return newGameNum;
	}

	public void setNewGameNum(int newGameNum) {
		this.newGameNum = newGameNum;
	}
}
