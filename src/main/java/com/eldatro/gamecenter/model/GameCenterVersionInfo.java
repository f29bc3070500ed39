/*
 * Read-only view of a client release: with no setters, the fields take values only from JSON, and
 * an absent key leaves the default of 0 or null.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The client release offered by version/client/{versionCode}.
 */
public class GameCenterVersionInfo implements Serializable {

	@SerializedName("id")
	private int		id;
	@SerializedName("versionCode")
	private int		versionCode;
	@SerializedName("versionName")
	private String	versionName;
	/** HTML */
	@SerializedName("description")
	private String	description;
	@SerializedName("downloadUrl")
	private String	downloadUrl;
	/**
	 * The digest is kept exactly as served, and nothing here compares it with a downloaded file.
	 */
	@SerializedName("md5hash")
	private String	md5hash;
	/** ms */
	@SerializedName("releaseDate")
	private long	releaseDate;

	public int getId() {
		return id;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Kept as the raw string from JSON and not checked or parsed here.
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getMd5hash() {
		return md5hash;
	}

	public long getReleaseDate() {
		return releaseDate;
	}
}
