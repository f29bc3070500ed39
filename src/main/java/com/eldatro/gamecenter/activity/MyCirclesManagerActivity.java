/*
 * Builds a two-tab screen whose labels come from the is_manager and ungroup strings. Each tab
 * shows its own content layout. Tab changes go to CirclesTabChangeListener, and the back item is
 * handled by CirclesCloseClickListener.
 */
package com.eldatro.gamecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.eldatro.gamecenter.R;

/**
 * 我的圈子管理主页
 */
public class MyCirclesManagerActivity extends ListFragmentBaseActivity {

	private TabHost tabHost;
	private int currentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_my_circles);
		initActionBar();

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found by id must be set up before tabs are added.
		tabHost.setup();
		TabSpec spec1 = tabHost
				.newTabSpec(getString(R.string.is_manager))
				.setIndicator(
						createTabIndicator(this,
								getString(R.string.is_manager)))
				.setContent(R.id.layout_content1);
		tabHost.addTab(spec1);

		TabSpec spec2 = tabHost
				.newTabSpec(getString(R.string.ungroup))
				.setIndicator(
						createTabIndicator(this, getString(R.string.ungroup)))
				.setContent(R.id.layout_content2);
		tabHost.addTab(spec2);

		// The listener is attached after the initial selection, so that selection does not reach
		// it.
		tabHost.setCurrentTab(currentTab);
		tabHost.setOnTabChangedListener(new CirclesTabChangeListener(this));
	}

	/**
	 * Inflates tab_widget without a parent and puts the title into its tab_title view.
	 */
	private static View createTabIndicator(Context ctx, String title) {
		View linearLayout = LayoutInflater.from(ctx).inflate(
				R.layout.tab_widget, null);
		TextView titleTxt = (TextView) linearLayout
				.findViewById(R.id.tab_title);
		titleTxt.setText(title);
		return linearLayout;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// Without an action bar, the title and back handling are skipped.
		if (mActionBar != null) {
			((TextView) mActionBar.findViewById(R.id.title_text_view))
					.setText(R.string.my_circles);
			mActionBar.findViewById(R.id.action_bar_left_item).setVisibility(
					View.VISIBLE);
			mActionBar.getRightActionBar().setVisibility(View.GONE);
			mActionBar.findViewById(R.id.action_bar_left_item)
					.setOnClickListener(new CirclesCloseClickListener(this));
		}
	}

}
