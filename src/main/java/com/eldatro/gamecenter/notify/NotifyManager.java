/*
 * Single instance that posts and tracks the app's status bar notifications: the new-version
 * prompt, one progress notification per download, the end of a download, and pushed messages.
 * Download notifications are kept in a map keyed by id. registerNotify(id, info) builds and stores
 * one, update refreshes its progress view and reposts it, and cancel or updateComplete removes it.
 * Pushed messages all go under one fixed id, so each new one replaces the last. When a message has
 * an image, posting is handed to NotifyImageCallback. The context and the system
 * NotificationManager come from the AppContent singleton when the class loads.
 */
package com.eldatro.gamecenter.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.activity.GameCenterActivity;
import com.eldatro.gamecenter.activity.RepliesOfThreadsListActivity;
import com.eldatro.gamecenter.activity.UpgradeActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.RssMessage;
import com.eldatro.gamecenter.model.RssMessages;
import com.eldatro.gamecenter.util.AudioUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.MyGameUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Notification管理类
 */
@SuppressLint("NewApi")
public class NotifyManager {
    /**
     * Package-private so that NotifyImageCallback can post through it.
     */
    NotificationManager notificationManager = null;
    /**
     * Built download notifications keyed by id. An entry here marks a download notification as
     * existing; registerNotify skips ids that are already present, and update does nothing for ids
     * that are missing.
     */
    private HashMap<Integer, Notification> notifications;

    /**
     * Fixed ids for the update prompt and the message notification. Posting again under the same
     * id replaces the earlier notification of that kind. messageNotifyId is package-private for
     * NotifyImageCallback.
     */
    private static int updateNotifyId = -2;
    static int messageNotifyId = -3;

    /**
     * Created eagerly when the class loads, so AppContent.getInstance() must already return a
     * usable context by then.
     */
    private static NotifyManager instance = new NotifyManager();

    public static NotifyManager getInstance() {
        return instance;
    }

    @SuppressLint("UseSparseArrays")
    private NotifyManager() {
        context = AppContent.getInstance();
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = new HashMap<>();
    }

    /**
     * The field initializer runs before the constructor body, so the assignment in the constructor
     * is the value that stays.
     */
    private Context context = null;

    @SuppressLint("NewApi")
    public void registerUpdateNotify(int clientVersion) {
        if (SharedPerferencesUtils.getIgnoreClientVersion() != clientVersion) {
            Intent intent = new Intent(context, UpgradeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // When the app has already exited, opening UpgradeActivity from the notification keeps
            // it out of the recent tasks list.
            if (AppContent.getInstance().isExited()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
            intent.putExtra("access_exterior", true);
            // The request code updateNotifyId keeps this PendingIntent apart from the others.
            // FLAG_UPDATE_CURRENT refreshes its extras on later posts.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    updateNotifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.icon)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(
                            context.getString(R.string.notify_new_version))
                    .setContentText(
                            context.getString(R.string.notify_content_update))
                    .setAutoCancel(true);
            notificationManager.notify(updateNotifyId, builder.getNotification());
            // Stores the current time in ms under this key through the game info database.
            AppContent
                    .getInstance()
                    .getGameInfoSqlite()
                    .updateButtonClickCount(
                            "n.d.androidclient.up",
                            String.valueOf(Calendar
                                    .getInstance().getTimeInMillis()));
        }
    }

    @SuppressLint("NewApi")
    public void registerNotify(int id, GameInfo infoBundle) {
        if (AppContent.getInstance().isExited() || notifications.get(id) != null
                || infoBundle == null || infoBundle.getName() == null) {
            return;
        }
        RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                R.layout.download_status_bar_item);
        StringBuilder temp = new StringBuilder();
        temp.append(infoBundle.getName()).append(" ")
                .append(context.getString(R.string.notify_updating));
        Intent intent = new Intent(context, GameCenterActivity.class);
        intent.putExtra("downloadManager", 2);
        // Using id as the request code gives each download its own PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(contentIntent).setContent(remoteView)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(temp.toString())
                .setAutoCancel(true);

        GPlusLogUtil.d("NotifyManager", infoBundle.getName(), " remoteView");
        notifications.put(id, builder.getNotification());
        update(id, infoBundle);
    }

