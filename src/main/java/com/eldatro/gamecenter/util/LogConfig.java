/*
 * A single compile-time switch; while it is false, every LOG method skips its output.
 */
package com.eldatro.gamecenter.util;

public class LogConfig {
	public static final boolean LOGGING = false;
}
