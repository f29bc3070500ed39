/*
 * Shows one game's detail web page along with a bottom bar for downloading, installing or opening
 * that game. A game id is read from the launching intent, either the "gameid" query parameter of a
 * view URI or a "gameid" string extra. That id drives both an HTTP detail request, handled by
 * GameDetailLoadHandler, and the web URL loaded into the BrowserContentView. Three paths update
 * the screen. The browser reports page progress to doProgress, which fills the title and bottom
 * bar once the page reaches 100 and gameInfo is present. DownloadManager progress reaches
 * refreshPro through a DownloadProgressListener that is registered while the activity is resumed.
 * AppContent observer events reach update. All three read the shared gameInfo, which no method of
 * this class assigns, so each checks it for null.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppContent.GcObserver;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.db.DB;
import com.eldatro.gamecenter.http.DownloadAsyncTask;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.http.DownloadManager.FileInfo;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.TokenItem;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;
import com.eldatro.gamecenter.widget.BrowserContentView.IBrowserContentListener;
import com.eldatro.gamecenter.widget.SaundProgressBar;

import java.io.UnsupportedEncodingException;

public class GameDetailActivity extends BaseFragmentActivity implements IBrowserContentListener, GcObserver {

	BrowserContentView browserView;
	private String webUrl;
	/**
	 * Package-private and never assigned in this class; it stays null until other code in the
	 * package sets it, and the bottom bar is not drawn before that.
	 */
	GameInfo gameInfo;
	private TextView progressText;
	DownloadManager downloadManager;
	/**
	 * Set to true by doProgress once the bottom bar has first been filled from gameInfo.
	 */
	protected boolean bInitBottom;

	// 下载进度
	private DownloadProgressListener progressListener;
	private TextView statusText;
	private ImageButton statusIcon;
	private SaundProgressBar progressBar;
	private Button actionButton;
	private View loadingView;

	// 暂停下载或加入下载列表
	static void toggleDownload(GameDetailActivity activity) {
		if (AppContent.getInstance().getProfile() == null) {
			ToastUtil.toastMessageWithId(activity, R.string.login_jifen_title);
		} else if (AppContent.getInstance().getProfile().isGggBady()) {
			IntentUtil.redirectToNext(activity, MyProfilActivity.class,
					"file_profile", Boolean.valueOf(true));
		} else {
			switch (DB.get().getLocalGameStatus(activity.gameInfo)) {
			case DOWNLOADING:
				// The download is keyed by type code 0 for a game or 2 otherwise, plus the game id
				// as a string; if no FileInfo matches, nothing is paused.
				FileInfo fileInfo = activity.downloadManager.getFileInfo(
						activity.gameInfo.isbGame() ? 0 : 2,
						String.valueOf(activity.gameInfo.getId()));
				if (fileInfo != null) {
					// The notification is cancelled before pausing, with the second argument of
					// pauseDownLoad set to true.
					activity.downloadManager.cancelNotify(fileInfo);
					activity.downloadManager.pauseDownLoad(fileInfo, true);
				}
				break;
			default:
				activity.downloadManager.addToDownLoadList(activity.gameInfo);
				DB.get().updateDownloadInfo(activity.gameInfo);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_game_detail);
		super.onCreate(savedInstanceState);
		// Without a usable game id the activity finishes before any listener or observer is
		// registered.
		if (!loadFromIntent(getIntent())) {
			finish();
		} else {
			// downloadManager must be assigned before registerDownloadListener, which calls into
			// it.
			downloadManager = DownloadManager.getInstance();
			registerDownloadListener();
			AppContent.getInstance().addObserver(this);
			initActionBar();
			loadWebPage();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registers the listener that onPause dropped; right after onCreate the null check
		// makes this a no-op.
		registerDownloadListener();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 暂停时取消订阅
		if (downloadManager != null && progressListener != null) {
			downloadManager.unRegistFileDownProgress(progressListener);
			progressListener = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppContent.getInstance().removeObserver(this);
	}

	/**
	 * Sends a GET request for the id's detail URL; GameDetailLoadHandler receives the response,
	 * parsed as GameInfo.
	 */
	void loadGameDetail(final String gameId) {
		getHttpClient().get(
				this,
				ServiceHost.getInstance().getGameDetailURL(
						String.valueOf(gameId)),
				new GameDetailLoadHandler(this, GameInfo.class));
	}

	/**
	 * Returns true only for a non-empty id, which also starts the detail request and sets webUrl.
	 * A null intent or an empty id returns false and leaves webUrl as it was.
	 */
	private boolean loadFromIntent(Intent intent) {
		if (intent != null) {
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				Uri uri = intent.getData();
				String gameId = uri.getQueryParameter("gameid");
				if (!StringUtil.isEmptyOrNull(gameId)) {
					loadGameDetail(gameId);
					webUrl = ServiceHost.getInstance().getGameDetailWebUrl(
							gameId);
					return true;
				}
			} else {

				String gameId = intent.getStringExtra("gameid");
				if (!StringUtil.isEmptyOrNull(gameId)) {
					loadGameDetail(gameId);
					webUrl = ServiceHost.getInstance().getGameDetailWebUrl(
							gameId);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void setviews() {
		// All browser and bottom-bar setup, including the click listeners, happens only if the
		// webview exists in the layout.
		browserView = (BrowserContentView) findViewById(R.id.webview);
		if (browserView != null) {
			if (mActionBar != null) {
				browserView.setTitleView((TextView) mActionBar
						.getCenterActionBar()
						.findViewById(R.id.title_text_view));
				// The title starts empty and gets the game name in doProgress at full progress.
				browserView.getTitleView().setText("");
			}
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			browserView.getSettings().setSupportZoom(false);
			browserView.getSettings().setBuiltInZoomControls(false);
			browserView.getSettings().setJavaScriptEnabled(true);
			browserView.getSettings().setPluginsEnabled(true);
			browserView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			browserView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			((BrowserContentView) browserView).getBrowserContentListenerFirer()
					.addListener(this);

			statusText = (TextView) findViewById(R.id.downloadcount);
			statusIcon = (ImageButton) findViewById(R.id.statusicon);
			statusIcon.setOnClickListener(new GameDetailRefreshClickListener(
					this));
			progressBar = (SaundProgressBar) findViewById(R.id.gameloadpro);
			actionButton = (Button) findViewById(R.id.actionbutton);
			actionButton.setOnClickListener(new GameDetailButtonClickListener(
					this));
		}
	}

	// 强制刷新底部按钮
	final void updateActionButtons() {
		switch (DB.get().getLocalGameStatus(gameInfo)) {
		case INSTALLED:
			findViewById(R.id.progresslayout).setVisibility(View.GONE);
			actionButton.setText(R.string.open);
			actionButton.setVisibility(View.VISIBLE);
			break;
		case DOWNLOADED:
			findViewById(R.id.progresslayout).setVisibility(View.GONE);
			actionButton.setText(R.string.install);
			actionButton.setVisibility(View.VISIBLE);
			break;
		case NONE:
			findViewById(R.id.progresslayout).setVisibility(View.GONE);
			actionButton.setText(R.string.download);
			actionButton.setVisibility(View.VISIBLE);
			break;
		default:
			statusIcon.setImageResource(R.drawable.ic_close);
			progressBar.setProgress(gameInfo.getLoadProgress());
			statusText.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
			findViewById(R.id.progresslayout).setVisibility(View.VISIBLE);
			break;
		}
	}

	private void loadWebPage() {
		String url = webUrl;
		browserView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left_item:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& browserView.getVisibility() == View.VISIBLE) {
			ret = true;
			if (browserView.canGoBack())
				browserView.goBack();
			else
				ret = super.onKeyDown(keyCode, event);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.action_bar_left_item).setVisibility(View.VISIBLE);
		findViewById(R.id.action_bar_left_item).setOnClickListener(this);
		mActionBar.getRightActionBar().setVisibility(View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The result is ignored, so an intent without an id reloads the previous webUrl.
		loadFromIntent(intent);
		loadWebPage();
	}

	@Override
	public void doProgress(int p) {
		// At 100 the title and bottom bar are filled in, the bar only once gameInfo has arrived.
		// Below 100, the first call only finds and shows the loading view, and later calls show it
		// again (except for -1) and set its percentage text.
		if (p == IBrowserContentListener.PROGRESS_MAX) {
			if (gameInfo != null
					&& !StringUtil.isEmptyOrNull(gameInfo.getName())) {
				browserView.getTitleView().setText(gameInfo.getName());
			}
			if (gameInfo != null) {
				bInitBottom = true;
				updateActionButtons();
			}
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
		} else {
			if (loadingView == null) {
				loadingView = findViewById(R.id.progressBar);
				loadingView.setVisibility(View.VISIBLE);
				if (loadingView != null) {
					progressText = (TextView) loadingView
							.findViewById(R.id.progress_text);
				}
			} else {
				if (p != IBrowserContentListener.PROGRESS_TITLE_FINISH) {
					loadingView.setVisibility(View.VISIBLE);
				}
				progressText.setText(p + "%");
			}
		}
	}

	@Override
	public void joinGroup(String groupId) {

	}

	@Override
	public void updateUrl(String url) {

	}

	@Override
	public void doState(int s) {

	}

	/**
	 * Safe to call repeatedly; a new listener is created and registered only when none is held.
	 */
	private void registerDownloadListener() {
		if (progressListener == null) {
			progressListener = new DownloadProgressListener(this);
			downloadManager.registFileDownProgress(progressListener);
		}
	}

	/**
	 * 下载状态图标
	 */
	public void refreshPro(FileInfo fileInfo, GameInfo info) {
		if (gameInfo != null && info.getId() == gameInfo.getId()
				&& info != null) {
			if ((info.isbGame() && fileInfo.fileType == FileInfo.FILETYPE_GAME
					&& info.getId() == Integer.valueOf(fileInfo.id))
					|| (!info.isbGame()
							&& fileInfo.fileType == FileInfo.FILETYPE_GAMERES && info
								.getCategoryId() == Integer
								.valueOf(fileInfo.id))) {
				if (fileInfo.status == DownloadManager.DownFileStatus.STATUS_PAUSE) {
					gameInfo.setStatus(2);
				} else if (fileInfo.status == DownloadManager.DownFileStatus.STATUS_WAIT) {
					gameInfo.setStatus(3);
				} else if (fileInfo.status == DownloadManager.DownFileStatus.STATUS_DOWNING) {
					gameInfo.setStatus(3);
					gameInfo.setLoadProgress(fileInfo.pro);
					gameInfo.setDownloadSpeed(fileInfo.iSpeedSize);
				} else if (fileInfo.status == DownloadManager.DownFileStatus.STATUS_FAILED
						|| fileInfo.status == DownloadManager.DownFileStatus.STATUS_NETWORKERROR) {
					gameInfo.setStatus(2);
				} else if (fileInfo.status == DownloadManager.DownFileStatus.STATUS_FINISH) {
					gameInfo.setStatus(3);
					gameInfo.setLoadProgress(fileInfo.pro);
				}

				// The local shadows the field but refers to the same object.
				GameInfo gameInfo = this.gameInfo;
				int progressHasDown = fileInfo.hasDown;
				int progress = fileInfo.pro;
				int downSpeed = fileInfo.iSpeedSize;

				if (gameInfo.getStatus() == 2) {
					findViewById(R.id.progresslayout).setVisibility(
							View.VISIBLE);
					actionButton.setVisibility(View.GONE);
					statusIcon.setImageResource(R.drawable.ic_close);
					statusText.setVisibility(View.GONE);
					statusIcon.setVisibility(View.VISIBLE);
				} else {
					// This tests the stored load progress, which waiting does not change, so a
					// waiting file keeps the bar at its earlier value.
					if (gameInfo.getLoadProgress() == DownloadAsyncTask.LOAD_COMPLETE) {
						findViewById(R.id.progresslayout).setVisibility(
								View.GONE);
						// The button is made visible again here but its text is left as it was.
						actionButton.setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.progresslayout).setVisibility(
								View.VISIBLE);
						actionButton.setVisibility(View.GONE);
						statusIcon.setImageResource(R.drawable.ic_start);
						progressBar.setProgress(progress);
						statusText.setVisibility(View.VISIBLE);
						statusText.setText(progress + "%" + "  "
								+ StringUtil.formatDownloadSpeed(downSpeed));
						statusIcon.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void update(int type, String id) {
		// The type argument, not id, is compared with the game id.
		if (gameInfo != null && type == gameInfo.getId()) {
			updateActionButtons();
		}
	}

	/**
	 * Only with a profile present: POSTs a token request for playing the game with a null body,
	 * handled as TokenItem by AwardTokenHandler. An encoding failure is only printed, and nothing
	 * is sent without a profile.
	 */
	public static void doAsyncPlayGameEvent(BaseFragmentActivity baseActivity,
			int gameID) {
		if (AppContent.getInstance().getProfile() != null) {
			try {
				baseActivity.getHttpClient().post(
						baseActivity,
						ServiceHost.getInstance().getReqTokensForPlayGame(
								gameID), (Object) null, new AwardTokenHandler(
								TokenItem.class));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
