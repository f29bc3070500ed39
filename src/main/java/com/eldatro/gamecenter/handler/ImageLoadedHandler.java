/*
 * Eagerly created singleton that moves image-load results onto the main thread. notifyLoaded wraps
 * the view, bitmap, key and optional callback in an ImageLoadedMessage and sends it to an
 * ImageLoadedMessageHandler, which applies it there.
 */
package com.eldatro.gamecenter.handler;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;

public class ImageLoadedHandler {

	private Handler handler;

	private static ImageLoadedHandler instance = new ImageLoadedHandler();

	private ImageLoadedHandler() {
		handler = null;
		// Binding to the main Looper lets loader threads call notifyLoaded while the view is only
		// touched on the UI thread.
		handler = new ImageLoadedMessageHandler(this, Looper.getMainLooper());
	}

	public static ImageLoadedHandler getInstance() {
		return instance;
	}

	public void notifyLoaded(ImageView imageView, Bitmap bitmap, String key) {
		notifyLoaded(imageView, bitmap, key, null);
	}

	public void notifyLoaded(ImageView imageView, Bitmap bitmap, String key,
			ImageCallbak callback) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = new ImageLoadedMessage(this, imageView, bitmap, key,
					callback);
			handler.sendMessage(msg);
		}
	}
}
