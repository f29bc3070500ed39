/*
 * Starts asynchronous image downloads through a lazily created singleton. Empty URLs and URLs
 * already in the shared list are refused with a toast. Each started URL is recorded in that list
 * before its task runs. A main-looper handler is created together with the instance, and the
 * nested holder carries a download's progress, outcome, URL and browser view.
 */
package com.eldatro.gamecenter.imagecache;

import android.os.Handler;
import android.os.Looper;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片下载逻辑处理类
 *
 */
public class ImageDownloader {
    /**
     * Bound to the main looper and created only alongside the first instance.
     */
    static Handler handler;
    private static ImageDownloader instance;
    final static String logTag = ImageDownloader.class.getSimpleName();
    /**
     * Checked with contains(), a linear scan by string equality.
     */
    final List<String> downloadingUrls = new ArrayList<String>();

    private ImageDownloader() {
    }

    /**
     * The first call creates both the handler and the instance; later calls return the same
     * instance.
     */
    public static ImageDownloader getInstance() {
        if (instance == null) {
            handler = new ImageDownloadHandler(Looper.getMainLooper());
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * 根据图片url,异步下载图片资源。
     *
     * @param url               图片在网络上的路径
     * @param handleImageEvents 图片资源的的具体使用方式
     */
    public synchronized void downloadImage(String url, boolean handleImageEvents,
                                           BrowserContentView webBrowserContentView) {
        // The empty check runs first, so a blank URL is never added to the list.
        if (StringUtil.isEmptyOrNull(url)) {
            //如果获取的url地址为空，则弹出提示
            ToastUtil.toastMessageWithId(AppContent.getInstance(), R.string.play_load_data_failed);
        } else if (downloadingUrls.contains(url)) {
            GPlusLogUtil.i(logTag, "this url is downloading now ", url);
            //如果此时正在下载相同的图片，则不作任何处理，并弹出提示
            ToastUtil.toastMessageWithId(AppContent.getInstance(),
                    R.string.toast_url_already_download);
        } else {
            // Added before the task starts; because the method is synchronized, the check and the
            // add cannot interleave with another call to this method.
            downloadingUrls.add(url);
            new ImageDownloadTask(this, webBrowserContentView, handleImageEvents)
                    .execute(url);
        }
    }

    /**
     * Holds one download's progress percent, success flag and URL, and is tied to the downloader
     * that created it.
     */
    public static class ImageDownloadResult {
    	public int downloadPercent;
    	public boolean result;
    	public String url;
    	public BrowserContentView webBrowserContentView;
    	final ImageDownloader downloader;

    	public ImageDownloadResult(ImageDownloader downloader) {
    		this.downloader = downloader;
    	}
    }
}
