package com.eldatro.gamecenter.sectionlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List of the home screen. With a SectionListAdapter, the adapter's floating section header is
 * laid over the top of the list (the parent must be a FrameLayout for that), item clicks go to
 * the adapter, and on each scroll the adapter hides the list header the floating one covers.
 */
public class SectionListView extends ListView implements AbsListView.OnScrollListener {
	private SectionListAdapter sectionAdapter;
	private View transparentView;

	public SectionListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		sectionAdapter = adapter instanceof SectionListAdapter ? (SectionListAdapter) adapter : null;
		if (sectionAdapter != null) {
			setOnItemClickListener(sectionAdapter);
			ViewParent parent = getParent();
			if (parent instanceof FrameLayout) {
				if (transparentView != null) {
					((FrameLayout) parent).removeView(transparentView);
				}
				transparentView = sectionAdapter.getTransparentSectionView();
				((FrameLayout) parent).addView(transparentView, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (sectionAdapter != null) {
			sectionAdapter.makeSectionInvisibleIfFirstInList(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
