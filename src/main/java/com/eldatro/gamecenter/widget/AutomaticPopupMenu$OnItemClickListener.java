package com.eldatro.gamecenter.widget;

import android.view.View;

/**
 * 下拉列表项的事件监听
 * 
 */
public interface AutomaticPopupMenu$OnItemClickListener {
	/**
	 * position is the row's index in the adapter.
	 */
	void onItemClick(View v, int position);					
}
