/*
 * Keeps in-memory records of installed games and their server-side signature digests, and builds
 * lists of installed user apps from the package manager for reporting. getAllApps and
 * getCurGamesApp produce AppInfo lists of slug plus version, which loadMyGame posts to the
 * my-games URL; reportMyGames starts a LoadMyGamesRunnable on a new thread. getLocalAppInfo is the
 * shared lookup that reads one package's version and first-signature MD5, and the isSignConflict
 * overloads compare that digest against the ones stored by addGame. The two static maps are shared
 * state, each guarded by synchronizing on the map itself.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.AppInfo;
import com.eldatro.gamecenter.model.GameInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGameUtil {
	/**
	 * Game id to GameInfo, package-private so same-package code can reach it; every access in this
	 * class locks on this map.
	 */
	static Map<Integer, GameInfo> gamesById = new HashMap<Integer, GameInfo>();
	/**
	 * Game id to the signature MD5 taken from GameInfo in addGame; lookups return null for ids
	 * never added.
	 */
	private static Map<Integer, String> signMD5ById = new HashMap<Integer, String>();

	/**
	 * 记录已安装的游戏
	 */
	static void putInstalledGame(GameInfo gameInfo) {
		synchronized (gamesById) {
			// A second game with the same id replaces the earlier entry.
			gamesById.put(gameInfo.getId(), gameInfo);
		}
	}

	/**
	 * 获取用户所有应用
	 */
	public static List<AppInfo> getAllApps() {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		PackageManager pm = AppContent.getInstance().getPackageManager();
		List<PackageInfo> packageinfos = pm.getInstalledPackages(0);

		for (int i = 0; i < packageinfos.size(); i++) {
			PackageInfo pak = packageinfos.get(i);
			// The app's own package is skipped so it never reports itself.
			if (pak.packageName.equalsIgnoreCase(AppContent.getInstance()
					.getApplicationInfo().packageName))
				continue;
			// Keeps only non-system packages, where the masked FLAG_SYSTEM bit is zero; the id is
			// left null and only the slug (package name) and versionCode are filled.
			if ((pak != null && pak.applicationInfo != null) && (pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				AppInfo appInfo = new AppInfo();
				appInfo.setId(null);
				appInfo.setSlug(pak.applicationInfo.packageName);
				appInfo.setVersion(pak.versionCode);

				apps.add(appInfo);
			}
		}
		return apps;
	}
	
	
	/**
	 * 获取正在进行挑战，或 挑战失败的游戏，和对应的版本
	 * */
	public static List<AppInfo> getCurGamesApp(){
		// Stays null, not an empty list, when no challenging games are stored, so callers must
		// null-check.
		List<AppInfo> apps = null;
		List<GameInfo> challengingGameInfos = AppContent.getInstance().getGameInfoSqlite().getInstalledGames(0, "last_challenge");
		if (challengingGameInfos!=null &&!challengingGameInfos.isEmpty()) {
			apps = new ArrayList<AppInfo>();
			for (GameInfo gameInfo : challengingGameInfos) {
				AppInfo appInfo = new AppInfo();
				appInfo.setId(null);
				appInfo.setSlug(gameInfo.getSlug());
				// Each call rescans every installed package, so cost grows with the number of
				// games times the number of installed apps.
				AppInfo localInfo = getLocalAppInfo(gameInfo.getSlug());
				// A game with a pending upgrade that is not yet upgrading reports version 0;
				// otherwise the installed versionCode wins over the stored one, e.g. installed 12
				// and stored 10 gives 12, not installed gives 10.
				if (gameInfo.isUpGrade()&&!gameInfo.isUpGrading()) {
					appInfo.setVersion(0);
				}else{
					appInfo.setVersion(localInfo == null ? gameInfo.getVersionCode() : localInfo.getVersion());//若当前应用不存在则传入gameinfo中的版本信息。。否则传入本地查询的
				}
				apps.add(appInfo);
			}
		}
		return apps;
	}
	
	/***
	 * 获取指定应用是否安装到SD卡
	 * @param packname 包名
	 * */
	public static boolean isAppInstallSDCard(String packname) {
		boolean flag = false;
		PackageManager pm = AppContent.getInstance().getPackageManager();
		try {
            ApplicationInfo ai = pm.getApplicationInfo(packname, 0);
			// True only when the package exists and its flags mark it as installed on external
			// storage; an unknown package is logged and yields false.
			if((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0){
				flag = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 判断应用是否安装
	 * @param packname 包名 
	 */
	public static boolean isAppInstalled(String packname) {
		boolean flag = false;
		PackageManager pm = AppContent.getInstance().getPackageManager();
		try {
			// A missing package throws NameNotFoundException, which is logged and leaves the
			// result false.
			ApplicationInfo ai = pm.getApplicationInfo(packname, 0);
			if (ai!=null) {
				flag = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 获取应用版本信息
	 * @param packname 包名
	 */
	public static AppInfo getLocalAppInfo(String packname) {
		AppInfo app = null;
		PackageManager pm = AppContent.getInstance().getPackageManager();
		List<PackageInfo> packageinfos = pm.getInstalledPackages(0);
		// Linear scan over installed packages; system packages are never matched, so the result is
		// null for them as well as for packages that are not installed.
		for (int i = 0; i < packageinfos.size(); i++) {
			PackageInfo pak = packageinfos.get(i);
			if ((pak != null && pak.applicationInfo != null) && (pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				if (pak.applicationInfo.packageName.equals(packname)) {
					app = new AppInfo();
					app.setVersionName(pak.versionName);
					app.setVersion(pak.versionCode);
					app.setSlug(packname);
					try {
						// Signatures come from a second package lookup and only the first
						// signature's bytes are hashed; a failed lookup leaves signMD5 unset but
						// keeps the version fields.
						Signature[] signatures = pm
								.getPackageInfo(
										pak.applicationInfo.packageName, 64).signatures;
						if (signatures.length > 0) {
							app.setSignMD5(MD5
									.md5_bytearray(signatures[0]
											.toByteArray()));
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// Stops at the first match, since package names are unique among installed
					// packages.
					break;
				}
			}

		}
		return app;
	}
	
	/**
	 * 得到 apk 文件大小
	 * 
	 * @return 文件大小，失败时为 0
	 */
	public static int getApkSize(Context mContext) {
		// Looks up the given context's package through the AppContent package manager; any lookup
		// failure returns 0.
		PackageManager pm = AppContent.getInstance().getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
			applicationInfo = info.applicationInfo;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (Exception e) {
			return 0;
		}
		
		// The size is whatever available() reports for the file at publicSourceDir, as an int, and
		// stays 0 if the file is missing, unreadable or the read fails.
		File file = new File(applicationInfo.publicSourceDir);
		int size = 0;
		if (file != null) {
			if (file.exists() && file.canRead()) {
				try {
					FileInputStream fis = new FileInputStream(file);
					if (fis != null)size = fis.available();
					fis.close();
				} catch (FileNotFoundException e) {
					size = 0;
				} catch (IOException e) {
					e.printStackTrace();
					size = 0;
				}
			}
		}
		return size;
	}
	
	/**
	 * 加载要上报的应用列表
	 * @param onLoadFinishReloadList 上报成功加载是否自动重新刷新游戏列表
	 * */
	public static void loadMyGame(List<AppInfo> appInfos,boolean onLoadFinishReloadList){
		// A null list means report every non-system installed app.
		if (appInfos==null) {
			appInfos = getAllApps();
		}
		Map<String, String> queryMap = new HashMap<String, String>();
		queryMap.put("apiLevel", AppContent.getInstance().getSdkVersion());
		Type returnType = new GameInfoListType().getType();
		// Status is set to 1 before posting and put back to 0 here if the request body cannot be
		// encoded.
		AppContent.getInstance().setLoadMyGamesStatus(1);
		try {
			// onLoadFinishReloadList is only forwarded to MyGamesResponseHandler together with the
			// expected list type.
			GCAsyncHttpClient.getInstance().post(null, ServiceHost.getInstance().getMyGamesURL(queryMap), appInfos, new MyGamesResponseHandler(returnType,onLoadFinishReloadList));
		} catch (UnsupportedEncodingException e) {
			AppContent.getInstance().setLoadMyGamesStatus(0);
		}
	}
	
	public static int getMyGamesInstallCount(){
		synchronized (gamesById) {
			return gamesById.size();
		}
	}
	
	public static boolean isGameInstalled(GameInfo gameInfo){
		synchronized (gamesById) {
			if(!gamesById.isEmpty()){
				// Walks the stored values comparing ids instead of looking up the key directly.
				for(Map.Entry<Integer, GameInfo>item:gamesById.entrySet()){
					if (gameInfo.getId()==item.getValue().getId()) {
						return true;
					}
				}
			}
			return false;
		}
	}
	
	public static void reportMyGames(boolean onLoadFinishReloadList){
		// A fresh thread is started on every call; repeated calls are not merged.
		new Thread(new LoadMyGamesRunnable(onLoadFinishReloadList)).start();
	}
	
	public static void addGame(GameInfo gameInfo){
		synchronized (signMD5ById) {
			// Overwrites any earlier digest for the same id; a null digest is stored as is.
			signMD5ById.put(gameInfo.getId(), gameInfo.getSigMD5());
		}
	}
	
	public static String getMyGameSignMD5(int gameId){
		synchronized (signMD5ById) {
			return signMD5ById.get(gameId);
		}
	}
	public static int getMyGameSignMD5Count(){
		synchronized (signMD5ById) {
			return signMD5ById.size();
		}
	}
	
	public static boolean isSignConflict(int gameId,String SigMD5){
		boolean isSignConflict = false;
		synchronized (signMD5ById) {
			 
			 String localsign = signMD5ById.get(gameId);
			 // No conflict unless both digests are non-empty and differ ignoring case: stored
			 // "ab12" with given "AB12" gives false, and a missing stored digest also gives false.
			 if(!StringUtil.isEmptyOrNull(localsign) && !StringUtil.isEmptyOrNull(SigMD5)){
				 isSignConflict = !SigMD5.equalsIgnoreCase(localsign);
			 }
		}
		return isSignConflict;
	}
	
	public static boolean isSignConflict(GameInfo gameInfo){
		// The local digest is cached on gameInfo after the first successful lookup, so later calls
		// skip the package scan; if the package is not installed it stays empty and the result is
		// false.
		String clientSign = gameInfo.getSigMD5Local();
		if (StringUtil.isEmptyOrNull(clientSign)) {
			AppInfo info = getLocalAppInfo(gameInfo.getSlug());
			if (info != null) {
				gameInfo.setSigMD5Local(info.getSignMD5());
				clientSign = info.getSignMD5();
			}
		}
		
		boolean isSignConflict = false;
		synchronized (signMD5ById) {
			 
			 String localsign = signMD5ById.get(gameInfo.getId());
			 if(!StringUtil.isEmptyOrNull(localsign) && !StringUtil.isEmptyOrNull(clientSign)){
				 isSignConflict = !clientSign.equalsIgnoreCase(localsign);
			 }
		}
		return isSignConflict;
	}
	
	public static void updateUserItemStatus(String itemId){
		// Null ids are ignored; the id is passed both to the constructor and to execute.
		if(itemId!=null) new MarkItemReadTask(itemId).execute(itemId);
	}
}
