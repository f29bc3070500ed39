/*
 * Edits a group description. The text box is pre-filled from the "org_desc" extra when present.
 * The right title button returns the text as "group_desc" with RESULT_OK, and the left one closes
 * without a result.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ImeUtil;

/**
 * @param 群描述編輯頁面
 */
public class AddGroupDescActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText descEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout first, because the base onCreate builds the action bar from views in it.
		setContentView(R.layout.add_group_desc);
		super.onCreate(savedInstanceState);
		
		// Runs again after the base already called it; the base adds action bar items only when
		// the centre area is empty, so nothing is added twice.
		initActionBar();
		
		descEdit = (EditText) findViewById(R.id.et_desc);
		
		Intent i = getIntent();
		
		if (i.hasExtra("org_desc")) {
			descEdit.setText(i.getStringExtra("org_desc"));
		}
		
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.btn_title_left).setVisibility(View.VISIBLE);
		
		((TextView)mActionBar.findViewById(R.id.middle_text)).setText(R.string.desc_title);
		((Button)mActionBar.findViewById(R.id.btn_title_right)).setText(R.string.activate_code_ok);
		((ImageView)mActionBar.findViewById(R.id.btn_title_left)).setImageResource(R.drawable.top_black_bt_cancel);
		
		findViewById(R.id.btn_title_left).setOnClickListener(this);
		findViewById(R.id.btn_title_right).setOnClickListener(this);
		
		mActionBar.findViewById(R.id.icon_title_right).setVisibility(View.GONE);
		mActionBar.findViewById(R.id.icon_title_left).setVisibility(View.GONE);
		mActionBar.findViewById(R.id.btn_title_right).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		default:
			break;
		// Closing here leaves the result as RESULT_CANCELED, which AddGroupActivity ignores, so
		// the old description stays.
		case R.id.btn_title_left:
			this.finish();
			break;
		case R.id.btn_title_right:
			Intent intent = new Intent();
			intent.putExtra("group_desc", descEdit.getText().toString());
			setResult(RESULT_OK, intent);
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the soft keyboard as the screen goes away.
		ImeUtil.hideIme(this);
	}
	
}
