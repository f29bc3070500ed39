/*
 * Gates Android logcat and standard output behind the Assembly.showDebugLog switch, and every
 * method does nothing when that switch is off or the message is null. Tagged methods go to logcat;
 * print, println and both exception variants write to System.out.
 */
package com.nornetia.gameplus.log;

import android.util.Log;

import com.nornetia.gameplus.config.Assembly;

/**
 * @rule log工具类
 */
public class LogDebugger {
    
	public static void debug(String tag, String msg) {
		if (Assembly.showDebugLog && msg != null) 
			Log.d(tag, msg);
	}

    public static void error(String tag, String msg) {
        if (Assembly.showDebugLog && msg != null) 
        	Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (Assembly.showDebugLog && msg != null) 
        	Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
    	if (Assembly.showDebugLog && msg != null) 
    		Log.w(tag, msg);
    }
	
	public static void print(String msg) {
		if (Assembly.showDebugLog && msg != null)
			System.out.print(msg);
	}
	
	public static void println(String msg) {
		if (Assembly.showDebugLog && msg != null)
			System.out.println(msg);
	}
	
	public static void exception(String msg) {
		if (Assembly.showDebugLog && msg != null)
			System.out.println(msg);
	}
	
	/**
	 * The stack trace is printed to standard error only when a message is also given.
	 */
	public static void exception(String msg, Exception e) {
		if (Assembly.showDebugLog && msg != null) {
			System.out.println(msg);
			e.printStackTrace();
		}
	}
}
