/*
 * Base for paged lists. loadData uses asyntaskIsFinished to block overlapping loads, and
 * subclasses send the request and call finishLoadData when it ends. bindAdapter attaches the
 * adapter and, for a LoadingAdapterV2, registers onLoading, which asks for the next page. Each
 * request's start and end indices come from the adapter's page index and page size and are clipped
 * to its total. onResume loads the first page when nothing has been loaded.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.LoadingAdapterV2;
import com.eldatro.gamecenter.adapter.RootAdapterV2;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.HashMap;

public class BaseListFragment extends BaseFragment
  implements LoadingAdapterV2.OnLoadingListener
{
  /**
   * showLoading runs only when a load starts on this page index.
   */
  public static int FIRST_PAGE = 0;
  /**
   * Several paging methods cast this to LoadingAdapterV2 without a check, so a paging subclass
   * must use that type.
   */
  protected RootAdapterV2 adapter;
  protected boolean asyntaskIsFinished = true;
  protected ListView listView;
  /**
   * A value of -1 means unset. getPageSize then fills it from the adapter, or from
   * LoadingAdapterV2.PAGE_SIZE when there is no data, and keeps the result.
   */
  protected int pageSize = -1;

  protected boolean bindAdapter()
  {
    boolean bound;
    // A detached fragment binds nothing, and the false result tells the caller so.
    if (isDetached())
    {
      bound = false;
    }
    else
    {
      this.listView.setAdapter(this.adapter);
      if ((this.adapter instanceof LoadingAdapterV2))
      {
        // A page size set on the fragment overrides the adapter's own.
        if (this.pageSize != -1)
          ((LoadingAdapterV2)this.adapter).setPageSize(this.pageSize);
        ((LoadingAdapterV2)this.adapter).setOnLoadingListener(this);
      }
      bound = true;
    }
    return bound;
  }

  protected void finishLoadData(boolean success)
  {
    this.asyntaskIsFinished = true;
    if (this.adapter != null)
      ((LoadingAdapterV2)this.adapter).hideLoadingItem();
    hideLoading();
    if (!success)
      Toast.makeText(AppContent.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
  }

  protected int getEndIndex()
  {
    int endIndex = 0;
    int pageEnd;
    if ((this.adapter == null) || (this.adapter.getCount() == 0))
    {
      // With no data the first request spans 0 to pageSize-1. For a page size of 20, that is 0 to
      // 19.
      endIndex = getPageSize() - 1;
    }
    else
    {
      int startIndex = getStartIndex();
      // For example, page index 2 with size 20 gives start 40 and pageEnd 59. If the total is 50,
      // the end is clipped to 49.
      pageEnd = startIndex + ((LoadingAdapterV2)this.adapter).getPageSize() - 1;
      if (pageEnd >= ((LoadingAdapterV2)this.adapter).getTotal())
        endIndex = ((LoadingAdapterV2)this.adapter).getTotal() - 1;
      else
        endIndex = pageEnd;
    }
    return endIndex;
  }

  protected int getPageIndex()
  {
    int pageIndex = 0;
    // An adapter that is not a LoadingAdapterV2 counts as page 1 once it holds data, so onResume
    // will not reload it.
    if ((this.adapter instanceof LoadingAdapterV2))
    {
      if ((this.adapter != null) && (this.adapter.getCount() != 0))
        pageIndex = ((LoadingAdapterV2)this.adapter).getPageIndex();
    }
    else if ((this.adapter != null) && (this.adapter.getCount() != 0))
      pageIndex = 1;
    return pageIndex;
  }

  protected int getPageSize()
  {
    if (this.pageSize == -1)
    {
      if ((this.adapter != null) && (this.adapter.getCount() != 0))
        this.pageSize = ((LoadingAdapterV2)this.adapter).getPageSize();
      else
        this.pageSize = LoadingAdapterV2.PAGE_SIZE;
    }
    return this.pageSize;
  }

  protected HashMap<String, String> getReqParams()
  {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("start", String.valueOf(getStartIndex()));
    params.put("end", String.valueOf(getEndIndex()));
    return params;
  }

  protected int getStartIndex()
  {
    int startIndex = 0;
    if (this.adapter != null)
    {
      int count = this.adapter.getCount();
      startIndex = 0;
      if (count != 0)
        startIndex = ((LoadingAdapterV2)this.adapter).getPageIndex() * ((LoadingAdapterV2)this.adapter).getPageSize();
    }
    return startIndex;
  }

  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_list_view, container, false);
    this.listView = ((ListView)view.findViewById(R.id.listview));
    return view;
  }

  public ListView getListView()
  {
    return this.listView;
  }

  protected void noMoreData()
  {
    if (this.adapter != null)
      ((LoadingAdapterV2)this.adapter).setNoMoreData();
  }

  public void onDestroy()
  {
    GPlusLogUtil.i("BaseListFragment", "onDestroy ");
    if (this.adapter != null)
      this.adapter = null;
    super.onDestroy();
  }

  public void onLoading(LoadingAdapterV2 loadingAdapter)
  {
    // Ignored while a load is in flight, so reaching the loading item again does not start a
    // second request.
    if (this.asyntaskIsFinished)
      loadData();
  }

  public void onResume()
  {
    super.onResume();
    if ((getPageIndex() == 0) && (this.asyntaskIsFinished))
      loadData();
  }

  protected boolean loadData()
  {
    boolean started;
    if (this.asyntaskIsFinished)
    {
      // Only sets the in-flight flag and shows the loading view. Subclasses send the actual
      // request and must call finishLoadData, or no later load can start.
      this.asyntaskIsFinished = false;
      if (getPageIndex() == FIRST_PAGE)
        showLoading();
      started = true;
    }
    else
    {
      started = false;
    }
    return started;
  }

  protected void setPageSize(int size)
  {
    this.pageSize = size;
  }

  protected void toastNoData()
  {
    Toast.makeText(AppContent.getInstance(), R.string.no_data_tip, Toast.LENGTH_LONG).show();
    // Marks no more data only past the first page. On the first page, only the toast shows.
    if (getPageIndex() != 0)
      noMoreData();
  }
}
