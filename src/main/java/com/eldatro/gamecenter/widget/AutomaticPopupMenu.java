/*
 * Popup holding a single list of strings: the constructors fill an ArrayAdapter and attach it to
 * the list. Item clicks are forwarded, without parent or id, to the one listener set through
 * setOnItemClickListener.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldatro.gamecenter.R;

import java.util.List;

/**
 * 弹出式下拉列表菜单
 * 
 */
public class AutomaticPopupMenu extends PopupMenu implements AdapterView.OnItemClickListener{
	private AutomaticPopupMenu.OnItemClickListener onItemClickListener;
	/**
	 * This initializer runs after super(...) returns and before the constructor body, so the
	 * layout given to super must contain R.id.main_menu.
	 */
	private ListView listView = (ListView) findViewById(R.id.main_menu);
	private ArrayAdapter<String> adapter;
	public AutomaticPopupMenu(Context context, int dropDownLayoutId, int textViewResourceId, List<String> data) {
		super(context, R.layout.listview);
		adapter = new ArrayAdapter<String>(context, dropDownLayoutId, textViewResourceId, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setFocusable(true);
	}
	
	public AutomaticPopupMenu(Context context, int layoutId, int dropDownLayoutId, int textViewResourceId, List<String> data) {
		super(context, layoutId);
		adapter = new ArrayAdapter<String>(context, dropDownLayoutId, textViewResourceId, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setFocusable(true);
	}
	
	/**
	 * Clears and refills the existing adapter rather than replacing it, and ArrayAdapter notifies
	 * the list on each change by default; an empty list leaves the menu blank.
	 */
	public void updateItemDataset(List<String> data) {
		adapter.clear();
		for (String text : data) {
			adapter.add(text);
		}
	}
	
	/**
	 * 给获取下拉列表项的值
	 */
	public void setOnItemClickListener(AutomaticPopupMenu.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a listener set, clicks are ignored.
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(view, position);
		}
	}

	/**
	 * 下拉列表项的事件监听
	 * 
	 */
	public interface OnItemClickListener {
		void onItemClick(View v, int position);					
	}
}
