/*
 * Stores app settings in one private SharedPreferences file behind an in-memory read-through
 * cache. Every getter first checks valueCache and otherwise reads the file and caches the result,
 * defaults and nulls included; every putPair updates the cache and then commits to the file. The
 * typed accessors below wrap fixed keys, and accounts and per-user preferences are stored as Gson
 * JSON strings.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.Account;
import com.eldatro.gamecenter.model.UserPerferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPerferencesUtils {
	
	private static SharedPreferences preferences = null;
	/**
	 * One cache for all value types, keyed like the file; a key must always be read with the
	 * getter matching the type it was cached as, or that getter's cast fails.
	 */
	private final static Map<String, Object> valueCache = new HashMap<String, Object>();
	
	private static SharedPreferences getPreferences() {
		if (preferences == null) {
			// Opened once and reused afterwards, which needs AppContent to be ready at first use.
			preferences = AppContent.getInstance().getSharedPreferences("gc_perferences", Context.MODE_PRIVATE);
			
		}
		return preferences;
	}
	public static String getValuebyKey(String key) {
		String ret = null;
		// A cached null counts as present, so a missing key is read from the file only once until
		// putPair sets it.
		if(valueCache.containsKey(key)){
			ret = (String)valueCache.get(key);
		}else{
			ret = getPreferences().getString(key, null);
			valueCache.put(key, ret);
		}
		return ret;
	}
	public static Boolean getBooleanValuebyKey(String key) {
		Boolean ret = false;
		if(valueCache.containsKey(key)){
			ret = (Boolean)valueCache.get(key);
		}else{
			ret = getPreferences().getBoolean(key, false);
			valueCache.put(key, ret);
		}
		
		return ret;
	}
	
	public static Boolean getBooleanValuebyKey(String key, boolean defaultValue){
		Boolean ret = null;
		// The default is cached on the first read of an absent key, so a later call with another
		// default returns the first one: reading with true and then with false yields true both
		// times.
		if(valueCache.containsKey(key)){
			ret = (Boolean)valueCache.get(key);
		}else{
			ret = getPreferences().getBoolean(key, defaultValue);
			valueCache.put(key, ret);
		}
		
		return ret;
	}
	
	public static long getLongValuebyKey(String key){
		long ret = 0L;
		if(valueCache.containsKey(key)){
			ret = (Long)valueCache.get(key);
		}else{
			ret = getPreferences().getLong(key, 0L);
			valueCache.put(key, ret);
		}
		
		return ret;
	}
	
	public static int getIntegerValuebyKey(String key){
		int ret = 0;
		if(valueCache.containsKey(key)){
			ret = (Integer)valueCache.get(key);
		}else{
			ret = getPreferences().getInt(key, 0);
			valueCache.put(key, ret);
		}
		
		return ret;
	}
	
	public static int getIntegerValuebyKey(String key, int defaultValue){
		int ret = 0;
		if(valueCache.containsKey(key)){
			ret = (Integer)valueCache.get(key);
		}else{
			ret = getPreferences().getInt(key, defaultValue);
			valueCache.put(key, ret);
		}
		
		return ret;
	}
	
	public static void putPair(String key, String value) {
		// The cache is updated before commit, so readers see the new value even if the commit
		// fails; commit writes synchronously on the calling thread.
		valueCache.put(key, value);
		getPreferences().edit().putString(key, value).commit();
	}
	
	public static void putPair(String key, boolean value) {
		valueCache.put(key, value);
		getPreferences().edit().putBoolean(key, value).commit();
	}
	
	public static void putPair(String key,int value){
		valueCache.put(key, value);
		getPreferences().edit().putInt(key, value).commit();
	}
	
	public static void putPair(String key, long value){
		valueCache.put(key, value);
		getPreferences().edit().putLong(key, value).commit();
	}
	
	
	public static void setShortcutName(String name) {
		putPair("SHORTCUT_NAME", name);
	}
	
	public static String getShortcutName() {

		return getValuebyKey("SHORTCUT_NAME");

	}
	
	public static int getCurrentVersion(){
		return getIntegerValuebyKey("CURRENT_CLIENT_VERSION", 0);
	}
	
	public static void setCurrentVersion(int currentVersion) {
		putPair("CURRENT_CLIENT_VERSION", currentVersion);
	}
	
	public synchronized static void setAccountInfo(String key) {
		// Null or empty input is ignored, leaving any earlier value in place.
		if (!StringUtil.isEmptyOrNull(key)) {
			GPlusLogUtil.d("SharedPerferencesUtils", "account info saved");
			putPair("ACCOUNT_INFO_KEY", key);
		}

	}
	
	public static List<Account> getAccountInfos() {
		String AccountJson = getValuebyKey("ACCOUNT_INFO_KEY");
		if (StringUtil.isEmptyOrNull(AccountJson)) {
			// Returns null, not an empty list, when nothing is stored.
			return null;
		}
		List<Account> accounts;
		Gson gson = new Gson();
			 // Parse errors are not caught here and reach the caller.
			 accounts =gson.fromJson(AccountJson,
					new AccountListType().getType());
		return accounts;
	}
	
	
	public static void addIgnoreClientVersion(int ver) {
		putPair("IGNORE_CLIENT_VERSION", ver);
	}
	public static int getIgnoreClientVersion() {

		return getIntegerValuebyKey("IGNORE_CLIENT_VERSION", 0);
	}
	
	public static boolean getShowBilling() {

		return getBooleanValuebyKey("SHOW_BILLING", true);
	}
	
	public static boolean isComparedGames() {
		return getBooleanValuebyKey("IS_COMPARED_GAMES", false);
	}
	
	
	public static void setComparedGames(){
		putPair("IS_COMPARED_GAMES", true);
	}
	
	public static UserPerferences getUserPerferences(String uid){
		// The uid itself is the preference key, so it shares the key space with the fixed keys in
		// this class.
		String userPerfStr = getValuebyKey(uid);
		UserPerferences perferences = null;
		// Nothing stored yields a new object carrying only the uid, while stored JSON that fails
		// to parse yields null.
		if(StringUtil.isEmptyOrNull(userPerfStr)){
			perferences = new UserPerferences();
			perferences.uid = uid;
		}else{
			try{
				Gson gson = new Gson(); 
				perferences = gson.fromJson(userPerfStr,UserPerferences.class); 
			}catch(Exception e){ 
				e.printStackTrace();
				perferences = null;
			} 
		}
		return perferences;
	}
	
	public static void saveUserPerferences(UserPerferences userPerferences){
		Gson gson = new Gson();
		String userPerfStr = gson.toJson(userPerferences,UserPerferences.class);
		// Saved under userPerferences.uid, which getUserPerferences uses to find it again.
		putPair(userPerferences.uid, userPerfStr);
	}
	
	public static long getLastPullMessageTime(){
		return getLongValuebyKey("LASTPULLMESSAGETIME");
	}
	
	public static void setLastPullMessageTime(long lastTime){
		putPair("LASTPULLMESSAGETIME", lastTime);
	}
	
	public static void setDollStyle(int input) {
		putPair("DOLL_STYLE", input);
	}
	
	public static int getDollStyle() {
		// Defaults to DollUtil.DOLL_STYLE_1 when unset.
		return getIntegerValuebyKey("DOLL_STYLE", DollUtil.DOLL_STYLE_1);
	}
	
	public static void setShowFloatWindow(boolean show){
		putPair("SHOWBFLOATWINDOW_ENTRY", show);
	}
	
	public static boolean getShowFloatWindow(){
		return getBooleanValuebyKey("SHOWBFLOATWINDOW_ENTRY", true);
	}
	
	public static int getFloatWindowStyle() {
		// This class has no setter for this key, so it reads 0 unless an int is stored under it
		// elsewhere.
		return getIntegerValuebyKey("SHOWBFLOATWINDOW_STYLE", 0);
	}
	
	public static boolean isInitDataFinish(){
		return getBooleanValuebyKey("INIT_DATA_FINISH",false);
	}
	
	public static void setInitDataFinish(boolean isFinish){
		putPair("INIT_DATA_FINISH",isFinish);
	}
	
	public static boolean getRecvNewsNotify(){
		return getBooleanValuebyKey("RECVNEWSNOTIFY", true);
	}
	
	public static void setRecvNewsNotify(boolean value){
		putPair("RECVNEWSNOTIFY", value);
	}
	
	public static boolean hasSystemNews(){
		return getBooleanValuebyKey("HASSYSTEMNEWS", false);
	}
	
	public static void setHasSystemNews(boolean value){
		putPair("HASSYSTEMNEWS", value);
	}
	
	public static void setMAGameInstalled(boolean installed){
		// The key is a package name, holding a boolean flag.
		String MAGamePackageName = "com.square_enix.million_cn";
		putPair(MAGamePackageName, installed);
	}
	
	public static boolean getMAGameInstalled(){
		String MAGamePackageName = "com.square_enix.million_cn";
		return getBooleanValuebyKey(MAGamePackageName, false);
	}
	
	public static String getRefercode(String slug){
		// One key per slug: the prefix followed directly by the slug text.
		return getValuebyKey("REFERED_CODE" + slug);
	}
	
	public static void setRefercode(String slug, String refercode){
		putPair("REFERED_CODE" + slug, refercode);
	}
}
