/*
 * Background service that signs the current user out with a blocking PUT, then starts the kind of
 * login the intent asks for.
 */
package com.eldatro.gamecenter.service;

import android.app.IntentService;
import android.content.Intent;

import com.eldatro.gamecenter.account.LoginHelper;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.SyncHttpClient;
import com.eldatro.gamecenter.http.SyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;

import java.io.IOException;

public class SwitchLoginService extends IntentService{

	public SwitchLoginService() {
		super("SwitchLoginService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SyncHttpClient client = new SyncHttpClient(GCAsyncHttpClient.getInstance());
		SyncHttpResponseHandler<String > hf = new SyncHttpResponseHandler<String>(client.put(ServiceHost.getInstance().getSignOutUrl()), new SignOutResponseType(this).getType());
		try {
			// The result is discarded and an IOException only logged, so the login below goes
			// ahead either way.
			hf.getResponse();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// A missing logintype means 0, fast login; 1 uses the account and password extras, 2 the
		// securitycode extra, and any other value starts no login.
		int type = intent.getIntExtra("logintype", 0);
		if (type == 0) {
			LoginHelper.startFastLogin(LoginHelper.getContex(), true, true);
		} else if (type == 1) {
			LoginHelper.startLoginByPwd(LoginHelper.getContex(),
					intent.getStringExtra("account"),
					intent.getStringExtra("password"));
		} else if(type == 2){
			LoginHelper.startValidateCodeLogin(LoginHelper.getContex(),
					intent.getStringExtra("securitycode"));
		}
	}

}
