/*
 * Serves as the app-wide Application object: it keeps a process singleton and caches device and
 * build details. onCreate assigns the singleton first, then sets up the game SDK's environment and
 * channel, crash reporting with custom data, the IMEI, two SQLite helpers, the main handler,
 * emoticon parsing and the floating-window layout. Most getters fill a field lazily from
 * resources, Build or Settings on first use and return the cached value afterwards. The uid and
 * device ID are persisted in SharedPreferences and copied into the shared HTTP client's default
 * headers. Registered GcObserver callbacks receive whatever notifyObservers is given.
 */
package com.eldatro.gamecenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.eldatro.gamecenter.account.LoginHelper;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.db.MyCirclesSqliteHelper;
import com.eldatro.gamecenter.db.SqliteHelper;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.http2.HTTPClientFactory;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.DeviceInfo4GC;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.receiver.BootReceiver;
import com.eldatro.gamecenter.service.GPlusGameCenterService;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.UiUtil;
import com.nornetia.gameplus.GamePlus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpPostSender;

/**
 * Reports carry only the listed fields; CUSTOM_DATA holds the UUID, BUILD_NUM and x-client-type
 * values that onCreate puts in.
 */
@ReportsCrashes(
		formKey = "",
		customReportContent = { ReportField.APP_VERSION_CODE,
				ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL,
				ReportField.DEVICE_ID, ReportField.STACK_TRACE,
				ReportField.CUSTOM_DATA })
public class AppContent extends Application {
	// Integer message codes exposed to other classes; nothing in this class reads them.
	public static final int MESSAGE_DO_BACK = 1999;
	public static final int MESSAGE_ISNTALLGAME_UPDATE = 2013;
	public static final int MESSAGE_INSTALLING_NOTIFY = 2014;
	public static final int MESSAGE_LOGINTIP = 2015;
	public static final int MESSAGE_INSTALLEDAPP = 2016;
	public static final int MESSAGE_REMOVEDAPP = 2017;

	// Assigned only in onCreate, so getInstance() returns null before the Application is created.
	private static AppContent instance;
	private SqliteHelper gameInfoSqlite;
	private MyCirclesSqliteHelper myCirclesSqlite;
	private int loadedMyGamesStatus;
	// Zero means "not loaded": getUniqueID rereads preferences while it is zero, and
	// clearResourceWhenAppExit resets it to zero.
	private long uniqueId;
	private String channelId;
	private String locale;
	private int versionCode;
	private String versionName;
	private String fullVersionName;
	private String model;
	private String osCode;
	private String osVersion;
	private String fullOsVersion;
	private String androidId;
	private String imei;
	private String sdkVersion;
	private String uid;
	private boolean exited;
	// volatile, so a profile set on one thread is visible to readers on other threads without
	// locking.
	private volatile User profile;
	private Handler mainHandler;
	// Created on the first addObserver call; until then notifyObservers does nothing.
	private List<GcObserver> observers;
	// One shared instance configured in onCreate; getWMLayoutParams hands out this same object, so
	// a change made by one caller is seen by all.
	private WindowManager.LayoutParams floatLayoutParams = new LayoutParams();
	private boolean loginFinished;

	public interface GcObserver {
		void update(int type, String id);
	}

