package com.eldatro.gamecenter.http;

public class DownloadManager$DownFileStatus {

	/**
	 * 等待
	 */
	public static final int STATUS_WAIT = 0;
	/**
	 * 正在下载
	 */
	public static final int STATUS_DOWNING = 1;
	/**
	 * 暂停下载
	 */
	public static final int STATUS_PAUSE = 2;
	/**
	 * 下载完成
	 */
	public static final int STATUS_FINISH = 3;
	/**
	 * 下载失败
	 */
	public static final int STATUS_FAILED = 4;

	/**
	 * Each network error raises FileInfo.iTryCount. At 5, changeFileInfoStatus turns the entry
	 * into STATUS_FAILED.
	 */
	public static final int STATUS_NETWORKERROR = -1;
	public static final int STATUS_DELETE = 5;
	public static final int STATUS_CONITNUE = 6;

	public static final int STATUS_MAX = 100;
	final DownloadManager manager;
	
	public DownloadManager$DownFileStatus(DownloadManager manager)
	{
		this.manager = manager;
	}
}
