/*
 * Management menu for one circle, passed in as the serializable UserGroup extra "circle_info". The
 * activity finishes if that extra is missing. Vice administrators get no add-member or admin
 * buttons. Each button opens a screen that receives the same circle. The add-member, notice and
 * pin screens are started for a result, and an OK from any of them becomes this activity's
 * RESULT_OK.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.IntentUtil;

/**
 * 我的圈子管理操作界面
 * 
 */
public class MyCirclesOperationsActivity extends BaseFragmentActivity
		implements OnClickListener {

	private UserGroup circleInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_activity_my_circles_operation);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("circle_info")) {
			circleInfo = (UserGroup) intent
					.getSerializableExtra("circle_info");
			// Hidden buttons still get listeners but cannot be tapped.
			if(circleInfo.isViceAdministrator()){
				findViewById(R.id.btn_add_member).setVisibility(View.GONE);
				findViewById(R.id.btn_aim_manager).setVisibility(View.GONE);
			}
			findViewById(R.id.btn_add_member).setOnClickListener(this);
			findViewById(R.id.btn_publish_notice).setOnClickListener(this);
			findViewById(R.id.btn_pin_subject).setOnClickListener(this);
			findViewById(R.id.btn_my_group_manager).setOnClickListener(this);
			findViewById(R.id.btn_aim_manager).setOnClickListener(this);
			findViewById(R.id.btn_edit_group_msg).setOnClickListener(this);
		} else {
			finish();
		}
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.action_bar_left_item).setVisibility(View.VISIBLE);
		findViewById(R.id.action_bar_left_item).setOnClickListener(this);
		mActionBar.getRightActionBar().setVisibility(View.GONE);
		((TextView) mActionBar.findViewById(R.id.title_text_view))
				.setText(R.string.circle_manager_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left_item:
			finish();
			break;
		case R.id.btn_add_member:
			Intent intent = new Intent(MyCirclesOperationsActivity.this,
					AddGroupActivity.class);
			intent.putExtra("circle_info", circleInfo);
			// The request codes 1230, 1229 and 1228 tell onActivityResult which screen returned.
			startActivityForResult(intent, 1230);
			break;
		case R.id.btn_publish_notice:
			Intent i = new Intent(MyCirclesOperationsActivity.this,
					CircleNoticesManagerActivity.class);
			i.putExtra("circle_info", circleInfo);
			startActivityForResult(i, 1229);
			break;
		case R.id.btn_pin_subject:
			Intent i2 = new Intent(MyCirclesOperationsActivity.this,
					PinThreadsManagerActivity.class);
			i2.putExtra("circle_info", circleInfo);
			startActivityForResult(i2, 1228);
			break;
		case R.id.btn_my_group_manager:
			IntentUtil.redirectToNext(MyCirclesOperationsActivity.this,
					CircleMemberManagerActivity.class, "circle_info", circleInfo);
			break;
		case R.id.btn_aim_manager:
			IntentUtil.redirectToNext(MyCirclesOperationsActivity.this,
					CircleAminManagerActivity.class, "circle_info", circleInfo);
			break;
		// The edit button currently opens nothing.
		case R.id.btn_edit_group_msg:
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1230) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// The returned circle replaces the current one, so later buttons pass the
					// updated circle; without data, neither the circle nor the result changes.
					circleInfo = (UserGroup) data
							.getSerializableExtra("circle_info");
					setResult(RESULT_OK);
				}
			}
		} else if (requestCode == 1228) {
			if (resultCode == RESULT_OK) {
				// The pin and notice screens return no data, so only their OK is forwarded.
				setResult(RESULT_OK);
			}
		} else if (requestCode == 1229) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
			}
		}
	}
}
