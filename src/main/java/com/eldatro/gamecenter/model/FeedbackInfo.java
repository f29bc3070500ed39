/*
 * Assembles a feedback report through setters only; no Java code reads the fields back, so they
 * reach the server only through Gson serialization under the SerializedName keys. The int fields
 * go out as 0 when never set, and unset String fields stay null.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a feedbacks POST.
 */
public class FeedbackInfo implements Serializable {

	@SerializedName("uid")
	private String	uid;
	@SerializedName("clientType")
	private String	clientType;
	@SerializedName("gameid")
	private int		gameid;
	@SerializedName("type")
	private String	type;
	@SerializedName("phoneModel")
	private String	phoneModel;
	@SerializedName("phoneVersion")
	private String	phoneVersion;
	/**
	 * The JSON key is spelled phoneVerionCode, the same as the field, and renaming it changes the
	 * key that is sent.
	 */
	@SerializedName("phoneVerionCode")
	private int		phoneVerionCode;
	@SerializedName("comments")
	private String	comments;
	@SerializedName("email")
	private String	email;
	@SerializedName("category")
	private int		category;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setPhoneVersion(String phoneVersion) {
		this.phoneVersion = phoneVersion;
	}

	public void setPhoneVerionCode(int phoneVerionCode) {
		this.phoneVerionCode = phoneVerionCode;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setCategory(int category) {
		this.category = category;
	}
}
