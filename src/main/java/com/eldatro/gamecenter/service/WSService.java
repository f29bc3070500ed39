/*
 * Intent service that reads a serialized WSServer from the work intent's extras and logs its
 * server value, with no other effect.
 */
package com.eldatro.gamecenter.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.eldatro.gamecenter.model.websocket.WSServer;
import com.eldatro.gamecenter.util.LOG;

public class WSService extends IntentService {
	private static final LOG logger = LOG.get(WSService.class);

	public WSService() {
		super("WSService");
	}

	public WSService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {
		Bundle extra = workIntent.getExtras();
		// The intent must carry extras holding a WSServer under the key wsserver.
		WSServer server = (WSServer) extra.getSerializable("wsserver");
		logger.i("WSServer=", server.getServer());
	}
}
