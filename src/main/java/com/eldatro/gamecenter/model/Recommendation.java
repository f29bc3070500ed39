/*
 * Describes one recommended item, such as a game, article, campaign, user group or other, with its
 * images and remarks and an optional linked GameInfo and GroupStats. itemType decides the
 * behavior. The is-methods test it ignoring case. getJumpUrl compares it exactly and either builds
 * a detail URL from itemId through ServiceHost or uses link_url for OTHER. Calling getJumpUrl on
 * an OTHER item is what sets the flag that isJumpOuter reports.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.GroupStats;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.Serializable;

public class Recommendation implements IItem, Serializable {

	/**
	 * 推荐id
	 */
	@SerializedName(value = "id")
	private int			id;

	/**
	 * 游戏id/文章id
	 */
	@SerializedName(value = "item_id")
	private int			itemId;

	/**
	 * 类型，见 {@link Recommendation.ItemType}
	 */
	@SerializedName(value = "item_type")
	private String		itemType;

	/*
	 * 图片地址
	 */
	@SerializedName(value = "screen_url_1_smaller")
	private String		screenUrlSmaller1;

	/*
	 * 图片地址
	 */
	@SerializedName(value = "screen_url_1_small")
	private String		screenUrlSmall1;
	/*
	 * 图片地址
	 */
	@SerializedName(value = "screen_url_1_tiny")
	private String		screenUrlTiny1;
	/*
	 * 图片地址
	 */
	@SerializedName(value = "screen_url_1")
	private String		screenUrl1;

	/*
	 * 图片地址
	 */
	@SerializedName(value = "screen_url_2_smaller")
	private String		screenUrlSmaller2;
	/*
	 * 图片地址
	 */
	@SerializedName(value = "screen_url_2_small")
	private String		screenUrlSmall2;
	/*
	 * 图片地址
	 */
	@SerializedName(value = "screen_url_2_tiny")
	private String		screenUrlTiny2;
	/*
	 * 图片地址
	 */
	@SerializedName(value = "screen_url_2")
	private String		screenUrl2;

	/**
	 * Has no SerializedName key, unlike the fields above; setGameInfo attaches it.
	 */
	private GameInfo	gameInfo;

	@SerializedName(value = "remark1")
	private String		remark1;
	@SerializedName(value = "remark2")
	private String		remark2;
	@SerializedName(value = "remark3")
	private String		remark3;
	@SerializedName(value = "remark4")
	private String		remark4;
	@SerializedName(value = "remark5")
	private String		remark5;

	@SerializedName(value = "description")
	private String		description;
	
	@SerializedName(value = "item_name")
	private String		itemName;

	/**
	 * Starts true, and only setFrontSide changes it.
	 */
	private boolean		frontSide	= true;
    
    @SerializedName(value = "last_mod")
	private long	last_mod;
    
    @SerializedName(value = "link_url")
	private String	link_url;
    
    /**
     * Stays false until getJumpUrl runs on an OTHER item, and nothing in this class resets it.
     */
    private boolean mIsJumpOuter = false;
    
    public GroupStats groupStats;

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
    

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getScreenUrl1() {
		return screenUrl1;
	}

	public String getScreenUrlSmaller1() {
		return screenUrlSmaller1;
	}

	public void setScreenUrl1(String screenUrl) {
		this.screenUrl1 = screenUrl;
	}

	public String getScreenUrl2() {
		return screenUrl2;
	}

	public String getScreenUrlSmaller2() {
		return screenUrlSmaller2;
	}

	public void setScreenUrl2(String screenUrl) {
		this.screenUrl2 = screenUrl;
	}

	public long getLast_mod() {
		return last_mod;
	}

	public void setLast_mod(long last_mod) {
		this.last_mod = last_mod;
	}

	public String getRemark1() {
		// Remarks 1 to 4 turn null or empty into an empty string, while remark5 and description
		// come back as stored, possibly null.
		return StringUtil.isEmptyOrNull(remark1) ? "" : remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getRemark2() {
		return StringUtil.isEmptyOrNull(remark2) ? "" : remark2;
	}

	public String getRemark3() {
		return StringUtil.isEmptyOrNull(remark3) ? "" : remark3;
	}

	public String getRemark4() {
		return StringUtil.isEmptyOrNull(remark4) ? "" : remark4;
	}

	public String getRemark5() {
		return remark5;
	}

	public String getDescription() {
		return description;
	}

	public boolean isJumpOuter() {
		return mIsJumpOuter;
	}

	public String getJumpUrl() {
		// The result stays null for any type not matched below, such as GAME or GPLUS_USER_GROUP.
		String jumpUrl = null;
		// These tests are case-sensitive: an itemType of "campaign" makes isCampain true but
		// leaves the URL null.
		if (Recommendation.ItemType.ARTICLE.equals(itemType)) {
			jumpUrl = ServiceHost.getInstance().getNewsDetailUrl(itemId);
		}
		else if ("NOTICE".equals(itemType)){
			jumpUrl =ServiceHost.getInstance().getNoticeDetailUrl(itemId);
		}
		else if (Recommendation.ItemType.CAMPAIGN.equals(itemType)) {
			jumpUrl = ServiceHost.getInstance().getCampaignUrl(itemId);
		}else if(Recommendation.ItemType.OTHER.equals(itemType)){
			// Because the flag is set here, isJumpOuter reflects an OTHER item only after this
			// call.
			mIsJumpOuter = true;
			jumpUrl = link_url;
		}
		return jumpUrl;
	}
	

	public boolean isGameType() {
		// The test ignores case, so "game" and "GAME" both count, and a null itemType gives false.
		return Recommendation.ItemType.GAME.equalsIgnoreCase(itemType);
	}
	
	public boolean isUserGroup(){
		return Recommendation.ItemType.GPLUS_USER_GROUP.equalsIgnoreCase(itemType);
	}
	
	public boolean isCampain(){
		return Recommendation.ItemType.CAMPAIGN.equalsIgnoreCase(itemType);
	}
	
	public boolean isOther(){
		return Recommendation.ItemType.OTHER.equalsIgnoreCase(itemType);
	}

	public boolean isFrontSide() {
		return frontSide;
	}

	public void setFrontSide(boolean frontSide) {
		this.frontSide = frontSide;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}
	

	/**
	 * These are the string values of item_type that the methods above compare against.
	 * EXTERNAL_URL, GAME_TOPIC and GGG_ADS are not used by any method in this class.
	 */
	public static class ItemType {
			public static final String	GAME		= "GAME";
			public static final String	ARTICLE		= "ARTICLE";
			public static final String	CAMPAIGN	= "CAMPAIGN";
			public static final String	EXTERNAL_URL	= "EXTERNAL_URL";
			public static final String	GAME_TOPIC	= "GAME_TOPIC";
			public static final String	GPLUS_USER_GROUP = "GPLUS_USER_GROUP";
			public static final String GGG_ADS="GGG_ADS";
			public static final String OTHER ="OTHER";
		}
}
