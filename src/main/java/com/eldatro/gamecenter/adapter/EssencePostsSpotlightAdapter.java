/*
 * Feeds an image list with one cell per emotion in a group, plus a trailing cell that shows a
 * delete button. getCount reserves one slot past the group's emotions, getItem returns null for
 * that slot, and getView draws the button there. Every other cell shows its emotion's drawable.
 * The drawable is loaded from assets the first time it is shown and stored on the Emotion, so
 * later calls reuse it.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.util.EmotionUtil;

public class EssencePostsSpotlightAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private EmotionGroup emotionGroup;
	private boolean useAssetsCache=false;

	public EssencePostsSpotlightAdapter(EmotionGroup emotionGroup,Activity activity,boolean useAssetsCache) {
		this.inflater = activity.getLayoutInflater();
		this.emotionGroup=emotionGroup;
		this.useAssetsCache=useAssetsCache;
	}

	@Override
	public Object getItem(int position) {
		//The last item should be handled separately
		return position==getCount()-1?null:emotionGroup.getChildEmotions().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		//+1 for the last "delete button"
		return emotionGroup.getChildEmotions().size()+1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and layout are inflated on every call, and convertView is never reused.
		ImageHolder holder = new ImageHolder();
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.spotlight_item_image, null);
		holder.image = (ImageView) root.findViewById(R.id.image);

		// Example: with 5 emotions getCount is 6, so position 5 is the delete button and
		// getItem(5) is null.
		if(position==getCount()-1){
			holder.image.setImageResource(R.drawable.orange_button_deleteemotion);
		}else{
			Emotion emotion = (Emotion) getItem(position);

			// The drawable is loaded once and kept on the Emotion itself, and useAssetsCache is
			// passed straight through to the loader.
			if(emotion.getEmotionDrawable()==null){
				Drawable drawable = EmotionUtil.getDrawableFromAssets(emotion.getEmotionFile(), useAssetsCache);
				emotion.setEmotionDrawable(drawable);
			}
			holder.image.setImageDrawable(emotion.getEmotionDrawable());

			// Only emotion cells are made square from the dimension resource; the delete cell
			// keeps its layout's size.
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			params.width = AppContent.getInstance().getResources().getDimensionPixelSize(R.dimen.emotionsize_horizontal_listview);
			params.height = params.width;

		}
		return root;
	}

}
