/*
 * Describes one installed package for a version report: callers fill it through setters and Gson
 * writes each field under its SerializedName key. Only version and signMD5 can be read back in
 * Java.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An installed package as reported to games/versions.
 */
public class AppInfo implements Serializable {

	@SerializedName("id")
	private String	id;
	/** 包名 */
	@SerializedName("slug")
	private String	slug;
	/**
	 * A primitive, so it stays 0 when never set.
	 */
	@SerializedName("version")
	private int		version;
	@SerializedName("versionName")
	private String	versionName;
	/**
	 * The signature digest is stored as given, with no check of its format here.
	 */
	@SerializedName("signMD5")
	private String	signMD5;

	public void setId(String id) {
		this.id = id;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getSignMD5() {
		return signMD5;
	}

	public void setSignMD5(String signMD5) {
		this.signMD5 = signMD5;
	}
}
