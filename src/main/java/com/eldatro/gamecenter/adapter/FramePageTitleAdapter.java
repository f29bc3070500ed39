/*
 * Serves a fixed list of fragments as pager pages and builds each title from a parallel titles
 * list, marking the current page's neighbours with arrows.
 */
package com.eldatro.gamecenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class FramePageTitleAdapter extends FragmentPagerAdapter {

	List<Fragment> fragments;
	List<String> titles;
	ViewPager viewPager;

	public FramePageTitleAdapter(FragmentManager fm,ViewPager viewPager,List<Fragment> fragments,List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
		this.viewPager = viewPager;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		int index=viewPager.getCurrentItem();
		String title=titles.get(position);
		// Example: with current item 2, position 1 reads " ◀ title", position 3 reads "title ▶ "
		// and the rest are plain. titles must be at least as long as fragments.
		return index-1==position?" ◀ "+title:(index+1==position?title+" ▶ ":titles.get(position));
	}

}
