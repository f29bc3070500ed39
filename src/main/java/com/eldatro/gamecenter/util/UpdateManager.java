/*
 * Process-wide singleton, created when the class loads, that starts two asynchronous requests: one
 * reports device details to the server and one fetches version info. Each reply goes to a response
 * handler built with this manager and the caller's Handler; results are exposed through
 * getVersionInfo and getVersionCheckResult.
 */
package com.eldatro.gamecenter.util;

import android.os.Build;
import android.os.Handler;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.DeviceInfo4GC;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查游戏中间当前版本是否需要更新
 *
 */

public class UpdateManager {

	/**
	 * Version check outcomes; the encoding-failure path below also sends one as the message code
	 * to the caller's Handler.
	 */
	public static final int VERSION_IS_LATEST = 0;
	public static final int VERSION_IS_COMPATIBLE = 1;
	public static final int VERSION_IS_DISABLED = 2;
	public static final int VERSION_NO_CHECKED = 3;

	GameCenterVersionInfo versionInfo;
	int versionCheckResult = VERSION_IS_LATEST;

	public GameCenterVersionInfo getVersionInfo() {
		return versionInfo;
	}

	public int getVersionCheckResult() {
		return versionCheckResult;
	}

	// 检测地址。。。
	private String updateUrl = null;

	private static UpdateManager instance;
	static {
		instance = new UpdateManager();
	}

	public static UpdateManager getInstance() {
		return instance;
	}

	private UpdateManager() {
	}

	/**
	 * Sends imei and mac_addr only when known, plus OS, model, manufacturer, Flash, AIR and app
	 * version fields, with the version code turned into a String.
	 */
	public void checkUpdateWithHardwareID(int gameID, final Handler eventHandler) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		String imei = AppContent.getInstance().getIMEI();
		if (imei != null) {
			parameters.put("imei", imei);
		}
		String macAddr = AppContent.getInstance().getLocalMacAddress();
		if (macAddr != null) {
			parameters.put("mac_addr", macAddr);
		}
		parameters.put("api_level", AppContent.getInstance().getOSCode());
		parameters.put("os_ver", AppContent.getInstance().getOSVersion());
		parameters.put("model", AppContent.getInstance().getModel());
		parameters.put("manufacturer", Build.MANUFACTURER);
		parameters.put("flash_ver", AppContent.getInstance().getFlashVersion());
		parameters.put("air_ver", AppContent.getInstance().getAirVersion());
		parameters.put("app_vc", String.valueOf(AppContent.getInstance().getVersionCode()));
		 
		try
		{ 
			 GCAsyncHttpClient.getInstance().post(null,
			 ServiceHost.getInstance().getReportDeviceInfoURL(), parameters,
			 new DeviceInfoResponseHandler(this,
			 DeviceInfo4GC.class,
			 gameID,eventHandler));
			 
		}
		catch (UnsupportedEncodingException e)
		{
			// If the parameters cannot be encoded, the result becomes VERSION_NO_CHECKED and a
			// supplied Handler gets that code as an empty message 500 ms later.
			GPlusLogUtil.d("checkUpdateWithHardwareID", "GetDeviceInfo-error");
			versionCheckResult = VERSION_NO_CHECKED;
			if (eventHandler != null)
				eventHandler.sendEmptyMessageDelayed(versionCheckResult, 500);
		}

	}

	/**
	 * 检查更新版本
	 */
	public void checkUpdate(final int gameID, final Handler eventHandler) {
		// The URL is built once from the first gameID and then reused, so later calls with another
		// gameID still request that first URL.
		if (StringUtil.isEmptyOrNull(updateUrl))
		{
			updateUrl = ServiceHost.getInstance().getUpdateUrl(gameID);
		}
		GCAsyncHttpClient.getInstance().get(null, updateUrl, new VersionInfoResponseHandler(this, GameCenterVersionInfo.class,eventHandler));
	}

}
