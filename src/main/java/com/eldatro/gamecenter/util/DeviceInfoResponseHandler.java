/*
 * Handles the device info reply that precedes an update check. On success with a body, it stores
 * the hardware ID in AppContent and then runs manager.checkUpdate with the same action type and
 * handler. On failure, it marks the check as not done and posts that result to the handler after
 * 500 ms.
 */
package com.eldatro.gamecenter.util;

import android.os.Handler;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.DeviceInfo4GC;

import java.lang.reflect.Type;

final class DeviceInfoResponseHandler extends GsonHttpResponseHandler{
	final UpdateManager manager;
	final int actionType;
	final Handler handler;
	DeviceInfoResponseHandler(UpdateManager updateManager,
			Type type,int i,Handler handler2) {
		super(type);
		manager = updateManager;
		actionType = i;
		handler = handler2;
	}
	@Override
	public final void onSuccess(final Object obj) {
		DeviceInfo4GC deviceInfo = (DeviceInfo4GC)obj;
		GPlusLogUtil.d("checkUpdateWithHardwareID","GetDeviceInfo-success");
		// A null body logs success but starts no check and sends no message.
		if(deviceInfo != null) {
			AppContent.getInstance().setUniqueID(deviceInfo.getHardwareID());
			GPlusLogUtil.d("checkUpdateWithHardwareID","GetDeviceInfo-ok:",Long.valueOf(deviceInfo.getHardwareID()));
			manager.checkUpdate(actionType, handler);
		}
	}
	@Override
	public final void onFailure(final Throwable throwable,final Object obj) {
		GPlusLogUtil.d("checkUpdateWithHardwareID","GetDeviceInfo-error");
		manager.versionCheckResult = UpdateManager.VERSION_NO_CHECKED;
		if(handler!=null) {
			handler.sendEmptyMessageDelayed(manager.versionCheckResult, 500);
		}
	}
}
