/*
 * Shows activation codes in two tabs, all and unused. Each tab uses its label string as its tag
 * and a layout region as its content, and the screen also has a back button and a link that opens
 * a web page. Clicking the link first records a click entry under the key "rc.lh" with the current
 * time in milliseconds. It then opens WebBrowserActivity with the inventory URL under the "url"
 * extra.
 */
package com.eldatro.gamecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;

import java.util.Calendar;

public class ActivationCodeTabActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rc_tab);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.lhrc).setOnClickListener(this);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// setup must be called before adding tabs when the TabHost is looked up by id instead of
		// coming from a TabActivity.
		tabHost.setup();

		tabHost.addTab(tabHost
				.newTabSpec(getString(R.string.activate_code_all))
				.setIndicator(
						createTabView(this,
								getString(R.string.activate_code_all)))
				.setContent(R.id.allrc));
		tabHost.addTab(tabHost
				.newTabSpec(getString(R.string.activate_code_unused))
				.setIndicator(
						createTabView(this,
								getString(R.string.activate_code_unused)))
				.setContent(R.id.rcunused));

		// currentTab starts at 0, so the "all" tab is shown first.
		tabHost.setCurrentTab(currentTab);

		tabHost.setOnTabChangedListener(new ActivationCodeTabChangeListener(
				this));
	}

	private TabHost tabHost;
	private int currentTab = 0;

	/**
	 * Inflated with no parent, so each tab label is a standalone view holding only the given text.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.juhao_tab, null);
		TextView tv = (TextView) view.findViewById(R.id.text);
		tv.setText(text);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.lhrc:
			AppContent.getInstance()
					.getGameInfoSqlite()
					.updateButtonClickCount("rc.lh",
							String.valueOf(Calendar.getInstance().getTimeInMillis()));

			Bundle bd = new Bundle();
			bd.putString("url", ServiceHost.getInstance()
					.getinventoryUrl());
			IntentUtil.redirectToNext(this, WebBrowserActivity.class, bd);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

}
