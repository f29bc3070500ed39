/*
 * Supplies a list of recommendation screenshots, one cell per entry in Recommendations, and
 * highlights one selected cell. getView inflates a fresh cell each time, chooses its background
 * from selectedPosition and hands the image URL to ImageLoader with a default avatar as
 * placeholder. selectItem only stores the position, so the highlight appears only when the views
 * are next drawn.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.util.StringUtil;

public class HeadSpotlightAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Recommendations recommendations;
	/**
	 * -1 matches no position, so no cell is highlighted until selectItem is called.
	 */
	private int selectedPosition=-1;

	public HeadSpotlightAdapter(Activity activity,Recommendations recommendations) {
		this.inflater = activity.getLayoutInflater();
		this.recommendations=recommendations;
	}

	@Override
	public IItem getItem(int position) {
		return recommendations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return recommendations.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder holder = new PhotoHolder();
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.headspotlight_item_image, null);
		holder.photo = (ImageView) root.findViewById(R.id.photo);
		
		if(position==selectedPosition)
			root.setBackgroundResource(R.drawable.st_input);
		else
			root.setBackgroundResource(R.drawable.spl_btnbg_nor);
		
		// The cast assumes every entry in recommendations is a Recommendation.
		Recommendation recommendation = (Recommendation)getItem(position);
		
		// The smaller screenshot URL is preferred; the full-size one is used only when the smaller
		// one is empty or null.
		String url = StringUtil.isEmptyOrNull(recommendation.getScreenUrlSmaller1())?
				recommendation.getScreenUrl1():recommendation.getScreenUrlSmaller1();

		ImageLoader.getInstance().displayAvatar(holder.photo, url, R.drawable.default_avatar, null);
		
		return root;
	}

	public int getSelectedItemPosition(){
		return selectedPosition;
	}
	
	/**
	 * No redraw is triggered here, so callers must refresh the list themselves for the new
	 * highlight to show.
	 */
	public void selectItem(int position) {
		this.selectedPosition=position;
	}

}