	public static AppContent getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first, because the following calls go through getInstance() (getChannelId,
		// getUid, the telephony lookup) and would hit null otherwise.
		instance = this;
		// Release mode is switched on only when the server URL has this prefix; otherwise the
		// SDK's own default stays in effect.
		if (ServiceHost.SERVER_URL.startsWith("http://api.gamecenter.example")) {
			GamePlus.setReleaseEnvironment(true);
		}
		GamePlus.setAppChannel(getInstance().getChannelId());

		/* Crash report start */
		ACRA.init(this);
		// Drops ACRA's default senders so that reports go only to the HTTP POST sender added
		// below.
		ErrorReporter.getInstance().removeAllReportSenders();
		// On first launch this call also generates and stores the UUID.
		ErrorReporter.getInstance().putCustomData("UUID", getUid());
		ErrorReporter.getInstance().putCustomData("BUILD_NUM",
				getFullVersionName());
		ErrorReporter.getInstance()
				.putCustomData("x-client-type", "GPLUS_APP");
		HttpPostSender sender = new HttpPostSender(ServiceHost.getInstance()
				.getCrashReportUrl(), null);
		ErrorReporter.getInstance().addReportSender(sender);
		/* Report end */

		if (StringUtil.isEmptyOrNull(imei)) {
			TelephonyManager tm = (TelephonyManager) AppContent.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm != null ? tm.getDeviceId() : "000000000000000";
		}

		// Two separate databases, each versioned by its own helper's getDBVersion.
		this.gameInfoSqlite = new SqliteHelper(this, "gplusgamecenter", null,
				SqliteHelper.getDBVersion());
		this.myCirclesSqlite = new MyCirclesSqliteHelper(this, "circles", null,
				MyCirclesSqliteHelper.getDBVersion());
		// getMainHandler returns null if it is called before this line has run.
		this.mainHandler = new InstallStateHandler(this);
		EmotionUtil.parse();

		// Layout of the floating window: top-left, vertically centred
		floatLayoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		floatLayoutParams.format = PixelFormat.RGBA_8888;
		floatLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		floatLayoutParams.flags |= LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		floatLayoutParams.alpha = 1;
		floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		floatLayoutParams.x = 0;
		// Because gravity is TOP, y is the top edge of the window; on a 1920-pixel-high screen y
		// is 960, which places the window's top at mid-screen.
		floatLayoutParams.y = UiUtil.getScreenHeight(AppContent.this) / 2;
		floatLayoutParams.width = LayoutParams.WRAP_CONTENT;
		floatLayoutParams.height = LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the image loader's cache when the system reports low memory.
		ImageLoader.getInstance().clearAllCache(false);
		GPlusLogUtil.d("AppContent", "onLowMemory");
	}

