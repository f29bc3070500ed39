/*
 * Changes an account's password through SMS verification with the GamePlus SDK. onCreate picks the
 * account from the "account" extra or the auto-login account and shows it in the info text.
 * Tapping the code button disables it, starts a CountdownTask2 and asks GamePlus to send an SMS
 * code. Tapping submit checks the new password's length, writes 0 to countdown, disables submit
 * and asks GamePlus to validate the entered code, passing the new password to
 * PasswordResetCallback. Results come back through ChangePwdCallback, PasswordResetCallback and a
 * ChangePwdHandler built on this activity.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.model.Account;
import com.eldatro.gamecenter.util.StringUtil;
import com.nornetia.gameplus.GamePlus;

public class ChangePwdActivity extends BaseFragmentActivity implements OnClickListener {

	Button validateButton;
	private TextView infoText;
	private EditText passwordEditText;
	private EditText codeEditText;
	Button requestCodeButton;
	String account;
	public static final int MESSAGE_WOA_SDK_OK = 2122;
	public static final int MESSAGE_WOA_SDK_FAILED = 2123;
	
	public static final int MESSAGE_WOA_SDK_FAILED_DELAY = 2124;
	
	public static final int MESSAGE_WOA_SDK_PWD_CHANGING = 2125;
	public static final int MESSAGE_WOA_SDK_PWD_CHANGED = 2126;
	public static final int MESSAGE_WOA_SDK_PWD_CHANGE_FAILED = 2127;

	/**
	 * volatile, so a value written on one thread, such as the 0 written on submit, is seen by
	 * reads on another thread.
	 */
	volatile		int countdown = 90;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_pwd);

		Intent intent = getIntent();
		if(intent.hasExtra("account"))
			account = intent.getStringExtra("account");
		handler = new ChangePwdHandler(this);

		validateButton = (Button) findViewById(R.id.btnSubmit);
		validateButton.setOnClickListener(this);

		infoText = (TextView) findViewById(R.id.infoText);
		
		passwordEditText = (EditText) findViewById(R.id.passwordText);
		
		codeEditText = (EditText) findViewById(R.id.codeText);
		requestCodeButton = (Button) findViewById(R.id.btnCode);
		requestCodeButton.setOnClickListener(this);

		Account autoLoginUser = AccountInfoUtil.getAutoLoginAccount();
		// The intent's account wins; otherwise the auto-login name is used unless it starts with
		// "+". account can stay null, and null is then formatted into the info text.
		if (account == null && null!=autoLoginUser && !autoLoginUser.getName().startsWith("+")) {
			account = autoLoginUser.getName();
		} 
		
		infoText.setText(StringUtil.format(R.string.dyn_change_pwd_info, new Object[] { account }));
		
		findViewById(R.id.actionbar_btn_return).setOnClickListener(this);
	}

	/**
	 * 点击返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base result is discarded: Back always finishes and returns true, and every other key
		// returns false.
		super.onKeyDown(keyCode, event);
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			ret = false;
		}

		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_btn_return:// 头部返回键
			finish();
			break;
			
		case R.id.btnCode:
			// Both flags are cleared so further taps cannot start a second countdown or send
			// another SMS request.
			requestCodeButton.setEnabled(false);
			requestCodeButton.setClickable(false);
			
			new CountdownTask2(this).execute();
			
			GamePlus.gplusRequestSmsCode(this,account,new ChangePwdCallback(this));
			
			break;
		case R.id.btnSubmit:
			String old = passwordEditText.getEditableText().toString();

			// Length is checked after trimming, so "  abc  " (3 characters) is rejected and 4 to
			// 32 characters pass; PasswordResetCallback still receives the untrimmed text.
			if (!"".equals(old) && old.trim().length() >= 4 && old.trim().length() <= 32) {
				countdown=0;
				
				validateButton.setEnabled(false);
				validateButton.setClickable(false);
				
				GamePlus.gplusValidateSmsCode(this,codeEditText.getEditableText().toString(),new PasswordResetCallback(this,old));
			} else {
				Toast.makeText(this, R.string.msg_setting_invalid_pwd, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
