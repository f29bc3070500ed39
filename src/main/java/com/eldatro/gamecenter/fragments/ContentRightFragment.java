/*
 * Drives the profile side panel: it shows the signed-in user's name and avatar, loads points,
 * joined circles, mood and a refer code through HTTP requests whose handlers receive this
 * fragment, and turns taps into web pages or activities. initView must run before anything else,
 * since findViews and every loader read mCurrentView. onLogin does the full load. onResume repeats
 * it, or runs only the points, circles and mood loaders once any of the three loading flags is
 * set. Most taps first record a button key with the current time in milliseconds in the game info
 * database, and results from the profile and circle manager screens trigger partial reloads.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.ActivationCodeTabActivity;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.activity.MyCirclesManagerActivity;
import com.eldatro.gamecenter.activity.MyProfilActivity;
import com.eldatro.gamecenter.activity.RecommendationCirclesActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.adapter.HorizontalListviewAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.UserIntegralStat;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;


import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ContentRightFragment extends BaseFragment implements
		OnClickListener, HorizontalListviewAdapter.Delegate {

	/**
	 * Bit values 1, 2 and 4, so several can share one result code; onActivityResult tests them
	 * with masks, so 3 means nickname and mood.
	 */
	public final static int MODIFY_PROFILE_NICKNAME_CODE = 1;
	public final static int MODIFY_PROFILE_MOOD_CODE = 1 << 1;
	public final static int MODIFY_PROFILE_HEAD_CODE = 1 << 2;

	private TextView nicknameText;
	private ImageView avatarView;
	TextView profileLabel;
	TextView circleEditView;

	private Gallery circlesGallery; 
	HorizontalListviewAdapter circlesAdapter;
	/**
	 * Holds the last bound list, which bindUserCicles compares new data against; it is always
	 * assigned together with circlesAdapter, so a non-null circles means the adapter exists.
	 */
	private UserGroups circles; 

	private TextView threadsView;
	private TextView repliesView;
	private TextView messagesView;

	private IGameCenterController gameCenterController;

	/**
	 * While this is false, every onLogin sends the refer code request again.
	 */
	boolean referCodeLoaded;
	/**
	 * These are volatile, so a write on one thread is seen by reads on another; onResume uses the
	 * three flags to choose between onLogin and the plain loaders.
	 */
	volatile boolean moodLoading = false;
	volatile boolean groupsLoaded = false;
	volatile boolean billingLoaded = false;

	public ContentRightFragment() { 
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false: container only supplies layout parameters, and the fragment
		// framework adds the view itself.
		mCurrentView = inflater.inflate(R.layout.activity_main_right_layout,
				container, false);
		// findViews reads mCurrentView, so it must follow the inflate.
		findViews();
		return mCurrentView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The controller stays null when the activity lacks the interface; onActivityResult checks
		// for null before using it.
		if (activity instanceof IGameCenterController) {
			gameCenterController = (IGameCenterController) activity;
		}
	}

	private void findViews() {
		nicknameText = (TextView) mCurrentView
				.findViewById(R.id.nickname_text);
		avatarView = (ImageView) mCurrentView.findViewById(R.id.user_avatar);

		profileLabel = (TextView) mCurrentView.findViewById(R.id.nick_name);
		circleEditView = (TextView) mCurrentView.findViewById(R.id.circle_edit_btn);

		threadsView = (TextView) mCurrentView.findViewById(R.id.threads);
		repliesView = (TextView) mCurrentView.findViewById(R.id.replies);
		messagesView = (TextView) mCurrentView.findViewById(R.id.notifications);
		circlesGallery  = (Gallery) mCurrentView.findViewById(R.id.circles);
		// Item taps pass the adapter's item to OnClickUserGroup, which treats a null item as the
		// add-circle entry.
		circlesGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) { 
				OnClickUserGroup((UserGroup) circlesAdapter.getItem(position));
			}
		});
		
		// These views share onClick(View), which picks the action by view id.
		mCurrentView.findViewById(R.id.button_activity_accumulate).setOnClickListener(this); 
		messagesView.setOnClickListener(this);
		mCurrentView.findViewById(R.id.threads).setOnClickListener(this);
		mCurrentView.findViewById(R.id.question).setOnClickListener(this);
		mCurrentView.findViewById(R.id.replies).setOnClickListener(this);
		mCurrentView.findViewById(R.id.button_code).setOnClickListener(this);
		mCurrentView.findViewById(R.id.shopping).setOnClickListener(this);
		mCurrentView.findViewById(R.id.interaction).setOnClickListener(this);
		profileLabel.setOnClickListener(this);

		// This button opens the points web page through showIntegralPage and records no click key.
		circleEditView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showIntegralPage();
			}
		});

		// This records the same key and opens the same system message page as the notifications
		// case in onClick.
		mCurrentView.findViewById(R.id.notification_layout).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.xinxiang", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				Bundle arguments = new Bundle();
				arguments.putString("url",
						ServiceHost.getInstance().getSystemMsgUrl());
				IntentUtil.redirectToNext(getActivity(),
						WebBrowserActivity.class, arguments);
			}
		});
		avatarView.setOnClickListener(this);
	}

	void showIntegralPage() {
		Bundle arguments = new Bundle();
		// The URL goes under "url", the key that every web page opened from this fragment uses.
		arguments.putString("url", ServiceHost.getInstance().getJifenUrl());
		IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,
				arguments);
	}

	/**
	 * Refreshes the header when a profile exists, then starts the three loaders; each loader skips
	 * its request when there is no profile, but the click record and the refer code request, which
	 * only needs the uid, still go out.
	 */
	public void onLogin() {
		if (AppContent.getInstance().getProfile() != null) {
			nicknameText.setText(AppContent.getInstance().getProfile().getName());
			ImageLoader.getInstance().displayAvatar(avatarView,
					AppContent.getInstance().getProfile());
		}

		loadUserBilling();
		loadUserGroups();
		loadUserMood();

		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("jr.wdzd", String.valueOf(Calendar.getInstance().getTimeInMillis())); 

		if (!referCodeLoaded) {
			// The anonymous TypeToken subclass keeps the generic Map<String, String> type at
			// runtime, so the handler can parse the reply into a map.
			Type type = new TypeToken<Map<String, String>>() {
			}.getType();
			getHttpClient().get(
					mCurrentView.getContext(),
					ServiceHost.getInstance().getReferCodeUrl(
							AppContent.getInstance().getUid()),
					new ReferCodeResponseHandler(this, type));
		}
	}

	/** The points are shown by IntegralStatResponseHandler, which also sets billingLoaded. */
	private void loadUserBilling() {
		User user = AppContent.getInstance().getProfile();
		if (user != null) {
			// The handler is given the class to parse the reply into.
			Class<?> clazz = UserIntegralStat.class;
			getHttpClient().get(mCurrentView.getContext(),
					ServiceHost.getInstance().getUserBilling(user.getUid()),
					new IntegralStatResponseHandler(this, clazz));
		}
	}

	/**
	 * Only one mood request runs at a time. moodLoading is set before sending and cleared by
	 * EmotionTextResponseHandler, which shows the mood.
	 */
	private void loadUserMood() {
		// Returns while a mood request is in flight, so repeated calls from onLogin, onResume and
		// onActivityResult do not stack requests.
		if (moodLoading) {
			return;
		}
		User user = AppContent.getInstance().getProfile();
		if (user == null) {
			return;
		}

		// The flag is set before the send, so a second call that arrives before the reply returns
		// early.
		moodLoading = true;
		getHttpClient().get(
				mCurrentView.getContext(),
				ServiceHost.getInstance().getUserMood(
						user.getUid()),
				new EmotionTextResponseHandler(this));
	}

	/**
	 * Requests joined circles from start 0 to end 20; UserGroupsResponseHandler binds them, marks
	 * groupsLoaded and syncs the local circles store.
	 */
	private void loadUserGroups() {
		User user = AppContent.getInstance().getProfile();
		if (user == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("start", String.valueOf(0));
		params.put("end", String.valueOf(20));
		getHttpClient().get(
				mCurrentView.getContext(),
				ServiceHost.getInstance().getMyJoinedUserGroups(params),
				new UserGroupsResponseHandler(this, UserGroups.class, true, user));
	}

	/**
	 * Reads the stored flags for the current uid and, for messages, threads and replies, adds or
	 * removes the right-hand new badge while keeping the top icon; the drawable call takes left,
	 * top, right and bottom resource ids, where 0 means none.
	 */
	public void updateMyUserGroup() {
		UserPerferences up = SharedPerferencesUtils
				.getUserPerferences(AppContent.getInstance().getUid());
		if (up.newMsgNum) {
			messagesView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_user_new_message, R.drawable.icon_user_new,
					0);
		} else {
			messagesView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_user_new_message, 0, 0);
		}
 
		if (up.newThreadsNum) {
			threadsView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_user_thread_selector, R.drawable.icon_user_new,
					0);
		} else {
			threadsView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_user_thread_selector, 0, 0);
		}
 
		if (up.newRepliesNum) {
			repliesView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_user_reply_selector, R.drawable.icon_user_new,
					0);
		} else {
			repliesView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_user_reply_selector, 0, 0);
		}

		// Maps circle id to an update flag; each bound circle takes the value stored for its id.
		Map<Long, Boolean> updateCircleMap = GCWakefulService.getUserCircleUpdates();
		// Skips when there are no updates or no circles are bound yet; circlesAdapter is non-null
		// whenever circles is, because bindUserCicles sets both.
		if (updateCircleMap!=null && !updateCircleMap.isEmpty() && circles!=null&&circles.userGroups!=null) {
			for (UserGroup usergroup: circles.userGroups) {
				usergroup.setbChanged(updateCircleMap.get(usergroup.getId())); 
			}
			circlesAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Rebinds the gallery only when the new list differs from the bound one; a null argument
	 * changes nothing.
	 */
	protected void bindUserCicles(UserGroups userGroups) {
		if (userGroups == null) {
			return;
		}
		GPlusLogUtil.d(TAG, "bindUserCicles 1");
		if (circles != null) {
			// Lists are compared only when both are non-empty; if either is null or empty, same is
			// false and the new list is bound.
			boolean same = (circles.userGroups != null && !circles.userGroups
					.isEmpty())
					&& (userGroups.userGroups != null && !userGroups.userGroups
							.isEmpty());
			GPlusLogUtil.d(TAG, "bindUserCicles 2  same : " + same);
			if (same) {
				// Equal size plus containment in both directions, by equals, ignores order: old
				// [A, B] and new [B, A] match and return early, while old [A, A] and new [A, B]
				// fail in the second loop because B is not in the old list.
				if (circles.userGroups.size() == userGroups.userGroups.size()) {

					for (UserGroup userGroup : circles.userGroups) {
						if (userGroups.userGroups.contains(userGroup)) {
							continue;
						} else {
							same = false;
							break;
						}
					}
					if (same) {
						for (UserGroup userGroup : userGroups.userGroups) {
							if (circles.userGroups.contains(userGroup)) {
								continue;
							} else {
								same = false;
								break;
							}
						}
					}
				} else {
					same = false;
				}
			}

			if (same) {
				GPlusLogUtil.d(TAG, "bindUserCicles 3  same : " + same);
				return;
			} else {
				GPlusLogUtil.d(TAG, "bindUserCicles 4  same : " + same);
			}
		}

		// Each new list gets a fresh adapter, and the gallery jumps back to the first item.
		circles = userGroups; 
		circlesAdapter = new HorizontalListviewAdapter(userGroups, this);
		circlesGallery.setAdapter(circlesAdapter);
		circlesGallery.setSelection(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppContent.getInstance().getProfile() != null) {
			nicknameText.setText(AppContent.getInstance().getProfile().getName());
			ImageLoader.getInstance().displayAvatar(avatarView,
					AppContent.getInstance().getProfile());
		} 
		// Once any flag is set, points and circles reload on every resume and mood reloads when no
		// request is pending; otherwise onLogin runs, which also records its click key and may
		// send the refer code request.
		if (groupsLoaded || billingLoaded || moodLoading) {
			loadUserBilling();
			loadUserGroups();
			if (!moodLoading) {
				loadUserMood();
			}
		} else {
			onLogin();
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		
		switch (v.getId()) {
		// The avatar and the name label both open the profile screen under request 2412, which
		// onActivityResult handles.
		case R.id.user_avatar:
		case R.id.nick_name:
			// 个人信息
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.touxiang", String.valueOf(Calendar.getInstance().getTimeInMillis())); 
			intent = new Intent(getActivity(), MyProfilActivity.class);
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult.
			startActivityForResult(intent, 2412);
			break;
		case R.id.threads:
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.zhuti", String.valueOf(Calendar.getInstance().getTimeInMillis())); 
			// The click is recorded before the login check, so a tap while logged out is still
			// counted but opens nothing.
			if (!AppContent.getInstance().hasLogin()) {
				return;
			}
			bundle = new Bundle();
			bundle.putString("url", ServiceHost.getInstance().getMyThreadsUrl(0));
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,
					bundle);
			break;
		case R.id.replies:
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.huifu", String.valueOf(Calendar.getInstance().getTimeInMillis())); 
			if (!AppContent.getInstance().hasLogin()) {
				return;
			}
			bundle = new Bundle();
			bundle.putString("url", ServiceHost.getInstance().getMyReplyUrl(0));
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,
					bundle);
			break;
		case R.id.notifications:
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.xinxiang", String.valueOf(Calendar.getInstance().getTimeInMillis())); 
			bundle = new Bundle();
			bundle.putString("url", ServiceHost.getInstance().getSystemMsgUrl());
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,
					bundle);
			break;
		case R.id.button_activity_accumulate:
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.huodong", String.valueOf(Calendar.getInstance().getTimeInMillis())); 
			bundle = new Bundle();
			bundle.putString("url", ServiceHost.getInstance()
					.getMyCampainUrl());
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,
					bundle);
			break;
		case R.id.shopping:
			 AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.liping", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			bundle = new Bundle();
			bundle.putString("url", ServiceHost.getInstance().getinventoryUrl());
			IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,
					bundle);
			break;
		case R.id.interaction:
			 AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.quanzibianji", String.valueOf(Calendar.getInstance().getTimeInMillis())); 
			intent = new Intent(getActivity(), MyCirclesManagerActivity.class);
			// Request code 2413 matches the circle reload branch in onActivityResult.
			getActivity().startActivityForResult(intent,2413);
			break;
			
		case R.id.button_code:
			// 激活码
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h.zd", String.valueOf(Calendar.getInstance().getTimeInMillis())); 
			IntentUtil.redirectToNext(getActivity(),
					ActivationCodeTabActivity.class);
			break;
			
		default:
			break;
		}
	}

	/**
	 * A null group is the add entry and opens recommendations with "rows" set to 3; any other
	 * group opens its detail page with its id under "circle_id".
	 */
	@Override
	public void OnClickUserGroup(UserGroup userGroup) {
		if (null==userGroup) {// 添加圈子
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.quanzitianjia", String.valueOf(Calendar.getInstance().getTimeInMillis())); 
			IntentUtil.redirectToNext(getActivity(), RecommendationCirclesActivity.class, "rows", 3);
		} else {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("me.c.quanzi", String.valueOf(Calendar.getInstance().getTimeInMillis())); 
			Bundle data = new Bundle();
			data.putLong("circle_id", userGroup.getId());
			IntentUtil.redirectToNext(getActivity(), CircleDetailActivity.class, data);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For 2413, only RESULT_FIRST_USER reloads the circles; other results are ignored.
		if (requestCode == 2413) {
			if (resultCode == Activity.RESULT_FIRST_USER) {
				loadUserGroups();
			}
		} else if (requestCode == 2412) {
			// An exact 2 means only the mood changed, so only the mood reloads.
			if (resultCode == MODIFY_PROFILE_MOOD_CODE) {
				loadUserMood();
			} else if ((resultCode & MODIFY_PROFILE_MOOD_CODE) == MODIFY_PROFILE_MOOD_CODE) {
				loadUserMood();
				if (gameCenterController != null) {
					gameCenterController.initTitle();
				}
				findViews();
			} else if ((resultCode & MODIFY_PROFILE_HEAD_CODE) == MODIFY_PROFILE_HEAD_CODE
					|| (resultCode & MODIFY_PROFILE_NICKNAME_CODE) == MODIFY_PROFILE_NICKNAME_CODE) {
				// Reached for head or nickname without the mood bit, such as 1, 4 or 5: the title
				// is reset, and findViews looks the views up again and reattaches their listeners,
				// with no mood reload.
				if (gameCenterController != null) {
					gameCenterController.initTitle();
				}
				findViews();
			}
		}
	}

}
