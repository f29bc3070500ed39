/*
 * Shows one circle: a web-view header page for the circle, then a pull-to-refresh list of its
 * threads, with buttons to refresh and to start a new post. initView reads the circle id from the
 * arguments, puts cookies on the header URL before loading it, then requests the pinned threads
 * and the circle details, whose replies come back through handler objects that hold this fragment.
 * onUpdate empties the list and restarts from the pinned threads, and loadData fetches the regular
 * thread page only once needRefresh is set. sortType picks the server sort key, and a successful
 * post through PostsActivity with request code 2137 triggers a refresh.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.activity.PostsActivity;
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.adapter.CircleThreadListAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;
import com.eldatro.gamecenter.widget.PullDownView;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Registers itself as the click listener for its own buttons and as the update handle of the
 * pull-down view, which calls onUpdate.
 */
public class CircleDetailFragment extends BaseListFragment implements
		OnClickListener, PullDownView.UpdateHandle{

	protected IGameCenterController mGameCenterController;
	/**
	 * Checked before opening PostsActivity: when false and the circle needs approval, posting is
	 * refused with a toast. updateData resets it to false whenever the circle changes.
	 */
	protected boolean mbJoinedGroup;
	private long circleId;
	protected UserGroup mCurrentCircle;
	private BrowserContentView webView;
	private ActionBar actionBar;
	/**
	 * Threads that bindData places ahead of the first regular page; onUpdate clears it before a
	 * reload.
	 */
	Threads threads;
	private int sortType;
	PullDownView pullDownView;
	/**
	 * Both managers are created when the class loads and are shared by every instance.
	 * createInstance has to run before sync() is called in initView.
	 */
	public static final CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(AppContent.getInstance());
	public static final CookieManager mCookieManager = CookieManager.getInstance();
	/**
	 * Gate for loadData: regular threads are requested only while this is true. markNeedRefresh
	 * sets it and onUpdate clears it.
	 */
	boolean needRefresh;
	
	/**
	 * Stores the id under "circle_id", the key initView reads back, so build the fragment through
	 * this method or getArguments() returns null there.
	 */
	public static CircleDetailFragment newInstance(long circleId) {		
		CircleDetailFragment f = new CircleDetailFragment();
        Bundle args = new Bundle();
        args.putLong("circle_id", circleId);
        f.setArguments(args);
        return f;
    }
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.initView(inflater, container, savedInstanceState);
		circleId = getArguments().getLong("circle_id"); 
		pullDownView = (PullDownView) view.findViewById(R.id.pull_down_view);
		pullDownView.setUpdateHandle(this);
		View headerView = getActivity().getLayoutInflater().inflate(R.layout.include_thread_list_header, null);
		View footerView = getActivity().getLayoutInflater().inflate(R.layout.include_thread_list_load_footer, null);
		webView = (BrowserContentView) headerView.findViewById(R.id.wv);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// LOAD_NO_CACHE makes every load of the header page go to the network; JavaScript is
		// enabled for that page.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(getResources().getColor(R.color.tw__white));
		
		// Let the header web view accept the session cookies set below
		CookieManager.getInstance().setAcceptCookie(true);
		
		String url = ServiceHost.getInstance().getThreadsHeaderUri(circleId);
		// Copies the value held by PersistentCookieStore into the WebView cookie store for the
		// header URL, with an expiry from StringUtil.getNextYearDateTime, so the page request
		// carries the same auth as the HTTP client.
		mCookieManager.setCookie(url, "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue() + "; Domain=community.example; Expires=" + StringUtil.getNextYearDateTime() +"; Path=/");
		mCookieManager.setCookie(url, "view=m; Domain=community.example; Expires=" + StringUtil.getNextYearDateTime() +"; Path=/");
		// sync() must come before loadUrl, or the first page request may go out without the
		// cookies just set.
		mCookieSyncManager.sync();
		
		webView.loadUrl(url);
		
		view.findViewById(R.id.button_bar).setVisibility(View.VISIBLE);
		view.findViewById(R.id.circle_join).setOnClickListener(this);
		view.findViewById(R.id.button_left).setOnClickListener(this);
		view.findViewById(R.id.button_right).setOnClickListener(this);

		// The web-view header and the load footer scroll together with the thread rows.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		
		actionBar = (ActionBar) view.findViewById(R.id.action_bar);
        // Items are added only while the center area is empty, so creating the view again does not
        // stack a second set of action buttons.
        if(actionBar != null && actionBar.getCenterActionBar().getChildCount() == 0){
        	actionBar.addLeftActionItem(getLayoutInflater(null).inflate(R.layout.action_bar_button, null));
        	actionBar.addCenterActionItem(getLayoutInflater(null).inflate(R.layout.action_bar_textview, null));
        	actionBar.addRightActionItem(getLayoutInflater(null).inflate(R.layout.action_bar_imageview, null));
        	((ImageView)actionBar.findViewById(R.id.image_view)).setImageResource(R.drawable.icon_edit);
        	actionBar.findViewById(R.id.image_view).setOnClickListener(this);

    		view.findViewById(R.id.button_grid).setVisibility(View.GONE);
    		view.findViewById(R.id.button_return).setVisibility(View.VISIBLE);
    		view.findViewById(R.id.button_return).setOnClickListener(this);
        }
		//load pinned threads
		loadPinnedThreads();
		// Both requests are only started here and answered later through their handlers, so
		// mCurrentCircle is not yet set when initView returns.
		loadCircleInfo();
		
		return view;
	}

	/** Loads whether the user has joined the current circle (GET on the member URL gives "hasJoined"). */
	void quitCircle() {
		// Sends a GET, not a delete, to the member URL built from the current circle id and the
		// uid. mCurrentCircle must already be loaded, or getId() throws.
		Type type = new CircleJoinedMapTypeToken(this).getType();
		getHttpClient().get(getActivity(),
				ServiceHost.getInstance().getDeleteGroupMemberUrl(mCurrentCircle.getId(), AppContent.getInstance().getUid()),
				new CircleCategoryHandler(this, type));
	}

	/** Called once mCurrentCircle is loaded: asks for the joined state, which then refreshes the UI. */
	void showCircleInfo() {
		quitCircle();
	}

	/** Hides the loading view once the pinned threads have arrived. */
	void hideThreadLoading() {
		hideLoading();
	}

	/**
	 * Sets the flag that loadData checks; it always returns true.
	 */
	boolean markNeedRefresh() {
		needRefresh = true;
		return true;
	}
	
	private void loadCircleInfo(){
		// Requests the circle for circleId; UserGroup.class tells the handler what to parse the
		// reply into.
		String url = ServiceHost.getInstance().getUserGroup(circleId);
		getHttpClient().get(getActivity(),url,new CircleDetailHandler(this, UserGroup.class));
		
	}
	
	/**
	 * Needs both actionBar and mCurrentCircle, so call it only after the circle details have
	 * arrived.
	 */
	protected void updateUI() {
		((TextView) actionBar.findViewById(R.id.title)).setText(mCurrentCircle.getName());
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The controller stays null if the activity does not implement the interface, which is why
		// each use is null-checked.
		if (activity instanceof IGameCenterController) {
			mGameCenterController = (IGameCenterController) activity;
		}
	}

	/** Loads the pinned threads of the current circle. */
	private void loadPinnedThreads(){
		Type type = new CircleThreadsTypeToken(this).getType();
		
		HashMap<String, String> apiParams = new HashMap<String, String>();		
		apiParams.put("groupId", String.valueOf(circleId));
		// pin=true with status=0 asks for the pinned threads; there is no start or end, so the
		// whole pinned set comes back in one request.
		apiParams.put("pin", "true");
		apiParams.put("status", "0");

		getHttpClient().get(getActivity(), ServiceHost.getInstance().getPushNThreadsURL(apiParams),  new CircleThreadsHandler(this, type));
	}

	@Override
	protected boolean loadData(){
		// The superclass part always runs; the thread request follows only after a refresh has
		// been marked.
		super.loadData();
		if(needRefresh) {
			loadThreads(false);
		}
		return true;
	}

	final void loadThreads(final boolean loadMore) {
		if(loadMore){
			// With loadMore, CircleDetailUpdateTimeRunnable is posted to the pull-down view to run
			// 300 ms later.
			pullDownView.postDelayed(new CircleDetailUpdateTimeRunnable(this), 300L);
		}

		Type type = new CircleDetailThreadsTypeToken(this).getType();
		
		HashMap<String, String> apiParams = new HashMap<String, String>();		
		apiParams.put("groupId", String.valueOf(circleId));
		// The page bounds come from BaseListFragment's getStartIndex and getEndIndex.
		apiParams.put("start", String.valueOf(getStartIndex()));
		apiParams.put("end", String.valueOf(getEndIndex()));
		// 0 sorts by last reply and 1 by reply count; any other value, for example 2, falls
		// through to creation time.
		if(sortType == 0) apiParams.put("sort", "lastreply_d");
		else if(sortType == 1) apiParams.put("sort", "replycount_d");
		else apiParams.put("sort", "create_d");
		

		// loadMore is handed to the handler together with the request.
		getHttpClient().get(mCurrentView.getContext(), ServiceHost.getInstance().getPushNThreadsURL(apiParams),  new CircleDetailThreadsHandler(this, type, loadMore));
	}
	
	@SuppressWarnings("unchecked")
	protected void bindData(IList data) {
		// A new adapter is built only when none exists or it holds no rows; otherwise the branch
		// at the bottom appends the page. data must be a Threads, or the casts throw.
		if(adapter == null || adapter.getCount() == 0){
			if(threads != null && threads.size() != 0 && ((Threads)data).getThreadReplies() != null){
				// Worked case: 3 pinned threads and a page of 10 replies gives start 3, threads
				// then holds 13 items, and the adapter receives both. If threads is empty or the
				// page has no replies, the adapter is built from data alone.
				int start = threads.size();
				
				threads.appendAll(((Threads)data).getThreadReplies());

				adapter = new CircleThreadListAdapter<Threads>((BaseFragmentActivity) getActivity(), start, threads);
			}
			else adapter = new CircleThreadListAdapter<Threads>((BaseFragmentActivity) getActivity(), data);
			
			// The empty view is switched only when bindAdapter reports success, and it shows when
			// the new adapter has no rows.
			if(bindAdapter()) {
				if(((CircleThreadListAdapter<?>)adapter).getCount() == 0) setEmptyViewVisible(true);
				else setEmptyViewVisible(false);
			}
		}
		else if(((Threads)data).getThreadReplies() != null){
				((CircleThreadListAdapter<Threads>)adapter).appendAll(((Threads)data).getThreadReplies());
		}
	}
	
	private void setEmptyViewVisible(boolean visible) {
		// Needs a view with the id empty_view inside this fragment's layout.
		findViewById(R.id.empty_view).setVisibility(visible?View.VISIBLE:View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			getActivity().finish();
			break;
		case R.id.image_view:
			if (mGameCenterController != null) {
				mGameCenterController.switchRightView();
			}
			break;
		case R.id.button_left:{
			// Records a click under "c.sx" with the current time in milliseconds, then refreshes
			// the same way a pull-down does.
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.sx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			onUpdate();
			break;
		}
		case R.id.button_right: {
			// Until the circle details have loaded, the button only shows a toast.
			if(mCurrentCircle != null){
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.fp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				
				// Posting is blocked only when the user has not joined and the circle requires
				// approval; open circles allow posting without joining.
				if(!mbJoinedGroup && mCurrentCircle.isJoin_need_approval()){
					ToastUtil.toastMessageWithId(getActivity(), R.string.circle_need_join);
					break;
				}

				Intent newIntent = new Intent(getActivity(),
						PostsActivity.class);
				// The takephoto extra is set only here; the circle_join button opens the same
				// screen without it.
				newIntent.putExtra("takephoto", true);
				newIntent.putExtra("groupId", circleId);
				newIntent.putExtra("newPost", true);
				// 2137 is the code onActivityResult matches to refresh after a post.
				startActivityForResult(newIntent, 2137);
			}
			else ToastUtil.toastMessageWithId(getActivity(), R.string.action_not_complete);
			
			break;
		}
		case R.id.circle_join:
			// Same checks as button_right, but logged under "c.ft" and without the takephoto
			// extra.
			if(mCurrentCircle != null){
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.ft", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				
				if(!mbJoinedGroup && mCurrentCircle.isJoin_need_approval()){
					ToastUtil.toastMessageWithId(getActivity(), R.string.circle_need_join);
					break;
				}

				Intent newIntent = new Intent(getActivity(),
						PostsActivity.class);
				newIntent.putExtra("groupId", circleId);
				newIntent.putExtra("newPost", true);
				startActivityForResult(newIntent, 2137);
			}
			else ToastUtil.toastMessageWithId(getActivity(), R.string.action_not_complete);
			break;
		}

	}

	@Override
	public void onUpdate() {
		// Clears the refresh flag, empties the adapter and the pinned list, and restarts from the
		// pinned threads.
		needRefresh = false;
		if(adapter != null) ((CircleThreadListAdapter<?>) adapter).reset();
		if(threads != null) threads.clear();
		loadPinnedThreads();
	}

	public void sortBy(int sortType, boolean postReset) {
		
		// With postReset, the header page is reloaded and the sortType argument is ignored, so the
		// old sort stays. Without it, the new sort is stored. Both paths then reload the list.
		if(postReset) webView.reload();
		else this.sortType = sortType;
		onUpdate();
	}

	public void updateData(long circleId) {
		this.circleId = circleId;
		// The joined state is cleared until it is loaded again for the new circle. The header page
		// is loaded without setting cookies again.
		mbJoinedGroup = false;
		
		loadCircleInfo();
		String url = ServiceHost.getInstance().getThreadsHeaderUri(this.circleId);
		
		webView.loadUrl(url);
		
		onUpdate();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 2137 refreshes the list and informs the controller.
		if (2137 == requestCode
				&& resultCode == Activity.RESULT_OK) {
			onUpdate();
			if(mGameCenterController !=null) mGameCenterController.editMiddelFragment(null, false, 100);
		} 
	}
}
