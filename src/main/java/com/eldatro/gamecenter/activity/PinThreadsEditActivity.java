/*
 * Shows one group's threads a page at a time so their pinning can be edited, sorted either by last
 * reply or by reply count. onCreate takes the group from the "circle_info" extra and closes the
 * screen when it is missing. loadData, once the base class allows a load, requests the rows from
 * getStartIndex to getEndIndex. showThreads then either appends a page to the current adapter or
 * builds and binds a new one. reload requests nothing and only marks the result RESULT_OK for the
 * caller.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.PinThreadListAdapter;
import com.eldatro.gamecenter.adapter.PinThreadListAdapter.DelegateDeleteItem;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.widget.AutomaticPopupMenu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PinThreadsEditActivity extends ListFragmentBaseActivity implements
		DelegateDeleteItem {

	protected static final int REQ_EDIT_PIN_CODE = 0x0858;

	private UserGroup circleInfo;
	/**
	 * Chooses the sort parameter that loadData sends: 0, the default, gives "lastreply_d" and
	 * matches the first action bar label; 1 gives "replycount_d"; any other value sends no sort at
	 * all.
	 */
	protected int iSortBy;
	AutomaticPopupMenu popupMenu;

	// Appends a loaded page to the list, or creates the adapter on the first load
	void showThreads(IList list) {
		// An empty adapter is treated like no adapter, so the next page builds a fresh one. The
		// append path needs list to be a Threads, since it is cast.
		if (adapter != null && adapter.getCount() != 0) {
			((PinThreadListAdapter) adapter).appendAll(((Threads) list).getThreadReplies());
		} else {
			adapter = new PinThreadListAdapter<>(this, this, list);
			bindAdapter();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mycircle);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Without the group there is nothing to load, so the screen closes and the rest of setup
		// is skipped.
		if (intent != null && intent.hasExtra("circle_info")) {
			circleInfo = (UserGroup) intent.getSerializableExtra("circle_info");
			findViewById(R.id.add_unpinthreads).setVisibility(View.GONE);
		} else {
			finish();
			return;
		}
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();

		// The popup has two labels, and the first one is also the text first shown on the action
		// bar sort button.
		List<String> sortByList = new ArrayList<String>();
		sortByList
				.add(getResources().getString(R.string.text_sort_by_lastpost));
		sortByList.add(getResources().getString(R.string.text_sort_by_hot));

		popupMenu = new AutomaticPopupMenu(this,
				R.layout.drop_down_popup_container, R.layout.item_triangle_up,
				R.id.list_container, sortByList);
		popupMenu.setWidth(getResources().getDimensionPixelSize(
				R.dimen.popup_width_topic_type_filter));
		popupMenu.setHeight(getResources().getDimensionPixelSize(
				R.dimen.popup_height_topic_type_filter));
		popupMenu.setOnItemClickListener(new PinThreadsSortListener(this,
				sortByList));

		mActionBar.addRightActionItem(getLayoutInflater().inflate(
				R.layout.item_edit, null));
		// The default right-hand image button is hidden because the sort text takes its place.
		mActionBar.findViewById(R.id.action_bar_reva_btn_img).setVisibility(View.GONE);
		((TextView) mActionBar.findViewById(R.id.actionbar_sort_text))
				.setText(R.string.text_sort_by_lastpost);
		mActionBar.findViewById(R.id.actionbar_sort_text).setOnClickListener(
				new PinThreadsSortClickListener(this));

		((TextView) findViewById(R.id.action_bar_title))
				.setText(R.string.text_pin_threadlist_edit);
		findViewById(R.id.action_bar_close_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.action_bar_close_layout).setOnClickListener(
				new PinThreadsCloseListener(this));
	}

	@Override
	public boolean loadData(boolean isRefresh) {
		// When the base class refuses the load, no request goes out and false is returned.
		if (super.loadData(isRefresh)) {
			findViewById(R.id.layout_theme_tips).setVisibility(View.VISIBLE);
			Type listType = new PinThreadsTypeToken(this).getType();

			HashMap<String, String> headerParams = new HashMap<String, String>();
			headerParams.put("groupId", String.valueOf(circleInfo.getId()));
			// For example, a start index of 20 and an end index of 39 put start "20" and end "39"
			// into the map used to build the URL, next to groupId.
			headerParams.put("start", String.valueOf(getStartIndex()));
			headerParams.put("end", String.valueOf(getEndIndex()));
			if (iSortBy == 0) {
				headerParams.put("sort", "lastreply_d");
			} else if (iSortBy == 1) {
				headerParams.put("sort", "replycount_d");
			}

			getHttpClient().get(this,
					ServiceHost.getInstance().getPushNThreadsURL(headerParams),
					new PinThreadsEditResponseHandler(this, listType));
			return true;

		} else {
			return false;
		}
	}

	@Override
	public void reload() {
		// Nothing is refetched here; the result is set so the calling screen learns that the pins
		// changed.
		setResult(RESULT_OK);
	}

}
