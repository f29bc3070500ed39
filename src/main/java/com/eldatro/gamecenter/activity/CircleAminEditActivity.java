/*
 * Lists a circle's members for admin editing, with a search header above the list. loadData, gated
 * by the base class, pages through all members of the "circle_info" group, or through a name
 * search once a keyword is set. Both requests go out through getHttpClient with start and end
 * indices from the base class. showMembers appends a loaded page to the adapter, or creates and
 * binds a new one with this activity as its delete delegate. reload only sets RESULT_OK, and
 * CircleAminManagerActivity reloads on that result for REQ_EDIT_ADMIN_CODE.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CircleAdminEditAdapter;
import com.eldatro.gamecenter.adapter.CircleAdminEditAdapter.DelegateDeleteItem;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserMembers;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CircleAminEditActivity extends ListFragmentBaseActivity implements OnClickListener,DelegateDeleteItem {

	private EditText searchEditText;
	View clearButton;
	private String keyword;
	UserGroup group;
	
	/**
	 * 显示加载到的成员：已有数据时追加，否则新建适配器并绑定
	 */
	static void showMembers(CircleAminEditActivity activity, IList list) {
		// An empty adapter counts as none, so the first page always builds a fresh adapter;
		// appending requires list to be a UserMembers.
		if (activity.adapter != null && activity.adapter.getCount() != 0) {
			((CircleAdminEditAdapter) activity.adapter).appendAll(((UserMembers) list).userMembers);
		} else {
			activity.adapter = new CircleAdminEditAdapter<>(activity, activity.group, list);
			((CircleAdminEditAdapter) activity.adapter).setDelegate(activity);
			activity.bindAdapter();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.list);
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Without "circle_info" the activity closes and group stays null.
		if (intent != null && intent.hasExtra("circle_info")) {
			
			group = (UserGroup) intent.getSerializableExtra("circle_info");
			
			LayoutInflater layoutInflater = getLayoutInflater();
			View headerView = layoutInflater.inflate(R.layout.dynamic_comment_search_headerlayout, null);
			clearButton = headerView.findViewById(R.id.clear);
			clearButton.setOnClickListener(this);
			searchEditText = (EditText) headerView.findViewById(R.id.searchText);
			searchEditText.addTextChangedListener(new ClearVisibilityWatcher(this));
			
			headerView.findViewById(R.id.searchButton).setOnClickListener(this);
			listView.addHeaderView(headerView);
		} else {
			finish();
		}
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		mActionBar.getRightActionBar().setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText(R.string.title_edit);

		findViewById(R.id.close).setVisibility(View.VISIBLE);
		findViewById(R.id.close).setOnClickListener(new CloseClickListener2(this));
	}

	@Override
	protected boolean loadData(boolean paging) {
		if(!super.loadData(paging))
			return false;
		// keyword persists after a search, so later pages keep using the search URL until it is
		// emptied.
		if (!StringUtil.isEmptyOrNull(keyword)) {
			searchMembers();
		} else {
			Type type = new UserMembersTypeToken(this).getType();
			
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("start", String.valueOf(getStartIndex()));
			params.put("end",  String.valueOf(getEndIndex()));
			getHttpClient().get(this, ServiceHost.getInstance().getCircleMembersUrl(group.getId(), params), new UserMembersResponseHandler(this, type));
		}
		return true;
	}

	/*
	 * 点击事件 (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_btn_return: // 返回按钮
			finish();
			break;
		case R.id.clear:
			// Only the field is cleared; keyword keeps its last value, so loading goes on
			// searching until a new search is made.
			searchEditText.setText("");
			break;
		case R.id.searchButton:// 搜索
			// Each search stores the keyword that later pages reuse; an empty field only shows a
			// toast and leaves the previous keyword in place.
			keyword = searchEditText.getEditableText().toString();
			if (StringUtil.isEmptyOrNull(keyword)) {
				ToastUtil.toastMessageWithId(this, R.string.msg_null_search);
			} else {
				if(null!=adapter)
					((CircleAdminEditAdapter) adapter).reset();
				searchMembers();
			}
			break;
		}
	}

	private void searchMembers() {
		Type type = new UserMembersTypeTokenSecond(this).getType();
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("start",String.valueOf( getStartIndex()));
		params.put("end",String.valueOf( getEndIndex()));
		// The keyword goes in as nameStarts, next to the same start and end window used for the
		// full list.
		params.put("nameStarts",keyword);
		getHttpClient().get(this, ServiceHost.getInstance().getSearchGroupAdminUrl(group.getId(), params), new CircleAminEditMembersHandler(this, type));
	}
	
	/**
	 * 点击返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes here and is also passed to the base handler, whose result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void reload() {
		// Nothing is fetched here; the result lets CircleAminManagerActivity reload, since it
		// reloads on RESULT_OK for REQ_EDIT_ADMIN_CODE.
		setResult(RESULT_OK);
	}
}
