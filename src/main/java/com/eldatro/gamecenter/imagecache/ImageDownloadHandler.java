/*
 * Handler on a given Looper that acts on message codes after normal dispatch. Codes 0 and 1 only
 * log, 2 logs and shows the wallpaper-saved toast through the app instance, and 3 passes an
 * ImageDownloadResult's percent to its view's onProgressUpdate.
 */
package com.eldatro.gamecenter.imagecache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageDownloader.ImageDownloadResult;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.ToastUtil;

final class ImageDownloadHandler
  extends Handler
{
  ImageDownloadHandler(Looper loop) {
    super(loop);
  }

  @Override
  public final void dispatchMessage(Message msg) {
    // Normal dispatch runs first, so a posted Runnable, a Callback or handleMessage still sees the
    // message before the code checks below.
    super.dispatchMessage(msg);
    ImageDownloadResult imageDownloadResult;
    if (msg.what == 0) {
    	GPlusLogUtil.d(ImageDownloader.logTag, "activity is finishing");
    } else if (msg.what == 1) {
    	GPlusLogUtil.d(ImageDownloader.logTag, "download completed");
    } else if (msg.what == 2) {
    	GPlusLogUtil.d(ImageDownloader.logTag, "wallpaper setting ok： ");
      ToastUtil.toastMessageWithId(AppContent.getInstance(), R.string.savewallpaper_ok);
    } else if (msg.what == 3) {
      imageDownloadResult = (ImageDownloadResult)msg.obj;
      if (imageDownloadResult != null)
        imageDownloadResult.webBrowserContentView.onProgressUpdate(imageDownloadResult.downloadPercent);
    }
  }
}
