/*
 * Shows a demo layout whose action bar title and header image depend on the "type" argument,
 * CHATROOM or ZHIHU; newInstance stores it, initView reads it, and initActionBar applies it, so
 * initActionBar relies on initView having set both fragmentType and mCurrentView.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;

public class DemoFragment extends HostFragment implements OnClickListener {

	public static DemoFragment newInstance(int type) {
		DemoFragment f = new DemoFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		f.setArguments(bundle);
		return f;
	}

	private int fragmentType;

	public static final int CHATROOM = 1;
	public static final int ZHIHU = 2;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		fragmentType = getArguments().getInt("type");

		mCurrentView = inflater.inflate(R.layout.demo_layout, null);

		return mCurrentView;
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		// CHATROOM finds the title directly on mActionBar and ZHIHU finds it through
		// getCenterActionBar; any other type keeps what super.initActionBar set.
		if (fragmentType == CHATROOM) {
			TextView roomName = (TextView) mActionBar
					.findViewById(R.id.actionbar_title);
			roomName.setText(R.string.chatroom); 
			((ImageView)mCurrentView.findViewById(R.id.demo_image)).setImageResource(R.drawable.header_image);
		} else if (fragmentType == ZHIHU) {
			TextView roomName = (TextView) mActionBar.getCenterActionBar()
					.findViewById(R.id.actionbar_title);
			roomName.setText(R.string.zhihu); 
			((ImageView)mCurrentView.findViewById(R.id.demo_image)).setImageResource(R.drawable.header_image);
		}
	}
}
