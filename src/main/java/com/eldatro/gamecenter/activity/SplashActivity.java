/*
 * Startup screen that routes to the main screen, the first-run guide or the login options.
 * onCreate clears the profile and, unless the intent carries account_login, sends a start event
 * and adds a home shortcut once. It then starts an update check with SplashHandler when online, or
 * shows the login options when offline. onActivityResult routes child results into continueWork,
 * autoLoginCheck or enterMainFlow. handleAutoLogin enters directly when a profile exists, or
 * otherwise starts authentication behind the loading view. enterMainFlow shows the guide the first
 * time and the game center afterwards.
 */
package com.eldatro.gamecenter.activity;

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
import com.eldatro.gamecenter.event.EventHub.EventBuilder;
import com.eldatro.gamecenter.model.Account;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.UpdateManager;

import java.util.List;

public class SplashActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 请求登陆的ActiivtyRequestCode
     */
    public static final int REQ_LOGIN_CODE = 3;
    protected static final String TAG = "SplashActivity";
    CheckBox agreeCheckBox;
    /**
     * True when the activity is started with the boolean extra "account_login". The start event,
     * shortcut and update check are then skipped, and the login options show at once.
     */
    private boolean accountLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        bCareLoginStatus = true;
        Intent intent = getIntent();
        if (intent != null) {
            // The profile is cleared on every start that has an intent, so onResume enters the
            // main flow only after a login has set a new one.
            AppContent.getInstance().setProfile(null, false);
            accountLogin = intent.getBooleanExtra("account_login", false);
        }
        if (!accountLogin) {
            //启动应用
            new EventBuilder("p.c.p", 1).send();
            //添加快捷方式
            if (StringUtil.isEmptyOrNull(SharedPerferencesUtils.getShortcutName())) {
                IntentUtil.addShortcut(this);
            }
        }
        TextView versionTextView = (TextView) findViewById(R.id.tv_splash_hint);
        versionTextView.setText("VERSION " + getResources().getString(R.string.version_code));
        versionTextView.setVisibility(View.VISIBLE);
        handler = new SplashHandler(this);
        AppContent.getInstance().setExited(false);
        if (!accountLogin) {
            if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
                setLoadingVisible(true);
                // 检测版本升级
                UpdateManager.getInstance().checkUpdateWithHardwareID(AppContent.getInstance().getVersionCode(), handler);
            } else {
                boolean isFirstUse = false;
                boolean isNewVersion = false;
                // A stored version of 0 means first use, and any other differing value means a new
                // version. Either way the current code is saved, so the next start compares equal.
                // Both cases lead to the login options.
                if (SharedPerferencesUtils.getCurrentVersion() != AppContent.getInstance().getVersionCode()) {
                    if (SharedPerferencesUtils.getCurrentVersion() != 0) {
                        //新版本
                        isNewVersion = true;
                    } else {
                        //首次使用
                        isFirstUse = true;
                    }
                    SharedPerferencesUtils.setCurrentVersion(AppContent.getInstance().getVersionCode());
                }
                if (isFirstUse || isNewVersion) {
                    showLoginOptions();
                } else {
                    showLoginOptions();
                }
            }
        } else {
            showLoginOptions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppContent.getInstance().getProfile() != null) {
            enterMainFlow();
        }
    }

    @Override
    protected void initTitle() {
        // initTitle and loginFailed extend the base behaviour here: initTitle enters the main
        // flow, and loginFailed falls back to the login options.
        super.initTitle();
        enterMainFlow();
    }

    @Override
    protected void loginFailed(int reason) {
        super.loginFailed(reason);
        showLoginOptions();
    }

    private void setLoadingVisible(boolean bShow) {
        // The content area is hidden in both cases: true shows the loading view, and false hides
        // it as well. showLoginOptions is what makes the content visible.
        if (!bShow) {
            findViewById(R.id.rl_content_splash_new).setVisibility(View.INVISIBLE);
            findViewById(R.id.rl_loading_splash).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.rl_content_splash_new).setVisibility(View.INVISIBLE);
            findViewById(R.id.rl_loading_splash).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 removes the shortcut, and continueWork(true) adds it again before going on.
        if (requestCode == 2) {
            //移除快捷方式
            IntentUtil.removeShortcut();
            continueWork(true);
        } else if (requestCode == REQ_LOGIN_CODE) {
            // Result 1 from the login screen means success; any other result returns to the login
            // options.
            if (resultCode == 1) {
                enterMainFlow();
            } else {
                showLoginOptions();
            }
        } else {
            // For any other request code, result 2 closes the splash and all other results run
            // autoLoginCheck.
            if (resultCode == 2) {
                finish();
            } else {
                autoLoginCheck();
            }
        }
    }

    public void continueWork(boolean isPickeBlock) {
        if (isPickeBlock) {
            IntentUtil.addShortcut(this);
        }
        if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
            // Online, handleAutoLogin gets true whenever getAccountInfos returns a list; offline,
            // the game center opens directly.
            handleAutoLogin(SharedPerferencesUtils.getAccountInfos() != null);
        } else {
            goToGameCenter();
        }
    }

    final void autoLoginCheck() {
        // Same version bookkeeping as in onCreate: the stored version is set to the current code
        // whenever they differ.
        if (SharedPerferencesUtils.getCurrentVersion() != AppContent.getInstance().getVersionCode()) {
            if (SharedPerferencesUtils.getCurrentVersion() != 0) {
                //新版本
            } else {
                //首次使用
            }
            SharedPerferencesUtils.setCurrentVersion(AppContent.getInstance().getVersionCode());
        }
        List<Account> accountInfos = SharedPerferencesUtils.getAccountInfos();
        // Only the first stored account's autoLogin flag counts; a null or empty list means no
        // auto-login.
        handleAutoLogin(accountInfos == null || accountInfos.isEmpty() ? false : accountInfos
                .get(0).getAutoLogin().booleanValue());
    }

    private void handleAutoLogin(boolean bAutoLogin) {
        if (bAutoLogin) {
            //可自动登陆
            if (AppContent.getInstance().getProfile() != null) {
                // When a profile is already loaded, auto-login is marked finished and no
                // authentication call is made.
                AppContent.getInstance().setAutoLoginFinish(true);
                enterMainFlow();
            } else {
                // Authentication starts and the loading view shows the login status text; the
                // screen stays on that view until a result arrives.
                AccountInfoUtil.authenticationAccount();
                ((TextView) findViewById(R.id.tv_login_status_splash_loading))
                        .setText(R.string.login_loading);
                setLoadingVisible(true);
            }
        } else {
            showLoginOptions();
        }
    }

    final void showLoginOptions() {
        // agreeCheckBox is looked up here, so it stays null until the login options have been
        // shown once.
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree_protocol);
        findViewById(R.id.rl_content_splash_new).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_loading_splash).setVisibility(View.INVISIBLE);
        // Click listeners are set anew on every call and replace the earlier ones.
        findViewById(R.id.btn_log_with_sp).setOnClickListener(new SplashLoginClickListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new SplashRegisterClickListener(this));
        //无需登陆链接
        findViewById(R.id.tv_skip_login).setOnClickListener(new SplashSkipLoginClickListener(this));
        findViewById(R.id.tv_Clause).setOnClickListener(new SplashClauseClickListener(this));
    }

    /**
     * <进入主页>
     */
    private void enterMainFlow() {
        setLoadingVisible(false);
        AppContent.getInstance().startNotificaitonService(true);
        //登录成功后判断是不是第一次
        if (SharedPerferencesUtils.isInitDataFinish()) {
            goToGameCenter();
        } else {
            SharedPerferencesUtils.setInitDataFinish(true);
            IntentUtil.redirectToNext(SplashActivity.this, GBUserGuide.class);
            finish();
        }
    }

    void goToGameCenter() {
        IntentUtil.redirectToNext(SplashActivity.this, GameCenterActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event1) {
        boolean flag = false;
        // BACK opens the exit confirmation and returns false; other keys go to the base class.
        if (event1.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            DialogUtil.showBlackThemeDialog(this, null, getString(R.string.str_exit_hint),
                    new SplashExitClickListener(this)).show();
        } else {
            flag = super.onKeyDown(keyCode, event1);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
