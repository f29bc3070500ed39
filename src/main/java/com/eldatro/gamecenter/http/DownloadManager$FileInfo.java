package com.eldatro.gamecenter.http;

public class DownloadManager$FileInfo 
{
	public volatile int status;
	/**
	 * A game id or category id in string form. Together with fileType it identifies an entry.
	 */
	public String id;
	/**
	 * Unique within the manager. Keys gameInfoMap, notifications and queued messages.
	 */
	public int taskId;
	public int linkedID;
	public String url;
	public String md5hash;
	public static final int FILETYPE_GAME = 0;
	public static final int FILETYPE_MM = 1;
	public static final int FILETYPE_GAMERES = 2;
	public int fileType; // 0 游戏
	public int hasDown;
	public int pro;
	public int iTryCount;
	public int iSpeedSize;
	public long fileSize;
	final DownloadManager manager;
	
	public DownloadManager$FileInfo(DownloadManager manager, String id, String url, String md5hash)
	{
		this.manager = manager;
		this.status = DownloadManager$DownFileStatus.STATUS_WAIT;
		this.hasDown = 0;
		this.pro = 0;
		this.iTryCount = 0;
		this.iSpeedSize = 0;
		this.fileSize = 0;
		this.id = id;
		this.url = url;
		this.md5hash = md5hash;
	}
}
