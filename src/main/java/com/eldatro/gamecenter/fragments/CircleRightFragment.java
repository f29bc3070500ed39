/*
 * Side panel for one circle: it shows the circle's id, category and admin, three sort buttons, and
 * a gallery of recently visited circles. initView reads the circle id, then requests the category
 * list and the recent circles; updateData loads the current circle directly only when the
 * categories are already present. updateCircleInfo uses those categories to turn the circle type
 * into a name and asks for the member status unless the user administers the circle. Sort taps and
 * post results go to the activity controller as an order value of 0, 1 or 2.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.adapter.HorizontalListviewAdapter;
import com.eldatro.gamecenter.adapter.HorizontalListviewAdapter.Delegate;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

public class CircleRightFragment extends BaseFragment implements OnClickListener, Delegate{

	/**
	 * Used only to map the circle's type to a category name; while it is null, updateData requests
	 * it instead of loading the circle.
	 */
	protected List<GroupCategory> mGroupCategory;
	private AbsSpinner gallery;
	SpinnerAdapter adapter;
	private UserGroups userGroups;
	TextView circleIdView;
	TextView categoryView;
	TextView adminNickNameView;
	long circleId;
	UserGroup currentCircle;
	static final String TAG = CircleRightFragment.class.getSimpleName();
	private TextView sortDefaultView;
	private TextView sortHotView;
	private TextView sortNewView;
	private IGameCenterController gameCenterController;
	/**
	 * Starts at 0, so a first tap on the default sort does nothing.
	 */
	private int sortOrder;

	
	public static CircleRightFragment newInstance(long circleId) {		
		CircleRightFragment f = new CircleRightFragment();
        Bundle args = new Bundle();
        args.putLong("circle_id", circleId);
        f.setArguments(args);
        return f;
    }

	/** Joins the current circle, asking for an application first when approval is needed. */
	void joinCircle() {
		// Runs only when a profile is loaded. currentCircle must be set, or isJoin_need_approval
		// throws.
		if (AppContent.getInstance().getProfile() != null) {
			String groupId = String.valueOf(circleId);
			if (!StringUtil.isEmptyOrNull(groupId)) {
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.tjqz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				// Circles that need approval open an apply dialog; others are joined straight
				// away.
				if (currentCircle.isJoin_need_approval()) {
					DialogUtil.showApplyCircleDialog(getActivity(), new ApplyToGroupClickListener(this, groupId)).show();
				} else {
					try {
						Type type = new CircleRightUserGroupToken(this).getType();
						// A PUT with no body; the type token tells the handler how to parse the
						// reply.
						getHttpClient().put(getActivity(), ServiceHost.getInstance().getJoinGroupUrl(groupId),
								(Object) null, new JoinGroupResponseHandler(this, type));
					} catch (Exception e) {
						// An exception thrown while starting the request becomes a "join failed"
						// toast.
						e.printStackTrace();
						ToastUtil.toastMessageWithId(getActivity(), R.string.join_group_failure);
					}
				}
			}
		}
	}

	/** Shows the details of the current circle. */
	void updateCircleInfo() {
		if (currentCircle != null) {
			// Non-admins get a status request on the member URL; an admin or vice admin gets the
			// manager background and a click handler.
			if (!currentCircle.isAdministrator() && !currentCircle.isViceAdministrator()) {
				Type type = new CircleUpdateMapTypeToken(this).getType();
				getHttpClient().get(getActivity(),
						ServiceHost.getInstance().getDeleteGroupMemberUrl(currentCircle.getId(), AppContent.getInstance().getUid()),
						new JoinStatusHandler(this, type));
			} else {
				((TextView) findViewById(R.id.circle_info)).setBackgroundResource(R.drawable.manager_circle_status);
				findViewById(R.id.circle_info).setOnClickListener(new MyCirclesOpenListener(this));
			}
			circleIdView.setText(StringUtil.format(R.string.circle_id, new Object[]{Long.valueOf(currentCircle.getId())}));
			int type = currentCircle.getType();
			String categoryName = "unknown";
			// Linear scan: type 3 against categories with ids 1 and 3 gives the name of id 3. With
			// no categories or no match, the label stays "unknown".
			if (mGroupCategory != null && !mGroupCategory.isEmpty()) {
				for (GroupCategory category : mGroupCategory) {
					if (type == category.getId()) {
						categoryName = category.getName();
						break;
					}
				}
			}
			categoryView.setText(StringUtil.format(R.string.circle_type, new Object[]{categoryName}));
			adminNickNameView.setText(StringUtil.format(R.string.admin_format, new Object[]{currentCircle.getAdminNickName()}));
		}
	}
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCurrentView = inflater.inflate(R.layout.fragment_group_detail_right, container, false);
		circleIdView = (TextView) mCurrentView.findViewById(R.id.circle_id);
		categoryView = (TextView) mCurrentView.findViewById(R.id.category);
		adminNickNameView = (TextView) mCurrentView.findViewById(R.id.admin_nickname);
		sortDefaultView = (TextView) mCurrentView.findViewById(R.id.sort_default);
		sortHotView = (TextView) mCurrentView.findViewById(R.id.sort_hot);
		sortNewView = (TextView) mCurrentView.findViewById(R.id.sort_new);
			
		gallery = (Gallery) mCurrentView.findViewById(R.id.gallery);
		gallery.setOnItemClickListener(new UserGroupItemClickListener(this));
		
		mCurrentView.findViewById(R.id.sort_default).setOnClickListener(this);
		mCurrentView.findViewById(R.id.sort_hot).setOnClickListener(this);
		mCurrentView.findViewById(R.id.sort_new).setOnClickListener(this);
		
		circleId = getArguments().getLong("circle_id"); 
		
        loadGroupCategories();
        loadLatestVisitedCircles();
        
		return mCurrentView;
	}
	
	public void updateData(long circleId){
		this.circleId = circleId;
		// With no categories yet, only they are requested here; otherwise the circle is fetched at
		// once. The recent circles are reloaded either way.
		if(mGroupCategory == null) loadGroupCategories();
		else loadCurrentCircle();
		
		loadLatestVisitedCircles();
	}

	private void loadGroupCategories(){
		Type type = new CircleRightCategoryTypeToken(this).getType();
		
		getHttpClient().get(getActivity(), ServiceHost.getInstance().getGroupCatergory(), new CircleRightCategoryHandler(this, type));
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IGameCenterController) {
			gameCenterController = (IGameCenterController) activity;
		}
	}

	final void loadCurrentCircle(){
		getHttpClient().get(mCurrentView.getContext(), ServiceHost.getInstance().getUserGroup(circleId), new CircleRightUserGroupHandler(this, UserGroup.class));
	}
	
	private void loadLatestVisitedCircles(){
        Type type = new CircleRightUserGroupsTypeToken(this).getType();
		
		getHttpClient().get(mCurrentView.getContext(), ServiceHost.getInstance().getLatestVistedCircles(), new CircleRightUserCirclesHandler(this, type));
	}

	/** Shows the recently visited circles in the gallery. */
	protected void bindUserCicles(List<UserGroup> data) {
		// A null list leaves the gallery as it was. Otherwise the list is wrapped in UserGroups
		// with totalSize equal to its size, and the first item is selected.
		if(data != null){
			userGroups = new UserGroups();
			userGroups.userGroups = data;
			userGroups.totalSize = data.size();
			adapter = new HorizontalListviewAdapter(userGroups, true, this);
			gallery.setAdapter(adapter);
			gallery.setSelection(0);
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sort_default: {
			// A tap on the sort that is already active does nothing. Otherwise only the chosen
			// button gets the corner marker, sortOrder is stored, and the controller is told the
			// new order.
			if(sortOrder != 0){
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("qz.px", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				
				sortDefaultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_default, 0, R.drawable.sort_right_corner, 0);
				sortHotView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_hot, 0, 0, 0);
				sortNewView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_new, 0, 0, 0);
				sortOrder = 0;
				if (gameCenterController != null) {
					gameCenterController.editMiddelFragment(null, false, sortOrder);
				}
			}
			break;
		}
		case R.id.sort_hot: {
			// Same as the default sort, but with order 1 and the marker on the hot button.
			if(sortOrder != 1){
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("qz.px", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				sortDefaultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_default, 0, 0, 0);
				sortHotView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_hot, 0, R.drawable.sort_right_corner, 0);
				sortNewView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_new, 0, 0, 0);
				sortOrder = 1;
				
				if (gameCenterController != null) {
					gameCenterController.editMiddelFragment(null, false, sortOrder);
				}
			}
			break;
		}
		case R.id.sort_new: {
			// Same again, with order 2 and the marker on the new button.
			if(sortOrder != 2){
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("qz.px", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				sortDefaultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_default, 0, 0, 0);
				sortHotView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_hot, 0, 0, 0);
				sortNewView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_new, 0, R.drawable.sort_right_corner, 0);
				sortOrder = 2;
				if (gameCenterController != null) {
					gameCenterController.editMiddelFragment(null, false, sortOrder);
				}
			}
			break;
		}		
		default: {
			break;
		}
		}
	}

	@Override
	public void OnClickUserGroup(UserGroup data) {
		// Records the tap, then opens CircleDetailActivity with the tapped circle's id under
		// "circle_id".
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.zjqz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		IntentUtil.redirectToNext(getActivity(), CircleDetailActivity.class, "circle_id", Long.valueOf(data.getId()));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On success for request 2127, the circle is reloaded and the controller is called with
		// true and the current sort order.
		if (2127 == requestCode
				&& resultCode == Activity.RESULT_OK) {
			loadCurrentCircle();
			if(gameCenterController !=null) gameCenterController.editMiddelFragment(null, true, sortOrder);
		} 
	}

}
