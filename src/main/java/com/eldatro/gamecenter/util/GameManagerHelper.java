/*
 * Works out where game APKs, data packs, temporary downloads and gallery images are stored: under
 * gplus_gc on external storage when it is mounted, otherwise in the app's private files directory.
 * The path getters create missing directories as a side effect of being called. getGameStatus
 * combines the flags on GameInfo with the DownloadManager record, which is keyed by the game id as
 * a string.
 */
package com.eldatro.gamecenter.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.http.DownloadManager.FileInfo;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.GameStatus;

import java.io.File;

public class GameManagerHelper {
	/**
	 * storage path for game files
	 * @return String
	 */
    public static String getFilePath() {
    	String filePath = null;
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            filePath = (Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/gplus_gc");

            File file = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath(),
                    "gplus_gc");
            
            if (!file.exists()) {
                // mkdir creates only the last path level, and its result is ignored.
                file.mkdir();
            }
        } else {
            // Without external storage, files go straight into the private files directory with no
            // gplus_gc subfolder.
            filePath = AppContent.getInstance()
                    .getFilesDir()
                    .getAbsolutePath();
        }

        return filePath;
    }
    
	/**
	 * temporary files path, null if external storage is not mounted
	 * @return String
	 */
    public static String getTmpFilePath() {
    	// Returns null when storage is not mounted, with no private fallback. getDataPackFilePath
    	// would then build "null/<package>.zip".
    	String filePath = null;
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            filePath = (Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/gplus_gc/tmp");

            File file = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath(),
                    "gplus_gc/tmp");
            
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return filePath;
    }

    /*
    * app private files directory
    */
    public static String getPrivateFilePath(){
    	return AppContent.getInstance().getFilesDir().getAbsolutePath();
    }
    
    /**
     * supply two path, one for private dir and one for external storage 
     * @return apk_file_path full path of the apk file
     */
    public static String getApkFilePath(String packageName){
    	StringBuilder apkPath = new StringBuilder();
    	apkPath.append(getFilePath()).append("/")
    		.append(packageName).append(".apk");

		// For "com.x.game", this first checks gplus_gc/com.x.game.apk. If that file is missing, it
		// returns the private-directory path without checking that it exists.
		if (!(new File(apkPath.toString()).exists())){
			apkPath.delete(0, apkPath.length());
			apkPath.append(getPrivateFilePath()).append("/")
				.append(packageName).append(".apk");
		}
    	
    	return apkPath.toString();
    }

    public static String getDataPackFilePath(String packageName) {
    	String dataPackFilePath = getTmpFilePath();
    	return dataPackFilePath + "/" + packageName + ".zip";
    }
    
    public static String getGameFilePath(int gameId) {
    	String filePath = getFilePath();
    	return filePath + "/" + gameId + ".apk";
    }

    public static String getDownloadingGameFilePath(int gameId) {
    	String filePath = getFilePath();
    	// The ".apk.tmp" suffix matches the in-progress file name that removeTmpFile deletes.
    	return filePath + "/" + gameId + ".apk.tmp";
    }

    /**
     * delete download apk file from local side
     */
    public static void deleteDownloadApkFile(final int gameId) {
    	// An id of 0 is ignored. Deletion runs on a new background thread, so this returns before
    	// the files are gone.
    	if (gameId != 0) {
    		Thread thread = new Thread(new DeleteGameFilesTask(gameId));
    		thread.start();
    	}
    }
    
    public static void removeTmpFile(boolean isDataPack, String gameName) {
    	String postfix;
    	if (isDataPack) {
    		postfix = ".zip";
    	} else {
    		postfix = ".apk";
    	}
    	
    	// Data packs live in the tmp directory and APKs in the main directory. For gameName "42"
    	// with isDataPack false, both "42.apk.tmp" and "42.apk" are removed from getFilePath.
    	String filePath = isDataPack
    			? GameManagerHelper.getTmpFilePath()
    			: GameManagerHelper.getFilePath();
    	//downloading tmp file
        File downloadingTmpFile = new File(filePath,
        		gameName.concat(postfix) + ".tmp");
        if (downloadingTmpFile.exists()) {
        	downloadingTmpFile.delete();
        }

        //downloaded file
        File downloadDoneApkFile = new File(filePath,
        		gameName.concat(postfix));
        if (downloadDoneApkFile.exists()) {
        	downloadDoneApkFile.delete();
        }
    }
    
    /**
     * get package name from apk file path
     * @return String package name
     */
    public static String getUninstallPackageName(String apkFilePath) {
        PackageManager pm = AppContent.getInstance().getPackageManager();
        // Parses the archive file without installing it. Returns an empty string when the file
        // cannot be read as a package.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFilePath,
                PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packageInfo != null) {
            return packageInfo.packageName;
        } else {
        	return "";
        }
    }
    /**
     * get package version name from apk file path
     * @return String package version name
     */
    public static String getUninstallPackageVersion(String apkFilePath) {
        PackageManager pm = AppContent.getInstance().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFilePath,
                PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packageInfo != null) {
            return packageInfo.versionName;
        } else {
        	return "";
        }
    }

    public static GameStatus getGameStatus(GameInfo gameInfo) {
        GameStatus status = GameStatus.NONE;
        boolean upgrading = false;

        //upgrading tag
        if (gameInfo.isUpGrading()) {
        	if (gameInfo.isDownloadDone()) {
            	return GameStatus.DOWNLOADED;
        	}
        	upgrading = true;
        }
        
        // The order of checks matters. An installed game that is not upgrading but has isUpGrade
        // set reports NEW_VERSION. An unfinished upgrade without isUpGrade reaches the download
        // record, and STATUS_DOWNING there yields UPGRADING.
        if (gameInfo.isUpGrade()) {
        	status = GameStatus.NEW_VERSION;
        } else if (!upgrading && gameInfo.isInstalled()) {
        	//have no new version and be installed 
        	status = GameStatus.INSTALLED;
        } else if (gameInfo.isDownloadDone()) {
        	status = GameStatus.DOWNLOADED;
        } else {
	        FileInfo downloadingFileInfo = DownloadManager.getInstance()
	                                             .getFileInfo(FileInfo.FILETYPE_GAME,
	                                                          String.valueOf(gameInfo.getId()));
	        
	        if (downloadingFileInfo != null) {
	            switch (downloadingFileInfo.status) {
	            case DownloadManager.DownFileStatus.STATUS_DOWNING:
	                if (gameInfo.isUpGrading()) {
	                    status = GameStatus.UPGRADING;
	                } else {
	                    status = GameStatus.DOWNLOADING;
	                }
	                break;
	            case DownloadManager.DownFileStatus.STATUS_FINISH:
	                status = GameStatus.DOWNLOADED;
	                break;
	            case DownloadManager.DownFileStatus.STATUS_DELETE:
	                // status stays NONE
	                break;
	            // Any other download status means the download is recorded but not yet running.
	            default:
	                status = GameStatus.DOWNLOAD_NOT_START;
	                break;
	            }
	        } else {
	            status = GameStatus.NONE;
	        }
        }
        
        return status;
    }
    
    public static String getImageFilePath() {
    	String filePath = null;        
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            // Gallery images use a nested folder; mkdirs creates every missing level. The fallback
            // is gallery_images inside the private directory, which is not created here.
            filePath = (Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/gplus_gc/gallery_images");
            File file = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath(),
                    "gplus_gc/gallery_images");
            
            if (!file.exists()) {
                file.mkdirs();
            }            
        } else {
            filePath = AppContent.getInstance()
                    .getFilesDir()
                    .getAbsolutePath() + "/gallery_images";
        }

        return filePath;
    }
}
