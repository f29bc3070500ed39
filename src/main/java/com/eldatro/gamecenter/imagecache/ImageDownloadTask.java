/*
 * Downloads one image URL on a background thread into a local file named from the URL's hash and
 * extension, and reports to ImageDownloader's shared handler. downloadImage skips the network when
 * that file already exists, and each progress update it publishes is forwarded to the handler as
 * message 3. When the task finishes, handleResult removes the URL from the downloader's
 * in-progress set, signals completion and, if asked, installs the file as the wallpaper. For plain
 * downloads, onPostExecute then shows a toast with the saved path.
 */
package com.eldatro.gamecenter.imagecache;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.imagecache.ImageDownloader.ImageDownloadResult;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class ImageDownloadTask extends AsyncTask {

    final ImageDownloader downloader;

    final BrowserContentView view;

    /**
     * When true, the downloaded file is applied as the wallpaper and the saved-path toast is
     * skipped.
     */
    final boolean setAsWallpaper;

    ImageDownloadTask(ImageDownloader imagedownloader, BrowserContentView browsercontentview, boolean asWallpaper) {
        super();
        downloader = imagedownloader;
        view = browsercontentview;
        setAsWallpaper = asWallpaper;
    }

    protected final Object doInBackground(Object params[]) {
        return downloadImage(new String[] {(String) params[0]});
    }

    protected final void onPostExecute(Object resultObject) {
        ImageDownloadResult imagedownloadresult = (ImageDownloadResult) resultObject;
        super.onPostExecute(imagedownloadresult);
        handleResult(imagedownloadresult);
        // The toast appears for any successful non-wallpaper download, including a file that was
        // already on disk, and even when the activity is finishing.
        if (imagedownloadresult.result && !setAsWallpaper) {
            ToastUtil.toastMessage(AppContent.getInstance(), StringUtil.format(0x7f07017e, new Object[] {
                getLocalFilePath(imagedownloadresult.url)
            }));
        }
    }

    protected final void onProgressUpdate(Object params[]) {
        ImageDownloadResult results[] = (ImageDownloadResult[]) params;
        super.onProgressUpdate(results);
        // Each published progress object goes to the downloader's handler as message 3; only the
        // first array element is sent.
        Message message = Message.obtain(ImageDownloader.handler, 3);
        message.obj = results[0];
        message.sendToTarget();
    }

    private ImageDownloadResult downloadImage(String urls[]) {
        ImageDownloadResult imagedownloadresult = new ImageDownloadResult(downloader);
        imagedownloadresult.webBrowserContentView = view;
        String url = urls[0];
        imagedownloadresult.url = url;
        // An empty or null URL returns before result is set or the disk is touched.
        if (StringUtil.isEmptyOrNull(url)) {
            return imagedownloadresult;
        }
        imagedownloadresult.downloadPercent = 1;
        publishProgress(new ImageDownloadResult[] {
            imagedownloadresult
        });
        String filePath = getLocalFilePath(url);
        GPlusLogUtil.i(ImageDownloader.logTag, (new StringBuilder("fileName: ")).append(filePath).toString());
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // An existing file counts as an earlier finished download and succeeds with no network
        // access; a failed download deletes its file, so a partial file is not taken for a
        // finished one later.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                imagedownloadresult.result = false;
                return imagedownloadresult;
            }
            OutputStream outputstream = null;
            InputStream inputstream = null;
            try {
                outputstream = new BufferedOutputStream(new FileOutputStream(file));
                URLConnection urlconnection = (new URL(url)).openConnection();
                // Connecting may block up to 10 seconds and each read up to 20 seconds; a timeout
                // throws, and the catch below turns it into a failure.
                urlconnection.setConnectTimeout(10000);
                urlconnection.setReadTimeout(20000);
                inputstream = urlconnection.getInputStream();
                byte buffer[] = new byte[8192];
                long contentLength = urlconnection.getContentLength();
                long downloaded = 0L;
                // The loop starts with count 0, so the first pass writes nothing and only runs the
                // progress check; it ends when read returns -1 at end of stream.
                for (int count = 0; count >= 0; count = inputstream.read(buffer)) {
                    downloaded += count;
                    outputstream.write(buffer, 0, count);
                    // getContentLength gives -1 when no length is sent; progress then goes 1, 4, 7
                    // and so on, capped at 99, so only handleResult reports 100.
                    if (contentLength <= 0L) {
                        // Unknown length: advance the progress by a fixed step
                        imagedownloadresult.downloadPercent = (int) Math.min(99L, 3L + imagedownloadresult.downloadPercent);
                        publishProgress(new ImageDownloadResult[] {
                            imagedownloadresult
                        });
                    } else if (100L * downloaded / contentLength - imagedownloadresult.downloadPercent > 1L) {
                        imagedownloadresult.downloadPercent = (int)(100L * downloaded / contentLength);
                        publishProgress(new ImageDownloadResult[] {
                            imagedownloadresult
                        });
                    }
                }
                GPlusLogUtil.i(ImageDownloader.logTag, "download finish...");
            } catch (Exception e) {
                // Any failure while connecting, reading or writing deletes the partial file and
                // returns a failed result; the finally block still closes both streams first.
                e.printStackTrace();
                file.delete();
                imagedownloadresult.result = false;
                return imagedownloadresult;
            } finally {
                try {
                    if (inputstream != null) {
                        inputstream.close();
                    }
                    if (outputstream != null) {
                        outputstream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while closing also discards the file, and this return overrides
                    // the outcome as failed, even after a complete read.
                    file.delete();
                    imagedownloadresult.result = false;
                    return imagedownloadresult;
                }
            }
            imagedownloadresult.result = true;
        } else {
            imagedownloadresult.result = true;
        }
        return imagedownloadresult;
    }

    /**
     * Builds <image dir>/<url.hashCode()><extension>, taking the extension from the last '.' in
     * the URL, so a URL ending in 'a.png' gives a name ending in '.png'; the URL must contain a
     * '.'.
     */
    private static String getLocalFilePath(String url) {
        return (new StringBuilder()).append(GameManagerHelper.getImageFilePath()).append("/").append(url.hashCode()).append(url.substring(url.lastIndexOf("."))).toString();
    }

    private synchronized void handleResult(ImageDownloadResult imagedownloadresult) {
        GPlusLogUtil.i(ImageDownloader.logTag, (new StringBuilder("execute result: ")).append(imagedownloadresult.result).toString());
        // The URL leaves the in-progress set on success and failure alike.
        downloader.downloadingUrls.remove(imagedownloadresult.url);
        if (imagedownloadresult.result) {
            // Only success reaches the handler: message 1, then a final 100% progress update, then
            // message 0 if the activity is finishing, or message 2 once the wallpaper is set; a
            // failed wallpaper attempt is only logged.
            ImageDownloader.handler.sendEmptyMessage(1);
            imagedownloadresult.downloadPercent = 100;
            publishProgress(new ImageDownloadResult[] {
                imagedownloadresult
            });
            // The view's context must be an Activity, or this cast throws.
            Activity activity = (Activity) imagedownloadresult.webBrowserContentView.getContext();
            if (activity.isFinishing()) {
                GPlusLogUtil.d(ImageDownloader.logTag, "activity is finishing, return now");
                ImageDownloader.handler.sendEmptyMessage(0);

            }else if(setAsWallpaper) {

                InputStream wallpaperStream = null;
                try {
                    wallpaperStream = new BufferedInputStream(new FileInputStream(new File(getLocalFilePath(imagedownloadresult.url))));
                    AppContent.getInstance().setWallpaper(wallpaperStream);
                    ImageDownloader.handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    GPlusLogUtil.i(ImageDownloader.logTag, (new StringBuilder("set wallpaper failed: ")).append(e).toString());
                } finally {
                    if (wallpaperStream != null) {
                        try {
                            wallpaperStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
