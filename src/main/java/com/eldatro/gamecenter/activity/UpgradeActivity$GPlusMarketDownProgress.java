package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.event.EventHub$EventBuilder;
import com.eldatro.gamecenter.http.DownloadManager$FileDownProgress;
import com.eldatro.gamecenter.http.DownloadManager$FileInfo;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.IntentUtil;

/**
 * Download listener that updates the upgrade dialog's progress bar and text, and installs the APK
 * when the download completes.
 */
public class UpgradeActivity$GPlusMarketDownProgress
  implements DownloadManager$FileDownProgress
{
  final UpgradeActivity activity;

  public UpgradeActivity$GPlusMarketDownProgress(UpgradeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void OnFileDownProgress(DownloadManager$FileInfo fileInfo, GameInfo gameInfo)
  {
    GPlusLogUtil.d(UpgradeActivity.TAG, new Object[] { fileInfo.id, "////", Integer.valueOf(fileInfo.hasDown), "////", Integer.valueOf(fileInfo.pro), "////", Integer.valueOf(fileInfo.status) });

    // Other downloads are ignored. Only fileType 0 with an id equal to the pending version's id is
    // handled. A non-numeric id makes valueOf throw.
    if ((fileInfo.fileType == 0) && (Integer.valueOf(fileInfo.id).intValue() == this.activity.versionInfo.getId()))
    {
      this.activity.downloadProgressBar.setProgress(fileInfo.pro);
      this.activity.progressText.setText(fileInfo.pro + "%");
      if (fileInfo.status == 3)
      {
        new EventHub$EventBuilder("p.c.upr", 1).send();
        // The shortcut is removed only when installApk reports success.
        if (IntentUtil.installApk(this.activity, fileInfo.id))
          IntentUtil.removeShortcut();
      }
      else if ((fileInfo.status == -1) || (fileInfo.status == 4) || (fileInfo.status == 2))
      {
        this.activity.progressText.setText(R.string.download_fail);
        this.activity.progressText.setTextColor(-65536);
      }
    }
  }
}