    /**
     * Removes the notification only when its number is 0. registerNotify never calls setNumber, so
     * its download notifications have number 0 and are removed. Ids that are not in the map are
     * ignored.
     */
    public void cancel(int id) {
        Notification notification = findNotification(id);
        if (notification != null
                && notification.number == 0) {
            notifications.remove(id);
            notificationManager.cancel(id);
        }
    }

    /**
     * Cancels only the ids tracked in the map, which are the download notifications. The update
     * prompt and message notifications stay posted.
     */
    public void cancelAllGames() {
        if (notificationManager != null && notifications != null) {
            for (Iterator<Integer> it = notifications
                    .keySet().iterator(); it.hasNext(); ) {
                notificationManager.cancel(it.next());
            }
            notifications.clear();
        }
    }


    /**
     * Cancels every notification of the app, including the ones not tracked in the map.
     */
    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        if (notifications != null)
            notifications.clear();
    }

    /**
     * Must follow registerNotify for the same id, since unknown ids return quietly. Once the app
     * has exited, this cancels instead of updating.
     */
    public void update(int id, GameInfo infoBundle) {
        if (AppContent.getInstance().isExited()) {
            cancel(id);
            return;
        }
        Notification n = findNotification(id);
        if (n == null) {
            return;
        }

        // Assigning the flags replaces the auto-cancel flag set by the builder. While downloading,
        // the notification is ongoing and cannot be cleared by the user.
        n.flags = Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_NO_CLEAR;
        // This is the download_status_bar_item view given to setContent. If it is null, nothing is
        // reposted.
        RemoteViews remoteView = n.contentView;
        if (remoteView != null) {
            remoteView.setImageViewResource(R.id.icon,
                    android.R.drawable.stat_sys_download);
            remoteView.setTextViewText(R.id.txt_0,
                    infoBundle.getName());
            // The maximum is 100, so the load progress is read as a percent. For example, 42 fills
            // the bar to 42 of 100 and shows "42%".
            remoteView.setProgressBar(R.id.pro_1, 100,
                    infoBundle.getLoadProgress(), false);
            remoteView.setTextViewText(R.id.txt_1, infoBundle.getLoadProgress()
                    + "%");
            notificationManager.notify(id, n);
        }
    }

    private Notification findNotification(int id) {
        return notifications.get(id);
    }

    /**
     * Removes the progress notification, tells the main handler with MESSAGE_INSTALLING_NOTIFY and
     * the game id in arg1, then branches on MyGameUtil.isSignConflict.
     */
    public void updateComplete(int id, GameInfo infoBundle) {
        cancel(id);
        StringBuilder temp = new StringBuilder();
        temp.append(infoBundle.getName()).append(" ")
                .append(context.getString(R.string.notify_updated));
        Message message = AppContent.getInstance().getMainHandler()
                .obtainMessage();
        message.what = AppContent.MESSAGE_INSTALLING_NOTIFY;
        message.arg1 = infoBundle.getId();
        AppContent.getInstance().getMainHandler().sendMessage(message);
        // Without a conflict, it shows a toast, plays the download-done sound, and starts the
        // install through IntentUtil.
        if (!MyGameUtil.isSignConflict(infoBundle)) {
            Toast.makeText(
                    AppContent.getInstance(),
                    infoBundle.getName()
                            + AppContent.getInstance().getString(
                            R.string.notify_begin_install), Toast.LENGTH_LONG).show();
            AudioUtil.play(context, Uri.parse("android.resource://"
                    + AppContent.getInstance().getPackageName()
                    + "/"
                    + R.raw.download_done));
            IntentUtil.installApk(context, infoBundle);
        } else {
            // With a conflict, it does not install. It posts a finished notification that opens
            // the download manager.
            Toast.makeText(
                    AppContent.getInstance(),
                    infoBundle.getName()
                            + AppContent.getInstance().getString(
                            R.string.notify_sign_conflict), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(context, GameCenterActivity.class);
            intent.putExtra("ExitNow", false);

	        intent.putExtra("downloadManager", 2);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // This second handler message carries no arg1.
            AppContent.getInstance().getMainHandler().sendEmptyMessage(AppContent.MESSAGE_INSTALLING_NOTIFY);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder
                    .setContentIntent(contentIntent)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(infoBundle.getName())
                    .setContentText(context.getString(R.string.notify_updated))
                    .setAutoCancel(true);
            Notification notifyNotic = builder.getNotification();
            notifyNotic.sound = Uri
                    .parse("android.resource://"
                            + AppContent.getInstance().getPackageName() + "/"
                            + R.raw.download_done);
            // Posted under the download's own id. Because cancel removed the map entry, a later
            // update(id) finds nothing and leaves this notification alone.
            notificationManager.notify(id, notifyNotic);
        }
    }

    /**
     * Posts at most one message: the first one in getNotifications() with a non-empty jump url. It
     * returns early when messages is null or its first element is null.
     */
    public void registerNotify(RssMessages messages) {
        if (messages == null || messages.get(0) == null)
            return;
        List<RssMessage> msgs = messages.getNotifications();
        //输出第一条
        for (Iterator<RssMessage> iterator = msgs.iterator(); iterator
                .hasNext(); ) {
            RssMessage message = iterator.next();
            String url = message.getJumpUrl();
            if (!StringUtil.isEmptyOrNull(url)) {
                RemoteViews remoteView = new RemoteViews(
                        context.getPackageName(),
                        R.layout.notification_message_item);
                Intent intent;

                // Records the current time under this key once per posted message.
                AppContent
                        .getInstance()
                        .getGameInfoSqlite()
                        .updateButtonClickCount(
                                "n.tz",
                                String.valueOf(Calendar
                                        .getInstance().getTimeInMillis()));
                // Outer links open the url with ACTION_VIEW. Otherwise the type picks the target:
                // USER_GROUP opens the circle detail, USER_GROUP_THREAD opens the thread replies
                // (both with the special id as a Long), and any other type opens the in-app
                // browser with the url.
                if (message.isJumpOuter()) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.putExtra("url", url);
                } else {
                    if ("USER_GROUP".equals(message
                            .getType())) {
                        intent = new Intent(context, CircleDetailActivity.class);
                        intent.putExtra(
                                "circle_id",
                                Long.valueOf(message.getSpecialID()));
                    } else if ("USER_GROUP_THREAD"
                            .equals(message.getType())) {
                        intent = new Intent(context, RepliesOfThreadsListActivity.class);
                        intent.putExtra(
                                "threadId",
                                Long.valueOf(message.getSpecialID()));
                    } else {
                        intent = new Intent(context, WebBrowserActivity.class);
                        intent.putExtra("notify", true);
                        intent.putExtra("url", url);
                    }
                }

                // All message notifications use request code 0. For intents that target the same
                // activity without data, the newer message's extras replace the older ones in the
                // existing PendingIntent.
                PendingIntent contentIntent = PendingIntent.getActivity(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AppContent.getInstance().getMainHandler().sendEmptyMessage(AppContent.MESSAGE_INSTALLING_NOTIFY);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.icon)
                        .setNumber(1)
                        .setContentText(message.getContent())
                        .setContent(remoteView)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(message.getTitle())
                        .setAutoCancel(true);

                // The view is filled after setContent. This works because the builder holds this
                // same object and the notification is built only later.
                remoteView.setTextViewText(R.id.title, message.getTitle());
                remoteView.setTextViewText(R.id.content, message.getContent());
                // The timestamp passed is now and the reference is now, so they fall on the same
                // day and the field shows only the current time of day.
                remoteView.setTextViewText(
                        R.id.time,
                        DateUtils.formatSameDayTime(System.currentTimeMillis(),
                                System.currentTimeMillis(),
                                java.text.DateFormat.SHORT,
                                java.text.DateFormat.SHORT));
                // With an image url, posting waits for the image loader's callback. The new
                // ImageView only fills the loader's target parameter, and the callback ignores it.
                if (!StringUtil.isEmptyOrNull(message.getMessageImgUrl())) {
                    NotifyImageCallback imageCallback = new NotifyImageCallback(this, remoteView, builder);
                    ImageLoader.getInstance().displayImage(0, message.getMessageImgUrl(),
                            new ImageView(context), 2,
                            imageCallback
                    );
                } else {
                    Notification notifyNotic = builder.getNotification();
                    notifyNotic.sound = Uri.parse("android.resource://"
                            + AppContent.getInstance().getPackageName()
                            + "/" + R.raw.download_done);
                    // The fixed id means each new message replaces the previous one in the status
                    // bar.
                    notificationManager.notify(messageNotifyId,
                            notifyNotic);
                }
                // Stops after the first message that has a url, so later messages in the list are
                // never posted.
                return;
            }
        }
    }
}
