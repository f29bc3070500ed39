/*
 * Feeds the home list in a fixed order: section row A, a header row, section row B, then one row
 * per recommendation. The header row holds an auto-scrolling pager of header recommendations, an
 * ad and the player total. rebuildSections maps each list position either to a section name or to
 * a linked index, and getCount, getItem, getItemViewType and getView all read those two maps. Each
 * time the header row is bound it starts an ad request and a scroll runnable, and it stores its
 * label and indicator views so later player counts can update them.
 * makeSectionInvisibleIfFirstInList toggles the in-list section views and a separately created
 * transparent section view.
 */
package com.eldatro.gamecenter.sectionlist;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.RecommendPagerAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.HomeFragment;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.AppPlayerCount;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.model.group.GroupStats;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, ListAdapter {

   /**
    * Maps list position to section name; entries go in by ascending position, and
    * makeSectionInvisibleIfFirstInList relies on that order.
    */
   private final Map<Integer, String> sectionNames = new LinkedHashMap<Integer, String>();
   /**
    * Maps list position to linked index: 0 for the header row, and i + 1 for recommendation i.
    */
   private final Map<Integer, Integer> linkedPositions = new LinkedHashMap<Integer, Integer>();
   /**
    * Section views currently bound, each mapped to the section it last showed.
    */
   private final Map<View, String> sectionViewNames = new HashMap<View, String>();
   private View transparentSectionView;
   private Recommendations recommendations;
   private int viewTypeCount;

   private AdapterView.OnItemClickListener onItemClickListener;
   HomeFragment fragment;
   /**
    * Bound to the looper of the thread that builds the adapter; it runs the auto-scroll posts.
    */
   final Handler handler = new Handler();
	protected final LayoutInflater inflater;
private TextView totalNumView;
	Recommendations headerRecommendations;
	LinearLayout indicatorLayout;
   /**
    * The runnable from the latest header bind; AutoScrollRunnable always re-queues this one.
    */
   Runnable scrollRunnable;
private AppPlayerCount playerCount;
   
	public SectionListAdapter(HomeFragment fragment,Recommendations headers, Recommendations recommendations) {
		this.fragment = fragment;
		this.inflater = fragment.getActivity().getLayoutInflater();
      this.headerRecommendations = headers;
		this.recommendations = recommendations;

      rebuildSections();
   }

   /**
    * Every item is put in section "B" while the current key starts at "A", so newKey fires only
    * for the first item. With two recommendations this gives sectionNames {0:A, 2:B} and
    * linkedPositions {1:0, 3:1, 4:2}, five rows in all. With none it gives {0:A} and {1:0}, two
    * rows and no B.
    */
   private synchronized void rebuildSections() {
      // Rebuild section positions
      sectionNames.clear();
      linkedPositions.clear();

      // Three types: section, first recommendation, and every other row (see getItemViewType).
      this.viewTypeCount = 3;

      int currentPosition = 0;
	  sectionNames.put(currentPosition, "A");
	  currentPosition++;
	  linkedPositions.put(currentPosition, 0);
	  currentPosition++;
      String currentKey = "A";
      for(int i=0; i<recommendations.getRecommendations().size(); i++) {
         final Recommendation recommendation = recommendations.get(i);
         SectionListItem line = new SectionListItem(recommendation,"B");
         final String key = line.section;
         boolean newKey = currentKey == null ? (key != null) : !currentKey.equals(key);
         if (newKey) {
            sectionNames.put(currentPosition, line.section);
            currentKey = line.section;
            currentPosition++;
         }

         linkedPositions.put(currentPosition, i + 1);
         currentPosition++;
      }
   }

   @Override
   public synchronized int getCount() {
      return sectionNames.size() + linkedPositions.size();
   }

   @Override
   public synchronized Object getItem(int position) {
      // Section name for sections, otherwise the header recommendations or the linked recommendation
      return isSection(position) ? sectionNames.get(position) : getLinkedPosition(position) == 0 ? headerRecommendations : recommendations.get(position - 3);
   }

   public synchronized boolean isSection(int position) {
      return sectionNames.containsKey(position);
   }

   public synchronized String getSectionName(int position) {
      return isSection(position) ? sectionNames.get(position) : null;
   }

   @Override
   public long getItemId(int position) {
      return isSection(position) ? sectionNames.get(position).hashCode() : position;
   }

   protected Integer getLinkedPosition(int position) {
      // Returns null for section positions, and callers compare the result to an int with ==,
      // which unboxes it, so each caller checks isSection first.
      return linkedPositions.get(position);
   }

   @Override
   public int getItemViewType(int position) {
      if (isSection(position))
         return 0;
      // Only the first recommendation (linked index 1) gets type 1; the header shares type 2 with
      // the other items, which is why getView checks the tag before reusing a view.
      if (getLinkedPosition(position) == 1)
         return 1;
      return 2;
   }

   /**
    * Keyed by view, so a recycled section view is listed once, under the section it now shows.
    */
   protected synchronized void replaceSectionViewsInMaps(String section, View view) {
      if (sectionViewNames.containsKey(view))
         sectionViewNames.remove(view);

      sectionViewNames.put(view, section);
   }

   protected void sectionClicked(String section) {
      // Do nothing
   }

   /**
    * Inflates a section row and wires its four buttons; it also builds the transparent section
    * view.
    */
   protected View createNewSectionView() {
	   final View view = inflater.inflate(R.layout.item_recommendations_game_entry, null);

      final View gameGroupButton = view.findViewById(R.id.view_section_group);
      gameGroupButton.setOnClickListener(new GameGroupClickListener(this));

      final View newsFeedButton = view.findViewById(R.id.view_section_news);
      newsFeedButton.setOnClickListener(new NewsFeedClickListener(this));

      final View colorfulGalleryButton = view.findViewById(R.id.view_section_gallery);
      colorfulGalleryButton.setOnClickListener(new ColorfulGalleryClickListener(this));

      final View activationCodeButton = view.findViewById(R.id.view_section_code);
      activationCodeButton.setOnClickListener(new ActivationCodeClickListener(this));

      return view;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      if (isSection(position)) {
         String section = sectionNames.get(position);
         // ListView hands back only a section view as convertView for type 0, so the view can be
         // rebound as it is.
         if (convertView == null) {
            convertView = createNewSectionView();
         }
         // Row A hides both the recommend block and the circle info; row B hides the recommend
         // block and shows the circle info.
         if(section.equals("A")){
        	 convertView.findViewById(R.id.rl_recommend).setVisibility(View.GONE);
        	 convertView.findViewById(R.id.circle_other_info).setVisibility(View.GONE);
         }else{
        	 convertView.findViewById(R.id.rl_recommend).setVisibility(View.GONE);
        	 convertView.findViewById(R.id.circle_other_info).setVisibility(View.VISIBLE);
         }
         replaceSectionViewsInMaps(section, convertView);
      } else {
         if (getLinkedPosition(position) == 0) {
        	 // The header ignores convertView and inflates anew on every bind, which repeats the
        	 // ad request, the indicator setup and the creation of a scroll runnable.
        	 convertView = inflater.inflate(R.layout.view_recommend_pager, null);
		        totalNumView = (TextView) convertView.findViewById(R.id.textview_recommend_label);
		        indicatorLayout = (LinearLayout) convertView.findViewById(R.id.layout_indicator);
		        // Replays a player count that arrived before this view existed.
		        setPlayerCount(playerCount);
		        
		        final ImageView adsImageView = (ImageView) convertView.findViewById(R.id.imageview_ad);
				if (adsImageView != null) {
					adsImageView.setVisibility(View.GONE);
					final String url = ServiceHost.getInstance().getGPlusAdsUrl(12);
					final Type type = new GPlusAdsTypeToken(this).getType();

					GCAsyncHttpClient.getInstance().get(url, new AdsResponseHandler(this, type, adsImageView));
				} 
				
				ViewPager pager = (ViewPager) convertView.findViewById(R.id.viewpage_news);
				pager.setAdapter(new RecommendPagerAdapter(fragment.getActivity(),headerRecommendations));
				if(indicatorLayout!=null) {
					indicatorLayout.removeAllViews();
					// One indicator dot per header recommendation, with the first one selected.
					for(int i=0;i<headerRecommendations.size();i++) {
						 View v = inflater.inflate(R.layout.item_recommend_indicator, null);
						 if(i==0)  {
							 v.setSelected(true);
						 }
						 indicatorLayout.addView(v);
					}
				}
				fragment.addIgnoreViews(pager);
				
				scrollRunnable = new AutoScrollRunnable(this, pager);
				// The first scroll comes after ten seconds; AutoScrollRunnable then continues
				// every seven.
				handler.postDelayed(scrollRunnable, 10*1000);
				pager.setOnPageChangeListener(new IndicatorPageListener(this));
		  } else {
			  ItemViewHolder holder;
             // A recycled header view carries no tag, so a missing tag also forces a fresh item
             // view.
             if (convertView == null || convertView.getTag() == null) {
                 holder = new ItemViewHolder();

                 convertView = inflater.inflate(R.layout.view_recommend_circle_item, null);
                 holder.placeHolderImage = (PlaceHolderImageview) convertView.findViewById(R.id.imageview_thread_image);
                 holder.coverImage = (ImageView) convertView.findViewById(R.id.imageview_thread_cover);
                 holder.titleText = (TextView) convertView.findViewById(R.id.textview_recommendations_name);
                 holder.timeText = (TextView) convertView.findViewById(R.id.textview_last_thread_count);
                 holder.replyText = (TextView) convertView.findViewById(R.id.textview_last_reply_username);
                 holder.descText = (TextView) convertView.findViewById(R.id.textview_recommendations_desc);
                 holder.statsText =  (TextView) convertView.findViewById(R.id.textview_last_reply_time);
                 convertView.setTag(holder);
              } else {
                 holder = (ItemViewHolder) convertView.getTag();
              }

              final Recommendation recommendation = (Recommendation)getItem(position);
              
              // The description view carries the recommendation id, and the same view goes to
              // GroupStatsHandler when stats are missing.
              holder.descText.setTag(recommendation.getId());
              // Stats are fetched only while the recommendation has none; the daily figure is
              // threads plus replies, so 3 threads and 5 replies show 8.
              if(recommendation.groupStats==null) {
            	  final TextView descView = holder.descText;
            	  final TextView statsView =holder.statsText;
            	  final String url = ServiceHost.getInstance().getCicleStats(recommendation.getItemId());
           	      GCAsyncHttpClient.getInstance().get(url, new GroupStatsHandler(this, GroupStats.class,recommendation, descView, statsView));
              } else {
            	  holder.statsText.setText(StringUtil.formatReplyNum(recommendation.groupStats.reply_count));
            	  holder.descText.setText(StringUtil.format(R.string.str_today_threads, (recommendation.groupStats.day_thread_count  + recommendation.groupStats.day_reply_count )));
              }

              holder.titleText.setText(recommendation.getItemName());
              holder.timeText.setText(recommendation.getDescription());
              // watch the image is same or not
              if (holder.placeHolderImage.getTag() == null ||
            		  !holder.placeHolderImage.getTag().equals(recommendation.getScreenUrl1())) {
            	  holder.placeHolderImage.setImageResource(R.drawable.community_default_picture);
            	  holder.coverImage.setVisibility(View.GONE);
              }
              

              if(!StringUtil.isEmptyOrNull(recommendation.getRemark2())) {
            	  holder.replyText.setText(StringUtil.format(R.string.str_last_reply, recommendation.getRemark2()));
            	  holder.replyText.setVisibility(View.VISIBLE);
              } else {
            	  holder.replyText.setVisibility(View.GONE);
              }
              // The URL tag is set before loading so that the next bind can compare against it.
              holder.placeHolderImage.setTag(recommendation.getScreenUrl1());
              holder.placeHolderImage.setImageUrl(recommendation.getScreenUrl1(), new RecommendImageCallback(this, recommendation, holder));
              convertView.setOnClickListener(new CircleEntryClickListener(this, recommendation));
		  }
      }
      return convertView;
   }

   @Override
   public int getViewTypeCount() {
      return viewTypeCount;
   }

   public void makeSectionInvisibleIfFirstInList(int firstVisibleItem) {
      // Null when the first visible row is not a section; then no view matches and every section
      // view is made visible.
      String currentSectionName = getSectionName(firstVisibleItem);

      boolean spaceDone = false;
      for (Map.Entry<View, String> viewNameEntry : sectionViewNames.entrySet()) {
         // Only one view with the current name is hidden; which one depends on HashMap iteration
         // order.
         if (viewNameEntry.getValue().equals(currentSectionName) && !spaceDone) {
            viewNameEntry.getKey().setVisibility(View.INVISIBLE);
            spaceDone = true;
         } else {
            viewNameEntry.getKey().setVisibility(View.VISIBLE);
         }
      }

      // Walks sections by ascending position and stops at the first one past firstVisibleItem, so
      // the last section at or above it decides. With first visible row 1 only A qualifies and the
      // transparent view is hidden; with row 4, B is reached and the view is shown.
      for (Map.Entry<Integer, String> sectionNameEntry : sectionNames.entrySet()) {
         if (sectionNameEntry.getKey() <= firstVisibleItem) {
        	 if(sectionNameEntry.getValue().equals("A")){
        		 getTransparentSectionView().setVisibility(View.INVISIBLE);
        	 }else{
        		 getTransparentSectionView().setVisibility(View.VISIBLE);
        	 }
         } else {
            break;
         }
      }
   }

   public synchronized View getTransparentSectionView() {
       
	  // Created lazily once and reused; getView never binds it, and it is never listed in
	  // sectionViewNames.
	  if (transparentSectionView == null) {
         transparentSectionView = createNewSectionView();
      }

      return transparentSectionView;
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      if (isSection(position)) {
         sectionClicked(getSectionName(position));
      } else if(this.onItemClickListener != null) {
     	  // The listener receives the linked index (0 for the header, i + 1 for recommendation i),
     	  // not the list position.
     	  this.onItemClickListener.onItemClick(adapterView, view, getLinkedPosition(position), id);
      } 
   }

   public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	    this.onItemClickListener = listener;
	}
   
   /**
    * Does nothing for a count of zero or less, or before the header view exists; setPlayerCount
    * keeps the value so the next header bind shows it.
    */
   public void setTotalNum(long count) {
		if(count>0 && totalNumView!=null) {
			totalNumView.setText(Html.fromHtml(StringUtil.format(R.string.str_recommendations, count)));
		}
	}
   
   public void setPlayerCount(AppPlayerCount count) {
	   playerCount = count;
	   if(count!= null)  {
		  setTotalNum(count.player_count);
	   }
   }
}
