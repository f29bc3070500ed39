package com.eldatro.gamecenter.http;

import com.eldatro.gamecenter.model.GameInfo;

/**
 * 点击下载，检查详情最新数据，回调加入等待下载列表
 */
public interface DownloadManager$EnterDownloadListCallbak
{
    /** 加入下载列表 */
    public void startDownload(GameInfo gi);

    /** 加入下载列表失败 */
    public void downloadFailed(GameInfo gi);

}
