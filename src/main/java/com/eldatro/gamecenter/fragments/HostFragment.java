/*
 * Base for fragments hosted by an activity that implements IGameCenterController. It keeps that
 * controller from onAttach, and builds the shared action bar once the base view is created. On
 * every resume it refreshes the avatar and the new-message alert. The action bar's back and avatar
 * buttons ask the controller to switch to the left or right side view. Subclasses add their own
 * click ids and pass unknown ids to super.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.account.AccountInfoUtil;
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;

import java.util.Map;

public abstract class HostFragment extends BaseFragment implements
		View.OnClickListener {
	protected IGameCenterController mGameCenterController;
	protected ActionBar mActionBar;

	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Stays null when the activity is not a controller, and each use of it in these fragments
		// checks for null first.
		if (activity instanceof IGameCenterController) {
			mGameCenterController = (IGameCenterController) activity;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mCurrentView = super.onCreateView(inflater, container,
				savedInstanceState);

		// The action bar must exist before initTitle runs, because initTitle reads the avatar view
		// from it.
		initActionBar();
		initTitle();
		return mCurrentView;
	}

	/**
	 * With a logged-in profile, shows its avatar in the action bar; without one, starts account
	 * authentication instead.
	 */
	public void initTitle() {
		if (AppContent.getInstance().getProfile() != null) {
			ImageLoader.getInstance()
					.displayAvatar(
							(ImageView) mActionBar
									.findViewById(R.id.personal_center),
							AppContent.getInstance().getProfile());
		} else {
			AccountInfoUtil.authenticationAccount();
		}
	}

	public void onResume() {
		super.onResume();
		initTitle();
		updateNewMessageMark();
	}

	protected void initActionBar() {
		mActionBar = (ActionBar) findViewById(R.id.actionbar);
		// An empty center area means the items have not been added yet, so building the view again
		// does not add a second set.
		if (mActionBar != null
				&& mActionBar.getCenterActionBar().getChildCount() == 0) {
			mActionBar.addLeftActionItem(getLayoutInflater(null).inflate(
					R.layout.actionbar_left_content, null));
			mActionBar.addCenterActionItem(getLayoutInflater(null).inflate(
					R.layout.actionbar_default_center_content, null));
			mActionBar.addRightActionItem(getLayoutInflater(null).inflate(
					R.layout.actionbar_right_content, null));

			mActionBar.findViewById(R.id.personal_center).setOnClickListener(
					this);
			findViewById(R.id.circle).setOnClickListener(this);
			findViewById(R.id.back).setOnClickListener(this);
		}
	}

	/**
	 * Shows the alert when any of the reply, thread or message flags is set, or when any circle
	 * update entry is true. It hides the alert only when the update map is non-empty and every
	 * entry is false. With no profile, or a null or empty map, the alert keeps its current
	 * visibility.
	 */
	public void updateNewMessageMark() {
		if (AppContent.getInstance().getProfile() != null) {
			UserPerferences prefs = SharedPerferencesUtils.getUserPerferences(AppContent
					.getInstance().getUid());
			if (prefs.newRepliesNum
					|| prefs.newThreadsNum
					|| prefs.newMsgNum) {
				mActionBar.findViewById(R.id.alert).setVisibility(View.VISIBLE);
			} else {
				Map<Long, Boolean> updates = GCWakefulService.getUserCircleUpdates();
				if (updates != null && !updates.isEmpty()) {
					for (Map.Entry<Long, Boolean> itr : updates.entrySet()) {
						if (itr.getValue()) {
							mActionBar.findViewById(R.id.alert).setVisibility(
									View.VISIBLE);
							return;
						}
					}
					mActionBar.findViewById(R.id.alert).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Ids not listed here are ignored, and each call is skipped when no controller is attached.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (mGameCenterController != null) {
				mGameCenterController.switchLeftView();
			}
			break;
		case R.id.personal_center:
			if (mGameCenterController != null) {
				mGameCenterController.switchRightView();
			}
			break;
		}
	}
}
