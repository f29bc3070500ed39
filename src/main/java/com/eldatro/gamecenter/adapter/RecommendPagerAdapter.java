/*
 * Supplies the pages of a ViewPager from a Recommendations collection and reports a nearly endless
 * page count, so the pager can keep scrolling. Each page is inflated when the pager asks for it,
 * and its position is wrapped onto a real recommendation. The page's cover image loads from the
 * first screenshot URL, and a RecommendClickListener bound to that recommendation is attached.
 * Pages are removed again in destroyItem. getItemPosition makes notifyDataSetChanged rebuild every
 * page.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

public class RecommendPagerAdapter extends PagerAdapter {
    Activity activity;
    private Recommendations recommendations;

    public RecommendPagerAdapter(Activity activity, Recommendations recommendations) {
        this.activity = activity;
        this.recommendations = recommendations;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        // With this count a position such as 12 and a totalSize of 5 shows item 12 % 5 = 2.
        // totalSize must therefore be nonzero before any page is requested, or the modulo throws
        // ArithmeticException.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ScreenshotHolder screenshot = new ScreenshotHolder();
        ViewPager viewpager = (ViewPager) view;
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup recommendView = (ViewGroup) inflater.inflate(R.layout.recommend_pai_layout, null);
        screenshot.cover = (PlaceHolderImageview) recommendView.findViewById(R.id.home_view_holder_cover_img);
        // the pager is endless, so the position wraps around the real items
        Recommendation r = (Recommendation) recommendations.get(position % recommendations.totalSize);
        // An empty or null URL leaves the cover without a requested image.
        if (!StringUtil.isEmptyOrNull(r.getScreenUrl1())){
            screenshot.cover.setTag(r.getScreenUrl1());
            ImageLoader.getInstance().displayImage(7, r.getScreenUrl1(), screenshot.cover, 2);
        }
        // The page is added to the pager container, and the returned view is the key that
        // isViewFromObject and destroyItem later match.
        viewpager.addView(recommendView, 0);
        recommendView.setOnClickListener(new RecommendClickListener(this, r));
        return recommendView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across recreation.
        return null;
    }

    @Override
    public void startUpdate(View view) {

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so after notifyDataSetChanged the pager
        // destroys all pages and instantiates them again.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Unlike instantiateItem, the index here is not wrapped, so callers must pass a real item
     * index, not a raw pager position.
     */
    public Recommendation getRecommendationByPosition(int pos) {
        return (Recommendation) recommendations.get(pos);
    }

    /**
     * This counts the backing list, not the Integer.MAX_VALUE that getCount reports to the pager.
     */
    public int getRealCount() {
        return recommendations.getRecommendations().size();
    }
}
