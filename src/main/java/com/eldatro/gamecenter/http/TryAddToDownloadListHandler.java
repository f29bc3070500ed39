/*
 * Handles the server's reply when a game is about to enter the download list. On success it
 * compares the returned GameInfo with the local one. If the download URL and MD5 both match, the
 * local info is kept as it is. Otherwise the local info is reset to LOAD_START and refreshed from
 * the reply. In both cases the game is queued, the database is updated and the callback is told to
 * start. A 404 failure instead removes the task, the APK file and the stored game, then reports
 * the failure.
 */
package com.eldatro.gamecenter.http;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.db.DB;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

/**
 * 尝试添加到下载列表时，访问服务器
 */
final class TryAddToDownloadListHandler extends GsonHttpResponseHandler {
        final DownloadManager downloadManager;
        final GameInfo gameInfo;
        final DownloadManager.EnterDownloadListCallbak callback;

        TryAddToDownloadListHandler(DownloadManager manager, Type type, GameInfo info, DownloadManager.EnterDownloadListCallbak enterDownloadListCallbak)
        {
            super(type);
            downloadManager = manager;
            gameInfo = info;
            callback = enterDownloadListCallbak;
        }

        @Override
        public final void onFailure(Throwable throwable, Object obj)
        {
            try {
        		// Only a 404 leads to cleanup, and other failures change nothing. An exception
        		// during cleanup is swallowed, so the callback may not be reached.
        		if (getResponseCode() == 404) {
        			// Uses the DownloadManager singleton here rather than the downloadManager
        			// field.
        			DownloadManager.getInstance().removeDownloadTask(gameInfo);
                    GameManagerHelper.deleteDownloadApkFile(gameInfo.getId());
        			gameInfo.setUpGrading(false);
        			AppContent.getInstance().getGameInfoSqlite().deleteGame(gameInfo);
        			if (callback != null)
        				callback.downloadFailed(gameInfo);
        		}
        	} catch (Exception e) {
        	}
        }

        @Override
        public final void onSuccess(Object obj)
        {
            // A null reply does nothing, and the callback is not called.
            GameInfo latestInfo = (GameInfo)obj;
        	if(null != latestInfo)
            {
        		GPlusLogUtil.i("DownloadManager", "tryAddToDownLoadList: " + gameInfo.toString() + " success get latest gameInfo");
				    	
			//确保gameInfo的下载地址与md5码是一致的
			if(StringUtil.isEmptyOrNull(latestInfo.getDownloadUrl())  || StringUtil.isEmptyOrNull(latestInfo.getMd5hash()))
			{
				// Without a URL or MD5 the game is only logged: it is not queued and the callback
				// is not called.
				GPlusLogUtil.e("DownloadManager", "game info lack");
			}else{
				//gameInfo的downloadUrl和 md5 都要不能改变
				if (	latestInfo.getDownloadUrl().equals(gameInfo.getDownloadUrl())
					&&  (!StringUtil.isEmptyOrNull(gameInfo.getMd5hash())) 
					&& (latestInfo.getMd5hash().equals(gameInfo.getMd5hash())) )
				{
					GPlusLogUtil.d("DownloadManager", "tryAddToDownLoadList: " + gameInfo.toString() + " set latest game info");
				}else{
					// Progress is reset because the file behind a different URL or MD5 is a
					// different file. An empty local MD5 also counts as a mismatch.
					gameInfo.setLoadProgress(DownloadAsyncTask.LOAD_START);
	                gameInfo.setMd5hash(latestInfo.getMd5hash());
	                gameInfo.setDownloadUrl(latestInfo.getDownloadUrl());
	                gameInfo.setSize(latestInfo.getSize());
	                gameInfo.setName(latestInfo.getName());
	                gameInfo.setRating(latestInfo.getRating());
	                gameInfo.setVersionName(latestInfo.getVersionName());
	                gameInfo.setVersionCode(latestInfo.getVersionCode());
	                gameInfo.setCategoryId(latestInfo.getCategoryId());			                
	                gameInfo.setIconUrl(latestInfo.getIconUrl());	
	                gameInfo.setDownloadUrl(latestInfo.getDownloadUrl());
	                gameInfo.setLastModified(latestInfo.getLastModified()); 
	                gameInfo.setSlug(latestInfo.getSlug());
	                // The installed flag goes onto latestInfo because latestInfo is the object
	                // written to the database below.
	                latestInfo.setIsInstalled(gameInfo.getIsInstalled());
					GPlusLogUtil.w("DownloadManager", "tryAddToDownLoadList: " + gameInfo.toString() + " info diffrent");
				}
			
				// Queued after any refresh, so the list sees the current URL and MD5.
				downloadManager.addToDownLoadList(gameInfo);
				//更新数据库
				DB.get().updateDownloadInfo(latestInfo);
				 if (callback != null)
            		callback.startDownload(gameInfo);				
			}
        	}
        	
        }
    }
