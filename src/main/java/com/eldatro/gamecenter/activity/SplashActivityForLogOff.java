/*
 * Shows the splash screen reached after logging off and decides between auto-login, the login and
 * register views, or starting the notification service and closing. Stored accounts and a cached
 * profile choose the path in handleAutoLogin. Results from child screens come back through
 * onActivityResult and end in the same helpers. The back key opens an exit dialog instead of
 * closing the screen.
 */
package com.eldatro.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.model.Account;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import java.util.List;

public class SplashActivityForLogOff extends BaseFragmentActivity implements
		View.OnClickListener {
	CheckBox agreeCheckBox;
	public static final int REQ_LOGIN_CODE = 3;
	protected static final String TAG = "SplashActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		super.onCreate(savedInstanceState);
		bCareLoginStatus = true;
		TextView versionName = (TextView) findViewById(R.id.version_name);
		versionName.setText("VERSION "
				+ getResources().getString(R.string.version_name));
		versionName.setVisibility(View.VISIBLE);

		handler = new LogOffSplashHandler(this);
		AppContent.getInstance().setExited(false);

		initLoginViews();
	}

	/**
	 * Each call to initTitle ends the splash: it hides the login views, starts the notification
	 * service and finishes.
	 */
	@Override
	protected void initTitle() {
		super.initTitle();
		startServiceAndFinish();
	}

	/**
	 * After a failed login, the register, login and clause buttons are wired and shown again so
	 * the user can retry by hand.
	 */
	@Override
	protected void loginFailed(int errorCode) {
		super.loginFailed(errorCode);
		initLoginViews();
	}

	/**
	 * Only the progress bar depends on the flag. The authenticate layout is hidden in both
	 * branches, so true leaves a progress-only screen and false hides both.
	 */
	private void setLoginViewsVisible(boolean visible) {
		if (!visible) {
			findViewById(R.id.authenticate_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.anthentication_progress_bar).setVisibility(
					View.INVISIBLE);
		} else {
			findViewById(R.id.authenticate_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.anthentication_progress_bar).setVisibility(
					View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 removes the shortcut, then continueWork(true) adds it again before deciding on
		// auto-login.
		if (requestCode == 2) {
			IntentUtil.removeShortcut();
			continueWork(true);
		} else if (requestCode == REQ_LOGIN_CODE) {
			// From the login screen, result code 1 closes the splash through
			// startServiceAndFinish; any other result shows the login views again.
			if (resultCode == 1) {
				startServiceAndFinish();
			} else {
				initLoginViews();
			}
		} else {
			// For any other request, result code 2 finishes the activity and anything else re-runs
			// the auto-login check.
			if (resultCode == 2) {
				finish();
			} else {
				checkAutoLogin();
			}
		}
	}

	public void continueWork(boolean showShortCut) {
		if (showShortCut) {
			IntentUtil.addShortcut(this);
		}
		// Without a network the splash just finishes. With one, any non-null stored account list
		// counts as auto-login, even an empty one, whereas checkAutoLogin reads the first
		// account's flag.
		if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
			handleAutoLogin(SharedPerferencesUtils.getAccountInfos() != null);
		} else {
			finish();
		}
	}

	final void checkAutoLogin() {
		List<Account> accounts = SharedPerferencesUtils.getAccountInfos();
		// Only the first stored account decides; a null or empty list gives false, which leads to
		// the login views.
		boolean autoLogin = accounts != null && !accounts.isEmpty() ? accounts
				.get(0).getAutoLogin() : false;
		handleAutoLogin(autoLogin);
	}

	private void handleAutoLogin(boolean autoLogin) {
		if (autoLogin) {
			// A cached profile skips authentication. Otherwise authentication starts and only the
			// progress bar stays visible.
			if (AppContent.getInstance().getProfile() != null) {
				AppContent.getInstance().setAutoLoginFinish(true);
				startServiceAndFinish();
			} else {
				AccountInfoUtil.authenticationAccount();

				TextView tips = (TextView) findViewById(R.id.authenticate_tips);
				tips.setText(R.string.auto_logging_msg);
				setLoginViewsVisible(true);
			}
		} else {
			initLoginViews();
		}
	}

	final void initLoginViews() {
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
		findViewById(R.id.authenticate_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.anthentication_progress_bar).setVisibility(
				View.INVISIBLE);
		findViewById(R.id.btn_register).setOnClickListener(
				new LogOffRegisterClickListener(this));
		findViewById(R.id.btn_login).setOnClickListener(
				new LogOffLoginClickListener(this));
		findViewById(R.id.tv_Clause).setOnClickListener(
				new LogOffClauseClickListener(this));
	}

	private void startServiceAndFinish() {
		setLoginViewsVisible(false);
		AppContent.getInstance().startNotificaitonService(true);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog and returns false, so the key is reported as not handled;
		// other keys go to the base class.
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			result = false;
			Dialog dialog = DialogUtil.showBlackThemeDialog(this, null,
					getString(R.string.dialog_exit_game_title),
					new LogOffCancelClickListener(this));

			dialog.show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
