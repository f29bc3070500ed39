/*
 * Global switches read at runtime for release mode, debug logging and push support.
 */
package com.nornetia.gameplus.config;

/**
 * 编译常量
 * 
 */
public class Assembly {
	public static boolean releaseCode = false;

	/**
	 * 全局日志记录开关
	 */
	public static boolean showDebugLog = true;

	/**
	 * 是否需要支持Game Push相关功能
	 * 
	 */
	public static boolean supportGamePushFunction = false;
}
