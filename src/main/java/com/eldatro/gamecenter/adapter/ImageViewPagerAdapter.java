/*
 * Shows a swipeable gallery of images fetched from URLs, looping without end when there is more
 * than one. Pager positions are mapped onto the URL array by modulo, and each page gets a position
 * caption, a loading container and a multi-point touch listener. destroyItem keeps the page it
 * last removed so the next instantiateItem can reuse it instead of inflating. The image's tag
 * records which URL it already holds, so a reused page is not loaded twice. scaleView sizes an
 * ImageView to a bitmap's aspect ratio against the screen.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.UiUtil;
import com.eldatro.gamecenter.widget.MulitPointTouchListener;

public class ImageViewPagerAdapter extends PagerAdapter {
	static String logTag = "InfoNewsViewPagerAdapter";
	private String[] imageUrls;
	private LayoutInflater inflater;
	private Activity activity;
	DelegateImage delegate;

	public interface DelegateImage {
		public void imageDownloaded(String url);
	}

	/**
	 * A one-slot recycle cache: destroyItem fills it and the next instantiateItem takes it, so
	 * only the latest removed page is kept.
	 */
	private boolean hasRecycledView;
	private View recycledView;
	private int imageCount;

	public ImageViewPagerAdapter(String[] urls, Activity activity,
			DelegateImage delegate) {
		this.inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.delegate = delegate;
		this.imageUrls = urls;
		imageCount = imageUrls.length;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		recycledView = (View) object;
		hasRecycledView = true;
		GPlusLogUtil.d(logTag, "viewPager:", position);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A single image gives one fixed page. Otherwise the count is effectively unbounded so the
		// user can swipe on forever, with positions folded back by modulo.
		return (imageUrls.length == 1 ? 1 : Integer.MAX_VALUE);
	}

	@Override
	public Object instantiateItem(View view, final int position) {
		GPlusLogUtil.d(logTag, "instantiateItem:", position);
		PagerItemHolder holder = new PagerItemHolder();
		ViewPager pager = (ViewPager) view;

		View root;
		if (hasRecycledView) {
			hasRecycledView = false;
			root = recycledView != null ? recycledView
					: inflater.inflate(R.layout.activity_image_detail, null);
		} else {
			root = inflater.inflate(R.layout.activity_image_detail, null);
		}
		holder.image = (ImageView) root.findViewById(R.id.image_icon);
		holder.title = (TextView) root.findViewById(R.id.titile);
		holder.container = root.findViewById(R.id.more_container);

		// Example: with 3 URLs, position 7 maps to index 1 and the caption reads "2 / 3". The URL
		// array must not be empty, since the modulo divides by its length.
		final String imageUri = imageUrls[position % imageUrls.length];
		holder.title.setVisibility(imageCount != 1 ? View.VISIBLE : View.GONE);
		holder.title.setText((position % imageCount) + 1
				+ " / "
				+ imageCount);
		holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The loading container is hidden by default and shown only when a new load starts below,
		// so a reused page that already holds this URL shows no loader.
		holder.container.setVisibility(View.GONE);

		// A load starts only when the image has no URL tag yet or holds a different one, and the
		// callback gets the position, holder and URL to match the result to this page.
		if (holder.image.getTag()==null||!holder.image.getTag().equals(imageUri)) {
			holder.container.setVisibility(View.VISIBLE);
			holder.image.setTag(imageUri);
			holder.image.setTag(R.string.imageloader_key, activity.hashCode());//用来判断是否为当前页面
			ImageLoader.getInstance().displayImage(
					1, imageUri, holder.image,
					2,
					new PagerImageCallback(this, position, holder, imageUri));
		}
		root.setTag(holder.image);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			root.setOnTouchListener(new MulitPointTouchListener(pager));
		}
		pager.addView(root, 0);
		return root;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	protected void scaleView(ImageView image ,Bitmap bitmap) {
		boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		int view_width,view_height;

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Portrait example: a 1080x1920 screen with a 60 px status bar and an 800x1600 bitmap give
		// a height of 1860 and a width of 930, keeping the 1:2 ratio.
		if (isPortrait) {
			if (w < h) {
				view_height = (UiUtil.getScreenHeight(activity) - UiUtil.getStatusbarHeight(activity));
				view_width = (int) (w * ((float) view_height / bitmap
						.getHeight()));
			} else {
				view_width = UiUtil.getScreenWidth(activity);
				view_height = (int) (h * ((float) view_width / bitmap.getWidth()));
			}
		}else{
			// In landscape, tall images use the screen width as their height, and wide images use
			// the screen height minus the status bar as their width.
			if (w < h) {
				view_height = UiUtil.getScreenWidth(activity);
				view_width = (int) (w * ((float) view_height / bitmap.getHeight()));
			}else{
				view_width = (UiUtil.getScreenHeight(activity) - UiUtil.getStatusbarHeight(activity));
				view_height = (int) (h * ((float) view_width / bitmap.getWidth()));
			}
		}
		
		ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) image.getLayoutParams();
		params.width = view_width;
		params.height = view_height;
		// FIT_XY stretches the bitmap to the computed size, which already keeps its aspect ratio,
		// so the image is not distorted.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageBitmap(bitmap);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;  
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
