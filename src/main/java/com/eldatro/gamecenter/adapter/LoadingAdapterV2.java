package com.eldatro.gamecenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.List;

/**
 * When scrolling to the bottom,append to next part data
 */
public abstract class LoadingAdapterV2 extends RootAdapterV2{
	/**
	 * The default page size
	 */
	public static int PAGE_SIZE = 10;
	/**
	 * The page size in current loading adapter
	 */
	protected int pageSize = 10;
	/**
	 * The the index of the data in current loading adapter
	 */
	protected int pageIndex;
	
	protected boolean hasMoreData=true;
	protected LayoutInflater mInflater;

	protected IList mList;

	private View loadingView;

	private OnLoadingListener loadingListener;


	public LoadingAdapterV2(final IList list) {
		// mList is never null after construction.
		if(list==null)
			throw new IllegalArgumentException("LoadingAdapterV2 list can't be null!");

		mList = list;
		
		// a non-empty list without a known total is treated as having more data
		if(mList!=null&&mList.size()>0&&mList.totalSize==0)
			mList.totalSize=Integer.MAX_VALUE;
		
		// This is the number of pages loaded, rounded up. For example, 25 items with page size 10
		// give 3, and an empty list gives 0.
		pageIndex=mList.size()/pageSize+(mList.size()%pageSize==0?0:1);
		
		mInflater = LayoutInflater.from(AppContent.getInstance());
	}

	/**
	 * reset the data
	 * @param list
	 */
	public void replaceList(IList list){
		if(list==null||mList==null)
			throw new IllegalArgumentException("LoadingAdapterV2 list & orginal list can't be null!");

		mList=list;
		pageIndex=mList.size()/pageSize+(mList.size()%pageSize==0?0:1);
		notifyDataSetChanged();
	}
	
	/**
	 * Get the page index
	 * @return
	 */
	public int getPageIndex(){
		return pageIndex;
	}


	/**
	 * Use specified page size to calculate the page index
	 * @param pageSize
	 */
	public void setPageSize(int pageSize){
		//use list size to calculate page indexs
		this.pageIndex=mList.size()/pageSize+(mList.size()%pageSize==0?0:1);
		this.pageSize=pageSize;
	}

	/**
	 * Get the page size
	 * @return
	 */
	public int getPageSize(){
		return pageSize;
	}

	/**
	 * reset the data
	 */
	public void reset(){
		// After a reset getCount is 0, so no loading row shows until items are appended.
		pageIndex=0;
		mList.totalSize=0;
		mList.clear();
		hasMoreData=true;
		notifyDataSetChanged();
	}

	/**
	 * Append items to the list and recalculate the index of the data inside
	 * @param list
	 */
	public void appendAll(final List<? extends IItem> list) {
		// No notifyDataSetChanged here; the caller must refresh the list itself.
		mList.appendAll(list);
		pageIndex=mList.size()/pageSize+(mList.size()%pageSize==0?0:1);
	}


	/**
	 * Set the loadingListener instance to LoadingAdapterV2 for checking if there is data for next loading
	 */
	public void setOnLoadingListener(OnLoadingListener loadingListener) {
		this.loadingListener = loadingListener;
	}

	public abstract View getView(int position, View convertView);

	protected boolean showLoadingData(int position){
		// This is true for the extra row past the loaded items that getCount adds. For
		// example, 20 items, page size 10 and an unknown total make position 20 a loading row.
		boolean ret=position >= mList.size();
		return ret;
	}

	@Override
	public int getCount() {
		int ret=0;
		if (mList != null && mList.size() !=0) {
			ret=mList.size();

			// The count of 'loadingItem' which help to detect if there's more items need to load or not.
			if (ret > 0 && ret % pageSize == 0 && ret != mList.totalSize) {
				++ret;
			}
		}

		return ret;
	}

	@Override
	public IItem getItem(int position) {
		IItem item = null;
		if (mList != null) {
			item = showLoadingData(position) ? null : mList.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base result is discarded; the row comes from the branches below.
		super.getView(position, convertView, parent);
		if (showLoadingData(position)) {

			if(loadingListener!=null){
				GPlusLogUtil.d("GamePlayers", "loadData1 ------------------");
				// This fires every time the loading row is bound, so the listener may be called
				// repeatedly for the same page.
				loadingListener.onLoading(this);
			}
			
			// One loading view is shared and never clickable, so the footer row cannot be
			// selected.
			if (loadingView == null) {
				loadingView = View.inflate(parent.getContext(), R.layout.listview_footer_loadmore, null);
				loadingView.setFocusable(false);
				loadingView.setFocusableInTouchMode(false);
				loadingView.setClickable(false);
				loadingView.setEnabled(false);
			}
			// It is shown again because hideLoadingItem may have hidden the bar, the text and the view.
			loadingView.findViewById(R.id.pb_load_more).setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.tv_load_more).setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			convertView = loadingView;
		} else {
			convertView = getView(position, convertView);
		}
		return convertView;
	}


	/**
	 * Set whether there is more data to load
	 * @param hasMoreData
	 */
	public void setHasMoreData(boolean hasMoreData){
		this.hasMoreData=hasMoreData;
	}

	public int getTotal(){
		return mList==null?0:mList.totalSize;
	}

	public void setNoMoreData(){
		if(mList!=null){
			// With the total equal to the size, getCount stops adding the loading row.
			mList.totalSize=mList.size();
		}
	}
	
	public void hideLoadingItem(){
		if(loadingView!=null){
			loadingView.findViewById(R.id.pb_load_more).setVisibility(View.GONE);
			loadingView.findViewById(R.id.tv_load_more).setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Listen to the loading(moving to bottom of listview) event
	 */
	public static interface OnLoadingListener {
		void onLoading(LoadingAdapterV2 adapter);
	}
}
