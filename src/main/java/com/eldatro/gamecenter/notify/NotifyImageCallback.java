/*
 * Finishes a pushed message notification once its image has been downloaded. It puts the bitmap
 * into the notification's custom view, builds the notification with the download-done sound, and
 * posts it under NotifyManager's shared message id.
 */
package com.eldatro.gamecenter.notify;

import android.app.Notification;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;

/*
* 通知栏消息中的图片下载完成之后的回调处理
 */

final class NotifyImageCallback implements ImageLoader.ImageCallbak {
    final NotificationCompat.Builder builder;

    final RemoteViews views;
    final NotifyManager notifyManager;

    /**
     * The builder already holds remotevs as its custom content, so changes made to remotevs show
     * up in the notification built later.
     */
    NotifyImageCallback(NotifyManager notifyMgr, RemoteViews remotevs, NotificationCompat.Builder build) {
        this.notifyManager = notifyMgr;
        this.views = remotevs;
        this.builder = build;
    }

    @Override
    public final void setResource(ImageView imageView, Bitmap bitmap) {
        // The imageView argument is ignored. The bitmap goes only into the shared RemoteViews,
        // into the slot with the icon id.
        views.setImageViewBitmap(R.id.icon, bitmap);
        // The notification is built only after the bitmap is set, so the image is part of it.
        Notification notifyNotic = builder.getNotification();
        notifyNotic.sound = Uri.parse("android.resource://"
                + AppContent.getInstance().getPackageName()
                + "/" + R.raw.download_done);
        // Uses the same fixed id as NotifyManager's message path without an image, so this
        // notification replaces any earlier message notification.
        notifyManager.notificationManager.notify(NotifyManager.messageNotifyId,
                notifyNotic);
    }
}
