/*
 * Downloads one file on an AsyncTask background thread and reports its state to a caller-supplied
 * Handler. doInBackground first reuses a finished copy whose MD5 matches, then resumes or creates
 * a ".tmp" file. It calls download up to three times, each call sending a ranged request and
 * streaming bytes into the temp file while posting progress messages. On completion the temp file
 * is renamed and checked against the expected MD5. onPostExecute and onCancelled send the final
 * finish, failed or pause message and, for game files, store the progress in the game database.
 * setHandler must be called before execute, because messages are sent through the handler without
 * a null check.
 */
package com.eldatro.gamecenter.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.HttpHelper;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.MD5;
import com.eldatro.gamecenter.util.NetworkStateUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.util.Calendar;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Task for handling file downloading, file verification and locating
 * the file in local system
 *
 */
public class DownloadAsyncTask extends AsyncTask<DownloadManager.FileInfo, Integer, File> {
    /**
     * Set by each download call to the resume offset plus the response's content length, so it
     * covers the whole file.
     */
    private int totalSize = 0; // total number of bytes to be downloaded
    public static int LOAD_START = 0;
    public static int LOAD_COMPLETE = 100;
    public static int LOAD_KEEPCUR= -1;
    /**
     * Doubles as the resume offset for the Range header; it starts at the temp file's length and
     * is reset to 0 when the server answers with a full body.
     */
    private int loadedSize = 0; // number of bytes already downloaded
    private DownloadManager.FileInfo fileInfo;
    private Handler handler;
    /**
     * Cleared at the start of every download attempt, so only the last attempt's outcome counts.
     * It is set again after completion when the MD5 check fails.
     */
    private boolean networkError = false;
    /**
     * An empty or null value turns off both MD5 checks, the one for an existing file and the one
     * after download.
     */
    private String softwareMD5 = "";
    /**
     * Percentage from 0 to 100; download keeps it at or below 99 until every expected byte has
     * arrived.
     */
    private int loadProgress = LOAD_START;
    private File tmpFile = null;
    private final String apkSuffix = ".apk";
    private final String zipSuffix = ".zip";
    /**
     * Stays empty unless a fresh download completes; the early return for an already valid file
     * leaves it empty.
     */
    private String downloadFilePath = "";

    protected boolean CheckFileAtBegining(byte[] buffer, int buffersize) {
        return true;

    }

    @Override
    protected File doInBackground(DownloadManager.FileInfo... params) {
        // Only the first FileInfo is used; the task handles a single file.
        fileInfo = params[0];
        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground1 : fileurl: " + fileInfo.url
                + " tag.fileType: " + fileInfo.fileType);

        File downloadFile = null;

        // Game resource files get ".zip", every other type gets ".apk".
        String fileExt = getSuffix();
        
        String filePath ;
        
