/*
 * Image loader callback for one thread's small screenshot. It compares the ImageView's tag with
 * that thread's screen_url_small, so a row reused for a different thread is not given this
 * thread's bitmap. A null view or tag is ignored.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.group.Thread;

final class ThreadImageCallback implements ImageLoader.ImageCallbak {

	final CircleThreadListAdapter adapter;
	final Thread thread;

	ThreadImageCallback(CircleThreadListAdapter adapter, Thread thread) {
		this.adapter = adapter;
		this.thread = thread;
	}

	@Override
	public void setResource(ImageView view, Bitmap bitmap) {
		// Only show the bitmap if the view still belongs to this thread's image
		if ((view != null && view.getTag() != null) && view.getTag().equals(this.thread.screen_url_small)) {
			view.setImageBitmap(bitmap);
		}
	}
}
