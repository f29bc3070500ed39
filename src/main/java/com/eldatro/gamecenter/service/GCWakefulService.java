/*
 * Wakeful background worker that picks a job from the intent's flags extra and runs it with
 * blocking HTTP calls on one SyncHttpClient. Repeat runs first make sure a device unique ID
 * exists, reporting the device if needed, and then pull news. Delay runs poll messages, replies
 * and threads. REPEAT3 runs check for an app update. Push runs do news, push polling and a
 * circle-update query. Results land in shared preferences, NotifyManager registrations and the
 * static per-user circle-update map, and notification_result broadcasts announce them.
 */
package com.eldatro.gamecenter.service;

import android.content.Intent;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.event.EventHelper;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.http.SyncHttpClient;
import com.eldatro.gamecenter.http.SyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.DeviceInfo4GC;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;
import com.eldatro.gamecenter.model.PushNotificationItems;
import com.eldatro.gamecenter.model.RssMessages;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.notify.NotifyManager;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GCWakefulService extends WakefullIntentService {
	/**
	 * Values read from the intent's flags extra; only some have a branch in doWakefulWork, and any
	 * other value, FLAG_DEFAULT included, does nothing there.
	 */
	public static int FLAG_DEFAULT = 0;
	public static int FLAG_BOOT = 1;
	public static int FLAG_CONN_TRIGGER = 2;
	public static int FLAG_DELAY = 3;
	public static int FLAG_REPEAT = 4;
	public static int FLAG_REPEAT2 = 5;
	public static int FLAG_REPEAT3 = 6;
	public static int FLAG_PUSHNOTIFICATION = 7;
	public static int FLAG_START_PUSHNOTIFICATION = 8;
	public static int FLAG_STOP_PUSHNOTIFICATION = 9;
	public static int FlAG_DOWNLOAD_APK = 10;
	public static int FlAG_DOWNLOADED_APK = 11;
	public static int FLAG_FAKEBOOT = 12;
	public static int FLAG_RESTART_PUSHNOTIFICATION = 13;
	public static int FLAG_FETCH_PROFILES = 14;
	public static int FLAG_LOCAL = 999;
	
	/**
	 * Created in the constructor and shared by every request this instance makes.
	 */
	private SyncHttpClient httpClient;
	/**
	 * Kept across calls: a null intent reuses the flags of the previous run, or 0 before any run.
	 */
	private int requestFlags;
	/**
	 * Circle-update flags keyed by user id, written by push runs on the worker thread and read
	 * elsewhere through the synchronized wrapper.
	 */
	private static volatile Map<String,Map<Long, Boolean>> userCircleUpdates = Collections.synchronizedMap(new HashMap<String,Map<Long, Boolean>>());
	/**
	 * Returns null until a push run has stored a result for the current uid.
	 */
	public static Map<Long, Boolean> getUserCircleUpdates() {
		return userCircleUpdates.get(AppContent.getInstance().getUid());
	}

	public GCWakefulService() {
		super("GCWakefulService");
		if (httpClient == null) {
			httpClient = new SyncHttpClient(GCAsyncHttpClient.getInstance());
		}
	}

	private static boolean updateCheckDone = false;

	@Override
	protected void doWakefulWork(Intent intent) {
		if (intent != null)
			requestFlags = intent.getIntExtra("flags", FLAG_DEFAULT);

		if (requestFlags == FLAG_REPEAT) {
			boolean devIdReported = false;
			// Short-circuit: reportDeviceInfo runs only while the stored unique ID is 0, so once
			// an ID is saved the device is not reported again.
			if ((AppContent.getInstance().getUniqueID() != 0) || (reportDeviceInfo() != null)) {
				devIdReported = true;
			}
			// Without a unique ID, neither the local log nor the news check runs this time.
			if (devIdReported) {
				if (AppContent.getInstance().isExited() == false) {
					EventHelper.getInstance().sendLocalLog(true);
				}
				checkNewsNotify();
			}
		} else if (requestFlags == FLAG_DELAY) {
			checkPushNotifications();
		} else if (requestFlags == FLAG_REPEAT2) {
			// daily alarm: nothing to do
		} else if (requestFlags == FLAG_REPEAT3) {
			// Passing false bypasses the updateCheckDone guard, so this run always sends the
			// update request.
			startReqGCInfo(false);
		} else if (requestFlags == FLAG_FETCH_PROFILES) {
			AccountInfoUtil.doProfileTask(AppContent.getInstance().getUid());
		} else if (requestFlags == FLAG_PUSHNOTIFICATION) {
			checkNewsNotify();
			checkPushNotifications();
			String uid = AppContent.getInstance().getUid();
			// An empty timestamp map skips the request and leaves any earlier entry for this uid
			// unchanged.
			Map<Long, Long> map = AppContent.getInstance().getMyCirclesSqlite().getMyCircleListTs(uid);
			if (!map.isEmpty()) {
				try {
					Type type = new UserCircleUpdatesType(this).getType();
					SyncHttpResponseHandler<Map<Long, Boolean>> handler = new SyncHttpResponseHandler<Map<Long, Boolean>>(
							httpClient.post(ServiceHost.getInstance().getCheckUserGroupsUpdateUrl(), map), type);
					// The parsed Map<Long, Boolean> replaces the whole entry for this uid.
					Map<Long, Boolean> update = handler.getResponse();
					userCircleUpdates.put(uid, update);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// checkPushNotifications above already sent this broadcast, so this path sends
			// notification_result twice.
			Intent getUserCircleUpdatesIntent = new Intent(
					"notification_result");
			AppContent.getInstance().sendBroadcast(getUserCircleUpdatesIntent);
		} 
	}

	private void checkNewsNotify() {
		// Does nothing when the news notification setting is off.
		boolean recv = SharedPerferencesUtils.getRecvNewsNotify();
		if (recv) {
			long time = SharedPerferencesUtils.getLastPullMessageTime();
			Map<String, String> parms = new HashMap<String, String>();
			parms.put("rows", "1");
			// Example: on the first run the stored time is 0, so after is the current time in
			// milliseconds and only news newer than now can return; later runs use the time saved
			// below.
			parms.put("after", String.valueOf(time == 0 ? System.currentTimeMillis() : time));
			SyncHttpResponseHandler<RssMessages> handler = new SyncHttpResponseHandler<RssMessages>(
					httpClient.get(ServiceHost.getInstance().getPushRssURL(parms)),
					new RssMessagesType(this).getType());
			RssMessages result = null;
			try {
				result = handler.getResponse();
				// A non-null but empty result still moves the saved pull time forward via
				// getLatestTime.
				if (result != null) {
					if (result.size() > 0) {
						NotifyManager.getInstance().registerNotify(result);
					}
					SharedPerferencesUtils.setLastPullMessageTime(result.getLatestTime());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unused")
	private void checkPushNotifications() {
		UserPerferences userPerferences = SharedPerferencesUtils
				.getUserPerferences(AppContent.getInstance().getUid());
		Map<String, String> parms = new HashMap<String, String>();
		// Falls back to 0 when no message access time is stored.
		if (userPerferences.accessMessageTime != 0)
			parms.put("after", String.valueOf(userPerferences.accessMessageTime));
		else
			parms.put("after", "0");
		parms.put("rows","1");
		SyncHttpResponseHandler<PushNotificationItems> handlerMessage = new SyncHttpResponseHandler<PushNotificationItems>(
				httpClient.get(ServiceHost.getInstance().getPushNotificationsURL(parms)),
				new PushNotificationItemsType(this).getType());

		PushNotificationItems resultItems = null;
		try {
			resultItems = handlerMessage.getResponse();
			// Flags are only set to true here, never cleared; each request catches its own
			// IOException, so one failure does not skip the later requests.
			if (resultItems != null && resultItems.size() > 0) {
				userPerferences.newMsgNum = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A fresh map keeps after and rows from the message request out of the replies request.
		parms = new HashMap<String, String>();
		if (userPerferences.accessRepliesTime != 0)
			parms.put("lastRepliedAfter",
					String.valueOf(userPerferences.accessRepliesTime));
		// These start, end and authorId entries are reused by the threads request below.
		parms.put("start", "0");
		parms.put("end", "0");
		parms.put("authorId", AppContent.getInstance().getUid());
		ThreadReplies replies = null;
		SyncHttpResponseHandler<ThreadReplies> handlerReplies = new SyncHttpResponseHandler<ThreadReplies>(
				httpClient.get(ServiceHost.getInstance().getPushRepliesURL(parms)),
				new ThreadRepliesType(this).getType());
		try {
			replies = handlerReplies.getResponse();
			if (replies != null && replies.size() > 0) {
				userPerferences.newRepliesNum = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// push 帖子更新
		if (userPerferences.accessThreadsTime != 0)
			parms.put("lastRepliedAfter",
					String.valueOf(userPerferences.accessThreadsTime));
		else
			parms.remove("lastRepliedAfter");
		// The threads request reuses the replies map, with lastRepliedAfter swapped for the
		// threads access time or removed when that time is 0, so the replies request must run
		// first.
		Threads threads = null;
		SyncHttpResponseHandler<Threads> handlerThreads = new SyncHttpResponseHandler<Threads>(
				httpClient.get(ServiceHost.getInstance().getPushNThreadsURL(parms)),
				new ThreadsType(this).getType());
		try {
			threads = handlerThreads.getResponse();
			if (threads != null && threads.size() > 0) {
				userPerferences.newThreadsNum = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Saved once after all three checks, so a flag set by an earlier check is kept even if a
		// later request failed.
		SharedPerferencesUtils.saveUserPerferences(userPerferences);

		Intent getMessageResultIntent = new Intent("notification_result");
		AppContent.getInstance().sendBroadcast(getMessageResultIntent);
	}
	
	private DeviceInfo4GC reportDeviceInfo() {
		DeviceInfo4GC deviceInfo4GC = null;

		Map<String, String> pars = new HashMap<String, String>();
		// IMEI and MAC address are sent only when present; the other fields are always sent.
		String imei = AppContent.getInstance().getIMEI();
		if (imei != null)
			pars.put("imei", imei);
		
		String mac_addr = AppContent.getInstance().getLocalMacAddress();
		if (mac_addr != null)
			pars.put("mac_addr", mac_addr);
		
		pars.put("api_level", AppContent.getInstance().getOSCode());
		pars.put("os_ver", AppContent.getInstance().getOSVersion());
		pars.put("model", AppContent.getInstance().getModel());
		pars.put("manufacturer", android.os.Build.MANUFACTURER);
		pars.put("flash_ver", AppContent.getInstance().getFlashVersion());
		pars.put("air_ver", AppContent.getInstance().getAirVersion());
		pars.put("app_vc",
				String.valueOf(AppContent.getInstance().getVersionCode()));
		RequestParams rq = new RequestParams(pars);

		SyncHttpResponseHandler<DeviceInfo4GC> handler = new SyncHttpResponseHandler<DeviceInfo4GC>(
				httpClient.post(ServiceHost.getInstance().getReportDeviceInfoURL(), rq),
				new DeviceInfo4GCType(this).getType());
		try {
			deviceInfo4GC = handler.getResponse();

			// The hardware ID becomes the unique ID, which makes later repeat runs skip this
			// report.
			if (deviceInfo4GC != null) {
				AppContent.getInstance().setUniqueID(deviceInfo4GC.getHardwareID());
				GPlusLogUtil.d("GetDeviceInfo", "ok:", deviceInfo4GC.getHardwareID());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null after an IOException or a null parse result; doWakefulWork then treats the device
		// as not reported.
		return deviceInfo4GC;
	}

	/**
	 * With force true, the request is skipped while updateCheckDone is set. A 200 with a body
	 * registers an update notice for the returned version code; a 400 carries no parsed body, so
	 * it registers nothing.
	 */
	public void startReqGCInfo(boolean force) {
		if (force && updateCheckDone)
			return;

		updateCheckDone = false;
		SyncHttpResponseHandler<GameCenterVersionInfo> handler = new SyncHttpResponseHandler<GameCenterVersionInfo>(
				httpClient.get(ServiceHost.getInstance().getUpdateUrl(AppContent.getInstance().getVersionCode())),
				new GameCenterVersionInfoType(this).getType());
		try {
			GameCenterVersionInfo gcInfo = handler.getResponse();
			if (handler.getResponseCode() == 200) {
				if (gcInfo != null) {
					NotifyManager.getInstance().registerUpdateNotify(gcInfo.getVersionCode());
				}
			} else if (handler.getResponseCode() == 400 && gcInfo != null) {
				NotifyManager.getInstance().registerUpdateNotify(gcInfo.getVersionCode());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
