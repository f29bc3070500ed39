/*
 * Lists the circles the user has joined, page by page. loadData requests a page bounded by the
 * list's start and end indexes, using a handler that holds this fragment, and bindUserGroups turns
 * a page into list rows. When there is no data, a recommend header with a "no campaign" note is
 * shown and the list is laid out for that state. reload empties the adapter, fetches again and
 * sets RESULT_FIRST_USER on the host activity.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.adapter.CircleListAdapter;
import com.eldatro.gamecenter.adapter.CircleListAdapter.DelegateDeleteItem;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.UserGroups;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CircleJoinedFragment extends BaseListFragment implements
		DelegateDeleteItem {

	View headerView;
	/**
	 * This is the list view's own params object, so changing its rules acts on the list directly.
	 */
	RelativeLayout.LayoutParams layoutParams;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view_include_layout,
				container, false);
        listView = (ListView) view.findViewById(R.id.list_view);
        // Inflated once and reused, so bindUserGroups can add and remove the same header.
        headerView = inflater.inflate(R.layout.include_header_recommend, null);	
        headerView.findViewById(R.id.recommend_button).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.recommend_button).setOnClickListener(new CircleJoinedRecommendClickListener(this));
        
        layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		return view;
	}

	/** Binds the joined circles; with no data the recommend header is shown instead. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	void bindUserGroups(IList data) {
		IList groups;
		// A null page is replaced by an empty UserGroups so the adapter code below still gets a
		// list.
		if (data == null) {
			groups = new UserGroups();
			// The header is added only before any adapter exists, so repeated empty pages do not
			// add it twice.
			if (adapter == null) {
				headerView.findViewById(R.id.no_campaign).setVisibility(View.VISIBLE);
				listView.addHeaderView(headerView);
			}
			// removeRule is only available from API 17, so older devices take the addRule branch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else {
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
		} else {
			groups = data;
			// Removes the recommend header once real data arrives after an adapter already exists.
			if (adapter != null) {
				listView.removeHeaderView(headerView);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
		}
		// Rows are appended when the adapter already has some; otherwise a new adapter, with this
		// fragment as its delete delegate, is bound. groups must be a UserGroups for the cast.
		if (adapter != null && adapter.getCount() != 0) {
			((CircleListAdapter) adapter).appendAll(((UserGroups) groups).userGroups);
		} else {
			adapter = new CircleListAdapter<>((BaseFragmentActivity) getActivity(), groups, true);
			((CircleListAdapter) adapter).setDelegate(this);
			bindAdapter();
		}
	}

	@Override
	protected boolean loadData(){
		super.loadData();
        // The page bounds come from getStartIndex and getEndIndex in BaseListFragment.
        Type type = new CircleJoinedUserGroupsTypeToken(this).getType();
		
		Map<String, String> apiParams = new HashMap<String, String>();		

		apiParams.put("start", String.valueOf(getStartIndex()));
		apiParams.put("end", String.valueOf(getEndIndex()));	

		getHttpClient().get(getActivity(), ServiceHost.getInstance().getMyJoinedUserGroups(apiParams), new CircleJoinedUserGroupsHandler(this, type));
		
		return true;
	}

	
	@Override
	public void reload() {
		if(adapter != null) ((CircleListAdapter<?>)adapter).reset();
		loadData();
		// Tells the launching activity, through RESULT_FIRST_USER, that the joined list was
		// reloaded.
		getActivity().setResult(Activity.RESULT_FIRST_USER);
	}	
}
