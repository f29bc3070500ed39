/*
 * Central SDK settings: service endpoints and app credentials are mutable statics so they can be
 * set before use, and fixed directories sit under external storage.
 */
package com.nornetia.gameplus.config;

import android.os.Environment;

import java.io.File;

/**
 * 游戏加相关的配置参数表
 * 
 */
public class Config {
	public static final String GAME_PLUS_ID = "GamePlus";

	public static final String SDK_ID = "8";

	public static String DOMAIN = "http://api.example";
	public static String WEB_DOMAIN = "http://web.example";
	public static String PUSH_DOMAIN = null;

	/**
	 * WOA application id
	 */
	public static String WOA_APP_ID = "YOUR_WOA_APP_ID";

	/**
	 * 游戏加的游戏编号
	 */
	public static String APP_ID = "YOUR_APP_ID";
	public static String APP_KEY = "YOUR_APP_KEY";
	public static String APP_CHANNEL = "";

	/**
	 * Static finals initialize in textual order, so FILE_SDCARD must stay above FILE_LOCAL, and
	 * FILE_LOCAL above the folders built on it.
	 */
	public final static File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public final static File FILE_LOCAL = new File(Config.FILE_SDCARD,
			GAME_PLUS_ID);
	/**
	 * APK文件
	 */
	public final static File FILE_APK_FILES = new File(Config.FILE_LOCAL,
			"apkfiles");

	/**
	 * PUSH Service相关的文件目录
	 */
	public final static File FILE_PUSH = new File(Config.FILE_LOCAL,
			"pushservice");
	public final static File FILE_PUSH_TIME = new File(Config.FILE_LOCAL,
			"pushservice/time");
	public final static File FILE_PUSH_INTENT = new File(Config.FILE_LOCAL,
			"pushservice/intent");

	public static String getHomeUri() {
		StringBuilder builder = new StringBuilder(String.valueOf(Config.WEB_DOMAIN));
		builder.append("/index.php");
		return builder.toString();
	}
}
