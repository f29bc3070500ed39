package com.eldatro.gamecenter.model;

/**
 * Values compared against Recommendation.itemType. getJumpUrl compares them case-sensitively, so
 * they must match item_type exactly.
 */
public class Recommendation$ItemType {
		public static final String	GAME		= "GAME";
		public static final String	ARTICLE		= "ARTICLE";
		public static final String	CAMPAIGN	= "CAMPAIGN";
		public static final String	EXTERNAL_URL	= "EXTERNAL_URL";
		public static final String	GAME_TOPIC	= "GAME_TOPIC";
		public static final String	GPLUS_USER_GROUP = "GPLUS_USER_GROUP";
		public static final String GGG_ADS="GGG_ADS";
		public static final String OTHER ="OTHER";
	}
