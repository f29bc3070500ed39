/*
 * Applies each ImageLoadedMessage on the Looper it was built with. A present callback receives the
 * view and bitmap in every case, while the default path sets the bitmap only on a non-null view
 * whose tag matches the key.
 */
package com.eldatro.gamecenter.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

/**
 * 消息处理handler
 * 
 */
final class ImageLoadedMessageHandler extends Handler {
	final ImageLoadedHandler imageLoadedHandler;

	ImageLoadedMessageHandler(ImageLoadedHandler ilh, Looper looper) {
		super(looper);
		this.imageLoadedHandler = ilh;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null || msg.obj == null) {
			return;
		}
		ImageLoadedMessage message = (ImageLoadedMessage) msg.obj;
		ImageView imageView = message.view;
		// The tag holds the key the view currently expects; it is cast to String, so views must be
		// tagged with a String.
		if (imageView == null || imageView.getTag() == null
				|| !((String) imageView.getTag()).equals(message.key)) {
			if (message.callback != null) {
				message.callback.setResource(imageView, message.bitmap);
			}
			return;
		}
		if (message.callback != null) {
			message.callback.setResource(imageView, message.bitmap);
		} else {
			if (imageView != null && message.bitmap != null) {
				imageView.setImageBitmap(message.bitmap);
			}
		}
	}
}
