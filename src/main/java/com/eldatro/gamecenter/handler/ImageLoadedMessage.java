/*
 * Carries one image-load result to ImageLoadedMessageHandler: the target view, the bitmap, the key
 * compared with the view's tag, and an optional callback.
 */
package com.eldatro.gamecenter.handler;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;

final class ImageLoadedMessage {
	public ImageView view;
	public Bitmap bitmap;
	public String key;
	final ImageLoadedHandler owner;
	public ImageCallbak callback = null;

	public ImageLoadedMessage(ImageLoadedHandler handler, ImageView iv, Bitmap b,
			String k, ImageCallbak call) {
		owner = handler;
		view = iv;
		bitmap = b;
		key = k;
		callback = call;
	}

}
