/*
 * Collects a phone number, a country code and a password, checks them, and asks GamePlus whether
 * an account already exists for the number. The number is always sent as "<country code>-<phone>",
 * built from countryCodes at the spinner's selected index. requestSmsCode builds the same string
 * and hands the password to RegisterPhoneCallback along with it. When a child activity returns,
 * its result code is passed to the caller and this screen closes.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus;
import com.eldatro.gamecenter.util.ToastUtil;
import com.snda.woa.android.Country;
import com.snda.woa.android.OpenAPI;

import java.util.ArrayList;
import java.util.Map;

public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener{

	EditText phoneEdit;
	ImageView clearPhoneButton;
	Spinner countrySpinner;
	EditText pwdEdit;
	ImageView clearPwdButton;
	Button submitButton;
	Button cancelButton;
	/**
	 * Country codes in the same order as the spinner labels, so a spinner position indexes
	 * straight into this list. The list stays null when OpenAPI returns no countries.
	 */
	ArrayList<String> countryCodes;
	
	// Requests an SMS code for the entered phone number, keeping the entered password
	static void requestSmsCode(RegisterActivity activity) {
		String pwd = activity.pwdEdit.getEditableText().toString();
		// For example, code "1" and phone "5550100" give "1-5550100". This is the format onClick
		// validates with isGlobalPhoneNumber.
		String phoneNum = activity.countryCodes.get(activity.countrySpinner.getSelectedItemPosition()) + "-"
				+ activity.phoneEdit.getEditableText().toString();
		GamePlus.gplusRequestSmsCode(activity, phoneNum, new RegisterPhoneCallback(activity, phoneNum, pwd));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		handler = new RegisterHandler(this);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		clearPhoneButton = (ImageView) findViewById(R.id.iv_clear_phone);
		clearPwdButton = (ImageView) findViewById(R.id.iv_clear_password);
		clearPwdButton.setOnClickListener(this);
		countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
		submitButton = (Button) findViewById(R.id.submit);
		cancelButton = (Button) findViewById(R.id.cancel);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		pwdEdit = (EditText) findViewById(R.id.edit_pwd);
		phoneEdit.setOnFocusChangeListener(new FirstFieldFocusListener(this));
		pwdEdit.setOnFocusChangeListener(new SecondFieldFocusListener(this));
		phoneEdit.addTextChangedListener(new FirstFieldTextWatcher(this));
		pwdEdit.addTextChangedListener(new SecondFieldTextWatcher(this));
		clearPhoneButton.setOnClickListener(this);
		clearPwdButton.setOnClickListener(this);
		((CheckBox)findViewById(R.id.check_show)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));

		// 生成动态数组，加入数据
		Map<String,Country> countries = OpenAPI.getCountryCodes(this);
		// The spinner is filled only when OpenAPI returns a map. Each label is "<key>(+<code>)",
		// e.g. key K with code 86 shows "K(+86)". Its code is added to countryCodes at the same
		// index.
		if (countries != null){
			ArrayList<String> list = new ArrayList<String>();
			countryCodes = new ArrayList<String>();
			for (Map.Entry<String,Country> entry : countries.entrySet()){
				list.add(entry.getKey()+"(+" + entry.getValue().getCode()+")");
				countryCodes.add(entry.getValue().getCode());
			}
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.spinner_item_with_left_padding, list);

			// 将adapter 添加到spinner中
			countrySpinner.setAdapter(adapter);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The superclass sees every key first. Back always closes the screen and reports the key
		// as handled. Any other key returns false, whatever the superclass returned.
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
		switch(v.getId()){
		case R.id.iv_clear_phone:
			phoneEdit.setText("");
			break;
		case R.id.iv_clear_password:
			pwdEdit.setText("");
			break;
		case R.id.submit:
			String phone = phoneEdit.getEditableText().toString();
			String pwd = pwdEdit.getEditableText().toString();
			// Both fields must be non-empty. The trimmed phone must also be non-blank, and the
			// trimmed password must be 4 to 32 characters inclusive. For example, "abc" is
			// rejected and "abcd" passes.
			if (phone.equals("") ||  pwd.equals("")){
				Toast.makeText(this, R.string.tips_dialog_invalid_input, Toast.LENGTH_LONG).show();
				return;
			}
			
			if (phone.trim().length() == 0 || 
					pwd.trim().length() < 4 || pwd.trim().length() > 32){
				Toast.makeText(this, R.string.tips_dialog_invalid_input, Toast.LENGTH_LONG).show();
				return;
			}
			int position = this.countrySpinner.getSelectedItemPosition();
			// This guards a spinner with no adapter, because the country map was null, and any
			// position outside countryCodes.
			if (countryCodes == null || position < 0 || position >= countryCodes.size()){
				Toast.makeText(this, R.string.error_illegal_phone_number, Toast.LENGTH_LONG).show();
				return;
			}
			String phoneNum = countryCodes.get(position)+"-" + phone;
			if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)){
				Toast.makeText(this, R.string.error_illegal_phone_number, Toast.LENGTH_LONG).show();
				return;
			}
			
			// Cancel is hidden and submit is disabled so the existence check cannot be started
			// twice while RegisterCallback is pending.
			cancelButton.setVisibility(View.GONE);
			submitButton.setEnabled(false);
			submitButton.setClickable(false);
			
			ToastUtil.toastMessageWithId(this, R.string.checkphone);
			GamePlus.gplusCheckAccountExist(this, phoneNum, new RegisterCallback(this));
		break;
		case R.id.cancel:
			finish();
			break;
		}
	}

	/**
	 * Passes the child's result on (RegisterForStep2Activity returns 1 once registered) and closes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The child's result code is forwarded unchanged, and this screen closes whatever the
		// result was.
		setResult(resultCode);
		finish();
	}
}
