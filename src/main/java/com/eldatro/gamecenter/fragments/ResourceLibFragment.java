/*
 * Shows a menu of six resource-library entries, and each tap builds a service URL and opens it in
 * the in-app browser activity. The action bar built by the host base class gets this screen's
 * title. Clicks this class does not know, such as the action bar's back and avatar buttons, go to
 * the host's handler.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;

public class ResourceLibFragment extends HostFragment implements
		View.OnClickListener {
	public static ResourceLibFragment newInstance() {
		ResourceLibFragment fragment = new ResourceLibFragment();
		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCurrentView = inflater.inflate(R.layout.resource_lib, null);
		mCurrentView.findViewById(R.id.tv_resource).setOnClickListener(this);
		mCurrentView.findViewById(R.id.tv_combo).setOnClickListener(this);
		mCurrentView.findViewById(R.id.tv_nouns).setOnClickListener(this);
		mCurrentView.findViewById(R.id.tv_card).setOnClickListener(this);
		mCurrentView.findViewById(R.id.tv_cardevo).setOnClickListener(this);
		mCurrentView.findViewById(R.id.tv_battle).setOnClickListener(this);
		return mCurrentView;
	}

	@Override
	protected void initActionBar() {
		// Runs first so that mActionBar is assigned and its standard items are inflated before the
		// title inside them is set.
		super.initActionBar();
		((TextView) mActionBar.findViewById(R.id.title))
				.setText(R.string.resource_lib);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// The first entry uses the resource list URL; the other five use the question URL with a
		// topic key.
		case R.id.tv_resource:
			redirectWebActivity(ServiceHost.getInstance().getResourceLibUrl(
					"list"));
			break;
		case R.id.tv_combo:
			redirectWebActivity(ServiceHost.getInstance()
					.getResourcelibQuestion("combo"));
			break;
		case R.id.tv_nouns:
			redirectWebActivity(ServiceHost.getInstance()
					.getResourcelibQuestion("nouns"));
			break;
		case R.id.tv_card:
			redirectWebActivity(ServiceHost.getInstance()
					.getResourcelibQuestion("card"));
			break;
		case R.id.tv_cardevo:
			redirectWebActivity(ServiceHost.getInstance()
					.getResourcelibQuestion("cardevo"));
			break;
		case R.id.tv_battle:
			redirectWebActivity(ServiceHost.getInstance()
					.getResourcelibQuestion("battle"));
			break;
		// Other ids, such as back and personal_center registered by the base class, go to the
		// host's handler.
		default:
			super.onClick(view);
			break;
		}
	}

	/**
	 * Always returns true; the URL reaches WebBrowserActivity under the "url" key.
	 */
	public boolean redirectWebActivity(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,
				bundle);
		return true;
	}

}
