/*
 * Shows a circle in a sliding menu, with a CircleDetailFragment in the center and a
 * CircleRightFragment on the menu side, both for the "circle_id" extra. setviews builds both.
 * editMiddelFragment is the one entry for changing the center: depending on its arguments it
 * refreshes the side panel, re-sorts the detail, pops the back stack or swaps in a new fragment.
 * onNewIntent reuses the same fragments for another circle id, and Back closes an open menu before
 * anything else.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.fragments.BaseFragment;
import com.eldatro.gamecenter.fragments.CircleDetailFragment;
import com.eldatro.gamecenter.fragments.CircleRightFragment;
import com.eldatro.gamecenter.widget.slidingmenu.SlidingMenu;

import java.util.Calendar;

/**
 * 圈子详情
 */
public class CircleDetailActivity extends BaseFragmentActivity implements IGameCenterController {
	private static final String TAG = CircleDetailActivity.class.getSimpleName();

	private SlidingMenu slidingMenu;
	private CircleRightFragment rightFragment;
	private CircleDetailFragment detailFragment;
	private BaseFragment middleFragment;

	private long circleId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Intent intent = getIntent();
  		// Without "circle_id" the activity closes before any layout is set, so the -1 default
  		// below is never used.
  		if(null==intent || !intent.hasExtra("circle_id")){
  			finish();
  			return;
  		}
  		circleId = intent.getLongExtra("circle_id", -1);
		
		// circleId and the layout are set before super.onCreate; setviews reads circleId when it
		// builds both fragments.
		setContentView(R.layout.circle_circle_detail_mainlayout);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setviews() {

		slidingMenu = (SlidingMenu) findViewById(R.id.col_menu);

		slidingMenu.setTouchModeAbove(1);

		slidingMenu.setContent(R.layout.circle_detail_right_container);
		slidingMenu.setBehindOffset(getResources().getDimensionPixelSize(R.dimen.det_right_title_minwidth));

		// Tag 1 with a fragment takes the replace path. rightFragment is only created on the next
		// line, so tag 100, which reads it, could not be used here.
		editMiddelFragment(CircleDetailFragment.newInstance(circleId), false, 1);
		rightFragment = CircleRightFragment.newInstance(circleId);
		slidingMenu.setMenu(R.layout.circle_detail_left_container);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.left_content, rightFragment);
		ft.commit();

		slidingMenu.setMode(1);

	}

	@Override
	public void onClick(View v) {
		v.getId();
		super.onClick(v);
	}

	@Override
	public void switchLeftView() {
		// Each switch records a click under its own key with the current time in milliseconds;
		// both open the same menu.
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zc.c.tab", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		slidingMenu.showMenu();

	}

	@Override
	public void switchRightView() {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("qz.gl", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		slidingMenu.showMenu();
	}

	@Override
	public void setScrollModel(int mode) {

	}

	@Override
	public void addIgnoreViews(View view) {
		slidingMenu.addIgnoredView(view);
	}

	@Override
	public void removeIgnoreViews(View view) {
		slidingMenu.removeIgnoredView(view);
	}
	
	@Override
	public void editMiddelFragment(BaseFragment baseFragment, boolean back, int tag) {
		// Tag 100 only refreshes the side panel with the current circleId, whatever the fragment
		// argument.
		if(tag == 100){
			rightFragment.updateData(circleId);
		}else{
			// A null fragment re-sorts the existing detail by tag and back; before any detail
			// exists, it pops the back stack instead.
			if(detailFragment != null && baseFragment == null){
				detailFragment.sortBy(tag,back);
				slidingMenu.showContent();
			}else if(baseFragment == null){
				getSupportFragmentManager().popBackStack();
			}else{
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// The new fragment becomes detailFragment by cast, so it must be a
				// CircleDetailFragment or a ClassCastException follows.
				ft.replace(R.id.center_content, baseFragment,baseFragment.getFragmentTag());
				// The first fragment, shown while middleFragment is null, adds no back stack
				// entry, and neither does a swap while exactly one entry is stacked.
				if(middleFragment != null && fm.getBackStackEntryCount() != 1){
					ft.addToBackStack(null);
				}
				middleFragment = baseFragment;
				detailFragment = (CircleDetailFragment) baseFragment;
				ft.commit();
				slidingMenu.showContent();
			}
		}
	}

	
	@Override
	public void selectLeftItem(int position) {

	}

	@Override
	public void initTitle() {
		super.initTitle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled;
		// Back closes an open menu first and is passed on only when the content is showing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent(true);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		long id = intent.getLongExtra("circle_id", -1);
		// The same id just shows the content. A new id refreshes both fragments only once
		// detailFragment exists; otherwise only the field changes.
		if(id == circleId){
			slidingMenu.showContent();
		}else{
			circleId = id;
			if(detailFragment != null){
				detailFragment.updateData(circleId);
				rightFragment.updateData(circleId);
				slidingMenu.showContent();
			}
		}
	}
}
