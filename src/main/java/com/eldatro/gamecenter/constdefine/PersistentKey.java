/*
 * Collects shared constants and nothing else: string constants named as keys for account info,
 * uid, version-ignore flags, shortcut and float-window settings; server error code strings; and
 * two int codes that tell a network failure (0) from a server failure (1).
 */
package com.eldatro.gamecenter.constdefine;

public class PersistentKey {

	public static final String CLIENT_TYPE_GC = "GPLUS_APP";

	// 账户信息
	public static final String ACCOUNT_INFO_KEY = "ACCOUNT_INFO_KEY";
	public static final String UID_KEY = "uid";

	public static final String INIT_DATA_FINISH = "INIT_DATA_FINISH";

	/**
	 * The constant's name and its value differ, so any code matching a server response must
	 * compare against the value USER_DISABLED, not the name.
	 */
	public static final String DISABLE_SPEAKING = "USER_DISABLED";
	public static final String RATING_FAILED = "RATING_FAILED";

	// error List
	public static final String RATE_LIMIT_ERROR = "EXCEED_RATE_LIMIT";
	/**
	 * Each error constant here holds the same text as its name, unlike RATE_LIMIT_ERROR just
	 * above, whose value is EXCEED_RATE_LIMIT.
	 */
	public static final String TOO_MANY_CHECKINS = "TOO_MANY_CHECKINS";
	public static final String TOO_MANY_COMMENTS = "TOO_MANY_COMMENTS";
	public static final String INVALID_COMMENT = "INVALID_COMMENT";
	public static final String INVALID_GAME_VERSION = "INVALID_GAME_VERSION";
	public static final String INVALID_NICKNAME = "INVALID_NICKNAME";
	public static final String INVALID_RATING = "INVALID_RATING";

	// 网络连接错误
	public static final int NETWORK_ERROR = 0;
	// 服务器错误
	public static final int SERVER_ERROR = 1;

	// 当前客户端版本号
	public static final String CURRENT_CLIENT_VERSION = "CURRENT_CLIENT_VERSION";
	// 忽略的客户端版本号
	public static final String IGNORET_CLIENT_VERSION = "IGNORE_CLIENT_VERSION";
	/**
	 * Values mix upper-case and lower-case forms, so any comparison or lookup must use the exact
	 * string shown, as with the lower-case value here.
	 */
	public static final String AGREE_GAMECENTER_PROTOCAL = "agree_gc_protocal";

	public static final String IGNORE_GAME_UPGRADE = "ignore_game_upgrade";

	public static final String HASSYSTEMNEWS = "HASSYSTEMNEWS";
	public static final String LASTPULLMESSAGETIME = "LASTPULLMESSAGETIME";
	public static final String RECVNEWSNOTIFY = "RECVNEWSNOTIFY";

	public static final String SHOWBFLOATWINDOW_ENTRY = "SHOWBFLOATWINDOW_ENTRY";
	public static final String IS_COMPARED_GAMES = "IS_COMPARED_GAMES";

	public static final String SHORTCUT_NAME = "SHORTCUT_NAME";
	public static final String SHOWBFLOATWINDOW_STYLE = "SHOWBFLOATWINDOW_STYLE";
	public static final String SHOW_BILLING = "SHOW_BILLING";

	// 快捷方式是否已创建
	public static final String SHORTCUT_EXIST = "shortcut_exists";

	public static final String CUSTOM_DOLLS = "CUSTOM_DOLLS";

	public static final String DOLL_STYLE = "DOLL_STYLE";

	public static final String REFERED_CODE = "REFERED_CODE";
}
