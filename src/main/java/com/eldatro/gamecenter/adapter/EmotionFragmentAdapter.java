/*
 * Serves a fixed list of fragments to a pager by position: getItem indexes the list passed in and
 * getCount reports its size, so the list order sets the page order.
 */
package com.eldatro.gamecenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class EmotionFragmentAdapter extends FragmentPagerAdapter {

	List<Fragment> fragments;

	public EmotionFragmentAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
