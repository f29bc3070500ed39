/*
 * Click handler for a recommendation page in RecommendPagerAdapter that routes by item type. Group
 * items open CircleDetailActivity with "circle_id", and thread items open
 * RepliesOfThreadsListActivity with "threadId", both using the item id. Any other type follows the
 * jump URL and logs a click under "h.tj.xx" first; it does nothing when the URL is empty or null.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.activity.RepliesOfThreadsListActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.Calendar;

final class RecommendClickListener implements View.OnClickListener {
	final Recommendation recommendation;
	@Override
	final public void onClick(View view) {
		String urlStr = recommendation.getJumpUrl();
		if ("GPLUS_USER_GROUP".equals(recommendation.getItemType())) {
			IntentUtil.redirectToNext(adapter.activity, CircleDetailActivity.class, "circle_id", Long.valueOf(recommendation.getItemId()));
		}
		else if ("USER_GROUP_THREAD".equals(recommendation.getItemType())) {
			IntentUtil.redirectToNext(adapter.activity, RepliesOfThreadsListActivity.class, "threadId", Long.valueOf(recommendation.getItemId()));
		}
		else {
			if (!StringUtil.isEmptyOrNull(urlStr)) {
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h.tj.xx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				// Outer jumps send an ACTION_VIEW intent for the URL, so the system picks the app
				// that handles it; all other jumps load the URL in WebBrowserActivity. Both
				// intents carry it in the "url" extra.
				if (recommendation.isJumpOuter()) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
					intent.putExtra("url", urlStr);
	    			adapter.activity.startActivity(intent);    		
	    		}
	        	else {
	        		Intent intent = new Intent(adapter.activity, WebBrowserActivity.class);
	        		intent.putExtra("url", urlStr);
	        		adapter.activity.startActivity(intent);
	        	}            	
	    	}
		}


	}
	
	final RecommendPagerAdapter adapter;

	RecommendClickListener(RecommendPagerAdapter adapter,Recommendation recommendation) {
		this.adapter = adapter;
		this.recommendation = recommendation;
	}
}
