/*
 * Describes one analytics event, sent as JSON under short keys, that combines per-event data
 * (time, action type, description, count) with device and app details. Several getters fill an
 * empty field on first read and cache the value in it: the ids and version come from the
 * AppContent singleton, and the manufacturer comes from Build.MANUFACTURER. Gson reads fields
 * directly, not getters, so those filled values reach the JSON only after the getter has run.
 * EventInfos passes each event through EventHub before listing it.
 */
package com.eldatro.gamecenter.model;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.Serializable;

public class EventInfo implements Serializable {

	/*
	 * {"events": [
	 * {"mt":"","ov":"","ol":"","ms":"","etc":"TResultActionType","c":0}
	 * ]}
	 */

	@SerializedName(value = "gid")
	private String	gameId		= "";
	@SerializedName(value = "cid")
	private String	channelId;

	@SerializedName(value = "uuid")
	private String	uuid;

	/**
	 * Zero means the id is not yet known; getHwid replaces it on first read.
	 */
	@SerializedName(value = "hwid")
	private long	hwid;

	@SerializedName(value = "t")
	private String	time;
	@SerializedName(value = "etc")
	private String	actionType;
	@SerializedName(value = "des")
	private String	des;
	@SerializedName(value = "c")
	private int		count;
	@SerializedName(value = "av")
	private String	versionName;

	/**
	 * 手机型号
	 */
	@SerializedName(value = "mt")
	private String	model;
	/**
	 * 手机系统版本 （2.2，2.3）
	 */
	@SerializedName(value = "ov")
	private String	OSVersion;
	/**
	 * 手机系统版本号
	 */
	@SerializedName(value = "ol")
	private String	APILevel;
	/**
	 * 用户的 IMSI
	 */
	@SerializedName(value = "ms")
	private String	IMEI;

	/**
	 * Flash version
	 */
	@SerializedName(value = "fl")
	private String	flash		= "";
	/**
	 * AIR version
	 */
	@SerializedName(value = "air")
	private String	air			= "";

	@SerializedName(value = "ma")
	private String	ma			= "";

	public long getHwid() {
		// Zero is the unset marker, so the AppContent id is fetched once and then kept in the
		// field.
		if (hwid == 0) {
			hwid = AppContent.getInstance().getUniqueID();
		}
		return hwid;
	}

	public void setHwid(long hwid) {
		this.hwid = hwid;
	}

	public String getUuid() {
		// A null or empty uuid counts as unset. The first non-empty value from AppContent sticks,
		// while an empty one is fetched again on the next call.
		if (StringUtil.isEmptyOrNull(uuid)) {
			uuid = AppContent.getInstance().getUid();
		}
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getChannelId() {
		if (StringUtil.isEmptyOrNull(channelId)) {
			channelId = AppContent.getInstance().getChannelId();
		}
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getVersionName() {
		if (StringUtil.isEmptyOrNull(versionName)) {
			versionName = AppContent.getInstance().getFullVersionName();
		}
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getOSVersion() {
		return OSVersion;
	}

	public void setOSVersion(String oSVersion) {
		OSVersion = oSVersion;
	}

	public String getAPILevel() {
		return APILevel;
	}

	public void setAPILevel(String aPILevel) {
		APILevel = aPILevel;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public String getGameid() {
		// Unlike the lazy getters, this one does not store its fallback. It returns "0" for an
		// empty id but leaves the field as it was, so the JSON still carries the stored value.
		return StringUtil.isEmptyOrNull(gameId) ? "0" : gameId;
	}

	public void setGameid(String gameid) {
		this.gameId = gameid;
	}

	public String getFlash() {
		// The same rule applies to flash and air: "0" is returned for empty, and the field itself
		// is left unchanged.
		return StringUtil.isEmptyOrNull(flash) ? "0" : flash;
	}

	public void setFlash(String fl) {
		this.flash = fl;
	}

	public String getAir() {
		return StringUtil.isEmptyOrNull(air) ? "0" : air;
	}

	public void setAir(String air) {
		this.air = air;
	}

	public void setMa(String mf) {
		this.ma = mf;
	}

	public String getMa() {
		if (StringUtil.isEmptyOrNull(ma)) {
			// Falls back to the device maker reported by Android and stores it, so later reads and
			// the serialized field keep that value.
			ma = Build.MANUFACTURER;
		}
		return ma;
	}

}
