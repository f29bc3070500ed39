/*
 * Routes download status messages to the DownloadManager on the thread this Handler was built on.
 * Every message must carry a FileInfo in obj, because the cast runs before the switch. Progress
 * messages move the stored percentage forward and refresh the notification. Failed, finished,
 * paused and network-error messages stop the task through pauseDownLoad, record the new status and
 * start the download service again. Code 6 starts the next pending task.
 */
package com.eldatro.gamecenter.http;

import android.os.Handler;
import android.os.Message;

final class DownloadMessageHandler extends Handler {

	final DownloadManager downloadManager;

	DownloadMessageHandler(DownloadManager manager) {
		super();
		downloadManager = manager;
	}

	@Override
	public final void handleMessage(Message message) {
		DownloadManager.FileInfo fileinfo = (DownloadManager.FileInfo) message.obj;
		switch (message.what) {

		//message.obj contains FileInfo
		case DownloadManager.DownFileStatus.STATUS_DOWNING:
            //update progress of main download
            if(fileinfo.pro < message.arg2)
            {
                // Progress only moves forward. With pro at 40 and arg2 at 35 nothing changes, so a
                // late update cannot pull the notification back.
                fileinfo.pro = message.arg2;
                downloadManager.updateDownloadingNotify(fileinfo);
            }
        	// Listeners get the status with arg2 as progress and arg1 as the second value, and
        	// only when at least one is registered.
        	if (downloadManager.progressListeners != null && !downloadManager.progressListeners.isEmpty())	{
                downloadManager.changeFileInfoStatus(fileinfo, message.what, message.arg2, message.arg1);
            }
			break;

		case DownloadManager.DownFileStatus.STATUS_DELETE:
			downloadManager.changeFileInfoStatus((DownloadManager.FileInfo) message.obj, DownloadManager.DownFileStatus.STATUS_DELETE, 0, 0);
			break;

		case DownloadManager.DownFileStatus.STATUS_FAILED:
			downloadManager.pauseDownLoad(fileinfo, false);
			if (fileinfo.fileType != DownloadManager.FileInfo.FILETYPE_GAME)
				switch (fileinfo.fileType) {
				default:
					break;
				}
			// A failed file is reported with LOAD_START as its progress value.
			downloadManager.changeFileInfoStatus(fileinfo, message.what,DownloadAsyncTask.LOAD_START, 0);
			downloadManager.startDownloadService();
			break;

		case DownloadManager.DownFileStatus.STATUS_FINISH:
			downloadManager.pauseDownLoad(fileinfo, false);
			if (fileinfo.fileType != DownloadManager.FileInfo.FILETYPE_GAME)
				switch (fileinfo.fileType) {
				default:
					break;
				}
			// A finished file is reported with LOAD_COMPLETE, whatever its stored pro.
			downloadManager.changeFileInfoStatus(fileinfo, message.what,DownloadAsyncTask.LOAD_COMPLETE, 0);
			downloadManager.startDownloadService();
			break;

		case DownloadManager.DownFileStatus.STATUS_PAUSE:
			downloadManager.pauseDownLoad(fileinfo, false);
			// Pause passes arg1 straight through and reports the last stored pro, not a value from
			// the message.
			downloadManager.changeFileInfoStatus(fileinfo, message.what,message.arg1, fileinfo.pro);
			downloadManager.startDownloadService();
			break;

		case DownloadManager.DownFileStatus.STATUS_NETWORKERROR:
			downloadManager.pauseDownLoad(fileinfo,false);
			if (fileinfo.fileType != DownloadManager.FileInfo.FILETYPE_GAME)
				switch (fileinfo.fileType) {
				default:
					break;
				}
			downloadManager.changeFileInfoStatus(fileinfo, message.what,message.arg1, 0);
			downloadManager.startDownloadService();
			break;
			
		//start next pending download task , message.obj contains FileInfo of this task
		case 6:
			// Code 6 is what WaitFilesThread sends after marking the FileInfo as STATUS_DOWNING.
			downloadManager.startNextDownLoad(fileinfo);
			break;
		}
	} 
}
