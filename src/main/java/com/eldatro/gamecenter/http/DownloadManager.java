/*
 * Keeps one shared queue of game and game-resource downloads, with each download tracked by a
 * FileInfo record keyed by file type and id. Adding a download finds or creates the record, marks
 * it waiting, refreshes its notification and asks GCDownloadService to run. startNextDownLoad then
 * starts a DownloadAsyncTask for the record and stores it in taskList, where the pause and remove
 * methods later find and cancel it. Status changes pass through changeFileInfoStatus, which
 * updates progress, calls the registered FileDownProgress listeners and updates notifications
 * through the taskId-to-GameInfo map. refreshWFThread starts or wakes the WaitFilesThread.
 */
package com.eldatro.gamecenter.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.db.DB;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.GameStatus;
import com.eldatro.gamecenter.notify.NotifyManager;
import com.eldatro.gamecenter.service.GCDownloadService;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.NetworkStateUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadManager
{
	private static final String LOG_TAG = "DownloadManager";

	/**
	 * Created lazily by initHandler on the first add and passed to every DownloadAsyncTask;
	 * removeDownloadTask(String) does nothing while it is still null.
	 */
	Handler handler;

	/**
	 * Created lazily on the first registration; registFileDownProgress keeps out duplicates.
	 */
	List<DownloadManager.FileDownProgress> progressListeners;

	/**
	 * Every known download record. findOrCreateFileInfo adds entries and nothing here removes
	 * them; removeAllDownloadTask only marks them paused.
	 */
	final List<DownloadManager.FileInfo> fileInfos = new ArrayList<DownloadManager.FileInfo>();
	/**
	 * Each entry maps "tag" to a FileInfo id and "loader" to its DownloadAsyncTask. Every access
	 * locks the list itself.
	 */
	private final List<HashMap<String, Object>> taskList = new ArrayList<HashMap<String, Object>>();
	/**
	 * findOrCreateFileInfo increments this only when it creates a record, so callers compare it
	 * before and after the call to tell a new record from an existing one.
	 */
	private static int nextTaskId = 0;
	private NotifyManager notifyManager;
	public static final String DOWNLODING = "0";
	public static final String INSTALLED = "1";
	public static final String UNINSTALLING = "2";
	public static final String INSTALLING = "3";
	public static final String UNINSTALLED = "4";
	/**
	 * Maps FileInfo.taskId to the GameInfo last added for it; notifications and listener callbacks
	 * find their game here.
	 */
	private HashMap<Integer, GameInfo> gameInfoMap = null;
	private WaitFilesThread wftThread = null;
	private static DownloadManager instance = null;

	// number of files currently downloading
	static int getDownloadingCount(DownloadManager manager)
	{
		// Counts while holding the manager's monitor, the same lock findOrCreateFileInfo and
		// getNextPendingFileInfo hold.
		int count = 0;
		synchronized (manager)
		{
		for (DownloadManager.FileInfo fi : manager.fileInfos)
		{
			if (fi.status == DownloadManager.DownFileStatus.STATUS_DOWNING)
			{
				count++;
			}
		}
		}
		return count;
	}

	public static DownloadManager getInstance()
	{
		// Created on the first call, without locking.
		if (instance == null)
		{
			instance = new DownloadManager();
		}
		return instance;
	}

	public void registFileDownProgress(DownloadManager.FileDownProgress fp)
	{
		if (progressListeners == null)
		{
			progressListeners = new ArrayList<DownloadManager.FileDownProgress>();
		}
		if (!progressListeners.contains(fp))
		{
			progressListeners.add(fp);
		}
	}

	public void unRegistFileDownProgress(DownloadManager.FileDownProgress fp)
	{
		if (progressListeners != null && progressListeners.contains(fp))
		{
			progressListeners.remove(fp);
		}
	}

	public boolean continueDownLoad(GameInfo gi)
	{
		// The download info is written to the database only when the add reports success.
		boolean isOK = addToDownLoadList(gi);
		if (isOK)
		{
			DB.get().updateDownloadInfo(gi);
		}
		return isOK;
	}

	public boolean addToDownLoadList(String tag, String inUrl,
			String inMD5HashCode)
	{
		boolean isOK = false;
		if (StringUtil.isEmptyOrNull(inUrl))
		{
			// 无效的url地址
			return isOK;
		}

		if (handler == null)
		{
			initHandler();
		}
		// Snapshot of the counter; if it is unchanged after the lookup, the record already
		// existed.
		int orgnTTID = nextTaskId;
		DownloadManager.FileInfo fi = findOrCreateFileInfo(DownloadManager.FileInfo.FILETYPE_GAME, tag);
		// Existing record: one that is downloading keeps that status, any other becomes waiting,
		// the service is poked and false is returned.
		if (orgnTTID == nextTaskId)
		{
			if (fi.status != DownloadManager.DownFileStatus.STATUS_DOWNING)
			{
				fi.status = DownloadManager.DownFileStatus.STATUS_WAIT;
			}
			startDownloadService();
		}
		else
		{
			// The tag "0" skips the database lookup. Any other tag must parse as an integer,
			// otherwise Integer.valueOf throws NumberFormatException.
			if (!tag.equals("0"))
			{
				GameInfo sqlgi = AppContent.getInstance().getGameInfoSqlite()
						.getGameInfoById(Integer.valueOf(tag).intValue());
				if (sqlgi != null && sqlgi.isUpGrade())
				{
					sqlgi.isUpGrading();
				}
			}
			fi.md5hash = inMD5HashCode;
			fi.fileType = DownloadManager.FileInfo.FILETYPE_GAME;
			fi.url = inUrl;
			// A new record enters the queue waiting, with its current progress and zero speed.
			changeFileInfoStatus(fi, DownloadManager.DownFileStatus.STATUS_WAIT, fi.pro,
					0);
			startDownloadService();
			GPlusLogUtil.d("TAG", "already addToDownLoadList");
			isOK = true;
		}
		return isOK;
	}

	public  void tryAddToDownLoadList(GameInfo gi, DownloadManager.EnterDownloadListCallbak edc)
	{
		// For a game, the latest details are fetched first. TryAddToDownloadListHandler receives
		// gi and the callback to finish the add. A resource is added and persisted at once.
		if (gi.isbGame())
		{
			GPlusLogUtil.i(LOG_TAG, "tryAddToDownLoadList: " + gi.toString()+" get latest gameInfo");
			GCAsyncHttpClient.getInstance().get(null, ServiceHost.getInstance().getGameDetailURL(String.valueOf(gi.getId())), new TryAddToDownloadListHandler(this, GameInfo.class, gi, edc));
		}
		else
		{
			addToDownLoadList(gi);
			DB.get().updateDownloadInfo(gi);
		}
	}
	public boolean addToDownLoadList(GameInfo gi)
	{
		boolean isOK = false;
		GPlusLogUtil.i(LOG_TAG, "addToDownLoadList: " + gi.toString());
		if (StringUtil.isEmptyOrNull(gi.getDownloadUrl()))
		{
			GPlusLogUtil.i(LOG_TAG, "addToDownLoadList: " + gi.toString()
					+ " invalid game url");
			return isOK;
		}

		if (handler == null)
		{
			initHandler();
		}
		int orgnTTID = nextTaskId;
		// Games are keyed by game id and resources by category id, so both can share a number
		// without colliding.
		DownloadManager.FileInfo fi = findOrCreateFileInfo(gi.isbGame() ? DownloadManager.FileInfo.FILETYPE_GAME
				: DownloadManager.FileInfo.FILETYPE_GAMERES,
				String.valueOf(gi.isbGame() ? gi.getId() : gi.getCategoryId()));
		fi.md5hash = gi.getMd5hash();
		fi.url = gi.getDownloadUrl();
		fi.pro = gi.getLoadProgress();

		fi.linkedID = gi.getId();
		if (gameInfoMap == null)
		{
			gameInfoMap = new HashMap<Integer, GameInfo>();
		}
		// Overwritten on every call, so the newest GameInfo is the one that notifications and
		// listeners see.
		gameInfoMap.put(fi.taskId, gi);
		if (orgnTTID == nextTaskId)
		{
			GPlusLogUtil.d("TAG", "already downloading status");
			// For an existing record, true only if it had finished or been deleted, meaning it may
			// be downloaded again. For example, a FINISH record returns true and becomes waiting,
			// while a paused or waiting one returns false.
			isOK = (fi.status == DownloadManager.DownFileStatus.STATUS_DELETE | fi.status == DownloadManager.DownFileStatus.STATUS_FINISH) ? true
					: false;
			if (fi.status != DownloadManager.DownFileStatus.STATUS_DOWNING)
			{
				// Setting WAIT here also clears a pause, which lets the changeFileInfoStatus call
				// below get past its pause guard.
				fi.status = DownloadManager.DownFileStatus.STATUS_WAIT;
				//update notification information
				if (notifyManager == null)
				{
					notifyManager = NotifyManager.getInstance();
				}
				notifyManager.registerNotify(fi.taskId, gi);
			}
			if (isOK)
				checkLocalGameStatus(gi);
			if (fi.status != DownloadManager.DownFileStatus.STATUS_DOWNING)
				changeFileInfoStatus(fi, DownloadManager.DownFileStatus.STATUS_WAIT, fi.pro,
						0);
			startDownloadService();
		}
		else
		{
			// A new record is always queued and always returns true.
			checkLocalGameStatus(gi);

			changeFileInfoStatus(fi, DownloadManager.DownFileStatus.STATUS_WAIT, fi.pro,
					0);
			startDownloadService();
			GPlusLogUtil.d("TAG", "already addToDownLoadList");
			isOK = true;
		}
		return isOK;
	}

	private static void checkLocalGameStatus(GameInfo gi)
	{
		if (gi.getId() != 0 && gi.isbGame())
		{
			if (!gi.getPushGame())
			{
				GameInfo sqlgi = AppContent
						.getInstance()
						.getGameInfoSqlite()
						.getGameInfoById(
								Integer.valueOf(gi.getId()));
				if (sqlgi != null && sqlgi.isUpGrade())
				{
					sqlgi.isUpGrading();
				}
			}
			else
			{
				GameInfo sqlgi = AppContent
						.getInstance()
						.getGameInfoSqlite()
						.getGameInfoById(
								Integer.valueOf(gi.getId()));
				if (sqlgi != null && sqlgi.isInstalled())
				{
					sqlgi.getLoadProgress();
					int pro = DownloadAsyncTask.LOAD_START;
				}
			}
		}
		if (DB.get().getLocalGameStatus(gi).equals(GameStatus.NEW_VERSION))
		{
		}
	}

	private void initHandler()
	{
		// The handler keeps a reference to this manager.
		handler = new DownloadMessageHandler(this);
	}

	protected void startNextDownLoad(final DownloadManager.FileInfo _fi)
	{
		GPlusLogUtil.i(LOG_TAG, "startNextDownLoad: " + _fi.url);
		String _taskKey = _fi.id;
		// The task is started before it is recorded. Once the taskList entry exists, taskIsExist
		// makes getNextPendingFileInfo skip this record.
		DownloadAsyncTask _task = new DownloadAsyncTask();
		_task.setHandler(handler);
		_task.setSoftwareMD5(_fi.md5hash);
		_task.execute(_fi);
		synchronized(taskList)
		{
			HashMap<String, Object> taskid = new HashMap<String, Object>();
			taskid.put("tag", _taskKey);
			taskid.put("loader", _task);
			taskList.add(taskid);
		}
	}

	// 根据id查找或创建file
	private synchronized DownloadManager.FileInfo findOrCreateFileInfo(int fileType, String id)
	{
		// Both id and file type must match, so game 7 and resource category 7 are separate
		// records.
		for (DownloadManager.FileInfo next : fileInfos)
		{
			GPlusLogUtil.d(LOG_TAG, next.id," equals ",id);
			if (next.id.equals(id) && fileType == next.fileType)
			{
				return next;
			}
		}

		DownloadManager.FileInfo fi = new DownloadManager.FileInfo(this, id, null, null);
		fi.fileType = fileType;
		fi.status = DownloadManager.DownFileStatus.STATUS_WAIT;
		// Post-increment: with the counter at 4, the record gets taskId 4 and the counter becomes
		// 5.
		fi.taskId = nextTaskId++;
		fileInfos.add(fi);
		return fi;
	}

	// 改变FileInfo的状态
	protected void changeFileInfoStatus(DownloadManager.FileInfo fi, int status, int pro,
			int iSpeedSize)
	{
		// A paused record ignores every change except FINISH and DELETE, which the else branch
		// handles.
		if (fi.status != DownloadManager.DownFileStatus.STATUS_PAUSE)
		{
			fi.status = status;
			if (fi.status == DownloadManager.DownFileStatus.STATUS_NETWORKERROR)
			{
				// Each network error counts as one retry and iTryCount is not reset here. For
				// example, at 4 retries the next error makes 5 and the record becomes FAILED.
				fi.iTryCount++;
				if (fi.iTryCount >= 5)
				{
					fi.status = DownloadManager.DownFileStatus.STATUS_FAILED;
				}
			}
			GPlusLogUtil.d("changeFileInfoStatus", "", fi.status);

			// These statuses copy the progress and speed and tell listeners; PAUSE additionally
			// cancels the notification.
			if (fi.status == DownloadManager.DownFileStatus.STATUS_DOWNING
					|| fi.status == DownloadManager.DownFileStatus.STATUS_DELETE
					|| fi.status == DownloadManager.DownFileStatus.STATUS_FAILED
					|| fi.status == DownloadManager.DownFileStatus.STATUS_NETWORKERROR
					|| fi.status == DownloadManager.DownFileStatus.STATUS_FINISH)
			{
				fi.pro = pro;
				fi.iSpeedSize = iSpeedSize;
				notifyFileProgress(fi);
			}
			else if (fi.status == DownloadManager.DownFileStatus.STATUS_PAUSE)
			{
				fi.pro = pro;
				fi.iSpeedSize = iSpeedSize;
				notifyFileProgress(fi);
				cancelNotify(fi);
			}
			else if (fi.status == DownloadManager.DownFileStatus.STATUS_WAIT)
			{
				fi.pro = pro;
				fi.iSpeedSize = iSpeedSize;
				notifyFileProgress(fi);
			}
			// For WAIT, FAILED, NETWORKERROR, FINISH and any other status outside this list, the
			// notification is re-registered, then cancelled on failure or network error, or marked
			// complete on finish.
			if ((fi.status != DownloadManager.DownFileStatus.STATUS_PAUSE)
					&& (fi.status != DownloadManager.DownFileStatus.STATUS_DELETE)
					&& (fi.status != DownloadManager.DownFileStatus.STATUS_DOWNING))
			{
				GameInfo gi = getGameInfoByFileInfo(fi);
				if (gi != null)
				{
					if (notifyManager == null)
					{
						notifyManager = NotifyManager.getInstance();
					}
					//update notification information
					notifyManager.registerNotify(fi.taskId, gi);
					
					if (fi.status == DownloadManager.DownFileStatus.STATUS_PAUSE
							|| fi.status == DownloadManager.DownFileStatus.STATUS_FAILED
							|| fi.status == DownloadManager.DownFileStatus.STATUS_NETWORKERROR)
					{
						notifyManager.cancel(fi.taskId);
					}
					else if (fi.status == DownloadManager.DownFileStatus.STATUS_FINISH)
					{
						gi.setLoadProgress(DownloadAsyncTask.LOAD_COMPLETE);
						notifyManager.updateComplete(fi.taskId, gi);
					}
				}
			}
		}
		else
		{
			// Paused record: FINISH is still applied and reported to listeners. DELETE resets
			// progress to LOAD_START without telling listeners. Any other status is dropped.
			if (status == DownloadManager.DownFileStatus.STATUS_FINISH)
			{
				fi.pro = pro;
				fi.iSpeedSize = iSpeedSize;
				fi.status = status;
				notifyFileProgress(fi);
			}
			else if (status == DownloadManager.DownFileStatus.STATUS_DELETE)
			{
				fi.pro = DownloadAsyncTask.LOAD_START;
				fi.status = status;
			}
		}
	}

	private GameInfo getGameInfoByFileInfo(DownloadManager.FileInfo fi)
	{
		GameInfo gameInfo = null;
		if (gameInfoMap != null)
		{
			gameInfo = gameInfoMap.get(fi.taskId);
		}
		return gameInfo;
	}

	public GameInfo getGameInfo(int taskId)
	{
		GameInfo gameInfo = null;
		if (gameInfoMap != null)
		{
			gameInfo = gameInfoMap.get(taskId);
		}
		return gameInfo;
	}

	public static GameInfo getGameInfobyPackage(String pkg)
	{
		// Searches the uninstalled games, matching the package name against the slug, and returns
		// a game only if its download completed. pkg must not be null.
		List<GameInfo> uninstalledGames = AppContent.getInstance()
				.getGameInfoSqlite().getUnInstallGamesList(0);
		for (GameInfo gi : uninstalledGames)
		{
			if (pkg.equals(String.valueOf(gi.getSlug())))
			{
				if (gi.getLoadProgress() == DownloadAsyncTask.LOAD_COMPLETE)
					return gi;
			}
		}
		return null;
	}
	
	public void updateDownloadingNotify(DownloadManager.FileInfo fi)
	{
		// The NotifyManager is fetched before the checks below, so cancelNotify works from then
		// on.
		if (notifyManager == null)
		{
			notifyManager = NotifyManager.getInstance();
		}
		// Paused records, and file types other than game or resource, leave the notification
		// alone.
		if(fi ==null || fi.status == DownloadManager.DownFileStatus.STATUS_PAUSE){
			return;
		}else if(fi.fileType!=DownloadManager.FileInfo.FILETYPE_GAME && fi.fileType !=DownloadManager.FileInfo.FILETYPE_GAMERES){
			return;
		}
		//update notification information
		GameInfo gi = getGameInfoByFileInfo(fi);
		if (gi != null)
		{
			// Copies the record's progress into the GameInfo before the notification reads it.
			gi.setLoadProgress(fi.pro);
			notifyManager.update(fi.taskId, gi);
		}
		
	}
	
	public void cancelNotify(DownloadManager.FileInfo fi)
	{
		// Nothing can be cancelled until some earlier call has fetched the NotifyManager.
		if(fi==null || notifyManager==null)
			return;
		notifyManager.cancel(fi.taskId);
	}
	
	public void cancelNotify(String packageName){
		GameInfo gi = getGameInfobyPackage(packageName);
		if(gi!=null){
			// Only game records are searched, keyed by game id.
			DownloadManager.FileInfo fi = getFileInfo(DownloadManager.FileInfo.FILETYPE_GAME, String.valueOf(gi.getId()));
			cancelNotify(fi);
		}
	}

	// 发送fileprogress信息
	private void notifyFileProgress(DownloadManager.FileInfo fi)
	{
		if (progressListeners == null || progressListeners.size() == 0)
			return;
		GameInfo gi = getGameInfoByFileInfo(fi);
		// Listeners are called only for a record with a mapped GameInfo. The id "0" is the
		// exception, and those listeners receive a null game.
		if (gi != null || fi.id.equals("0"))
		{
			for (DownloadManager.FileDownProgress fp : progressListeners)
			{
				fp.OnFileDownProgress(fi, gi);
			}
		}

	}

	// 取待下载的FileInfo
	final synchronized DownloadManager.FileInfo getNextPendingFileInfo()
	{
		// Returns the first waiting record, in insertion order, that has no taskList entry. The
		// taskList lock is taken inside the manager's monitor.
		Iterator<DownloadManager.FileInfo> iterator = fileInfos.iterator();
		while (iterator.hasNext())
		{
			DownloadManager.FileInfo fi = iterator.next();
			if (fi.status == DownloadManager.DownFileStatus.STATUS_WAIT
					&& !taskIsExist(fi.id))
			{
				return fi;
			}
		}
		return null;
	}

	public DownloadManager.FileInfo getFileInfo(GameInfo gi)
	{
		return getFileInfo(gi.isbGame() ? DownloadManager.FileInfo.FILETYPE_GAME
				: DownloadManager.FileInfo.FILETYPE_GAMERES,
				String.valueOf(gi.isbGame() ? gi.getId() : gi.getCategoryId()));
	}

	public DownloadManager.FileInfo getFileInfo(int fileType, String id)
	{
		// A plain linear scan that takes no lock.
		Iterator<DownloadManager.FileInfo> iterator = fileInfos.iterator();
		while (iterator.hasNext())
		{
			DownloadManager.FileInfo fi = iterator.next();
			if (fi.id.equals(id) && fileType == fi.fileType)
			{
				return fi;
			}
		}
		return null;
	}

	public void pauseDownLoad(DownloadManager.FileInfo inFI, boolean isPause)
	{
        synchronized (taskList)
        {
            // Only the first entry with this record's id is handled. An entry whose task is
            // already cancelled or finished is dropped. Otherwise the task is cancelled but its
            // entry stays, so taskIsExist keeps returning true until a later pause or remove drops
            // it. The record's status is not changed here.
            Iterator<HashMap<String, Object>> it = taskList.iterator();
            while (it.hasNext())
            {
                HashMap<String, Object> ta = it.next();
                if (ta.get("tag").equals(inFI.id))
                {
                    DownloadAsyncTask dt = (DownloadAsyncTask) ta
                            .get("loader");
    				if (dt.isCancelled())
    				{
    					GPlusLogUtil.d("pause_click", "asynctask_removed");
    					it.remove();
    					return;
    				}
    				if (dt.getStatus() == DownloadAsyncTask.Status.FINISHED)
    				{
    					GPlusLogUtil.d("pause_click", "asynctask_removed");
    					it.remove();
    					return;
    				}
                    GPlusLogUtil.d("pause_click", "asynctask_cancle");
                    dt.cancel(true);
                    break;
                }
            }
        }
	}

	public void pauseDownLoadTasks(List<GameInfo> gis)
	{
		if (gis == null || gis.isEmpty())
		{
			return;
		}
		DownloadManager.FileInfo fi;
		String id;
		int fileType;
		int pro;
		// First pass: each matching record is set to PAUSE with the game's progress, which also
		// cancels its notification. After that, any later changeFileInfoStatus call for the record
		// is ignored unless it is FINISH or DELETE.
		for (GameInfo gi : gis)
		{
			id = String.valueOf(gi.isbGame() ? gi.getId() : gi.getCategoryId());
			fileType = gi.isbGame() ? DownloadManager.FileInfo.FILETYPE_GAME
					: DownloadManager.FileInfo.FILETYPE_GAMERES;
			pro = gi.getLoadProgress();
			Iterator<DownloadManager.FileInfo> it = fileInfos.iterator();
			fi = null;
			while (it.hasNext())
			{
				fi = it.next();
				if (fi.id.equals(id) && fi.fileType == fileType)
				{
					break;
				}
				else
				{
					// Reset on each miss, so fi is null after the loop when no record matched.
					fi = null;
				}
			}
			if (fi == null)
			{
				continue;
			}
			changeFileInfoStatus(fi, DownloadManager.DownFileStatus.STATUS_PAUSE, pro, 0);
		}

		// Second pass: the matching task is cancelled, or its entry is dropped if the task was
		// already cancelled or finished, by the same rules as pauseDownLoad.
		for (GameInfo gi : gis)
		{
			fi = getFileInfo(gi);
			if (fi == null)
			{
				continue;
			}
			synchronized (taskList)
			{
				Iterator<HashMap<String, Object>> it = taskList.iterator();
				while (it.hasNext())
				{
					HashMap<String, Object> ta = it.next();
					if (ta.get("tag").equals(fi.id))
					{
						DownloadAsyncTask dt = (DownloadAsyncTask) ta
								.get("loader");
        				if (dt.isCancelled())
        				{
        					GPlusLogUtil.d("pause_click", "asynctask_removed");
        					it.remove();
        					break;
        				}
        				if (dt.getStatus() == DownloadAsyncTask.Status.FINISHED)
        				{
        					GPlusLogUtil.d("pause_click", "asynctask_removed");
        					it.remove();
        					break;
        				}
						GPlusLogUtil.d("pause_click", "asynctask_cancle");
						dt.cancel(true);
						break;
					}
				}
			}
		}
	}

	public boolean taskIsExist(String id)
	{
        synchronized (taskList)
        {
    		Iterator<HashMap<String, Object>> it = taskList.iterator();
    		while (it.hasNext())
    		{
    			HashMap<String, Object> ele = it.next();
    			// Only the first entry with this tag decides the result: true when it holds a
    			// task.
    			if (ele.get("tag").equals(id))
    				return (DownloadAsyncTask) ele.get("loader") != null;
    		}
        }
		return false;
	}

	public void removeAllDownloadTask()
	{
		// Asks the service to stop, then cancels and drops every task. Unfinished records are set
		// to PAUSE directly, bypassing changeFileInfoStatus, and listeners are still told. All
		// game notifications are cancelled.
		stopDownloadService();
		synchronized (taskList)
		{
			Iterator<HashMap<String, Object>> iterator = taskList.iterator();
			while (iterator.hasNext())
			{
				HashMap<String, Object> ta = iterator.next();
				DownloadAsyncTask dt = (DownloadAsyncTask) ta.get("loader");
				dt.cancel(true);
				iterator.remove();
			}
		}
		Iterator<DownloadManager.FileInfo> iterator = fileInfos.iterator();
		while (iterator.hasNext())
		{
			DownloadManager.FileInfo fi = iterator.next();
			if (fi.status != DownloadManager.DownFileStatus.STATUS_FINISH)
				fi.status = DownloadManager.DownFileStatus.STATUS_PAUSE;
			notifyFileProgress(fi);
		}
		if (notifyManager != null)
			notifyManager.cancelAllGames();
	}

	public void removeDownloadTask(String id)
	{
		if (handler == null)
		{
			return;
		}
		// This overload finds only game records.
		DownloadManager.FileInfo fi = getFileInfo(DownloadManager.FileInfo.FILETYPE_GAME, id);
		if (fi == null)
		{
			return;
		}
		// Queued DOWNING messages for this record are discarded before DELETE is posted, so none
		// of them is handled after the delete.
		handler.removeMessages(DownloadManager.DownFileStatus.STATUS_DOWNING, fi);
		Message msg = handler.obtainMessage();
		msg.what = DownloadManager.DownFileStatus.STATUS_DELETE;
		msg.obj = fi;
		handler.sendMessage(msg);

		synchronized (taskList)
		{
			Iterator<HashMap<String, Object>> it = taskList.iterator();
			while (it.hasNext())
			{
				HashMap<String, Object> ele = it.next();
				if (ele.get("tag").equals(id))
				{
					DownloadAsyncTask dt = (DownloadAsyncTask) ele
							.get("loader");
					dt.cancel(true);
					it.remove();
					break;
				}
			}
		}
	}
	public void removeDownloadTask(GameInfo gi){
		// Works for games and resources. The task is cancelled even when there is no record or
		// handler, and the temporary file is deleted last.
		String id = String.valueOf(gi.isbGame() ? gi.getId() : gi.getCategoryId());
		DownloadManager.FileInfo fi = getFileInfo(gi);
		if(fi!=null && handler != null){
			cancelNotify(fi);
			handler.removeMessages(DownloadManager.DownFileStatus.STATUS_DOWNING, fi);
			Message msg = handler.obtainMessage();
			msg.what = DownloadManager.DownFileStatus.STATUS_DELETE;
			msg.obj = fi;
			handler.sendMessage(msg);
		}

		synchronized (taskList)
		{
			Iterator<HashMap<String, Object>> it = taskList.iterator();
			while (it.hasNext())
			{
				HashMap<String, Object> ele = it.next();
				if (ele.get("tag").equals(id))
				{
					DownloadAsyncTask dt = (DownloadAsyncTask) ele
							.get("loader");
					dt.cancel(true);
					it.remove();
					break;
				}
			}
		}
		GameManagerHelper.removeTmpFile(!gi.isbGame(), id);
	}

	protected WaitFilesThread getWFTInstance()
	{
		if (wftThread == null)
		{
			// Created once with priority one below normal. refreshWFThread clears the field after
			// the thread ends, so the next call builds a new one.
			wftThread = new WaitFilesThread(this, (byte) 0);
			wftThread.setPriority(Thread.NORM_PRIORITY - 1);
		}
		return wftThread;
	}

	public void startDownloadService()
	{
		Intent intent = new Intent(AppContent.getInstance(), GCDownloadService.class);
		intent.putExtra("flags", GCWakefulService.FlAG_DOWNLOAD_APK);
		AppContent.getInstance().startService(intent);
	}

	public void stopDownloadService()
	{
		Intent intent = new Intent(AppContent.getInstance(), GCDownloadService.class);
		// Stopping is also sent through startService, as a request carrying a different flag.
		intent.putExtra("flags", GCWakefulService.FlAG_DOWNLOADED_APK);
		AppContent.getInstance().startService(intent);
	}

	public void refreshWFThread()
	{
		GPlusLogUtil.w("DownloadManager", "refreshWFThread 1 ...");
		// With a network available, records in network error go back to waiting. Their retry count
		// is kept, so they fail sooner next time.
		if (NetworkStateUtil.getInstance().IsNetworkAvailable())
		{
			Iterator<DownloadManager.FileInfo> iterator = fileInfos.iterator();
			while (iterator.hasNext())
			{
				DownloadManager.FileInfo fi = iterator.next();
				if (fi.status == DownloadManager.DownFileStatus.STATUS_NETWORKERROR)
				{
					fi.status = DownloadManager.DownFileStatus.STATUS_WAIT;
				}
			}

		}
		try
		{
			GPlusLogUtil.w("DownloadManager", "refreshWFThread 2 ...");
			// NEW starts the thread. TERMINATED drops it so a fresh one is built below. WAITING or
			// TIMED_WAITING wakes it.
			Thread.State wftstate = getWFTInstance().getState();
			if (wftstate == Thread.State.NEW)
			{
				getWFTInstance().start();
			}
			else if (wftstate == Thread.State.TERMINATED)
			{
				wftThread = null;
			}
			else if (wftstate == Thread.State.WAITING
					|| wftstate == Thread.State.TIMED_WAITING)
			{
				// notify must be called while holding the thread's monitor, otherwise it throws
				// IllegalMonitorStateException.
				synchronized (wftThread)
				{
					wftThread.notify();
				}
			}
			GPlusLogUtil.w("DownloadManager", "refreshWFThread 3 ...");
		}
		catch (Exception e)
		{
			wftThread = null;
			GPlusLogUtil.w("DownloadManager", "refreshWFThread 4 ...error: "
					+ e.getLocalizedMessage());
		}
		// After the thread was dropped, getWFTInstance builds a new one, which is then started.
		if (wftThread == null
				&& getWFTInstance().getState() == Thread.State.NEW)
		{
			GPlusLogUtil.w("DownloadManager", "refreshWFThread 5 ...");
			getWFTInstance().start();
		}
	}

	public int getFileInfoArraySize()
	{
		return fileInfos.size();
	}

	public void clearDownloadWaitQueue()
	{
		// Same as removeAllDownloadTask: tasks are cancelled and records paused, but no record is
		// removed.
		removeAllDownloadTask();
	}

	/**
	 * 点击下载，检查详情最新数据，回调加入等待下载列表
	 */
	public interface EnterDownloadListCallbak
	{
	    /** 加入下载列表 */
	    public void startDownload(GameInfo gi);

	    /** 加入下载列表失败 */
	    public void downloadFailed(GameInfo gi);

	}

	/**
	 * Mutable record for one download, shared between the manager and its tasks. status is
	 * volatile, so a write is visible to other threads reading it.
	 */
	public static class FileInfo 
	{
		public volatile int status;
		public String id;
		/**
		 * Unique per manager; it keys gameInfoMap and the notifications.
		 */
		public int taskId;
		/**
		 * The GameInfo id of the game or resource that was added.
		 */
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
	
		public FileInfo(DownloadManager manager, String id, String url, String md5hash)
		{
			this.manager = manager;
			this.status = DownloadManager.DownFileStatus.STATUS_WAIT;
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

	public interface FileDownProgress
	{
		/**
		 * aGI is null for the record with id "0".
		 */
		void OnFileDownProgress(final DownloadManager.FileInfo aFI, final GameInfo aGI);
	}

	/**
	 * These codes are also used as the Handler message what values, as removeDownloadTask does
	 * with DOWNING and DELETE.
	 */
	public static class DownFileStatus {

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
		 * Negative; changeFileInfoStatus turns it into FAILED on the fifth report for a record.
		 */
		public static final int STATUS_NETWORKERROR = -1;
		public static final int STATUS_DELETE = 5;
		public static final int STATUS_CONITNUE = 6;

		public static final int STATUS_MAX = 100;
		final DownloadManager manager;
	
		public DownFileStatus(DownloadManager manager)
		{
			this.manager = manager;
		}
	}
}
