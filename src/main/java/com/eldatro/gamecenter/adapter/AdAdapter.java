/*
 * Feeds an ad carousel. With more than one ad it reports Integer.MAX_VALUE rows and maps each
 * position onto the ad list by modulo, so the list appears to wrap endlessly; otherwise it reports
 * a single row. Each row shows either the ad's image, loaded asynchronously at screen width minus
 * two horizontal margins and a 4:1 ratio, or the ad's title text.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;
import com.eldatro.gamecenter.util.UiUtil;

public class AdAdapter extends BaseAdapter{
	private LayoutInflater inflater;

    private GPlusAds ads;

    public AdAdapter(GPlusAds ads, Activity activity) {
        this.ads = ads;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return ads.getGPlusAds().size() > 1?Integer.MAX_VALUE:1;
    }

    @Override
    public Object getItem(int position) {
        // For example, with three ads, position 7 maps to ad 7 % 3 = 1 and position 9 back to ad
        // 0.
        return ads.getGPlusAds().get(position%ads.getGPlusAds().size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
    	CircleAdminSimpleHolder holder = null;
    	// A recycled view without a holder tag is treated as fresh and inflated again.
    	if(convertView == null || convertView.getTag() == null) {
    		view = this.inflater.inflate(R.layout.item_collection_admin_edit, null);
    		holder = new CircleAdminSimpleHolder();
    		holder.nameText = (TextView)view.findViewById(R.id.ads_desc);
    		holder.adminIcon = (ImageView) view.findViewById(R.id.ads_icon);
    		holder.moreIcon = (ImageView) view.findViewById(R.id.admin_more_ico);
    		view.setTag(holder);
    	} else {
    		holder = (CircleAdminSimpleHolder) convertView.getTag();
    	}
    	
        GPlusAd ad = (GPlusAd)getItem(position);
        // A new listener is attached on every bind because the view may be reused for a different
        // position.
        holder.moreIcon.setOnClickListener(new HidePanelClickListener(this));
        // For example, a 1080-pixel screen with 32-pixel margins gives an image 1016 wide and 1016
        // / 4 = 254 high.
        int width = UiUtil.getScreenWidth(holder.adminIcon.getContext()) - 2 * holder.adminIcon.getContext().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        int height = width / 4;
        holder.adminIcon.getLayoutParams().width = width;
        holder.adminIcon.getLayoutParams().height = height;
        // The hide icon is shown only when the ad set allows hiding.
        holder.moreIcon.setVisibility(ads.isCanHidden() ? View.VISIBLE: View.GONE);
        if(ad.isImageAd()) {
        	holder.nameText.setVisibility(View.GONE);
        	holder.adminIcon.setVisibility(View.VISIBLE);
        	view.setBackgroundDrawable(null);
			// The URL tag marks which image this view now expects, and the bitmap is cleared so a
			// recycled row's previous picture does not linger while the new one loads.
			holder.adminIcon.setTag(ad.getImage_url());
			holder.adminIcon.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(
					0,
					ad.getImage_url(),
					holder.adminIcon,
					2,
					new AdImageCallback(this, ad)
				);

        } else {
        	// INVISIBLE keeps the image's space in the layout while the title is shown.
        	holder.adminIcon.setVisibility(View.INVISIBLE);
        	holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(ad.getTitle());
        }
        return view;
    }
}
