/*
 * Sends the app back to its own task's root activity with an "ExitNow" extra, then calls
 * IntentUtil.closeDollService. exit looks for this package's task among the running tasks and
 * targets that task's base activity class; if it finds none, it uses the package's launch intent
 * instead. Both static fields are read from AppContent.getInstance() when the class loads, so that
 * instance must exist before this class is first used.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;

import com.eldatro.gamecenter.AppContent;

import java.util.List;

public class ActivityManagerUtil {

    public static final ActivityManager ACTIVITY_MANAGER = (ActivityManager) AppContent.getInstance()
            .getSystemService(Context.ACTIVITY_SERVICE);
    private static final String ownPackageName = AppContent.getInstance().getPackageName();

    public static void exit(Activity activity) {
        // Only the ten most recent tasks are inspected; a task of this app further down the list
        // is not found, and the launch-intent path is taken instead.
        List<RunningTaskInfo> runningTaskInfos = ACTIVITY_MANAGER.getRunningTasks(10);
        boolean own = false;
        RunningTaskInfo runningTaskInfo = null;
        for (RunningTaskInfo taskInfo : runningTaskInfos) {
            String packageName = taskInfo.baseActivity.getPackageName();
            if (StringUtil.isEmptyOrNull(packageName)) {
                continue;
            }
            if (packageName.equalsIgnoreCase(ownPackageName)) {
                own = true;
                runningTaskInfo = taskInfo;
                break;
            }
        }

        // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target activity in the task is
        // brought forward and the activities above it are finished.
        if (!own) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            intent.putExtra("ExitNow", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            if (runningTaskInfo != null) {
                Intent intent = new Intent();
                intent.setClassName(runningTaskInfo.baseActivity.getPackageName(), runningTaskInfo.baseActivity.getClassName());
                intent.putExtra("ExitNow", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                GPlusLogUtil.d("ActivityManagerUtil", "do exit getClassName baseActivity: ", runningTaskInfo.baseActivity.getClassName(), " ", runningTaskInfo.baseActivity.getPackageName() + "\r\n numActivities" + runningTaskInfo.numActivities + " numRunning" + runningTaskInfo.numRunning + " taskId: "
                        + runningTaskInfo.id);
                GPlusLogUtil.i(
                        "ActivityManagerUtil",
                        "do exit getClassName topActivity: ",
                        runningTaskInfo.topActivity.getClassName(),
                        " ",
                        runningTaskInfo.topActivity.getPackageName() + " runningTaskInfo.description: "
                                + runningTaskInfo.description);
            }
        }
        // Runs on both paths, after the exit intent has been started.
        IntentUtil.closeDollService(activity);
    }

}
