/*
 * Offers an upgrade of the client in a non-cancellable dialog built from the version info held by
 * UpdateManager, or, with the self_check extra, only starts a version check handled by
 * UpgradeHandler. Pressing download shows a progress area, registers a progress listener with the
 * shared DownloadManager and queues the package under the version id. The listener updates the
 * bar, installs the package when the download finishes, and shows a failure text on error or
 * pause. finishUpdate and onDestroy both remove the task and unregister the listener. finishUpdate
 * also returns result 2 when the version is disabled.
 */
package com.eldatro.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.UpdateManager;

import java.util.Calendar;
import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.IntentUtil;

public class UpgradeActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	Dialog upgradeDialog;
	static String TAG = "UpgradeActivity";
	GameCenterVersionInfo versionInfo = null;
	TextView progressText;
	ProgressBar downloadProgressBar;
	Handler updateHandler;
	private CheckBox ignoreCheckBox;
	private View downloadLayout;
	private Button downloadButton;
	private Button cancelButton;

	private DownloadManager downloadManager = null;
	/**
	 * Set only between a press of the download button and cleanup in finishUpdate or onDestroy.
	 */
	private UpgradeActivity.GPlusMarketDownProgress downloadProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {

			// Opening from outside the app with access_exterior records a click together with the
			// current time.
			if (intent.getBooleanExtra("access_exterior", false)) {
				AppContent.getInstance()
						.getGameInfoSqlite()
						.updateButtonClickCount("n.d.androidclient.up",
								String.valueOf(Calendar.getInstance()
										.getTimeInMillis()));
			}
			// In self_check mode, only the version check starts, and UpgradeHandler receives its
			// result; no view or dialog is built.
			if (intent.hasExtra("self_check")) {
				updateHandler = new UpgradeHandler(this);
				UpdateManager.getInstance().checkUpdateWithHardwareID(
						AppContent.getInstance().getVersionCode(),
						updateHandler);
				return;
			}
		}
		// Otherwise the version info already held by UpdateManager is shown; with none, the
		// activity closes at once.
		versionInfo = UpdateManager.getInstance().getVersionInfo();
		if (versionInfo == null) {
			finish();
		} else {
			initView();
			upgradeDialog = createUpdateDialog();
			upgradeDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// downloadManager is set only by the download button, which exists only when versionInfo
		// was non-null, so getId is available here.
		if (downloadManager != null) {
			downloadManager.removeDownloadTask(String.valueOf(versionInfo
					.getId()));
			downloadManager.unRegistFileDownProgress(downloadProgress);
			downloadProgress = null;
		}

	}

	public void initView() {
		setContentView(R.layout.activity_upgrade_layout);
		((Button) findViewById(R.id.update_body)).setOnClickListener(this);
		((TextView) findViewById(R.id.version_name))
				.setText(R.string.version_code);
	}

	final Dialog createUpdateDialog() {
		Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_upgrade_app_new);
		// Back cannot cancel the dialog; it closes only through finishUpdate.
		dialog.setCancelable(false);

		View dialogLayout = dialog.findViewById(R.id.upgrade_content);

		TextView versionName = ((TextView) dialogLayout
				.findViewById(R.id.game_info_name));
		versionName.setText(getResources().getString(
				R.string.txt_latest_version_no)
				+ versionInfo.getVersionName());

		((TextView) dialogLayout.findViewById(R.id.update_info)).setText(
				getResources().getString(R.string.txt_update_date) + " "
				+ StringUtil.millToDate(versionInfo.getReleaseDate()));
		WebView gameDescription = (WebView) dialogLayout
				.findViewById(R.id.game_info_description);
		gameDescription.loadDataWithBaseURL(
				"",
				"<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-16le\"><body>"
						+ versionInfo.getDescription() + "</body></html>",
				"text/html", Xml.Encoding.UTF_8.toString(), "");

		downloadButton = (Button) dialogLayout
				.findViewById(R.id.btn_download_update);
		downloadButton.setOnClickListener(this);
		cancelButton = (Button) dialogLayout.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		downloadLayout = dialogLayout.findViewById(R.id.upgrade_download_layout);
		// The progress area stays hidden until the download button is pressed.
		downloadLayout.setVisibility(View.GONE);
		downloadProgressBar = (ProgressBar) dialogLayout
				.findViewById(R.id.upgrade_progress_bar);
		progressText = (TextView) dialogLayout
				.findViewById(R.id.upgrade_status_text);
		ignoreCheckBox = (CheckBox) dialogLayout
				.findViewById(R.id.chkbox_ignore_version);
		return dialog;
	}

	@Override
	public void onClick(View view) {
		// A checked ignore box records this version code on every click, the download button
		// included.
		if (ignoreCheckBox.isChecked())
			SharedPerferencesUtils.addIgnoreClientVersion(versionInfo
					.getVersionCode());

		switch (view.getId()) {
		case R.id.update_body:
			finishUpdate();
			break;
		case R.id.btn_download_update:

			// Once pressed, the download button is hidden, so it cannot queue the task again while
			// the dialog is open.
			downloadLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			downloadManager = DownloadManager.getInstance();

			downloadProgress = new UpgradeActivity.GPlusMarketDownProgress(this);
			downloadManager.registFileDownProgress(downloadProgress);

			// The task key is the version id as a string, the same key that removeDownloadTask
			// uses during cleanup.
			downloadManager.addToDownLoadList(
					String.valueOf(versionInfo.getId()),
					versionInfo.getDownloadUrl(), versionInfo.getMd5hash());
			new EventHub.EventBuilder("p.c.up", 1).send();

			break;
		case R.id.btn_cancel:

			finishUpdate();
			break;
		default:
			break;
		}
	}

	private void finishUpdate() {
		AppContent
				.getInstance()
				.getGameInfoSqlite()
				.updateButtonClickCount("upgrade.c",
						String.valueOf(Calendar.getInstance()
								.getTimeInMillis()));

		upgradeDialog.dismiss();
		if (downloadManager != null) {
			downloadManager.removeDownloadTask(String.valueOf(versionInfo
					.getId()));
			downloadManager.unRegistFileDownProgress(downloadProgress);
			downloadProgress = null;
		}
		// Result code 2 is set only when the version check reported this version as disabled.
		if (UpdateManager.getInstance().getVersionCheckResult() == UpdateManager.VERSION_IS_DISABLED) {
			setResult(2);
		}
		finish();
	}

	public static class GPlusMarketDownProgress
	  implements DownloadManager.FileDownProgress
	{
	  final UpgradeActivity activity;

	  public GPlusMarketDownProgress(UpgradeActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public void OnFileDownProgress(DownloadManager.FileInfo fileInfo, GameInfo gameInfo)
	  {
	    GPlusLogUtil.d(UpgradeActivity.TAG, new Object[] { fileInfo.id, "////", Integer.valueOf(fileInfo.hasDown), "////", Integer.valueOf(fileInfo.pro), "////", Integer.valueOf(fileInfo.status) });

	    // Events for other files are ignored. The file type is checked first, then fileInfo.id is
	    // parsed as an integer and compared with the version id.
	    if ((fileInfo.fileType == DownloadManager.FileInfo.FILETYPE_GAME) && (Integer.valueOf(fileInfo.id).intValue() == this.activity.versionInfo.getId()))
	    {
	      this.activity.downloadProgressBar.setProgress(fileInfo.pro);
	      // pro is shown as a percentage; for example, 45 becomes 45%.
	      this.activity.progressText.setText(fileInfo.pro + "%");
	      if (fileInfo.status == DownloadManager.DownFileStatus.STATUS_FINISH)
	      {
	        new EventHub.EventBuilder("p.c.upr", 1).send();
	        // When the download finishes, an event is sent, and the shortcut is removed only when
	        // installApk reports success.
	        if (IntentUtil.installApk(this.activity, fileInfo.id))
	          IntentUtil.removeShortcut();
	      }
	      else if ((fileInfo.status == DownloadManager.DownFileStatus.STATUS_NETWORKERROR) || (fileInfo.status == DownloadManager.DownFileStatus.STATUS_FAILED) || (fileInfo.status == DownloadManager.DownFileStatus.STATUS_PAUSE))
	      {
	        // A network error, a failure and a pause all show the download-failed text in red.
	        this.activity.progressText.setText(R.string.download_fail);
	        this.activity.progressText.setTextColor(Color.RED);
	      }
	    }
	  }
	}
}