        if(fileInfo.fileType == DownloadManager.FileInfo.FILETYPE_GAME)
            filePath = GameManagerHelper.getFilePath();
        else
        {
        	filePath = GameManagerHelper.getTmpFilePath();
        	
        }
        // A finished file is looked up in the type's directory first, then in the private
        // directory.
        File oldfile = new File(filePath, fileInfo.id.concat(fileExt));
        if (!oldfile.exists() ) {
        	GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, "doInBackground2 : oldfile is not exit : " + oldfile.getAbsolutePath());
            oldfile =  new File(GameManagerHelper.getPrivateFilePath(), fileInfo.id.concat(fileExt));
        }
        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground3 : oldfilename : " + oldfile.getAbsolutePath());
        if (oldfile.exists()) {
        	GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground4 : oldfilename exists " + oldfile.getAbsolutePath());
            boolean checkMd5 = false;
            // Without a non-empty file and a known expected hash, checkMd5 stays false and the
            // existing file is deleted below. A finished file is therefore reused only when its
            // hash matches.
            if (oldfile.length() > 0 && !StringUtil.isEmptyOrNull(softwareMD5)) {
                checkMd5 = checkMd5(softwareMD5, oldfile.getPath());
            } else {
            	// do not check
                checkMd5 = false;
            }

            // A matching file skips the network entirely; progress is set to 100 so onPostExecute
            // reports it as finished.
            if (checkMd5) {
                downloadFile = oldfile;
                this.loadProgress = LOAD_COMPLETE;
                if(fileInfo.fileType == DownloadManager.FileInfo.FILETYPE_GAME){
                    AppContent.getInstance().getGameInfoSqlite().updateGameLoadedProgress(fileInfo.id, loadProgress);
                }
                GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground6 already downloaded");
                return downloadFile;
            } else {
                GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, "doInBackground5 different md5 delete: CheckMD5 : " + checkMd5);
                oldfile.delete();
            }
        }

        // A partial file is looked for in the private directory first; if it is absent there, the
        // type's directory is used for both resuming and creating.
        tmpFile = new File(GameManagerHelper.getPrivateFilePath(), fileInfo.id
                .concat(fileExt) + ".tmp");
        if(!tmpFile.exists())
        {
        	tmpFile = new File(filePath, fileInfo.id
        	                .concat(fileExt) + ".tmp");
        	GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, " downloadfile exist on sdcard ");
        }
        else
        {
        	GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, " downloadfile exist on mobile ");
        }
        boolean bNeedCreateNewTmpFile = true;
        if (tmpFile.exists()) {
            loadedSize = (int) tmpFile.length();// remain unfinished
            // An empty temp file gives nothing to resume, so it is deleted and recreated below
            // with the offset at zero.
            if(loadedSize !=0)
            {
            	bNeedCreateNewTmpFile = false;
            }
            else
            {
            	 GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, " delelte oldFile ,downloadfile.size:  " + tmpFile.length());
            	tmpFile.delete();
            	bNeedCreateNewTmpFile = true;
            }
        } else {
            bNeedCreateNewTmpFile = true;
        }
        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "loadedPro: " + loadProgress
                + " loadedSize: " + loadedSize);
        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground7 bNeedCreateNewTmpFile: " + bNeedCreateNewTmpFile);
        // If the temp file cannot be created, the task returns null without trying the network.
        if (bNeedCreateNewTmpFile) {
            try {
                loadedSize = LOAD_START;
                tmpFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return downloadFile;
            }
        }

        String downloadUrl = fileInfo.url;

        // Each attempt resumes from loadedSize as left by the previous one. After a failed attempt
        // the wait is 6 s times the attempt number (6, 12, then 18 s), and it applies after the
        // third attempt as well.
        for (int iRetry = 1; iRetry <=3; iRetry++) {
        	GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground8 try iRetry: " + iRetry);
        	
            download(downloadUrl);
            if (loadProgress == LOAD_COMPLETE) {
                break;
            } else {
                // A cancel stops the retries; AsyncTask then calls onCancelled instead of
                // onPostExecute.
                if (isCancelled()) {
                	GPlusLogUtil.d("pause_click","try_cancle");
                	GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground10 pause_click: ");
                    break;
                } else {
                    try {
                    	GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground9 sleep: " + 1000 * 6);
                        Thread.sleep(1000 * 6 * iRetry);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground11 mNetworkError: " + networkError);
        // This status is posted here, before onPostExecute. For an incomplete download with a
        // network error, onPostExecute then sends nothing further.
        if(networkError)
        	sendStatusMessage(DownloadManager.DownFileStatus.STATUS_NETWORKERROR);
        
        if (loadProgress == LOAD_COMPLETE) {
        	if(fileInfo.fileType == DownloadManager.FileInfo.FILETYPE_GAME)
        	{
        		AppContent.getInstance().getGameInfoSqlite()
        		.updateGameLoadedProgress(fileInfo.id, loadProgress);
        	}
    	
        	// The final name is the temp name without ".tmp", in the same directory as the temp
        	// file.
        	downloadFile = new File(tmpFile.getParent(), fileInfo.id.concat(fileExt));
        	
            tmpFile.renameTo(downloadFile);

            downloadFilePath = downloadFile.getPath();

            GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground11 download finish1 ");

            // With no expected hash, the completed file is accepted as is.
            boolean checkMD5 = true;
            if (!StringUtil.isEmptyOrNull(softwareMD5)) {
            	final long md5StartTime = Calendar.getInstance().getTimeInMillis();
                checkMD5 = checkMd5(softwareMD5, downloadFilePath);
                GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, "fileSize: "+downloadFile.length()+" md5 check time: "+(Calendar.getInstance().getTimeInMillis() - md5StartTime));
            } else {
                checkMD5 = true;
            }
            GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id,
                    "taskId: " + fileInfo.taskId + " doInBackground11 download finish2 check MD5 result: " + checkMD5);
            // On a mismatch both files are deleted, so the next run starts from zero. networkError
            // makes onPostExecute report failure even though progress reached 100.
            if(!checkMD5){
            	GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id,  "doInBackground11 download finish3 md5 diffrent ");
                tmpFile.delete();
                downloadFile.delete();
                downloadFile = null;
                downloadFilePath = "";
                networkError = true;
            }
        }

        return downloadFile;
    }

    @Override
    protected void onPostExecute(File result) {
        // Runs on the UI thread after an uncancelled run. Not complete with a network error sends
        // no message. Not complete otherwise sends FAILED. Complete and verified sends FINISH.
        // Complete but failing the MD5 check sends FAILED. Both complete cases carry the path
        // bundle, which is empty after a failed check.
        Message dlMessage = new Message();
        dlMessage.obj = fileInfo;
        if (loadProgress != LOAD_COMPLETE) {
            dlMessage.arg1 = loadProgress;
            if(networkError)
            	return;
            
            dlMessage.what = DownloadManager.DownFileStatus.STATUS_FAILED; // download failed
        } else {
        	if(!networkError)
        		dlMessage.what = DownloadManager.DownFileStatus.STATUS_FINISH; // download completed
            else
            	dlMessage.what = DownloadManager.DownFileStatus.STATUS_FAILED;
            
            Bundle bund = new Bundle();
            bund.putString("filepath", downloadFilePath);
            dlMessage.setData(bund); 

        }

        /*
         * WARNING: at this point in the code, message.what may be updated to
         * have a value different than the initial download complete message
         */
        if(DownloadManager.DownFileStatus.STATUS_FAILED == dlMessage.what) {
            // A failed game download resets its stored progress to zero.
            if(fileInfo.fileType == DownloadManager.FileInfo.FILETYPE_GAME){
                AppContent.getInstance().getGameInfoSqlite()
                        .updateGameLoadedProgress(fileInfo.id, LOAD_START);
            }
        }

        // arg1 is overwritten with the final percentage in every case that sends a message.
        dlMessage.arg1 = loadProgress;

        // Removing queued STATUS_DOWNING messages for this same FileInfo stops a stale progress
        // update from arriving after FINISH.
        if(DownloadManager.DownFileStatus.STATUS_FINISH == dlMessage.what) {
            // drop pending progress messages
            handler.removeMessages(DownloadManager.DownFileStatus.STATUS_DOWNING, dlMessage.obj);
        }
        handler.sendMessage(dlMessage);

        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // fileInfo is still null if the task was cancelled before doInBackground started. In that
        // case no message is sent.
        if (fileInfo != null) {
            sendStatusMessage(DownloadManager.DownFileStatus.STATUS_PAUSE);
            if(fileInfo.fileType == DownloadManager.FileInfo.FILETYPE_GAME){
                // The stored percentage is kept for display; resuming itself relies on the temp
                // file's length, not on this value.
                AppContent.getInstance().getGameInfoSqlite()
                        .updateGameLoadedProgress(fileInfo.id, loadProgress);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String getSuffix() {
    	if(fileInfo.fileType == DownloadManager.FileInfo.FILETYPE_GAMERES)
    		return zipSuffix;
        return apkSuffix;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Set the software md5
     * 
     * @param md5
     */
    public void setSoftwareMD5(String md5) {
        // Must be set before execute to enable both hash checks.
        this.softwareMD5 = md5;
    }

    /**
     * Start the download, resuming after the bytes already downloaded
     * 
     * @param downloadUrl
     */
    private void download(String downloadUrl) {
    	GPlusLogUtil.d("DownloadAsyncTask" + fileInfo.id, "downloadURL1 " + downloadUrl + "  bytes=" + loadedSize + "-");
        if (isCancelled()) {
        	GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, "downloadURL2 " + downloadUrl + " cancelled");
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        HttpHelper helper;
        try {
            // The flag covers this attempt only; it is set below on an unsuccessful response or on
            // connection and I/O exceptions.
            networkError = false;
            helper = new HttpHelper();
            // "bytes=N-" asks for everything from offset N. For example, 40000 bytes on disk gives
            // "bytes=40000-".
            helper.readMode().url(downloadUrl)
                    .header("Connection", "keep-alive")
                    .header("Range", "bytes=" + loadedSize + "-");//bytes=10001-20000
            // The auth cookie is added only when a stored value exists.
            String uid = PersistentCookieStore.getXAuthNormalCookieValue();
            if(!StringUtil.isEmptyOrNull(uid)){
                helper.header("Cookie", "X-Auth-MAIN-NORMAL="+uid);
            }
            helper.header("uid", AppContent.getInstance().getUid())
                    .header("cid", AppContent.getInstance().getChannelId())
                    .header("vc", String.valueOf(AppContent.getInstance().getVersionCode()))
                .header("x-client-type", "GPLUS_APP");
            // The hwid header is sent only when the unique ID is non-zero.
            if(AppContent.getInstance().getUniqueID()!=0){
                helper.header("hwid", String.valueOf(AppContent.getInstance().getUniqueID()));
            }
            helper.send();
            GPlusLogUtil.d("DownloadAsyncTask" + fileInfo.id, "downloadURL3  send download request");

            if (!helper.isSuccessful()) {
            	networkError = true;
                return;
            }

            // A server that ignores the range sends the whole file, which replaces the part.
            boolean append = helper.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                loadedSize = 0;
            }
            int partialSize = helper.getContentLength();

            // An unknown length returns without setting networkError. The retry loop still tries
            // again, and if every attempt ends this way, onPostExecute reports FAILED.
            if (partialSize == -1) {
            	GPlusLogUtil.e("DownloadAsyncTask" + fileInfo.id, "downloadURL4 can not get content lenght ");
                return;
            }
            
            Log.w("DownloadAsyncTask" + fileInfo.id, "start offset:" + loadedSize + " partial size:" + partialSize );

            // For example, 40000 bytes resumed plus a 60000-byte partial body gives a total of
            // 100000.
            totalSize = loadedSize + partialSize;
            fileInfo.fileSize = totalSize;

            is = helper.getBody();

            // Files in the private directory must be opened through Context.openFileOutput, which
            // takes only a bare name. MODE_PRIVATE truncates the file, which matters when the
            // server sent the full body.
            if (tmpFile.getParent().equals(GameManagerHelper.getPrivateFilePath())) {
                fos = AppContent.getInstance().getApplicationContext()
                        .openFileOutput(tmpFile.getName(), append ? Context.MODE_APPEND : Context.MODE_PRIVATE);
            } else {
                fos = new FileOutputStream(tmpFile, append);
            }
            byte[] buff;
            // The read buffer is 128 KiB on Wi-Fi and 16 KiB on other networks.
            int netType = NetworkStateUtil.getInstance().getNetWorkType();
            if(netType == ConnectivityManager.TYPE_WIFI)
            {
            	buff = new byte[128 * 1024];
            }
            else
            {
            	buff = new byte[16 * 1024];
            }

            int len = -1;
            GameInfo gameInfo = DownloadManager.getInstance().getGameInfo(
                    fileInfo.taskId);
            // Bytes per percent: a 100000-byte total gives 1000.
            int c = totalSize / 100;
            int l = 0; // bytes read since the last update
            int progressBytes = 0; // bytes not yet counted in loadProgress
            long time = 0;
            long oldTime = 0;
            long hasDown = loadedSize; // file size downloaded
            long oldHasDown = 0; // downloaded size at the last progress message
            // Starts from the resumed share, for example 40000 of 100000 gives 40.
            loadProgress = totalSize > 1 ? (int) ((float) hasDown / totalSize * 100)
                            : 0; 
            while ((len = is.read(buff)) != -1) {

                fos.write(buff, 0, len);
                loadedSize += len;
                l += len;// update partial size
                time = System.currentTimeMillis();
                long step = time - oldTime;
                
                // Progress is recomputed on the final chunk or once more than 500 ms have passed.
                // The first read always qualifies because oldTime starts at 0.
                if ( loadedSize >= totalSize || step > 500) {
	                progressBytes += l;
	                if(loadedSize >= totalSize){
	                	loadProgress = LOAD_COMPLETE;
	                }else{
		                // Whole percents are added and the remainder is carried over. With c =
		                // 1000, 2500 pending bytes add 2 and leave 500. Reaching exactly 100 early
		                // is held at 99, so 100 is set only at the loadedSize check above.
		                if (progressBytes > c) {
		                    loadProgress += progressBytes / c;
		                    progressBytes = progressBytes % c;
		                    if(loadProgress == LOAD_COMPLETE){
		                        loadProgress = LOAD_COMPLETE - 1;
		                    }
		                    GPlusLogUtil.i("DownloadAsyncTask"," ",fileInfo.id," downloadURL:",downloadUrl," pro: ",loadProgress);
		                }                
		            }
                    
                   
                    // No progress message is sent for the final chunk or after a cancel;
                    // onPostExecute or onCancelled reports those states.
                    if(loadProgress != LOAD_COMPLETE && !isCancelled())
                    {
                    	fileInfo.hasDown = loadedSize;
    		            if(gameInfo !=null){
    		                gameInfo.setLoadProgress(loadProgress);
    		            }
    		            // notify
    		            Message statusMessage = handler.obtainMessage();
    		            statusMessage.obj = fileInfo;
    		            statusMessage.what = DownloadManager.DownFileStatus.STATUS_DOWNING; // downloading
    		            // The speed is in bytes per millisecond since the last message; for
    		            // example, 64000 bytes over 800 ms gives 80. step is above 500 here,
    		            // because the other path sets progress to 100 and skips this block.
    		            statusMessage.arg1 = (int) ((loadedSize - oldHasDown) / step);
    		            oldHasDown = loadedSize;
    		            statusMessage.arg2 = loadProgress;
			            // keep only the latest progress message in the queue
			            handler.removeMessages(statusMessage.what, statusMessage.obj);
			            handler.sendMessage(statusMessage);
                    }
                    l = 0;
                    oldTime = time;
                  
                }

                // On cancel the bytes written so far are flushed and kept in the temp file, so a
                // later task resumes from them.
                if (isCancelled()) {
                	GPlusLogUtil.d("pause_click","asynctask_cancled....");
                    break;
                } 
            }

            fos.flush();
        } catch (ConnectTimeoutException e) {
        	networkError = true;
            e.printStackTrace();
        } catch (SocketException e) {
        	networkError = true;
            e.printStackTrace();
        } catch (IOException e) {
        	networkError = true;
            e.printStackTrace();
        } catch (Exception e) {
            // Other exceptions are only printed and leave networkError as it was, so such a
            // failure is reported as FAILED rather than as a network error.
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendStatusMessage(int status) {
        if (fileInfo != null) {
            // arg1 carries the current percentage alongside the status code.
            Message statusMessage = handler.obtainMessage();
            statusMessage.obj = fileInfo;
            statusMessage.what = status;
            statusMessage.arg1 = loadProgress;
            handler.sendMessage(statusMessage);
        }
    }

    /**
     * Check the file md5, if it's same, it will NOT be download
     * 
     * @param serverMd5
     * @param filePath
     * @return true if the md5 of the file matches
     */
    private static boolean checkMd5(final String serverMd5,
            final String filePath) {
        final String localMd5 = MD5.md5sum(filePath);
        // The comparison ignores case, so the expected hash may use either letter case.
        return serverMd5.equalsIgnoreCase(localMd5) ? true : false;
    }

	public String getDownloadFilePathName() {

		// Returns an empty string until a download completes and passes the MD5 check.
		return downloadFilePath;

	}
}