	// Observers are called synchronously, in registration order, on the caller's thread; an update
	// must not add or remove observers, or the list iterator throws
	// ConcurrentModificationException.
	public void notifyObservers(int type, String id) {
		if (observers != null) {
			for (GcObserver observer : observers) {
				observer.update(type, id);
			}
		}
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	public SqliteHelper getGameInfoSqlite() {
		return gameInfoSqlite;
	}

	public MyCirclesSqliteHelper getMyCirclesSqlite() {
		return myCirclesSqlite;
	}

	/***
	 * 先在SharedPreferences里面查找是否有uuid信息，如果没有，
	 * 即第一次使用游戏，即生成并且保存UUID到SharePreferences
	 * */
	public String getUid() {
		// The first call reads the preference file; if the "uuid" key is absent, it creates a
		// random UUID, marks newFlag true and commits synchronously. Later calls return the cached
		// field.
		if (StringUtil.isEmptyOrNull(uid)) {
			SharedPreferences sharedPreferences = AppContent.getInstance()
					.getSharedPreferences("uuid_info", Context.MODE_PRIVATE);
			if (!sharedPreferences.contains("uuid")) {
				String makeUUID = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("uuid", makeUUID);
				editor.putBoolean("newFlag", true);
				editor.commit();
				uid = makeUUID;
			} else {
				String string = sharedPreferences.getString("uuid", "uuid");
				uid = string;
			}
		}
		return uid;
	}

	/**
	 * 设置本地UID同时更新HTTP请求头中的UID
	 * 
	 * @param uid
	 */
	public void saveUid(String uid) {
		// Replaces the cached value, the stored value and the "uid" header, so later requests
		// carry the new uid; newFlag is not touched.
		this.uid = uid;
		SharedPreferences sharedPreferences = AppContent.getInstance()
				.getSharedPreferences("uuid_info", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("uuid", uid).commit();

		HTTPClientFactory.get().getConfig().getDefaultHeaders().put("uid",
				uid);
	}

	/***
	 * 存储和获取deviceID到SharePreferences
	 * */
	public void setUniqueID(long uniqueID) {
		// The commit is synchronous, so the ID is on disk before the "hwid" header is set to its
		// decimal string.
		SharedPreferences.Editor editor = AppContent.getInstance()
				.getSharedPreferences("device_info", Context.MODE_PRIVATE)
				.edit();
		editor.putLong("deviceID", uniqueID);
		editor.commit();
		this.uniqueId = uniqueID;

		HTTPClientFactory.get().getConfig().getDefaultHeaders().put("hwid",
				String.valueOf(uniqueID));
	}

	public long getUniqueID() {
		// If the key was never stored, the value stays 0 and the preferences are read again on
		// every call.
		if (uniqueId == 0) {
			SharedPreferences share = this.getSharedPreferences("device_info",
					Context.MODE_PRIVATE);
			if (share.contains("deviceID")) {
				uniqueId = share.getLong("deviceID", 0);
			}
		}
		return uniqueId;
	}

	/***
	 * 获取当前gamecenter客户端的渠道ID
	 */
	public String getChannelId() {
		// Read once from the build's string resource and cached for later calls.
		if (StringUtil.isEmptyOrNull(channelId)) {
			channelId = this.getResources().getString(R.string.cfg_app_channel);
		}
		return channelId;
	}

	/***
	 * 获取当前gamecenter客户端的语言设置
	 */
	public String getLocale() {
		if (StringUtil.isEmptyOrNull(locale)) {
			locale = Locale.getDefault().toString();
		}
		return locale;
	}

	/***
	 * 获取构建集成客户端的父渠道ID
	 */
	public String getRootChannelId() {
		return this.getResources().getString(R.string.cfg_app_root_channel);
	}

	public int getVersionCode() {
		// Zero means not yet read, so the resource is read only once.
		if (versionCode == 0) {
			versionCode = this.getResources().getInteger(R.integer.version_code);
		}
		return versionCode;
	}

	public String getVersionName() {
		if (StringUtil.isEmptyOrNull(versionName)) {
			versionName = this.getResources().getString(R.string.version_name);
		}
		return versionName;
	}

	public String getFullVersionName() {
		if (StringUtil.isEmptyOrNull(fullVersionName)) {
			// Version name, a space, then the environment string; for example "1.0" and "beta"
			// give "1.0 beta".
			fullVersionName = this.getResources().getString(R.string.version_name)
					+ " "
					+ this.getResources().getString(R.string.cfg_app_env);
		}
		return fullVersionName;
	}

	public String getModel() {
		if (StringUtil.isEmptyOrNull(model)) {
			model = android.os.Build.MODEL;
		}
		return model;
	}

	public String getOSCode() {
		if (StringUtil.isEmptyOrNull(osCode)) {
			osCode = String.valueOf(android.os.Build.VERSION.SDK_INT);
		}
		return osCode;
	}

	public String getOSVersion() {
		if (StringUtil.isEmptyOrNull(osVersion)) {
			osVersion = android.os.Build.VERSION.RELEASE;
		}
		return osVersion;
	}

	public String getFullOSVersion() {
		if (StringUtil.isEmptyOrNull(fullOsVersion)) {
			// Adds the "Android " prefix to the release string; for example "4.4" gives "Android
			// 4.4".
			fullOsVersion = "Android " + android.os.Build.VERSION.RELEASE;
		}
		return fullOsVersion;
	}

	public String getAndroidId() {
		if (StringUtil.isEmptyOrNull(androidId)) {
			// If Settings.Secure returns null, the same key is tried in Settings.System; if that
			// is also null, the lookup repeats on the next call.
			androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId == null) {
				androidId = Settings.System.getString(getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		}
		return androidId;
	}

	public String getIMEI() {
		return imei;
	}

	public String getSdkVersion() {
		if (StringUtil.isEmptyOrNull(sdkVersion)) {
			// The legacy string form of the API level; it gives the same number that getOSCode
			// returns.
			sdkVersion = android.os.Build.VERSION.SDK;
		}
		return sdkVersion;
	}

	/***
	 * 获取当前设备的网卡mac地址
	 * */
	public String getLocalMacAddress() {
		// Returns null when there is no Wi-Fi service or no connection info.
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				return wifiInfo.getMacAddress();
			}
		}
		return null;
	}

	public int getloadedMyGameStatus() {
		return loadedMyGamesStatus;
	}

	public void setLoadMyGamesStatus(int status) {
		this.loadedMyGamesStatus = status;
	}

	// imei and mac_addr are sent only when non-null; all other fields are always included.
	// DeviceInfoCallback handles the reply asynchronously and parses it as DeviceInfo4GC.
	public void reportDeviceInfo() {
		Map<String, String> params = new HashMap<String, String>();
		String temp = getInstance().getIMEI();
		if (temp != null) {
			params.put("imei", temp);
		}
		temp = getLocalMacAddress();
		if (temp != null) {
			params.put("mac_addr", temp);
		}
		params.put("api_level", getOSCode());
		params.put("os_ver", getOSVersion());
		params.put("model", getModel());
		params.put("manufacturer", android.os.Build.MANUFACTURER);
		params.put("flash_ver", getFlashVersion());
		params.put("air_ver", getAirVersion());
		params.put("app_vc", String.valueOf(getVersionCode()));

		try {
			GCAsyncHttpClient.getInstance().post(null,
					ServiceHost.getInstance().getReportDeviceInfoURL(), params,
					new DeviceInfoCallback(this, DeviceInfo4GC.class));
		} catch (UnsupportedEncodingException e) {
		}
	}

	public String getFlashVersion() {
		// Stays "0" when the package is not installed, because getPackageInfo then throws and the
		// exception is swallowed.
		String flashVersion = "0";
		try {
			flashVersion = getPackageManager().getPackageInfo(
					"com.adobe.flashplayer", 0).versionName;
		} catch (Exception e) {
		}
		return flashVersion;
	}

	public String getAirVersion() {
		String airVersion = "0";
		try {
			// Same rule as getFlashVersion: "0" when the package is absent.
			airVersion = getPackageManager().getPackageInfo("com.adobe.air", 0).versionName;
		} catch (Exception e) {
		}
		return airVersion;
	}

	public boolean isExited() {
		return exited;
	}

	public void setExited(boolean exited) {
		this.exited = exited;
	}

	public User getProfile() {
		return profile;
	}

	public void setProfile(User profile, boolean checkGameManageAccountState) {
		this.profile = profile;
	}

	public void setAutoLoginFinish(boolean is) {
		// Clears LoginHelper's auto-login flag on every call, whatever value is passed.
		LoginHelper.setAutoLogin(false);
		this.loginFinished = is;
	}

	public boolean hasLogin() {
		return this.loginFinished;
	}

	public void doRestartPushService() {
	}

	public void addObserver(GcObserver observer) {
		if (observers == null) {
			observers = new ArrayList<GcObserver>();
		}
		observers.add(observer);
	}

	public void removeObserver(GcObserver observer) {
		if (observers != null) {
			for (int i = 0; i < observers.size(); i++) {
				// The i-- after a removal keeps the index on the element that shifted into place,
				// so every equal entry is removed, including adjacent ones.
				if (observers.get(i).equals(observer))
					observers.remove(i--);
			}
		}
	}

	public void clearResourceWhenAppExit() {
		setExited(true);
		// Resetting to zero makes the next getUniqueID reload the value from preferences.
		uniqueId = 0;
		DownloadManager.getInstance().removeAllDownloadTask();
	}

	public void startNotificaitonService(boolean supportPush) {
		Intent mIntent = new Intent(AppContent.this, GPlusGameCenterService.class);
		// FLAG_LOCAL unless push is supported; the chosen value is sent to the service as the
		// "flags" extra.
		int flags = BootReceiver.FLAG_LOCAL;
		if (supportPush) {
			flags = BootReceiver.FLAG_PUSHNOTIFICATION;
		}
		mIntent.putExtra("flags", flags);
		startService(mIntent);
	}

	public WindowManager.LayoutParams getWMLayoutParams() {
		return floatLayoutParams;
	}

	public WindowManager getWindowManager() {
		// Fetched from the system on each call, not cached.
		return (WindowManager) AppContent.this.getSystemService(Context.WINDOW_SERVICE);
	}
}
