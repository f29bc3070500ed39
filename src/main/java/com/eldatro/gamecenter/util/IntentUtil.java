/*
 * Wraps the Android intents the game center fires: moving between its own screens, handing a
 * downloaded APK to the system installer, launching, sharing, uninstalling and inspecting games,
 * adding and removing a launcher shortcut, and sending requests to the floating window service.
 * Every method is static and builds a fresh Intent per call, so no state is kept between calls.
 * The install helpers go through installGameApkIntent, and when it fails they reset the game's
 * stored load progress to LOAD_START. launchGame sends play and install reports on background
 * threads around its startActivity. The shortcut methods save the shortcut name in shared
 * preferences so that removeShortcut can later name the same shortcut.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.http.DownloadAsyncTask;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.TokenItem;
import com.eldatro.gamecenter.service.FloatService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentUtil {

	/**
	 * Builds an explicit intent for targetClass in the caller's package; each redirect overload
	 * starts from this.
	 */
	private static Intent buildIntent(Context context, Class<?> targetClass){
		return new Intent(context, targetClass);
	}

	/**
	 * Adds no flags, so sourceContext should be an Activity; the platform rejects a start from
	 * another Context unless FLAG_ACTIVITY_NEW_TASK is set.
	 */
	public static void redirectToNext(Context sourceContext, Class<?> targetClass){
		sourceContext.startActivity(buildIntent(sourceContext, targetClass));
	}

	/**
	 * redirect to next activity, clean old activities from the top of
	 * the history stack
	 */
	public static void redirectToNext(Context sourceContext, Class<?> targetClass, int flags){
		// CLEAR_TOP finishes the activities above an existing instance of targetClass, and
		// SINGLE_TOP makes that instance receive the intent through onNewIntent instead of being
		// recreated.
		sourceContext.startActivity(buildIntent(sourceContext, targetClass)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

	public static void redirectToNext(Context context, Class<?> targetActivity, Bundle bundle){
		context.startActivity(buildIntent(context, targetActivity).putExtras(bundle));
	}

	/**
	 * The object travels by Java serialization, so its class and all of its fields must be
	 * Serializable.
	 */
	public static void redirectToNext(Context context, Class<?> targetActivity, String key, Serializable object){
		context.startActivity(buildIntent(context, targetActivity).putExtra(key, object));
	}

	/**
	 * Returns to an existing targetActivity through CLEAR_TOP and passes the tab and the exit
	 * request under the keys "TabID" and "ExitNow".
	 */
	public static void redirectToNext(Context context, Class<?> targetActivity, int tabId, boolean exitNow, Bundle bundle){
		Intent intent = buildIntent(context, targetActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ExitNow", exitNow);
		intent.putExtra("TabID", tabId);
		// The bundle is merged after the fixed extras, so a bundle that also holds "TabID" or
		// "ExitNow" overrides the arguments; a null bundle is skipped.
		if(bundle != null) intent.putExtras(bundle);

		context.startActivity(intent);
	}

	/**
	 * Returns true once the system installer screen has been started, not when the package is
	 * actually installed; any exception, such as no activity for the APK type, gives false.
	 */
	public static boolean installGameApkIntent(Context context, String apkFilePath, boolean useFlag){
		final String intentType = "application/vnd.android.package-archive";
		try{
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed when context is not an Activity.
			if(useFlag){
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }//if
			installIntent.setDataAndType(Uri.parse("file://" + apkFilePath), intentType);
			context.startActivity(installIntent);
			return true;
		} catch (Exception e) {
			return false;
        }// try ~ catch
	}

	/**
	 * On failure this tells the user, puts the game's stored load progress back to LOAD_START and
	 * logs; on success it only logs.
	 */
	public static boolean installApkManually(Context context, String gameId, boolean useFlag){
		if(!IntentUtil.installGameApkIntent(context, GameManagerHelper.getApkFilePath(gameId), useFlag)){
			Toast.makeText(context, R.string.md_game_manager_install_failure, Toast.LENGTH_SHORT).show();
			AppContent.getInstance().getGameInfoSqlite().updateGameLoadedProgress(gameId, DownloadAsyncTask.LOAD_START);
			GPlusLogUtil.d("IntentUtil", "installApkManually fail");
			return false;
		} else {
			GPlusLogUtil.d("IntentUtil", "installApkManually success");
		}// if ~ else
		return true;
	}

	/**
	 * Follows the same flow as installApkManually, but takes the APK path from gameInfo's numeric
	 * id and always adds NEW_TASK.
	 */
	public static boolean installApk(Context context, GameInfo gameInfo){
		GPlusLogUtil.d("IntentUtil", "installAPK silent and manual");
		if(!installGameApkIntent(context, GameManagerHelper.getApkFilePath(String.valueOf(gameInfo.getId())), true)){
			Toast.makeText(context, R.string.md_game_manager_install_failure, Toast.LENGTH_SHORT).show();
			AppContent.getInstance().getGameInfoSqlite().updateGameLoadedProgress(String.valueOf(gameInfo.getId()), DownloadAsyncTask.LOAD_START);
			GPlusLogUtil.d("IntentUtil", "installApk fail");
			return false;
		} else {
			GPlusLogUtil.d("IntentUtil", "installApk success");
		}// if ~ else
		return true;
	}

	/**
	 * This variant adds neither NEW_TASK nor logging, so context must be an Activity.
	 */
	public static boolean installApk(Context context, String gameId){
		GPlusLogUtil.d("IntentUtil", "installAPK manual");
		if(!IntentUtil.installGameApkIntent(context, GameManagerHelper.getApkFilePath(gameId), false)){
			Toast.makeText(context, R.string.md_game_manager_install_failure, Toast.LENGTH_SHORT).show();
			AppContent.getInstance().getGameInfoSqlite().updateGameLoadedProgress(gameId, DownloadAsyncTask.LOAD_START);
			return false;
		}// if
		return true;
	}

    /**
     * report installed game
     */
    public static void reportInstallGame(int gameId){
		// Wraps the single id in a list, with null as the second field, and starts a new
		// TokenUploadThread; the call returns at once without waiting for that thread.
		List<TokenItem> tokenList = new ArrayList<TokenItem>();
		tokenList.add(new TokenItem(gameId, null));
		(new TokenUploadThread(tokenList)).start();
    }

    public static void reportPlayGame(int gameId){
		// Runs the request on its own thread so the caller is not blocked.
		TokenRequestThread requestThread = new TokenRequestThread(gameId);
        requestThread.start();
	}

	public static boolean launchGame(Context context, int gameId, String gameName, String packageName){
		try{
			// The play report goes out before the launch is tried, so it is sent even if starting
			// the game fails; the install report runs only after startActivity returns.
			reportPlayGame(gameId);
			// packageName must be the installed package id, which the GameInfo overload takes from
			// the slug.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
			reportInstallGame(gameId);
			return true;
		} catch (Exception e) {
			// Any failure marks the game as not installed ("0") in the local database and shows a
			// tip.
			AppContent.getInstance().getGameInfoSqlite().updateInstallState(gameId, "0");
			Toast.makeText(context, R.string.start_game_failed_tip, Toast.LENGTH_SHORT).show();
			return false;
		}// try ~ catch
	}

	public static boolean launchGame(Context context, GameInfo gameInfo){
		// A null context or gameInfo returns false without sending any report.
		if(context != null && gameInfo != null){
			return launchGame(context, gameInfo.getId(), gameInfo.getName(), gameInfo.getSlug());
		}// if

		return false;
	}

	/**
	 * Returns false when no app accepts a text ACTION_SEND, because startActivity then throws.
	 */
	public static boolean shareInfo(Context context, String body){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		try{
			context.startActivity(intent);
			return true;
        } catch(Exception e){
			return false;
        }// try ~ catch
	}

	/**
	 * resultTime is a CacheStore key; when it is set, the cached file stored under it is attached
	 * as EXTRA_STREAM while the MIME type stays text/plain.
	 */
	public static boolean shareInfo(Context context, String body, String resultTime){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		if(!StringUtil.isEmptyOrNull(resultTime)){
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(CacheStore.getInstance().getHashFilepath(resultTime))));
		}// if

		try{
			context.startActivity(intent);
			return true;
        } catch(Exception e){
			return false;
        }// try ~ catch

	}

	/**
	 * Same as the plain text share, but attaches file when it is non-null.
	 */
	public static boolean shareInfo(Context context, String body, File file){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(Intent.EXTRA_TEXT, body);

		if(file != null){
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		}// if

		try{
			context.startActivity(intent);
			return true;
        } catch(Exception e){
			return false;
        }// try ~ catch
	}

	public static void uninstallApp(Context context, int gameId, String slug){
		deleteGameDirectly(context, gameId, slug);
	}

	public static void deleteGameDirectly(Context context, int gameId, String slug){
		try{
			// For the slug "com.example.game" the data URI is "package:com.example.game", which
			// ACTION_DELETE uses to pick the app.
			Uri packageUri = Uri.parse("package:"+slug);
			Intent deleteIntent = new Intent(Intent.ACTION_DELETE, packageUri);
			deleteIntent.putExtra(Intent.EXTRA_DATA_REMOVED, false);
			context.startActivity(deleteIntent);
		} catch (Exception e){
			// Only a failure to open the prompt lands here; the user's later choice in the prompt
			// is never seen.
			Toast.makeText(context, R.string.md_game_manager_install_failure, Toast.LENGTH_SHORT).show();
		}// try ~ catch
	}

	public static void uninstallApp(Context context, GameInfo gameInfo){
		deleteGameDirectly(context, gameInfo);
	}

	/**
	 * Builds the same request from gameInfo's slug; a null gameInfo throws inside the try and only
	 * shows the toast.
	 */
	public static void deleteGameDirectly(Context context, GameInfo gameInfo){
		try{
			Uri packageUri = Uri.parse("package:"+gameInfo.getSlug());
			Intent deleteIntent = new Intent(Intent.ACTION_DELETE, packageUri);
			deleteIntent.putExtra(Intent.EXTRA_DATA_REMOVED, false);
			context.startActivity(deleteIntent);
		} catch (Exception e){
			Toast.makeText(context, R.string.md_game_manager_install_failure, Toast.LENGTH_SHORT).show();
		}// try ~ catch
	}

	public static void showInstalledAppDetails(Context context, GameInfo gameInfo){
		try{
			Intent intent = new Intent();
			final int apiLevel = android.os.Build.VERSION.SDK_INT;
			// API 9 and later offer a public settings action that takes a "package:" URI.
			if(apiLevel >= android.os.Build.VERSION_CODES.GINGERBREAD){// 2.3
				intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", gameInfo.getSlug(), null);
				intent.setData(uri);
			} else { // 2.2 or before
                // Older settings apps read the package from an extra whose key differs: "pkg" on
                // API 8 and the long key before that.
                final String appPkgName = (apiLevel == android.os.Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra(appPkgName, gameInfo.getSlug());
            }
			// Every exception is swallowed, so a missing settings screen leaves the user where
			// they were, with no message.
			context.startActivity(intent);
        } catch (Exception e){
			// for preventing from unexpected Exceptions
		}//: try ~ catch
	}

	/**
	 * Asks the launcher to add a home-screen icon that opens SplashActivity; "duplicate" set to
	 * false asks it not to add a second icon with the same name.
	 */
	public static void addShortcut(Context context){
		String shortcutName = AppContent.getInstance().getString(R.string.app_name);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(AppContent.getInstance(), R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		shortcut.putExtra("duplicate", false);
	    //set intent
		 Intent intent = new Intent(Intent.ACTION_MAIN);
		 intent.addCategory(Intent.CATEGORY_LAUNCHER);
		 intent.setComponent(new ComponentName(AppContent.getInstance().getPackageName(),
				 "com.eldatro.gamecenter.activity.SplashActivity"));
		 // The launcher stores this intent, so removeShortcut must rebuild an equal one for the
		 // launcher to match it.
		 shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		 context.sendBroadcast(shortcut);

		 // Saved so that removeShortcut removes the icon under the name it was created with.
		 SharedPerferencesUtils.setShortcutName(shortcutName);
	}

	public static void addGameManageShortcut(Context context){
		String shortcutName = AppContent.getInstance().getString(R.string.shortcut_name_manage);
		// Stored before the broadcast and replaces any name saved by addShortcut, so a later
		// removeShortcut targets this shortcut.
		SharedPerferencesUtils.setShortcutName(shortcutName);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(AppContent.getInstance(), R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		shortcut.putExtra("duplicate", false);
	    //set intent
		 Intent intent = new Intent(Intent.ACTION_MAIN);
		 intent.addCategory(Intent.CATEGORY_LAUNCHER);
		 // Opens the same SplashActivity as the app shortcut; only the label differs.
		 intent.setComponent(new ComponentName(AppContent.getInstance().getPackageName(),
				 "com.eldatro.gamecenter.activity.SplashActivity"));
		 shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		 context.sendBroadcast(shortcut);
	}

	public static void removeShortcut(){
		// Falls back to app_name when no name was stored.
		String shortcutName = SharedPerferencesUtils.getShortcutName();
		if(StringUtil.isEmptyOrNull(shortcutName)){
			shortcutName = AppContent.getInstance().getString(R.string.app_name);
		}// if
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

		String appClass = "com.eldatro.gamecenter.activity.SplashActivity";
		ComponentName comp = new ComponentName(AppContent.getInstance().getPackageName(), appClass);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
		    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(comp));

		// Sent through the application instance, so no caller context is needed.
		AppContent.getInstance().sendBroadcast(shortcut);
	}

	public static boolean hasSpeech(){
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// Lists the activities that can handle speech recognition; an empty list means voice input
		// is not available.
		List<ResolveInfo> list = AppContent.getInstance().getPackageManager().queryIntentActivities(intent, 0);
		if(list.size() == 0){
			return false;
		}
		return true;
	}

	/**
	 * Both catch branches show the same toast, so every failure to start looks the same to the
	 * user.
	 */
	public static void redirectToNextSafely(Context context, Intent intent){
		try {
			context.startActivity(intent);
        } catch (RuntimeException e) {
        	Toast.makeText(context, R.string.md_no_data_media_storage, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(context, R.string.md_no_data_media_storage, Toast.LENGTH_LONG).show();
        }// try ~ catch
	}

	public static void doBack(BaseFragmentActivity context){
		// Moves the app to the background by starting the home screen in its own task.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(intent);

		// The main handler gets MESSAGE_DO_BACK, with the activity as obj, 200 ms later, so the
		// home screen starts before that message is handled.
		Message message = AppContent.getInstance().getMainHandler().obtainMessage(AppContent.MESSAGE_DO_BACK);
		message.obj = context;
		AppContent.getInstance().getMainHandler().sendMessageDelayed(message, 200);
	}

	public static void launchGplusGameCenter(Activity context){
		// Rebuilds the launcher entry intent for SplashActivity, so the app starts as if it were
		// opened from its icon.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(AppContent.getInstance().getPackageName(),
				 "com.eldatro.gamecenter.activity.SplashActivity"));
		context.startActivity(intent);
	}

	public static void closeDollService(Context context){
		// The close request is sent only when the stored version equals the running version code,
		// the floating window is enabled and the initial data has finished; otherwise nothing
		// happens.
		if(SharedPerferencesUtils.getCurrentVersion() == AppContent.getInstance().getVersionCode()){
			if(SharedPerferencesUtils.getShowFloatWindow()){
				if(SharedPerferencesUtils.isInitDataFinish()){
					// The action string tells FloatService what to do; startService hands it to
					// onStartCommand whether or not the service is already running.
					Intent intent = new Intent("FLAG_ACTION_CLOSE_DOLL");
					intent.setClass(context, FloatService.class);
					context.startService(intent);
				}// if
			}// if
		}// if
	}

	public static void openDollService(Context context){
		// Uses the same three checks as closeDollService, so both requests are skipped together
		// when any check fails.
		if(SharedPerferencesUtils.getCurrentVersion() == AppContent.getInstance().getVersionCode()){
			if(SharedPerferencesUtils.getShowFloatWindow()){
				if(SharedPerferencesUtils.isInitDataFinish()){
					Intent intent = new Intent("FLAG_ACTION_OPEN_DOLL");
					intent.setClass(context, FloatService.class);
					context.startService(intent);
				}// if
			}// if
		}// if
	}
}// class ~ end
