/*
 * Base for paged list screens backed by a LoadingAdapterV2. loadData here only claims a busy flag
 * and shows the loading view for the first page. Overrides start the actual request and must call
 * finishLoadData to release the flag. onResume loads when the list is empty, and the adapter's
 * onLoading callback, fired at the bottom of the list, loads the next page. Start and end indices
 * for the request come from the adapter's page index, page size and total.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.LoadingAdapterV2;
import com.eldatro.gamecenter.adapter.LoadingAdapterV2.OnLoadingListener;
import com.eldatro.gamecenter.adapter.RootAdapterV2;

import java.util.HashMap;

public class ListFragmentBaseActivity extends BaseFragmentActivity implements
		OnLoadingListener {

	protected String TAG;
	protected ListView listView;
	protected RootAdapterV2 adapter;
	/**
	 * Set to false by loadData and back to true by finishLoadData, so at most one load runs at a
	 * time.
	 */
	protected boolean asyntaskIsFinished = true;// 异步任务进程是否结束
	/**
	 * -1 means not yet chosen; getPageSize fills it in on first use.
	 */
	protected int pageSize = -1; // 每页条目数
	public static int FIRST_PAGE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TAG = this.getClass().getSimpleName();
		if (listView == null) {
			listView = (ListView) findViewById(R.id.listview);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A page index of 0 means the adapter is null or empty, so coming back to an empty list
		// reloads it.
		if (this.getPageIndex() == 0 && asyntaskIsFinished) {
			loadData(false);
		}
	}

	/**
	 * ListView滚动到底部之后触发
	 */
	@Override
	public void onLoading(LoadingAdapterV2 adapter) {
		if (asyntaskIsFinished) {
			loadData(true);
		}
	}

	/**
	 * 适配器数据绑定
	 */
	protected void bindAdapter() {
		listView.setAdapter(adapter);
		if (adapter instanceof LoadingAdapterV2) {
			if (pageSize != -1) {
				((LoadingAdapterV2) adapter).setPageSize(pageSize);
			}
			((LoadingAdapterV2) adapter).setOnLoadingListener(this);
		}
	}

	/**
	 * 获取数据(可重写)
	 */
	protected boolean loadData(boolean isPre) {
		// Returns true only when this call claimed the busy flag. Overrides should start a request
		// only then. isPre is true from onLoading and false from onResume.
		boolean runAsynTask = false;
		if (asyntaskIsFinished) {
			asyntaskIsFinished = false;
			if (this.getPageIndex() == FIRST_PAGE) {
				showLoading();
			}
			runAsynTask = true;
		}
		return runAsynTask;
	}

	/**
	 * 结束加载无论成功与否
	 */
	protected void finishLoadData(boolean isSuccess) {
		asyntaskIsFinished = true;
		if (adapter != null) {
			((LoadingAdapterV2) adapter).hideLoadingItem();
		}
		hideLoading();
		if (!isSuccess) {
			Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 设置无数据
	protected void noMoreData() {
		if (adapter != null) {
			((LoadingAdapterV2) adapter).setNoMoreData();
		}
	}

	// 无数据提示
	protected void toastNoData() {
		Toast.makeText(this, R.string.no_data_exist, Toast.LENGTH_LONG).show();
		// 如果不是第一次就不显示底部了
		if (this.getPageIndex() != 0) {
			noMoreData();
		}
	}

	/**
	 * 获取每页条数
	 */
	protected int getPageSize() {
		// Resolved once and then cached. With no items, the value is LoadingAdapterV2.PAGE_SIZE;
		// otherwise it comes from the adapter. Later changes must go through setPageSize.
		if (pageSize == -1) {
			pageSize = (adapter == null || adapter.getCount() == 0) ? LoadingAdapterV2.PAGE_SIZE
					: ((LoadingAdapterV2) adapter).getPageSize();
		}
		return pageSize;
	}

	/**
	 * 设置每页条数
	 */
	protected void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 获取当前的页码
	 */
	protected int getPageIndex() {
		// 0 for a null or empty adapter; otherwise the LoadingAdapterV2's own index, or 1 for any
		// other adapter that has items.
		int pageIndex = 0;
		if (adapter instanceof LoadingAdapterV2) {
			pageIndex = (adapter == null || adapter.getCount() == 0) ? 0
					: ((LoadingAdapterV2) adapter).getPageIndex();
		} else {
			pageIndex = (adapter == null || adapter.getCount() == 0) ? 0 : 1;
		}
		return pageIndex;
	}

	/**
	 * 请求列表条目的开始索引
	 */
	protected int getStartIndex() {
			int startIndex = 0;
			// Page index times page size; for example, page 2 of 20 starts at 40.
			if (adapter == null || adapter.getCount() == 0) {
				startIndex = 0;
			} else {
				startIndex = (((LoadingAdapterV2) adapter).getPageIndex() * ((LoadingAdapterV2) adapter)
						.getPageSize());
			}
			return startIndex;
	}

	/**
	 * 请求列表条目的结束索引
	 */
	protected int getEndIndex() {
		int endIndex = 0;
		if (adapter == null || adapter.getCount() == 0) {
			endIndex = 0;
		} else {
			// Start plus page size minus one, for example 40 to 59, cut to total - 1 when it
			// reaches the total. An empty list gives getPageSize() - 1, for example 19 for a first request of
			// 20.
			endIndex = getStartIndex()
					+ ((LoadingAdapterV2) adapter).getPageSize() - 1;
			if (endIndex >= ((LoadingAdapterV2) adapter).getTotal()) {
				endIndex = ((LoadingAdapterV2) adapter).getTotal() - 1;
			}
		}
		return (adapter == null || adapter.getCount() == 0) ? getPageSize() - 1
				: endIndex;
	}

	/**
	 * 获取最新的列表信息请求参数
	 */
	protected HashMap<String, String> getReqParams() {
		// For a first request with a page size of 20, this gives start "0" and end "19".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("start", String.valueOf(getStartIndex()));
		map.put("end", String.valueOf(getEndIndex()));
		return map;
	}

}
