/*
 * Shows a circle's admins, with an edit row below the list. Each loadData that the base class
 * allows fetches the "circle_info" group again through CircleAminManagerGroupHandler. showAdmins
 * either appends a loaded page or creates and binds a CircleAdminListAdapter with this activity as
 * delegate. reload resets the adapter and fetches the group again, and it also runs when a
 * RESULT_OK result arrives for REQ_EDIT_ADMIN_CODE.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CircleAdminListAdapter;
import com.eldatro.gamecenter.adapter.CircleAdminListAdapter.DelegateDeleteItem;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.ProfileLites;
import com.eldatro.gamecenter.model.group.UserGroup;

public class CircleAminManagerActivity extends ListFragmentBaseActivity implements OnClickListener,DelegateDeleteItem {

	UserGroup group;
	protected static final int REQ_EDIT_ADMIN_CODE = 2134;
	
	/**
	 * 显示加载到的管理员：已有数据且满一页时追加，无数据时新建适配器并绑定
	 */
	static void showAdmins(CircleAminManagerActivity activity, IList list) {
		if (activity.adapter != null && activity.adapter.getCount() != 0) {
			// Appends only while the adapter holds at least a full page: with a page size of 20,
			// 20 shown items take the new ones, but 12 leave the list unchanged.
			if (((CircleAdminListAdapter) activity.adapter).getCount()
					>= ((CircleAdminListAdapter) activity.adapter).getPageSize()) {
				((CircleAdminListAdapter) activity.adapter).appendAll(((ProfileLites) list).userMembers);
			}
		} else {
			activity.adapter = new CircleAdminListAdapter<>(activity, activity.group, list);
			((CircleAdminListAdapter) activity.adapter).setDelegate(activity);
			activity.bindAdapter();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.list);
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("circle_info")) {
			LayoutInflater layoutInflater = getLayoutInflater();
			View headerView = layoutInflater.inflate(R.layout.dynamic_comment_edit_headerlayout, null);
			headerView.findViewById(R.id.edit).setOnClickListener(new CircleAminEditOpenListener(this));
			// The inflated header layout is placed as a footer, so the edit row sits under the
			// admins, with no divider above it.
			listView.addFooterView(headerView);
			listView.setFooterDividersEnabled(false);
			
			// Read after the footer is added; without "circle_info" the activity closes and group
			// stays null.
			group = (UserGroup) intent.getSerializableExtra("circle_info");
		} else {
			finish();
		}
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		mActionBar.getRightActionBar().setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText(R.string.title_admin_manager);

		findViewById(R.id.close).setVisibility(View.VISIBLE);
		findViewById(R.id.close).setOnClickListener(new CircleAminManagerCloseListener(this));
	}

	@Override
	protected boolean loadData(boolean paging) {
		if(!super.loadData(paging))
			return false;
		// paging does not change the request: every allowed load fetches the whole group again.
		loadGroupInfo();
		return true;
	}

	private void loadGroupInfo() {
		getHttpClient().get(this, ServiceHost.getInstance().getUserGroup(group.getId()), new CircleAminManagerGroupHandler(this, UserGroup.class));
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
		}
	}

	/**
	 * 点击返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void reload() {
		if(null!=adapter)
			((CircleAdminListAdapter)adapter).reset();
		loadGroupInfo();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled results leave the list as it is.
		if(requestCode == REQ_EDIT_ADMIN_CODE && resultCode == Activity.RESULT_OK){
			reload();
		}
	}
}
