/*
 * Lets the user choose how a circle is joined, either free or with verification. The screen always
 * starts with JOIN_FREE selected. Tapping an option marks it with the select_active drawable and
 * clears the other. Confirm returns RESULT_OK with the chosen value in "join_way". The back item
 * finishes without setting a result.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;

/**
 * 圈子加入方式
 * 
 */
public class JoinWayGroupActivity extends BaseFragmentActivity implements
		OnClickListener {

	/**
	 * These values are what the caller receives in the "join_way" extra.
	 */
	public final static int JOIN_FREE = 1;
	public final static int JOIN_VERIFY = 2;

	private TextView freeOption;
	private TextView verifyOption;
	private int joinWay = JOIN_FREE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_join_way_options);
		super.onCreate(savedInstanceState);
		initActionBar();

		freeOption = (TextView) findViewById(R.id.option1);
		verifyOption = (TextView) findViewById(R.id.option2);

		freeOption.setOnClickListener(this);
		verifyOption.setOnClickListener(this);
		// Draws the initial mark for the default choice.
		selectJoinWay(joinWay);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.action_bar_left_item).setVisibility(View.VISIBLE);
		((TextView) mActionBar.findViewById(R.id.title_text_view))
				.setText(R.string.join_way_text);
		((Button) mActionBar.findViewById(R.id.action_bar_right_txt))
				.setText(R.string.confirm);
		((ImageView) mActionBar.findViewById(R.id.action_bar_left_item))
				.setImageResource(R.drawable.ic_circle_manage_back);
		findViewById(R.id.action_bar_left_item).setOnClickListener(this);
		// The right text item acts as the confirm button; the other right-side items are hidden.
		findViewById(R.id.action_bar_right_txt).setOnClickListener(this);
		mActionBar.findViewById(R.id.action_bar_right_img).setVisibility(
				View.GONE);
		mActionBar.findViewById(R.id.action_bar_right_btn).setVisibility(
				View.GONE);
		mActionBar.findViewById(R.id.action_bar_right_txt).setVisibility(
				View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_right_txt:
			Intent data = new Intent();
			data.putExtra("join_way", joinWay);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.action_bar_left_item:
			finish();
			break;
		case R.id.option1:
			selectJoinWay(JOIN_FREE);
			break;
		case R.id.option2:
			selectJoinWay(JOIN_VERIFY);
			break;
		default:
			break;
		}
	}

	/**
	 * Any index other than JOIN_FREE marks the verify option but is stored as given.
	 */
	private void selectJoinWay(int index) {
		joinWay = index;
		if (joinWay == JOIN_FREE) {
			freeOption.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.select_active, 0);
			verifyOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			verifyOption.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.select_active, 0);
			freeOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
}
