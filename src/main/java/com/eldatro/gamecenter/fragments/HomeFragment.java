/*
 * Home screen with a sectioned list of recommendations, a pop-up game menu and a gift icon. On
 * each resume it fetches the spotlight recommendations until an adapter exists, and after that it
 * only refreshes player stats. With a logged-in profile it also fetches the gifts added since the
 * last inventory visit. The response handlers and click listeners are separate classes that
 * receive this fragment. Fields and methods with package visibility, such as sectionAdapter and
 * updateSectionList, are reachable from those classes in the same package. A touch outside the
 * open menu, or the Back key, closes the menu before anything else handles the event.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.AppPlayerCount;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.model.gift.Gifts;
import com.eldatro.gamecenter.sectionlist.SectionListAdapter;
import com.eldatro.gamecenter.sectionlist.SectionListView;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.MyGameUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.SelectMenuView;

import java.lang.reflect.Type;
import java.util.Calendar;

public class HomeFragment extends HostFragment implements View.OnClickListener {
	SectionListView sectionListView;
	SectionListAdapter sectionAdapter;
	Recommendations spotlightList;
	Recommendations circleList;
	private SelectMenuView gameMenuView;
	private View operationMenuView;
	private ViewPager.OnPageChangeListener pageChangeListener;

	ImageView avatarImage;

	/**
	 * Fetches the recommended circles, giving the handler this fragment and the Gson list type
	 * built from a TypeToken subclass.
	 */
	void loadRecommendationCircles() {
		showLoading();
		Type type = new HomeRecommendationsTypeToken(this).getType();
		getHttpClient().get(
				mCurrentView.getContext(),
				ServiceHost.getInstance().getRecommendationCircles(),
				new HomeRecommendationsHandler(this, type));
	}

	void loadUserInventory() {
		String inventoryUrl = ServiceHost.getInstance().getUserInventoryInfo(
				AppContent.getInstance().getUid());
		UserPerferences userPerferences = SharedPerferencesUtils
				.getUserPerferences(AppContent.getInstance().getUid());
		// Only ask for gifts newer than the last inventory visit, if there was one
		String url = userPerferences.accessInventoryTime != 0L ? inventoryUrl
				+ "?afterTs=" + userPerferences.accessInventoryTime
				: inventoryUrl;
		// Example: a stored accessInventoryTime of 1500 requests the inventory URL plus
		// "?afterTs=1500", while 0 requests the bare URL. The response is parsed as Gifts.
		getHttpClient().get(mCurrentView.getContext(), url,
				new HomeGiftInventoryHandler(this, Gifts.class));
	}

	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Bumps the stored click count for the "h" button, stamped with the current time in
		// milliseconds as text.
		AppContent
				.getInstance()
				.getGameInfoSqlite()
				.updateButtonClickCount(
						"h",
						Calendar.getInstance().getTimeInMillis() + "");
		// mCurrentView must be assigned before setviews, which finds every child view through it.
		mCurrentView = inflater.inflate(R.layout.home_fragment_layout, null);
		setviews();
		return mCurrentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected void setviews() {
		sectionListView = (SectionListView) mCurrentView
				.findViewById(R.id.news_list);

		mCurrentView.findViewById(R.id.actionbar_open_left_placeholder).setOnClickListener(this);
		avatarImage = (ImageView) mCurrentView
				.findViewById(R.id.gift_icon);
		// The gift icon may be missing from the layout, so its listener is attached only when the
		// view is found.
		if (avatarImage != null) {
			avatarImage.setOnClickListener(new InventoryClickListener(this));
		}

		gameMenuView = (SelectMenuView) mCurrentView
				.findViewById(R.id.game_menu);
		gameMenuView.findViewById(R.id.newsfeed)
				.setOnClickListener(
						new HomeNewsFeedClickListener(this));

		// After the game package has been seen installed once, the flag is stored, so later runs
		// show the enabled button without checking the package again. The || also skips the
		// package lookup whenever the flag is already true.
		if (SharedPerferencesUtils.getMAGameInstalled()
				|| MyGameUtil.isAppInstalled("com.square_enix.million_cn")) {
			SharedPerferencesUtils.setMAGameInstalled(true);

			((Button) gameMenuView.findViewById(R.id.magame))
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.game_download_enabled, 0, 0);
			((Button) gameMenuView.findViewById(R.id.magame))
					.setText(R.string.mcs);
		} else {
			((Button) gameMenuView.findViewById(R.id.magame))
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.game_download_disabled, 0, 0);
			((Button) gameMenuView.findViewById(R.id.magame))
					.setText(R.string.install_mcs);
		}
		gameMenuView.findViewById(R.id.magame).setOnClickListener(
				new HomeMaGameClickListener(this));
		gameMenuView.findViewById(R.id.appstore).setOnClickListener(
				new HomeAppStoreClickListener(this));
		gameMenuView.findViewById(R.id.gallery).setOnClickListener(
				new HomeColorfulGalleryClickListener(this));
		gameMenuView.findViewById(R.id.activation).setOnClickListener(
				new HomeActivationCodeClickListener(this));
		gameMenuView.findViewById(R.id.exit).setOnClickListener(
				new HomeDismissClickListener(this));

		// The game menu is linked to the operation menu view after both are found, and a tap on
		// that view runs HomeCloseClickListener.
		operationMenuView = mCurrentView.findViewById(R.id.operation_menu);
		operationMenuView.setOnClickListener(new HomeCloseClickListener(this));
		gameMenuView.setOperationMenu(operationMenuView);
	}

	public ViewPager.OnPageChangeListener getPageChangeListener() {
		return pageChangeListener;
	}

	public void addIgnoreViews(View view) {
		if (mGameCenterController != null) {
			mGameCenterController.addIgnoreViews(view);
		}
	}

	/**
	 * Opens the URL in WebBrowserActivity, passed under the "url" key.
	 */
	public void redirectToNext(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,
				bundle);
	}

	/**
	 * Replaces the middle pane with the group list for the given id. It does nothing when the id
	 * is empty or null, or when no controller is attached.
	 */
	public void redirectToNext(String id, boolean isCircle, int position) {
		if (!StringUtil.isEmptyOrNull(id) && mGameCenterController != null) {
			mGameCenterController.editMiddelFragment(
					AllGroupListFragment.newInstance(id), isCircle, position);
		}
	}

	/**
	 * The first resume, before an adapter exists, loads the spotlight recommendations. Later
	 * resumes keep the list and only refresh player stats. With a profile, each resume asks for
	 * the gifts since the last inventory visit.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (AppContent.getInstance().getProfile() != null) {
			loadUserInventory();
		}
		if (sectionAdapter == null) {
			showLoading();
			Type type = new HomeRecommendationsToken(this).getType();
			getHttpClient().get(
					mCurrentView.getContext(),
					ServiceHost.getInstance().getRecommendationSpotlightUrl(),
					new HomeRecommendationsResponseHandler(this,type));

		} else {
			loadPlayerStats();
		}
	}

	/**
	 * Fetches the player stats, parsed as AppPlayerCount.
	 */
	final void loadPlayerStats() {
		getHttpClient().get(mCurrentView.getContext(),
				ServiceHost.getInstance().getPlayerStats(),
				new PlayerStatsResponseHandler(this,AppPlayerCount.class));
	}

	/** Refreshes the rows of the section list from its adapter. */
	void updateSectionList() {
		sectionAdapter.notifyDataSetChanged();
	}

	/**
	 * Only a touch-down outside the visible menu's bounds, measured in raw screen coordinates, is
	 * consumed: it toggles the menu and returns true. Every other event returns false so the
	 * caller handles it as usual.
	 */
	public boolean delegateDdispatchTouchEvent(MotionEvent motionEvent) {
		if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN)
				&& (gameMenuView != null)
				&& (gameMenuView.getVisibility() == View.VISIBLE)) {
			int x = (int) motionEvent.getRawX();
			int y = (int) motionEvent.getRawY();
			if (!gameMenuView.isContainxy(x, y)) {
				toggleMenu();
				return true;
			}
		}

		return false;
	}

	/**
	 * Picks a target in order: a non-empty link URL first, then a user group, which opens the
	 * circle detail screen with the item id as "circle_id", then a campaign, which opens its
	 * campaign page in the browser. Anything else shows an error toast, and a null item does
	 * nothing. Example: an item with both a link URL and the group flag opens the link.
	 */
	public void clickRecommendItem(Recommendation r, int position) {
		if (r != null) {
			if (!StringUtil.isEmptyOrNull(r.getLink_url())) {
				redirectToNext(r.getLink_url());
			} else if (r.isUserGroup()) {
				Bundle bundle = new Bundle();
				bundle.putLong("circle_id", r.getItemId());
				IntentUtil.redirectToNext(getActivity(),
						CircleDetailActivity.class, bundle);
			} else if (r.isCampain()) {
				redirectToNext(ServiceHost.getInstance().getCampaignUrl(
						r.getItemId()));
			} else {
				ToastUtil.toastMessageWithId(mCurrentView.getContext(),
						R.string.recommend_error);
			}
		}
	}

	@Override
	public void initTitle() {
		super.initTitle();
	}

	/**
	 * Shows the menu when it is hidden and hides it when it is showing.
	 */
	final void toggleMenu() {
		if (!gameMenuView.isShowing()) {
			gameMenuView.show();
		} else {
			gameMenuView.hide();
		}
	}

	/**
	 * Back while the menu is showing only closes the menu and reports the key as handled. Any
	 * other key, or Back while the menu is hidden, goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean bool = true;
		if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (gameMenuView.isShowing())) {
			toggleMenu();
		} else {
			bool = super.onKeyDown(keyCode, keyEvent);
		}
		return bool;
	}
}
