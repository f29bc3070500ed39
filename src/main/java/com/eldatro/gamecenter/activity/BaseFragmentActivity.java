/*
 * Base for the app's screens. onCreate builds a left, centre and right action bar and then calls
 * setviews, so subclasses set their layout before super.onCreate and fill their views in setviews.
 * While resumed, a screen that sets bCareLoginStatus listens for profile result broadcasts and,
 * optionally, notification broadcasts. The base also hands out the shared HTTP client, shows and
 * hides a loading overlay, and closes or restarts on an exit intent.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;
import com.eldatro.gamecenter.widget.actionbar.ActionBarSubMenu;

/**
 * @param 用于请求基类，，，，继承FragmentActivity,实现OnClickListener Activity点击事件
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	
	private GCAsyncHttpClient httpClient;
	protected Handler handler;
	
	/**
	 * 是否监听登录结果广播
	 */
	protected boolean bCareLoginStatus = false;
	protected boolean bCareNotificationStatus = false;
	
	private ActivityBroadcastReceiver loginReceiver;
	public static final String sSVRPROFILE_RESULT = "profile_result";
	public static final String sNOTIFICATION_RESULT = "notification_result";
	
	public static final int sSVRPROFILE_RESULT_OK = 0;
	public static final int sSVRPROFILE_RESULT_FAIL_FASTLOGIN = 1;
	public static final int sSVRPROFILE_RESULT_FAIL_SVR = 2;
	
	protected ActionBar mActionBar;
	
	protected ActionBarSubMenu mSubMenu;
	
	/**
	 * 登录结果回调：成功则刷新标题，否则交给 loginFailed 处理
	 */
	static void onProfileResult(BaseFragmentActivity activity, int result) {
		if (result == sSVRPROFILE_RESULT_OK) {
			activity.initTitle();
		} else {
			activity.loginFailed(result);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		setviews();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Must be set before onResume runs. The receiver is registered here and unregistered in
		// onPause, so it only hears broadcasts while the screen is in the foreground.
		if (bCareLoginStatus) {
			
			loginReceiver = new ActivityBroadcastReceiver(this, (byte) 0);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(sSVRPROFILE_RESULT);
			
			if (bCareNotificationStatus) {
				intentFilter.addAction(sNOTIFICATION_RESULT);
			}
			this.registerReceiver(loginReceiver, intentFilter);
		}
	}

		@Override
		protected void onPause() {
			super.onPause();
			if (loginReceiver != null) {
				this.unregisterReceiver(loginReceiver);
				loginReceiver = null;
			}
		}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly; an intent carrying any other flag
		// as well is not treated as an exit.
		if (intent != null && intent.getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
			if (intent.getBooleanExtra("ExitNow", false)) {
				// With "restart", the app is marked exited and relaunched through its launcher
				// intent; otherwise app resources are cleared. Either way this screen finishes.
				if (intent.getBooleanExtra("restart", false)) {
					AppContent.getInstance().setExited(true);
					startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
				} else {
					AppContent.getInstance().clearResourceWhenAppExit();
				}
				finish();
			}
		}
	}
	
	public GCAsyncHttpClient getHttpClient() {
		// Fetched lazily from the GCAsyncHttpClient singleton and then cached.
		if (httpClient == null) {
			httpClient = GCAsyncHttpClient.getInstance();
		}
		return httpClient;
	}
	
	/**
	 * handler is null unless a subclass assigns it.
	 */
	public Handler getMainHandler() {
		return handler;
	}
	
	protected void initActionBar() {
		mActionBar = (ActionBar) findViewById(R.id.action_bar);
		// Items are added only while the centre area is still empty, so the repeated calls that
		// subclasses make do not duplicate them.
		if (mActionBar != null && mActionBar.getCenterActionBar().getChildCount()==0) {
			
			mActionBar.addLeftActionItem(getLayoutInflater().inflate(R.layout.act_title_left_center,null));
			mActionBar.addCenterActionItem(getLayoutInflater().inflate(R.layout.act_title_center,null));
			mActionBar.addRightActionItem(getLayoutInflater().inflate(R.layout.act_title_right,null));
			
			mActionBar.findViewById(R.id.icon_title_left).setOnClickListener(this);
			
		}
	}
	

	protected void setviews() {
		
	}
	
	protected void initTitle() {

		// Shows the profile avatar in the left icon; does nothing when no profile is loaded or
		// there is no action bar.
		if (AppContent.getInstance().getProfile() != null && mActionBar != null) {
			
			ImageLoader.getInstance().displayAvatar((ImageView)mActionBar.findViewById(R.id.icon_title_left), AppContent.getInstance().getProfile());
	
		}
		
		
	}

	
	protected void updateNotification() {

	}

	
	@Override
	public void onClick(View v) {
		
		v.getId();
	}
	
	
	protected void loginFailed(int reason) {

	}

	protected void showLoading() {
		// The loading layout is looked up once and cached; screens without it show nothing.
		if (loadingView == null) {
			loadingView = findViewById(R.id.loading_layout);
		}

		if (loadingView != null) {
			loadingView.findViewById(R.id.progresssview).setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	protected void hideLoading() {
		// Does nothing if showLoading never found the layout.
		if (loadingView != null) {
			loadingView.findViewById(R.id.progresssview).setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
		}
	}
	
	private View loadingView;
	
}
