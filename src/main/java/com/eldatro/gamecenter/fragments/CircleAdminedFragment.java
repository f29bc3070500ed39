/*
 * Lists the groups the user administers, under a header for creating a circle. loadData requests
 * one page of groups, and CircleUserGroupsHandler receives the reply. A separate request fetches
 * create-circle stats through CircleRemindStatsHandler. A RESULT_OK under REQ_ADD_CIRCLE triggers
 * reload, which resets the adapter, loads the list again and fetches the stats again.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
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

public class CircleAdminedFragment extends BaseListFragment
  implements CircleListAdapter.DelegateDeleteItem
{
  /**
   * Only a result with this request code and RESULT_OK leads to reload.
   */
  protected static final int REQ_ADD_CIRCLE = 2135;
  CreateGroupStats createGroupStats;
  TextView headerTitleView;

  // Appends a further page to the adapter, or creates and binds the adapter for the first one.
  static void showUserGroups(CircleAdminedFragment fragment, IList groups)
  {
    if ((fragment.adapter != null) && (fragment.adapter.getCount() != 0))
    {
      ((CircleListAdapter)fragment.adapter).appendAll(((UserGroups)groups).userGroups);
    }
    else
    {
      fragment.adapter = new CircleListAdapter((BaseFragmentActivity)fragment.getActivity(), groups);
      ((CircleListAdapter)fragment.adapter).setDelegate(fragment);
      fragment.bindAdapter();
    }
  }

  private void loadCreateCircleNum()
  {
    getHttpClient().get(getActivity(), ServiceHost.getInstance().getCreateCircleNumUrl(), new CircleRemindStatsHandler(this, CreateGroupStats.class));
  }

  protected boolean loadData()
  {
    // The base call sets the in-flight flag and shows the loading view on the first page. Its
    // result is not checked, so every call sends a request and returns true.
    super.loadData();
    Type type = new CircleUserGroupsTypeToken(this).getType();
    HashMap<String, String> params = new HashMap<String, String>();
    // Builds the same start and end pair that getReqParams does.
    params.put("start", String.valueOf(getStartIndex()));
    params.put("end", String.valueOf(getEndIndex()));
    getHttpClient().get(getActivity(), ServiceHost.getInstance().getMyAdministeredUserGroups(params), new CircleUserGroupsHandler(this, type));
    return true;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((REQ_ADD_CIRCLE == requestCode) && (Activity.RESULT_OK == resultCode))
      reload();
  }

  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.general_list_view, container, false);
    this.listView = ((ListView)view.findViewById(R.id.customlistview));
    View headerView = inflater.inflate(R.layout.create_circle_cell, null);
    this.headerTitleView = ((TextView)headerView.findViewById(R.id.txt_tip));
    headerView.findViewById(R.id.btn_create_circle).setOnClickListener(new CircleAddGroupClickListener(this));
    this.listView.addHeaderView(headerView);
    // The stats are fetched when the view is built, apart from the list's first page, which the
    // base onResume loads.
    loadCreateCircleNum();
    return view;
  }

  public void reload()
  {
    if (this.adapter != null)
      ((CircleListAdapter)this.adapter).reset();
    loadData();
    loadCreateCircleNum();
    // Sets RESULT_FIRST_USER on the host activity, so that value is what the activity returns when
    // it finishes.
    getActivity().setResult(Activity.RESULT_FIRST_USER);
  }
}
