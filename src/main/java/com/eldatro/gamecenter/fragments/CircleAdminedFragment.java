package com.eldatro.gamecenter.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.adapter.CircleListAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.CreateGroupStats;
import com.eldatro.gamecenter.model.group.UserGroups;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Lists the circles the user administers, with a header for adding a circle.
 */
public class CircleAdminedFragment extends BaseListFragment
  implements CircleListAdapter.DelegateDeleteItem
{
  /**
   * Request code for adding a circle. Only a RESULT_OK (-1) reply reloads the list.
   */
  protected static final int REQ_ADD_CIRCLE = 2135;
  CreateGroupStats createGroupStats;
  TextView headerTitleView;

  // Appends a further page to the adapter, or creates and binds the adapter for the first one.
  static void showUserGroups(CircleAdminedFragment paramFragment, IList paramIList)
  {
    if ((paramFragment.adapter != null) && (paramFragment.adapter.getCount() != 0))
    {
      ((CircleListAdapter)paramFragment.adapter).appendAll(((UserGroups)paramIList).userGroups);
    }
    else
    {
      paramFragment.adapter = new CircleListAdapter((BaseFragmentActivity)paramFragment.getActivity(), paramIList);
      ((CircleListAdapter)paramFragment.adapter).setDelegate(paramFragment);
      paramFragment.bindAdapter();
    }
  }

  private void loadCreateCircleNum()
  {
    getHttpClient().get(getActivity(), ServiceHost.getInstance().getCreateCircleNumUrl(), new CircleRemindStatsHandler(this, CreateGroupStats.class));
  }

  protected boolean loadData()
  {
    super.loadData();
    Type localType = new CircleUserGroupsTypeToken(this).getType();
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    // Start and end are the same inclusive indexes that getReqParams builds.
    localHashMap.put("start", String.valueOf(getStartIndex()));
    localHashMap.put("end", String.valueOf(getEndIndex()));
    getHttpClient().get(getActivity(), ServiceHost.getInstance().getMyAdministeredUserGroups(localHashMap), new CircleUserGroupsHandler(this, localType));
    return true;
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    if ((2135 == paramInt1) && (-1 == paramInt2))
      reload();
  }

  public View initView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.general_list_view, paramViewGroup, false);
    this.listView = ((ListView)localView.findViewById(R.id.customlistview));
    View localView2 = paramLayoutInflater.inflate(R.layout.create_circle_cell, null);
    this.headerTitleView = ((TextView)localView2.findViewById(R.id.txt_tip));
    View localView3 = localView2.findViewById(R.id.btn_create_circle);
    localView3.setOnClickListener(new CircleAddGroupClickListener(this));
    // The header is added before any adapter is bound, which older ListView versions require.
    this.listView.addHeaderView(localView2);
    // The create count is fetched again each time a fresh view is built.
    loadCreateCircleNum();
    return localView;
  }

  public void reload()
  {
    // The adapter is reset before loadData, so the new request is built from the reset adapter.
    if (this.adapter != null)
      ((CircleListAdapter)this.adapter).reset();
    loadData();
    loadCreateCircleNum();
    // Every reload sets the host activity's result to 1, which is RESULT_FIRST_USER.
    getActivity().setResult(1);
  }
}
