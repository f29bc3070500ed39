/*
 * Lists the pinned threads of one group, with a footer row for adding more, and refreshes when an
 * edit screen reports a change. The group comes from the "circle_info" extra, and
 * loadPinnedThreads sends groupId with pin=true and no start or end. showThreads builds an adapter
 * only when none is shown or it is empty. reload calls reset on the adapter before fetching again,
 * then sets RESULT_OK so the caller knows the pin list may have changed.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.ThreadPinTopListAdapter;
import com.eldatro.gamecenter.adapter.ThreadPinTopListAdapter.DelegateDeleteItem;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PinThreadsManagerActivity extends ListFragmentBaseActivity
		implements DelegateDeleteItem {
	protected static final int REQ_EDIT_PIN_CODE = 0x0858;

	UserGroup circleInfo;

	// Creates and binds the adapter only when nothing is shown yet
	void showThreads(IList list) {
		if (adapter == null || adapter.getCount() == 0) {
			// The adapter gets this activity as its delete delegate. If the list already has rows,
			// it keeps its adapter and the new list is dropped.
			adapter = new ThreadPinTopListAdapter<>(this, list);
			((ThreadPinTopListAdapter) adapter).setDelegate(this);
			bindAdapter();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mycircle);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("circle_info")) {
			circleInfo = (UserGroup) intent.getSerializableExtra("circle_info");
		} else {
			finish();
			return;
		}

		// The footer row, labelled title_change_unpin_theme, is added once the group is known and
		// opens the add screen through PinThreadsAddClickListener.
		View foot_view = getLayoutInflater().inflate(
				R.layout.item_theme_top_bottom, null);
		((TextView) (foot_view.findViewById(R.id.item_touch)))
				.setText(R.string.title_change_unpin_theme);
		foot_view.findViewById(R.id.item_bar).setOnClickListener(
				new PinThreadsAddClickListener(this));
		listView.addFooterView(foot_view);

		findViewById(R.id.add_unpinthreads).setVisibility(View.GONE);
		initActionBar();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();

		((TextView) findViewById(R.id.action_bar_title))
				.setText(R.string.text_pin_threadlist_edit);
		findViewById(R.id.action_bar_close_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.action_bar_reva_btn_img).setVisibility(View.GONE);
		findViewById(R.id.action_bar_close_layout).setOnClickListener(
				new PinThreadsManagerCloseListener(this));
	}

	@Override
	public boolean loadData(boolean isRefresh) {
		if (super.loadData(isRefresh)) {
			findViewById(R.id.layout_theme_tips).setVisibility(View.VISIBLE);
			loadPinnedThreads();
			return true;

		} else {
			return false;
		}

	}

	private void loadPinnedThreads() {
		Type listType = new PinThreadsManagerTypeToken(this).getType();

		HashMap<String, String> headerParams = new HashMap<String, String>();
		headerParams.put("groupId", String.valueOf(circleInfo.getId()));
		// Unlike the edit screen, no start, end or sort values are sent.
		headerParams.put("pin", "true");

		getHttpClient().get(
				this,
				ServiceHost.getInstance().getPushNThreadsURL(headerParams),
				new PinThreadsManagerResponseHandler(this, listType));
	}

	@Override
	public void reload() {
		if (adapter != null) {
			((ThreadPinTopListAdapter) adapter).reset();
		}
		loadPinnedThreads();

		setResult(RESULT_OK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from a screen started with REQ_EDIT_PIN_CODE triggers a
		// refetch; other results are ignored.
		if (requestCode == REQ_EDIT_PIN_CODE) {
			if (resultCode == RESULT_OK) {
				reload();
				setResult(RESULT_OK);
			}
		}
	}
}
