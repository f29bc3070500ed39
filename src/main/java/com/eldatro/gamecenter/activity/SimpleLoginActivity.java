/*
 * Phone-number login screen. A spinner lists countries from OpenAPI.getCountryCodes, and
 * countryCodes holds the matching dialling codes in the same order. The entered number is joined
 * to the selected code as "code-number", checked with PhoneNumberUtils.isGlobalPhoneNumber, and
 * then passed either to GamePlus.gplusLogin or, from the check-account link, to
 * GamePlus.gplusCheckAccountExist. While a login runs the confirm button is locked and cancel is
 * hidden; loginFailed restores them. initTitle sets result 1 and closes the screen. The account
 * field starts filled with the number part of the latest stored account.
 */
package com.eldatro.gamecenter.activity;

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
import android.widget.TextView;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.model.Account;
import com.eldatro.gamecenter.util.StringUtil;
import com.nornetia.gameplus.GamePlus;
import com.snda.woa.android.Country;
import com.snda.woa.android.OpenAPI;

import java.util.ArrayList;
import java.util.Map;

/**
 * 穿孔登录界面
 */
public class SimpleLoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    EditText accountEdit;
    ImageView clearAccountButton;
    ImageView clearPasswordButton;
    EditText passwordEdit;
    Button loginButton;
    Button cancelButton;
    private Spinner countrySpinner;

    /**
     * 用户已经存在,可以继续登陆/注册
     */
    public static final int MESSAGE_WOA_SDK_OK = 2122;

    /**
     * 发生错误
     */
    public static final int MESSAGE_WOA_SDK_FAILED = 2123;
    public static final int MESSAGE_WOA_SDK_FAILED_DELAY = 2124;

    /**
     * 验证中
     */
    public static final int MESSAGE_WOA_SDK_PWD_CHANGING = 2125;

    /**
     * 重置成功
     */
    public static final int MESSAGE_WOA_SDK_PWD_CHANGED = 2126;

    private TextView checkAccountText;

    /**
     * Dialling codes parallel to the spinner rows: row i shows countryNames entry i and maps to
     * countryCodes entry i. Stays null when OpenAPI returns no map, and getSelectedCountryCode
     * then always gives null.
     */
    private ArrayList<String> countryCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bCareLoginStatus = true;
        handler = new LoginHandler(this);
        setContentView(R.layout.activity_simple_login);
        accountEdit = (EditText) findViewById(R.id.et_account);
        clearAccountButton = (ImageView) findViewById(R.id.imgBtn_clear_account);
        clearPasswordButton = (ImageView) findViewById(R.id.imgBtn_clear_password);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        countrySpinner = (Spinner) findViewById(R.id.sp_albtest);
        loginButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        checkAccountText = (TextView) findViewById(R.id.tv_check_account);
        checkAccountText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        accountEdit.setOnFocusChangeListener(new AccountFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        CheckBox showPwdCheckBox = (CheckBox) findViewById(R.id.cb_show_pwd);
        showPwdCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener2(this));
        clearAccountButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        //获取国家代码
        Map<String, Country> countrys = OpenAPI.getCountryCodes(this);
        if (countrys != null) {
            ArrayList<String> countryNames = new ArrayList<String>();
            countryCodes = new ArrayList<String>();
            // Names and codes are filled in one pass over the same entry set, which keeps their
            // positions matched.
            for (Map.Entry<String, Country> entry : countrys.entrySet()) {
                // Label format: key "Name" with code "86" gives "Name(+86)".
                countryNames.add(entry.getKey() + "(+" + entry.getValue().getCode() + ")");
                countryCodes.add(entry.getValue().getCode());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.sp_layout, countryNames);
            countrySpinner.setAdapter(adapter);
        }
        Account account = AccountInfoUtil.getLatestAccount();
        // A missing account, or one whose name starts with "+", leaves the account field empty.
        if (account == null || account.getName().startsWith("+")) {
            // new account
        } else {
            // Stored names take the "code-number" form and only the text after the first "-" is
            // shown, so "86-12345" fills in "12345". Focus then moves to the password field.
            if (account.getName().indexOf("-") != -1) {
                accountEdit.setText(account.getName().substring(account.getName().indexOf("-") + 1));
            } else {
                accountEdit.setText(account.getName());
            }
            passwordEdit.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Super runs for every key. BACK then finishes the screen and returns true; other keys
        // return false.
        super.onKeyDown(keyCode, event);
        boolean flag = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            flag = true;
            finish();
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:// 确定

                String account = accountEdit.getEditableText().toString();
                String password = passwordEdit.getEditableText().toString();
                // Exactly empty input and whitespace-only input both get the same toast; the
                // trimmed check comes second.
                if ("".equals(account) || "".equals(password)) {
                    Toast.makeText(SimpleLoginActivity.this, R.string.account_or_password_can_not_empty,
                            Toast.LENGTH_LONG).show();
                    break;
                }
                if (account.trim().length() == 0 || password.trim().length() == 0) {
                    Toast.makeText(SimpleLoginActivity.this, R.string.account_or_password_can_not_empty,
                            Toast.LENGTH_LONG).show();
                    break;
                }
                // If no countries were loaded or no spinner row is selected, the wrong-account
                // toast is shown.
                String countryCode = getSelectedCountryCode();
                if (countryCode == null) {
                    Toast.makeText(SimpleLoginActivity.this, R.string.warn_wrong_account_forgettopwd, Toast.LENGTH_LONG)
                            .show();
                    break;
                }
                // Example: code "86" and number "12345" give "86-12345", which must pass
                // isGlobalPhoneNumber before a login is tried.
                String accountname = countryCode + "-" + account;
                if (!PhoneNumberUtils.isGlobalPhoneNumber(accountname)) {
                    Toast.makeText(SimpleLoginActivity.this, R.string.warn_wrong_account_forgettopwd, Toast.LENGTH_LONG)
                            .show();
                    break;
                }
                AppContent.getInstance().getProfile();
                GamePlus.gplusLogin(SimpleLoginActivity.this, accountname, password, new OneKeyRegisterCallback2(this));
                // The button stays locked and cancel stays hidden until loginFailed puts them
                // back, so the button can't start a second login while one is pending.
                loginButton.setEnabled(false);
                loginButton.setClickable(false);
                loginButton.setText(R.string.login_loading);
                cancelButton.setVisibility(View.GONE);
                break;

            case R.id.btn_cancel:// cancel
                finish();
                break;

            case R.id.tv_check_account:
                // Unlike the login path, this one checks only the account field, uses
                // isEmptyOrNull, and does not trim.
                String accountPhone = accountEdit.getEditableText().toString();
                if (StringUtil.isEmptyOrNull(accountPhone)) {
                    Toast.makeText(SimpleLoginActivity.this, R.string.warn_wrong_account_forgettopwd,
                            Toast.LENGTH_LONG).show();
                    break;
                }
                String phoneCountryCode = getSelectedCountryCode();
                if (phoneCountryCode == null) {
                    Toast.makeText(SimpleLoginActivity.this, R.string.warn_wrong_account_forgettopwd, Toast.LENGTH_LONG)
                            .show();
                    break;
                }
                accountPhone = phoneCountryCode + "-" + accountPhone;
                if (!PhoneNumberUtils.isGlobalPhoneNumber(accountPhone)) {
                    Toast.makeText(SimpleLoginActivity.this, R.string.warn_wrong_account_forgettopwd, Toast.LENGTH_LONG)
                            .show();
                    break;
                }
                // The callback receives the full "code-number" string.
                final String accountTmp = accountPhone;
                GamePlus.gplusCheckAccountExist(this, accountPhone, new LoginResultCallback(this, accountTmp));
                break;

            case R.id.imgBtn_clear_account:
                accountEdit.setText("");
                break;

            case R.id.imgBtn_clear_password:
                passwordEdit.setText("");
                break;

            default:
                break;
        }
    }

    private String getSelectedCountryCode() {
        // The spinner returns -1 when nothing is selected; that, and any position outside
        // countryCodes, gives null.
        int position = countrySpinner.getSelectedItemPosition();
        if (countryCodes == null || position < 0 || position >= countryCodes.size()) {
            return null;
        }
        return countryCodes.get(position);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Result code 1 is the value SplashActivity's onActivityResult treats as success for
        // REQ_LOGIN_CODE.
        setResult(1);
        finish();
    }

    @Override
    protected void loginFailed(int reason) {
        // Undoes the locking done before gplusLogin, so the user can retry or cancel.
        cancelButton.setVisibility(View.VISIBLE);
        loginButton.setEnabled(true);
        loginButton.setClickable(true);
        loginButton.setText(R.string.login_btn);
    }
}
