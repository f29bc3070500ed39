/*
 * Second registration step: it takes the phone number and password from step one and verifies the
 * SMS code the user types. Creation starts the resend countdown without sending a code. Resend
 * starts a new countdown and requests another SMS. Submit stops the countdown and validates the
 * code through OneKeyRegisterCallback. initTitle opens RecommendationCirclesActivity, and any
 * result from it returns 1 to the caller and closes this screen.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.nornetia.gameplus.GamePlus;

public class RegisterForStep2Activity extends BaseFragmentActivity implements
		View.OnClickListener {

	String phoneNum;
	String password;
	Button verifyButton;
	Button resendButton;

	private EditText codeEdit;

	/**
	 * Starts at 90 and is shared with CountdownTask. volatile makes a write from one thread
	 * visible to another, such as the reset to 0 on submit.
	 */
	volatile int countdown = 90;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bCareLoginStatus = true;
		setContentView(R.layout.activity_register_step2);

		handler = new RegisterStep2Handler(this);
		verifyButton = (Button) findViewById(R.id.submit);
		verifyButton.setOnClickListener(this);
		codeEdit = (EditText) this.findViewById(R.id.edit_code);
		resendButton = (Button) this.findViewById(R.id.resend);
		resendButton.setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			phoneNum = intent.getStringExtra("phone_num");
			password = intent.getStringExtra("phone_pwd");
			// true only starts the countdown; no SMS is requested when the screen opens. If the
			// intent is missing, the screen closes instead.
			requestCode(true);
		} else
			finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			handled = true;
			break;
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String code = this.codeEdit.getEditableText().toString();
			if (StringUtil.isEmptyOrNull(code)) {
				ToastUtil.toastMessageWithId(this, R.string.invalid_auth_code);
				return;
			}

			// Setting the countdown to 0 ends it once a code is submitted, and the verify button
			// stays disabled until loginFailed turns it back on.
			this.countdown = 0;
			verifyButton.setEnabled(false);
			verifyButton.setClickable(false);
			verifyButton.setText(R.string.auth_code_verifying);

			GamePlus.gplusValidateSmsCode(this, code,
					new OneKeyRegisterCallback(this));
			break;
		case R.id.resend:
			requestCode(false);
			break;
		}
	}

	/**
	 * The resend button is disabled and a fresh CountdownTask is started each time. Only a false
	 * argument actually requests a new SMS, through SendCodeCallback.
	 */
	private void requestCode(boolean visible) {
		resendButton.setEnabled(false);
		resendButton.setClickable(false);
		new CountdownTask(this).execute();
		if (!visible)
			GamePlus.gplusRequestSmsCode(this, phoneNum,
					new SendCodeCallback(this));
	}

	@Override
	protected void loginFailed(int reason) {
		verifyButton.setEnabled(true);
		verifyButton.setClickable(true);
		verifyButton.setText(R.string.error_reg);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		// Each call opens the circle recommendations with rows 3 under request code 2001.
		Intent i = new Intent(this,RecommendationCirclesActivity.class);
        i.putExtra("rows", 3);
        startActivityForResult(i, 2001);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request and result codes are ignored: this always returns 1, which RegisterActivity
		// forwards to its own caller.
		setResult(1);
		finish();
	}
}
