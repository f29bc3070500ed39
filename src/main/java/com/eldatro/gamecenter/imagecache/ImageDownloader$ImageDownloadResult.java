package com.eldatro.gamecenter.imagecache;

import com.eldatro.gamecenter.widget.BrowserContentView;

public class ImageDownloader$ImageDownloadResult {
	public int downloadPercent;
	public boolean result;
	public String url;
	public BrowserContentView webBrowserContentView;
	/**
	 * Keeps the downloader that produced this result; it is set once, in the constructor.
	 */
	final ImageDownloader downloader;

	public ImageDownloader$ImageDownloadResult(ImageDownloader downloader) {
		this.downloader = downloader;
	}
}
