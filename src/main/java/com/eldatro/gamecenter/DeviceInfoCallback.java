/*
 * Handles the reply to a device-info request. On success it copies the returned hardware ID into
 * the shared AppContent as its unique ID; on failure it only logs.
 */
package com.eldatro.gamecenter;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.DeviceInfo4GC;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class DeviceInfoCallback extends GsonHttpResponseHandler{
	final AppContent appContent;
	DeviceInfoCallback(AppContent appContent, Type type){
		super(type, null);
		this.appContent = appContent;
	}

	@Override
	public void onFailure(Throwable error, Object response){
		 GPlusLogUtil.d("GetDeviceInfo", "error");
	}
	@Override
	public void onSuccess(Object response)
	{
		// The Type given to the constructor must produce a DeviceInfo4GC or this cast throws. A
		// null response passes the cast and skips the update below.
		DeviceInfo4GC deviceInfo = (DeviceInfo4GC)response;
		GPlusLogUtil.d("GetDeviceInfo", "success");
		if (deviceInfo != null)
		{
			this.appContent.setUniqueID(deviceInfo.getHardwareID());
			GPlusLogUtil.d("GetDeviceInfo", new Object[] { "ok:", Long.valueOf(deviceInfo.getHardwareID()) });
		}
	}
}
