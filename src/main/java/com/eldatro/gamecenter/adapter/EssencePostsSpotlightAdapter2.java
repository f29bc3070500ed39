/*
 * Pages through a fixed array of drawable resource IDs, one image page per ID. instantiateItem
 * inflates a page, sets its image, adds it to the ViewPager and returns the root view as the
 * page's key. destroyItem removes that same view, and isViewFromObject matches pages by identity.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;

public class EssencePostsSpotlightAdapter2 extends PagerAdapter {

	private LayoutInflater inflater;
	private int[] imageIds;

	public EssencePostsSpotlightAdapter2(int[] imageIds,Activity activity) {
		this.inflater = activity.getLayoutInflater();
		this.imageIds = imageIds;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		ThumbHolder holder = new ThumbHolder();

		ViewPager pager = (ViewPager)view;
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.spotlight_item_image, null);
		holder.thumb = (ImageView) root.findViewById(R.id.image);
		holder.thumb.setImageResource(imageIds[position]);

		pager.addView(root, 0);
		// The same root view is added to the pager and returned, which is what lets
		// isViewFromObject compare them by reference.
		return root;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View)object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and re-instantiate every page whenever
		// notifyDataSetChanged is called.
		return POSITION_NONE;  
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
