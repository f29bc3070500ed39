package com.eldatro.gamecenter.http;

import android.os.Message;

import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;

/**
 * Hands pending downloads to the manager's handler while fewer than two loads run. It ends,
 * stopping the service, when the network stays down after a wait or nothing is pending after a
 * wait.
 */
final class WaitFilesThread
	extends Thread {

	final DownloadManager downloadManager;

	private WaitFilesThread(DownloadManager manager) {
		super();
		downloadManager = manager;
	}

	// package-level entry to the private constructor
	WaitFilesThread(DownloadManager manager, byte unused) {
		this(manager);
	}

	@Override
	public final void run() {
		GPlusLogUtil.w("DownloadManager", "WaitFilesThread..started..");
		try {
			do {
				//check status of network
				if (!NetworkStateUtil.getInstance().IsNetworkAvailable()) {
					//wait for 60s
					synchronized (this) {
						// Waits are on this thread object, capped at 60 s, so a notify on it wakes
						// the loop early.
						wait(60000L);
						//try network status one time more, if it is still NOT available, stop the thread
						if (!NetworkStateUtil.getInstance().IsNetworkAvailable())
							break;
					}
				}

				//check how many threads are loading files
				if (DownloadManager.getDownloadingCount(downloadManager) >= 2) {
					GPlusLogUtil.w("DownloadManager", "WaitFilesThread ",
							"threads occupied all");
					//2 threads occupied all, wait for 60s
					synchronized (this) {
						wait(60000L);
					}
				} else {

					//start to download next pending file
					GPlusLogUtil.w("DownloadManager", "WaitFilesThread ",
							"start---getWaitfileInfo");
					//get next pending File
					DownloadManager.FileInfo fileinfo = downloadManager
							.getNextPendingFileInfo();
					// With no pending file or no handler, the loop waits once. It stops only if
					// still nothing is pending. A pending file with a null handler just loops
					// again.
					if (fileinfo == null
							|| downloadManager.handler == null) {
						GPlusLogUtil.w("DownloadManager",
								"WaitFilesThread ", "so Wait again");
						synchronized(this) {
							wait(60000L);
						}
						if (downloadManager.getNextPendingFileInfo() == null){
							downloadManager.stopDownloadService();
							break;
						}
					} else {
						//notify message handler that  there is task to download
						GPlusLogUtil.w("DownloadManager",
								"WaitFilesThread ",
								"push into asyncTask");
						// Marked before handoff. Message 6 makes DownloadMessageHandler call
						// startNextDownLoad.
						fileinfo.status = DownloadManager.DownFileStatus.STATUS_DOWNING;
						Message message = new Message();
						message.what = 6;
						message.obj = fileinfo;
						downloadManager.handler.sendMessage(message);
					}
				}
			} while (true);
		} catch (Exception exception) {
			// An interrupt during any wait ends the loop here. stopDownloadService below runs on
			// every exit, so the break paths above call it twice.
			GPlusLogUtil.w("DownloadManager", "WaitFilesThread ",
					exception.toString());
		}
		downloadManager.stopDownloadService();
	}

}
