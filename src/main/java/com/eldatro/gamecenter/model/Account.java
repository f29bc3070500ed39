/*
 * Carries one saved login's name, password and auto-login flag, each mapped by Gson to the JSON
 * key of the same name.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A stored login account (kept as JSON in the preferences).
 */
public class Account implements Serializable {

	@SerializedName("name")
	private String	name;
	@SerializedName("password")
	private String	password;
	/**
	 * A Boolean rather than boolean, so JSON without this key leaves it null, and unboxing
	 * getAutoLogin() then throws NullPointerException.
	 */
	@SerializedName("autoLogin")
	private Boolean	autoLogin;

	public String getName() {
		return name;
	}

	public Boolean getAutoLogin() {
		return autoLogin;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAutoLogin(Boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
}
