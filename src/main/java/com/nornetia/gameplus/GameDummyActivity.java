/*
 * Demo screen that wires five buttons to GamePlus account calls: account check, SMS code request,
 * registration, login and password reset. Each request posts SHOW_PROGRESS to a static Handler
 * before calling GamePlus, and its callback toasts a message picked by the "code" entry of the
 * result map, then posts REMOVE_PROGRESS. Registration and reset first validate the typed SMS code
 * and go on only when the validation returns "200". The progress dialog is a static field that
 * onCreate builds before any button can be pressed, and the handler dereferences it on every
 * message.
 */
package com.nornetia.gameplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.eldatro.gamecenter.R;
import com.nornetia.gameplus.GamePlus.Callback;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Map;

public class GameDummyActivity extends Activity {
	private Button mRegister;
	private Button mCheck;
	private Button mLogin;
	private Button mSms;
	private Button mReset;
	
	EditText mPhoneNumber;
	private EditText mPassword;
	EditText mCode;
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		// Built before the listeners exist, so the shared dialog is ready before any SHOW_PROGRESS
		// message can be handled.
		createProgressBar(this);
		GamePlus.setReleaseEnvironment(true);
		GamePlus.setPrintDebugInfo(true);
		GamePlus.setAppChannel("test_channel");
		mPhoneNumber = (EditText) findViewById(R.id.phone_et);
		mPassword = (EditText) findViewById(R.id.password_et);
		mCode = (EditText) findViewById(R.id.code_et);
		mCheck = (Button) findViewById(R.id.check_bt);
		mCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shown before the request starts; every branch of the callback below ends by
				// posting REMOVE_PROGRESS.
				sendMessage(SHOW_PROGRESS);
				GamePlus.gplusCheckAccountExist(
						GameDummyActivity.this,
						mPhoneNumber.getEditableText().toString(),
						new Callback() {

							@Override
							public void onResult(Map<String, String> results) {
								// The string is compared on the constant side, so a missing "code"
								// entry (null) matches neither case and falls to the failure
								// toast.
								if ("600".equals(results.get("code"))) {
									ToastUtil.toastMessage(GameDummyActivity.this, "账号已经存在。");
									Log.d("demo", "msg:" + results.get("message") + ";debug:" + results.get("debug"));
								} else if ("601".equals(results.get("code"))) {
									ToastUtil.toastMessage(GameDummyActivity.this, "账号不存在，可以注册。");
									Log.d("demo", "msg:" + results.get("message") + ";debug:" + results.get("debug"));
								} else {
									ToastUtil.toastMessage(GameDummyActivity.this, "检测过程失败了。");
									Log.d("demo", "msg:" + results.get("message") + ";debug:" + results.get("debug"));
								}
								
								sendMessage(REMOVE_PROGRESS);
							}
					
				});
			}});
		
		mSms = (Button) findViewById(R.id.sms_bt);
		mSms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestSmsCode();
			}
		});
		
		mRegister = (Button) findViewById(R.id.register_bt);
		mRegister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks only the SMS code field; register() runs on "200", and any other code
				// ends here with a toast and log line.
				GamePlus.gplusValidateSmsCode(GameDummyActivity.this, mCode.getText().toString(), new Callback() {

					@Override
					public void onResult(Map<String, String> results) {
						if ("200".equals(results.get("code"))) {
							register();
						} else {
							ToastUtil.toastMessage(GameDummyActivity.this, "短信验证码验证过程失败了。");
							Log.d("demo", "msg:" + results.get("message") + ";debug:" + results.get("debug"));
						}
					}
					
				});
			}
		});
		
		mLogin = (Button) findViewById(R.id.login_bt);
		mLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
			
		});
		
		mReset = (Button) findViewById(R.id.reset_password);
		mReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same validation gate as registration, leading to resetpassword() on "200".
				GamePlus.gplusValidateSmsCode(GameDummyActivity.this, mCode.getText().toString(), new Callback() {

					@Override
					public void onResult(Map<String, String> results) {
						if ("200".equals(results.get("code"))) {
							resetpassword();
						} else {
							ToastUtil.toastMessage(GameDummyActivity.this, "短信验证码验证失败了。");
							Log.d("demo", "msg:" + results.get("message") + ";debug:" + results.get("debug"));
						}
						
					}
				});
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is static and each onCreate replaces it, so the owner check keeps this
		// instance from dismissing a dialog built for a newer one.
		if (mProgressDialog != null && mProgressDialog.getOwnerActivity() == this) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Shared by all instances and by the static handler; holds whichever dialog the latest
	 * onCreate built.
	 */
	static ProgressDialog mProgressDialog;
	private static void createProgressBar(Context context) {
		// Hides the previous instance's dialog before the reference is overwritten, so it cannot
		// stay on screen unreachable.
		if (mProgressDialog != null) {
			mProgressDialog.hide();
		}
		mProgressDialog = new ProgressDialog(context);
		// The cast requires the context to be an Activity; onDestroy relies on this owner.
		mProgressDialog.setOwnerActivity((Activity) context);
		mProgressDialog.setMessage("验证中，请稍候。");
		// With cancel disabled, the back key cannot close it; only a REMOVE_PROGRESS message hides
		// it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.hide();
	}
	
	private static final int SHOW_PROGRESS = 0;
	private static final int REMOVE_PROGRESS = 1;
	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class, and
	 * show and hide always run through it.
	 */
	static Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS:
				mProgressDialog.show();
				// Swallow the search key so it cannot dismiss the dialog
				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Returning true consumes the search key; false lets every other key go on
						// to normal handling.
						if (keyCode == KeyEvent.KEYCODE_SEARCH) {
							return true;
						}
						return false;
					}
					
				});
				break;
			case REMOVE_PROGRESS:
				// Drops any SHOW_PROGRESS still in the queue, so a late show cannot reopen the
				// dialog after the result has been handled.
				mHandler.removeMessages(SHOW_PROGRESS);
				mProgressDialog.hide();
				break;
			}
			
			
		}
		
	};
	
	static void sendMessage(int message) {
		// obtainMessage takes a pooled Message whose what field is the given constant, which
		// handleMessage switches on.
		mHandler.sendMessage(mHandler.obtainMessage(message));
	}
	
	/**
	 * Sends the phone number field only; code "100" means the SMS was sent, "102" means no
	 * network, and anything else toasts the returned message text.
	 */
	final void requestSmsCode() {
		sendMessage(SHOW_PROGRESS);
		GamePlus.gplusRequestSmsCode(
				GameDummyActivity.this,
				mPhoneNumber.getEditableText().toString(),
				new Callback() {
					@Override
					public void onResult(Map<String, String> results) {
						// Every branch falls through to REMOVE_PROGRESS, so the dialog is hidden
						// whatever the result.
						if ("100".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "短信验证码已经发出，请注意查收。");
						} else if ("102".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "无法连接网络，请检查网络设置。");
						} else {
							ToastUtil.toastMessage(GameDummyActivity.this, results.get("message"));
							System.out.println("msg:" + results.get("message") + ";debug:" + results.get("debug"));
						}
						
						sendMessage(REMOVE_PROGRESS);
					}
					
				});
	}
	
	/**
	 * Sends phone number and password; reached only after the SMS code passed validation. "9999"
	 * is tested first as the server-unreachable case, and "300" shows the returned token.
	 */
	final void register() {
		sendMessage(SHOW_PROGRESS);
		GamePlus.gplusRegister(this, mPhoneNumber.getEditableText().toString(), mPassword.getEditableText().toString(), 
				new Callback() {
			
					@Override
					public void onResult(Map<String, String> results) {
						if ("9999".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "无法连接服务器，请您检查网路连接或者稍后再试。");
						} else if ("300".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "注册并且登陆成功。token:" + results.get("token"));
						} else if ("301".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "短信验证码错误。");
							System.out.println("msg:" + results.get("message") + ";debug:" + results.get("debug"));
						} else if ("302".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "账号已经注册过。");
							System.out.println("msg:" + results.get("message") + ";debug:" + results.get("debug"));
						} else if ("303".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "注册账号不合法。");
							System.out.println("msg:" + results.get("message") + ";debug:" + results.get("debug"));
						} else {
							ToastUtil.toastMessage(GameDummyActivity.this, "注册失败。");
							System.out.println("msg:" + results.get("message") + ";debug:" + results.get("debug"));
						}
						
						sendMessage(REMOVE_PROGRESS);
					}
					
				});
	}
	
	/**
	 * Sends phone number and the new password from the password field; "500" means success and
	 * "501" a wrong SMS code.
	 */
	final void resetpassword() {
		sendMessage(SHOW_PROGRESS);
		GamePlus.gplusResetPassword(this, mPhoneNumber.getEditableText().toString(), mPassword.getEditableText().toString(), new Callback() {

			@Override
			public void onResult(Map<String, String> results) {
				if ("9999".equals(results.get("code"))) {
					ToastUtil.toastMessage(GameDummyActivity.this, "无法连接服务器，请您检查网路连接或者稍后再试。");
				} else if ("500".equals(results.get("code"))) {
					ToastUtil.toastMessage(GameDummyActivity.this, "重设密码成功。");
				} else if ("501".equals(results.get("code"))) {
					ToastUtil.toastMessage(GameDummyActivity.this, "短信验证码错误。");
					System.out.println("msg:" + results.get("message") + ";debug:" + results.get("debug"));
				} else {
					ToastUtil.toastMessage(GameDummyActivity.this, "重设密码失败。");
					System.out.println("msg:" + results.get("message") + ";debug:" + results.get("debug"));
				}
				
				sendMessage(REMOVE_PROGRESS);
			}
			
		});
	}
	
	/**
	 * Needs no SMS step; "400" shows the returned token and "401" means wrong account or password.
	 */
	final void login() {
		sendMessage(SHOW_PROGRESS);
		GamePlus.gplusLogin(this, mPhoneNumber.getEditableText().toString(), mPassword.getEditableText().toString(), 
				new Callback() {
			
					@Override
					public void onResult(Map<String, String> results) {
						if ("9999".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "无法连接服务器，请您检查网路连接或者稍后再试。");
						} else if ("400".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "登陆成功。token:" + results.get("token"));
						} else if ("401".equals(results.get("code"))) {
							ToastUtil.toastMessage(GameDummyActivity.this, "账号或者密码错误。");
							System.out.println("msg:" + results.get("message") + ";debug:" + results.get("debug"));
						} else {
							ToastUtil.toastMessage(GameDummyActivity.this, "登录失败。");
							System.out.println("msg:" + results.get("message") + ";debug:" + results.get("debug"));
						}
						
						sendMessage(REMOVE_PROGRESS);
					}
					
				});
	}
}
