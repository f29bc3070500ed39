/*
 * Combines the server's description of a game with client-side state in one object. Gson fills the
 * SerializedName fields from JSON. The fields after them carry no annotation, so Gson maps them by
 * their own names, and the code sets them through setters. Two checks are derived rather than
 * stored: isInstalled() tests the string field for "1", and isDownloadDone() compares loadProgress
 * with DownloadAsyncTask.LOAD_COMPLETE.
 */
package com.eldatro.gamecenter.model;

import com.eldatro.gamecenter.http.DownloadAsyncTask;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A game as served by games/{id} and games/versions, plus the local download and install state
 * kept in the database.
 */
public class GameInfo implements IItem, Serializable {

	@SerializedName("id")
	private int			id;
	@SerializedName("name")
	private String		name;
	/** 包名 */
	@SerializedName("slug")
	private String		slug;
	@SerializedName("categoryId")
	private int			categoryId;
	@SerializedName("iconUrl")
	private String		iconUrl;
	@SerializedName("downloadUrl")
	private String		downloadUrl;
	@SerializedName("md5hash")
	private String		md5hash;
	@SerializedName("size")
	private int			size;
	@SerializedName("rating")
	private int			rating;
	@SerializedName("versionName")
	private String		versionName;
	@SerializedName("versionCode")
	private int			versionCode;
	@SerializedName("lastModified")
	private long		lastModified;
	@SerializedName("status")
	private int			status;
	/** "g" marks a game, anything else a tool */
	@SerializedName("resourceType")
	private String		resourceType;
	@SerializedName("demoScreenURL")
	private String		demoScreenURL;
	@SerializedName("pushGame")
	private boolean		pushGame;
	/**
	 * Typed as Object, so Gson fills it with whatever JSON shape arrives (map, list, string,
	 * number or boolean), and callers must cast it.
	 */
	@SerializedName("circleBinded")
	private Object		circleBinded;
	/**
	 * sigMD5Local is a separate field set locally; nothing in this class compares the two values.
	 */
	@SerializedName("sigMD5")
	private String		sigMD5;
	@SerializedName("bGame")
	private boolean		bGame;
	/**
	 * The JSON key gameTools maps to the field isGameTools, whose getter and setter follow the
	 * field name rather than the key.
	 */
	@SerializedName("gameTools")
	private boolean		isGameTools;

	// 以下为本地状态
	private String		sigMD5Local;
	/** "1" when installed */
	private String		isInstalled;
	/**
	 * isDownloadDone() counts the download as finished only when this value equals
	 * DownloadAsyncTask.LOAD_COMPLETE.
	 */
	private int			loadProgress;
	/**
	 * upGrade and upGrading are independent flags; nothing here stops both from being set or
	 * clears one when the other changes.
	 */
	private boolean		upGrade;
	private boolean		upGrading;
	/**
	 * playedTimes, last_challenge, downloadSpeed and gameStatus have setters only, so no code in
	 * this class reads them back.
	 */
	private int			playedTimes;
	private String		last_challenge;
	private int			downloadSpeed;
	private GameStatus	gameStatus;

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

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getMd5hash() {
		return md5hash;
	}

	public void setMd5hash(String md5hash) {
		this.md5hash = md5hash;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getDemoScreenURL() {
		return demoScreenURL;
	}

	public boolean getPushGame() {
		return pushGame;
	}

	public Object getCircleBinded() {
		return circleBinded;
	}

	public String getSigMD5() {
		return sigMD5;
	}

	public String getSigMD5Local() {
		return sigMD5Local;
	}

	public void setSigMD5Local(String sigMD5Local) {
		this.sigMD5Local = sigMD5Local;
	}

	public boolean isbGame() {
		return bGame;
	}

	public void setbGame(boolean bGame) {
		this.bGame = bGame;
	}

	public boolean isGameTools() {
		return isGameTools;
	}

	public void setIsGameTools(boolean isGameTools) {
		this.isGameTools = isGameTools;
	}

	public String getIsInstalled() {
		return isInstalled;
	}

	public void setIsInstalled(String isInstalled) {
		this.isInstalled = isInstalled;
	}

	/**
	 * Only the exact string "1" counts, so null, "0" or "true" all give false. Calling equals on
	 * the literal means a null field cannot throw.
	 */
	public boolean isInstalled() {
		return "1".equals(isInstalled);
	}

	public int getLoadProgress() {
		return loadProgress;
	}

	public void setLoadProgress(int loadProgress) {
		this.loadProgress = loadProgress;
	}

	/**
	 * This is exact equality, so any progress value other than LOAD_COMPLETE, higher or lower, is
	 * not treated as done.
	 */
	public boolean isDownloadDone() {
		return loadProgress == DownloadAsyncTask.LOAD_COMPLETE;
	}

	public boolean isUpGrade() {
		return upGrade;
	}

	public void setUpGrade(boolean upGrade) {
		this.upGrade = upGrade;
	}

	public boolean isUpGrading() {
		return upGrading;
	}

	public void setUpGrading(boolean upGrading) {
		this.upGrading = upGrading;
	}

	public void setPlayedTimes(int playedTimes) {
		this.playedTimes = playedTimes;
	}

	public void setLast_challenge(String last_challenge) {
		this.last_challenge = last_challenge;
	}

	public void setDownloadSpeed(int downloadSpeed) {
		this.downloadSpeed = downloadSpeed;
	}

	public void setGameStatus(GameStatus gameStatus) {
		this.gameStatus = gameStatus;
	}
}
