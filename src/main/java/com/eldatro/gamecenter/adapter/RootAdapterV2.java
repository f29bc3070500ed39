/*
 * Base list adapter that holds image-loading state tied to scrolling. The busy flag makes
 * setImageUrl show only locally cached images instead of loading from the URL. The first getView
 * call with a ListView parent installs a ScreenShotScrollListener on that list, which receives
 * this adapter. getCount, getItem and getItemId return zero or null here.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

public class RootAdapterV2 extends BaseAdapter {

	RootAdapterV2.IOnScrollingHandler scrollingHandler;
	/**
	 * Only stored and exposed through its getter and setter here.
	 */
	boolean loadImageWhenScrolling = false;
	private boolean scrollListenerAttached = false;
	/**
	 * Read by both setImageUrl overloads and by isBusy. It is package-visible, so classes in this
	 * package can set it.
	 */
	boolean busy = false;

	 public void setOnScrollingHandler(
	 RootAdapterV2.IOnScrollingHandler scrollingHandler){
	 this.scrollingHandler = scrollingHandler;
	 }

	public void setImageUrl(PlaceHolderImageview img, String url) {
		if (img != null) {
			// An empty or null URL first shows the default game icon. It then still reaches the
			// load call below with that same URL.
			if (StringUtil.isEmptyOrNull(url))
				img.setImageResource(R.drawable.gameicon_default);

			// while the list is busy scrolling only locally cached images are shown
			if (busy)
				img.setLocalImage(url, null);
			else
				img.setImageUrl(url, null);
		}
	}

	/**
	 * This overload has no default-icon step and passes the callback on to either load path.
	 */
	public void setImageUrl(PlaceHolderImageview img, String url,
			ImageLoader.ImageCallbak callback) {
		if (img != null) {
			if (busy)
				img.setLocalImage(url, callback);
			else
				img.setImageUrl(url, callback);
		}
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Parents that are not a ListView get null and no scroll listener.
		if (!(parent instanceof ListView)) {
			return null;
		}
		// The flag makes the listener install only once, on the first ListView seen. A later,
		// different ListView parent is never given one.
		if (!scrollListenerAttached) {
			scrollListenerAttached = true;
			((ListView) parent).setOnScrollListener(new ScreenShotScrollListener(this));
		}
		return null;
	}

	/**
	 * The scrollView argument is not used; the call simply notifies a data change.
	 */
	protected void notifyChanged(AbsListView scrollView) {
			notifyDataSetChanged();

	}

	public boolean isLoadImageWhenScrolling() {
		return loadImageWhenScrolling;
	}

	public void setLoadImageWhenScrolling(boolean loadImageWhenScrolling) {
		this.loadImageWhenScrolling = loadImageWhenScrolling;
	}

	public boolean isBusy() {
		return busy;
	}

	public interface IOnScrollingHandler {
	        public void showScreenShots(boolean isFling);
	    }
}
