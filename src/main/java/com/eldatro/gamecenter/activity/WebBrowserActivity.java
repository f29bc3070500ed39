/*
 * Hosts a BrowserContentView and adapts the action bar and a bottom pager to the kind of page it
 * shows. An intent supplies the URL and an optional title. Before loading, login and mobile-view
 * cookies are written when the URL's host is in the portal domain. The view reports progress and
 * page metadata through doProgress, which drives the pager and, at full progress, calls
 * updateActionBarForType. That method records read times and asks the server whether the user has
 * joined the group. Back presses first walk back through web history, skipping repeated entries,
 * and the activity finishes only when nothing distinct is left.
 */
package com.eldatro.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;
import com.eldatro.gamecenter.widget.BrowserContentView.IBrowserContentListener;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;

public class WebBrowserActivity extends BaseFragmentActivity implements IBrowserContentListener
{

	/**
	 * Created once at class load with the application context and shared by all instances; the
	 * cookie writes below go through mCookieManager and are flushed with sync.
	 */
	public static final CookieSyncManager mCookieSyncManager = CookieSyncManager
			.createInstance(AppContent.getInstance());
	public static final CookieManager mCookieManager = CookieManager
			.getInstance();
	/**
	 * Default page; handleIntent replaces it with the intent's "url" extra.
	 */
	private String url = ServiceHost.getInstance().getAllGroupsUrl();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		// handleIntent and syncCookiesAndLoad use contentView, so it must already be bound when
		// super.onCreate returns.
		setContentView(R.layout.activity_webbroser);
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
		syncCookiesAndLoad();
	}

	@Override
	public void onNewIntent(Intent intent)
	{

		// A new intent for the already-open activity takes the same path as onCreate: read url and
		// title, then set cookies and load.
		super.onNewIntent(intent);
		handleIntent(intent);
		syncCookiesAndLoad();
	}

	BrowserContentView contentView;
	private View progressContainer;
	private TextView progressText;

	@Override
	protected void setviews()
	{
		contentView = (BrowserContentView) findViewById(R.id.contentview);
		contentView.setWebLoading(findViewById(R.id.web_loading));
		if (contentView != null)
		{
			if (mActionBar != null)
			{
				contentView
						.setTitleView((TextView) mActionBar
								.getCenterActionBar().findViewById(
										R.id.action_bar_progress_value));
			}

			// Cookies are accepted, zoom and wide viewport are off, JavaScript and plugins are on,
			// and LOAD_NO_CACHE makes every load go to the network.
			CookieManager.getInstance().setAcceptCookie(true);
			contentView.getSettings().setSupportZoom(false);
			contentView.getSettings().setUseWideViewPort(false);
			contentView.getSettings().setBuiltInZoomControls(false);
			contentView.getSettings().setJavaScriptEnabled(true);
			contentView.getSettings().setPluginsEnabled(true);
			contentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			contentView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			contentView.getBrowserContentListenerFirer().addListener(this);
			contentView.setBackgroundColor(Color.TRANSPARENT);
			contentView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		}
	}

	private void handleIntent(Intent intent)
	{
		if (intent != null)
		{
			// getStringExtra returns null when the extra is missing, so url becomes null in that
			// case instead of keeping the default.
			url = intent.getStringExtra("url");

			// 通知点击统计
			if (intent.getBooleanExtra("notify", false))
			{
				// Opened from a notification: bumps a fixed click counter in the local database,
				// stamped with the current time in milliseconds.
				AppContent.getInstance()
						.getGameInfoSqlite()
						.updateButtonClickCount(
								"n.d.tz",
								String.valueOf(Calendar.getInstance()
										.getTimeInMillis()));
			}
			if (intent.hasExtra("title"))
			{
				if (mActionBar != null)
				{
					((TextView) mActionBar.getCenterActionBar().findViewById(
							R.id.action_bar_progress_value)).setText(intent
							.getStringExtra("title"));
				}
			}
		}

		// Steps the web view back one history entry before the new url is loaded.
		if (contentView.canGoBack())
		{
			contentView.goBack();
		}
	}

	private void syncCookiesAndLoad()
	{
		if (isCookieDomainUrl(url, "m.portal.example"))
		{
			// Writes the persisted auth value as the X-Auth-MAIN-NORMAL cookie and adds a view=m
			// cookie, both scoped to the portal domain with path / and the expiry string from
			// StringUtil.getNextYearDateTime.
			mCookieManager.setCookie(
					url,
					"X-Auth-MAIN-NORMAL"
							+ "="
							+ PersistentCookieStore.getXAuthNormalCookieValue()
							+ "; Domain="
							+ "m.portal.example"
							+ "; Expires="
							+ StringUtil.getNextYearDateTime() + "; Path=/");
			mCookieManager.setCookie(url, "view=m; Domain="
					+ "m.portal.example" + "; Expires="
					+ StringUtil.getNextYearDateTime() + "; Path=/");
			// Flushes the cookies before loadUrl so the page's first request already carries them.
			mCookieSyncManager.sync();
		}
		contentView.loadUrl(url);
	}

	/**
	 * True when the lowercased host of target is the domain itself or a subdomain of it. For
	 * m.portal.example, a.m.portal.example matches, while xm.portal.example does not because the
	 * suffix must begin with a dot. A null URL, or one with no host, gives false.
	 */
	private static boolean isCookieDomainUrl(String target, String domain)
	{
		if (target == null)
		{
			return false;
		}
		String host = Uri.parse(target).getHost();
		if (host == null)
		{
			return false;
		}
		host = host.toLowerCase();
		return host.equals(domain) || host.endsWith("." + domain);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.navigation:
				// Finishes only when goBackInHistory reports that the screen should be left, not
				// stepped back in the web view.
				if (goBackInHistory())
				{
					finish();
				}
				break;
			case R.id.action:
			// Both buttons pass joined=false, so on a group threads page a tap sends a join
			// request and on a JIFEN_TYPE page it loads the app store.
			case R.id.usericon:
				// 判断是否小组类型页面
				handleActionButton(false);
				break;
			
		}
	}

	/**
	 * Returns true when the caller should leave the screen and false when the web view has already
	 * been moved back. The listed sub-page types, and a view with no history, give true without
	 * navigating.
	 */
	private boolean goBackInHistory()
	{
		boolean goBack = false;
		if (contentView.canGoBack())
		{
			// 判断是否子页面
			int type = contentView.getType();
			if ((type == BrowserContentView.MY_THREAD_TYPE)
					|| (type == BrowserContentView.MY_REPLY_TYPE)
					|| (type == BrowserContentView.NEW_NOTICE)
					|| (type == BrowserContentView.GALLERY_TYPE)
					|| (type == BrowserContentView.APPSTORE_TYPE))
			{
				goBack = true;
			}
			else
			{
				// Counts how far back to jump so that a run of entries with the same URL, or the
				// noinfo asset page, is skipped in one step. For history A, B, B, B at index 3,
				// count goes to 2 and then 3, the loop stops at index 1 because B differs from A,
				// and goBackOrForward(-3) lands on A.
				int count = 1;
				WebBackForwardList mWebBackForwardList = contentView
						.copyBackForwardList();
				int currentIndex = mWebBackForwardList.getCurrentIndex();
				for (; currentIndex > 0; currentIndex--)
				{
					String url = mWebBackForwardList.getItemAtIndex(currentIndex).getUrl()
							.toString();
					String lastUrl = mWebBackForwardList.getItemAtIndex(currentIndex - 1)
							.getUrl().toString();
					if (BrowserContentView.isSameURL(url, lastUrl)
							|| url.equals("file:///android_asset/noinfo.html"))
					{
						count++;
					}
					else
					{
						break;
					}
				}
				// Reaching index 0 means every earlier entry matched, so there is nothing distinct
				// to return to and the screen is left instead.
				if (currentIndex != 0)
				{
					contentView.goBackOrForward(-count);
				}
				else
				{
					goBack = true;
				}
			}
		}
		else
		{
			goBack = true;
		}
		return goBack;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed only when the web view is visible and goBackInHistory navigated inside
		// it; otherwise the default handling runs. That call performs the navigation itself, so it
		// sits last in the condition and runs only while the view is visible.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& contentView.getVisibility() == View.VISIBLE
				&& !goBackInHistory())
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void doProgress(int progress)
	{
		// Full progress hides the loading overlay and sets up the action bar for the page type.
		if (progress == IBrowserContentListener.PROGRESS_MAX)
		{

			if (contentView != null)
			{
				updateActionBarForType(false);
			}
			if (progressContainer != null)
			{
				progressContainer.findViewById(R.id.loading).setVisibility(
						View.GONE);
				progressContainer.setVisibility(View.GONE);
			}
		}
		else if (progress == IBrowserContentListener.PROGRESS_TITLE_FINISH)
		{
			// The pager is built from the page map. A "maxPage" key with a null value counts as
			// one page, a missing key hides the pager, and a missing "curPage" means page 1.
			if (contentView.getTitltePageList() != null)
			{
				String pageStr = contentView.getTitltePageList().get("maxPage");
				String maxpage = null;
				if (contentView.getTitltePageList().containsKey("maxPage"))
				{
					if (pageStr == null)
					{
						maxpage = "1";
					}
					else
					{
						maxpage = pageStr;
					}
				}
				if (!StringUtil.isEmptyOrNull(maxpage))
				{
					int max = Integer.valueOf(maxpage);
					String curPage = "1";
					if (contentView.getTitltePageList().get("curPage") != null)
					{
						curPage = contentView.getTitltePageList().get("curPage");
					}
					int curr = Integer.valueOf(curPage);
					// Previous shows only after page 1 and next only before the last page: page 3
					// of 5 shows both with "3/5", and page 1 of 1 hides both.
					if (curr > 1)
					{
						findViewById(R.id.send_previous_page).setVisibility(
								View.VISIBLE);
						findViewById(R.id.send_previous_page)
								.setOnClickListener(
										new PreviousPageClickListener(this));
					}
					else
					{
						findViewById(R.id.send_previous_page).setVisibility(
								View.GONE);
					}
					if (curr < max)
					{
						findViewById(R.id.send_next_page).setVisibility(
								View.VISIBLE);
						findViewById(R.id.send_next_page).setOnClickListener(
								new NextPageClickListener(this));
					}
					else
					{
						findViewById(R.id.send_next_page).setVisibility(
								View.GONE);
					}
					((TextView) findViewById(R.id.page_info)).setText(curr
							+ "/" + max);
					// The jump and reload listeners are attached again each time, carrying the
					// current max and page.
					findViewById(R.id.page_info).setOnClickListener(
							new JumpPageClickListener(this, max, curr));
					findViewById(R.id.send_reload).setOnClickListener(
							new ReloadClickListener(this));
					// Only thread lists and single threads get the pager background, reload and
					// the post button: a list gets new post and a thread gets reply. Other types
					// hide all three.
					switch (contentView.getType())
					{
						case BrowserContentView.THREADS_TYPE:
							((TextView) findViewById(R.id.send_new_post))
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.icon_post, 0, 0, 0);
							((TextView) findViewById(R.id.send_new_post))
									.setText(R.string.nav_new_post);
							((TextView) findViewById(R.id.send_new_post))
									.setVisibility(View.VISIBLE);
							findViewById(R.id.send_pre_next_bg).setVisibility(
									View.VISIBLE);
							findViewById(R.id.send_reload).setVisibility(
									View.VISIBLE);
							findViewById(R.id.send_new_post)
									.setOnClickListener(
											new NewPostClickListener(this));

							break;
						case BrowserContentView.THREAD_TYPE:
							((TextView) findViewById(R.id.send_new_post))
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.icon_reply, 0, 0, 0);
							((TextView) findViewById(R.id.send_new_post))
									.setText(R.string.nav_reply);
							((TextView) findViewById(R.id.send_new_post))
									.setVisibility(View.VISIBLE);
							findViewById(R.id.send_pre_next_bg).setVisibility(
									View.VISIBLE);
							findViewById(R.id.send_reload).setVisibility(
									View.VISIBLE);
							findViewById(R.id.send_new_post)
									.setOnClickListener(
											new ReplyClickListener2(this));
							break;

						default:
							findViewById(R.id.send_pre_next_bg).setVisibility(
									View.GONE);
							findViewById(R.id.send_reload).setVisibility(
									View.INVISIBLE);
							findViewById(R.id.send_new_post).setVisibility(
									View.INVISIBLE);
							break;
					}
					findViewById(R.id.page_root).setVisibility(View.VISIBLE);
				}
				else
				{
					findViewById(R.id.page_root).setVisibility(View.GONE);
				}
			}
		}
		else
		{

			// Any other value is a percentage. The first one only finds the overlay, shows it and
			// caches its text view; later values also write the number, so 45 becomes "45%".
			if (progressContainer == null)
			{
				progressContainer = findViewById(R.id.progress_container);
				progressContainer.findViewById(R.id.loading).setVisibility(
						View.VISIBLE);
				progressContainer.setVisibility(View.VISIBLE);

				if (progressContainer != null)
				{
					progressText = (TextView) progressContainer
							.findViewById(R.id.loading_description);
				}
			}
			else
			{
				progressContainer.findViewById(R.id.loading).setVisibility(
						View.VISIBLE);
				progressContainer.setVisibility(View.VISIBLE);
				progressText.setText(progress + "%");
			}
		}

	}

	/**
	 * Loads the page offset steps from "curPage", taking 1 when it is absent, so curPage 2 with
	 * offset -1 loads page 1. Typed pages rebuild their URL through ServiceHost; any other page
	 * has its page query parameter rewritten.
	 */
	protected void gotoPage(int offset)
	{
		String current = "1";
		if (contentView.getTitltePageList().get("curPage") != null)
		{
			current = contentView.getTitltePageList().get("curPage");
		}
		int page = Integer.valueOf(current) + offset;
		switch (contentView.getType())
		{
			case BrowserContentView.THREADS_TYPE:
				contentView.load(ServiceHost.getInstance().getGroupUrl(
						Long.valueOf(contentView.getGroupId()), page));
				break;
			case BrowserContentView.MY_REPLY_TYPE:
				contentView.load(ServiceHost.getInstance().getMyReplyUrl(page));
				break;
			case BrowserContentView.THREAD_TYPE:
				contentView.load(ServiceHost.getInstance().getThreadUrl(
						Long.valueOf(contentView.getThreadId()), page));
				break;
			case BrowserContentView.MY_THREAD_TYPE:
				contentView.load(ServiceHost.getInstance().getMyThreadsUrl(
						page));
				break;
			default:
				// Replaces the text "page=<old>" with "page=<new>", so ?id=7&page=2 moving to page
				// 3 becomes ?id=7&page=3.
				if (Uri.parse(contentView.getUrl()).getQueryParameter("page") != null)
				{
					String lastPage = "page="
							+ Uri.parse(contentView.getUrl()).getQueryParameter("page");
					String nextPage = "page=" + page;
					String reloadUrl = contentView.getUrl().replace(lastPage,
							nextPage);
					contentView.load(reloadUrl);
				}
				else
				{
					// With no page parameter one is appended after & or ?, so /list becomes
					// /list?page=3 and /list?id=7 becomes /list?id=7&page=3.
					if (contentView.getUrl().contains("?"))
					{
						contentView.load(contentView.getUrl() + "&page=" + page);
					}
					else
					{
						contentView.load(contentView.getUrl() + "?page=" + page);
					}
				}
				break;
		}
	}

	@Override
	public void doState(int ev)
	{
	}

	@Override
	public void updateUrl(String url)
	{
	}

	@Override
	protected void initActionBar()
	{
		// Navigation clicks route to onClick. The right bar stays hidden until
		// updateActionBarForType shows it for the page type.
		super.initActionBar();
		findViewById(R.id.navigation).setOnClickListener(this);
		mActionBar.getRightActionBar().setVisibility(View.GONE);
	}

	/**
	 * Sets up the action bar for the page type the web view reports. reload is passed to the
	 * join-status handler for group threads and reloads the personal list types in place.
	 */
	void updateActionBarForType(boolean reload)
	{
		switch (contentView.getType())
		{
			case BrowserContentView.THREADS_TYPE:
				findViewById(R.id.navigation_double_arrows).setVisibility(
						View.GONE);
				findViewById(R.id.navigation).setVisibility(View.VISIBLE);
				// With no profile the join button is shown as not joined and the server is not
				// asked.
				if (AppContent.getInstance().getProfile() == null)
				{
					// 未登陆
					updateJoinButton(false);
				}
				else
				{
					String groupId = contentView.getGroupId();
					if (!StringUtil.isEmptyOrNull(groupId))
					{
						// 更新小组新帖动态
						long cutoffTime = System.currentTimeMillis();
						// The cutoff is the page's "lastTs" value when it parses as a long;
						// otherwise it stays the current time and the parse failure is printed.
						if (contentView.getTitltePageList() != null
								&& contentView.getTitltePageList().containsKey(
										"lastTs"))
						{
							try
							{
								cutoffTime = Long.valueOf(contentView
										.getTitltePageList().get("lastTs"));
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						Map<Long, Boolean> userCircleUpdates = GCWakefulService
								.getUserCircleUpdates();
						// Only when the background service tracks this group is its update flag
						// cleared and the cutoff saved as the group's access time for the current
						// user.
						if (userCircleUpdates != null
								&& userCircleUpdates.containsKey(Long
										.valueOf(groupId)))
						{
							userCircleUpdates.put(Long.valueOf(groupId), false);
							AppContent
									.getInstance()
									.getMyCirclesSqlite()
									.updateOneCircleAccessTime(
											AppContent.getInstance().getUid(),
											groupId, cutoffTime);
						}

						// Asks the server whether the current user has joined this group;
						// JoinedStatusResponseHandler gets the reply typed by BooleanMapTypeToken,
						// together with reload.
						Type s = new BooleanMapTypeToken(this).getType();
						getHttpClient()
								.get(this,
										ServiceHost.getInstance()
												.getIsJoinedGroupUrl(groupId,
														AppContent
																.getInstance()
																.getUid()),
										new JoinedStatusResponseHandler(this,
												s, reload));
					}
				}
				break;
			case BrowserContentView.MY_REPLY_TYPE:
			case BrowserContentView.MY_THREAD_TYPE:
			case BrowserContentView.MY_MESSAGES_TYPE:
			case BrowserContentView.MY_INVENTORY:
				// A personal list either reloads in place or, on first display, shows plain
				// navigation with no action button and no avatar.
				if (reload)
				{
					contentView.reload();
				}
				else
				{
					findViewById(R.id.navigation_double_arrows).setVisibility(
							View.GONE);
					mActionBar.findViewById(R.id.navigation).setVisibility(
							View.VISIBLE);
					mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
					findViewById(R.id.action).setVisibility(View.GONE);
					mActionBar.findViewById(R.id.usericon).setVisibility(
							View.GONE);
				}
				try
				{

					// Uses the same lastTs cutoff rule as group threads. The value becomes this
					// list's access time in the saved user preferences, and the matching new-item
					// flag is cleared; the inventory has no such flag.
					long cutoffTime = System.currentTimeMillis();
					if (contentView.getTitltePageList() != null
							&& contentView.getTitltePageList().containsKey(
									"lastTs"))
					{
						try
						{
							cutoffTime = Long.valueOf(contentView
									.getTitltePageList().get("lastTs"));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					UserPerferences up = SharedPerferencesUtils
							.getUserPerferences(AppContent.getInstance()
									.getUid());
					if (contentView.getType() == BrowserContentView.MY_THREAD_TYPE)
					{
						up.accessThreadsTime = cutoffTime;
						up.newThreadsNum = false;
					}
					else if (contentView.getType() == BrowserContentView.MY_REPLY_TYPE)
					{
						up.accessRepliesTime = cutoffTime;
						up.newRepliesNum = false;
					}
					else if (contentView.getType() == BrowserContentView.MY_INVENTORY)
					{
						up.accessInventoryTime = cutoffTime;
					}
					else if (contentView.getType() == BrowserContentView.MY_MESSAGES_TYPE)
					{
						up.newMsgNum = false;
						up.accessMessageTime = cutoffTime;
					}
					SharedPerferencesUtils.saveUserPerferences(up);
				}
				catch (NumberFormatException e)
				{
					GPlusLogUtil.e("error", "not lastTs");
				}
				break;
			// Shows the action button with the feedback text; a tap goes through onClick to
			// handleActionButton, which loads the app store URL.
			case BrowserContentView.JIFEN_TYPE:
				findViewById(R.id.navigation_double_arrows).setVisibility(
						View.GONE);
				findViewById(R.id.navigation).setVisibility(View.VISIBLE);

				((TextView) findViewById(R.id.action)).setText(R.string.settings_about_filback);
				findViewById(R.id.usericon).setVisibility(View.GONE);
				mActionBar.findViewById(R.id.action).setOnClickListener(this);
				findViewById(R.id.action).setVisibility(View.VISIBLE);
				mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
				break;
			// The icon offers the other view. When "view" is absent, empty or grid, the list icon
			// is shown and a tap switches to the list view; otherwise the grid icon is shown.
			case BrowserContentView.GROUP_USERS:
			case BrowserContentView.RESOURCELIB_LIST:
				findViewById(R.id.navigation_double_arrows).setVisibility(
						View.GONE);
				findViewById(R.id.action).setVisibility(View.GONE);
				findViewById(R.id.navigation).setVisibility(View.VISIBLE);
				mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
				mActionBar.findViewById(R.id.usericon).setVisibility(
						View.VISIBLE);
				final Map<String, String> urlParams = contentView
						.getUrlParams();
				boolean isGrid = true;
				if (urlParams != null)
				{
					String view = urlParams.get("view");
					isGrid = StringUtil.isEmptyOrNull(view)
							|| view.equals("grid");
				}
				if (isGrid)
				{
					((ImageView) mActionBar.findViewById(R.id.usericon))
							.setImageResource(R.drawable.icon_listview);
					mActionBar.findViewById(R.id.usericon).setOnClickListener(
							new ListViewClickListener(this));
				}
				else
				{
					((ImageView) mActionBar.findViewById(R.id.usericon))
							.setImageResource(R.drawable.icon_gridview);
					mActionBar.findViewById(R.id.usericon).setOnClickListener(
							new GridViewClickListener(this));
				}
				break;
			// The circle list swaps the back arrow for the double-arrow navigation and shows the
			// signed-in user's avatar in the right bar.
			case BrowserContentView.CIRCLE_LSIT_TYPE:
				findViewById(R.id.navigation).setVisibility(View.GONE);
				findViewById(R.id.navigation_double_arrows).setVisibility(
						View.VISIBLE);
				mActionBar.getRightActionBar().setVisibility(View.VISIBLE);

				if (AppContent.getInstance().getProfile() != null)
				{
					ImageLoader.getInstance().displayAvatar(
							(ImageView) mActionBar
									.findViewById(R.id.usericon),
							AppContent.getInstance().getProfile());
				}
				break;
			default:
				findViewById(R.id.navigation_double_arrows).setVisibility(
						View.GONE);
				mActionBar.findViewById(R.id.navigation).setVisibility(
						View.VISIBLE);
				mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
				findViewById(R.id.action).setVisibility(View.GONE);
				mActionBar.findViewById(R.id.usericon).setVisibility(
						View.GONE);
				break;
		}
	}

	/**
	 * Acts only on group threads pages: a joined user gets no action button, anyone else gets a
	 * join button whose ToggleClickListener is built with joined false.
	 */
	final void updateJoinButton(boolean joined)
	{
		if (contentView.getType() == BrowserContentView.THREADS_TYPE)
		{
			mActionBar.findViewById(R.id.usericon).setVisibility(View.GONE);
			if (joined)
			{
				mActionBar.findViewById(R.id.action).setVisibility(View.GONE);
			}
			else
			{
				((Button) mActionBar.findViewById(R.id.action))
						.setText(R.string.button_joingroup);
				mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
				mActionBar.findViewById(R.id.action).setVisibility(View.VISIBLE);
				mActionBar.findViewById(R.id.action).setOnClickListener(
						new ToggleClickListener(this, joined));
			}
		}
	}

	/**
	 * On group threads a joined user gets a toast and anyone else sends a join request for the
	 * page's group. On JIFEN_TYPE pages the app store URL loads.
	 */
	final void handleActionButton(boolean joined)
	{
		if (contentView.getType() == BrowserContentView.THREADS_TYPE)
		{
			if (joined)
			{
				// 已加入
				ToastUtil.toastMessageWithId(this, R.string.joined_group);
			}
			else
			{
				// 加入小组
				sendJoinRequest(null);
			}
		}
		else if (contentView.getType() == BrowserContentView.JIFEN_TYPE)
		{
			contentView.load(ServiceHost.getInstance().getAppStoreUrl());
		}
	}

	/**
	 * Sends the request only for a signed-in user. A null or empty cid falls back to the current
	 * page's group id, and if that is empty too, nothing is sent.
	 */
	private void sendJoinRequest(String cid)
	{
		if (AppContent.getInstance().getProfile() != null)
		{
			if (StringUtil.isEmptyOrNull(cid))
			{
				cid = contentView.getGroupId();
			}
			if (!StringUtil.isEmptyOrNull(cid))
			{
				// Counts the join tap in the local database under a fixed key, stamped with the
				// current time.
				AppContent
						.getInstance()
						.getGameInfoSqlite()
						.updateButtonClickCount(
								"mgr.tjqz",
								String.valueOf(Calendar.getInstance()
										.getTimeInMillis()));
				// 向服务器发送加入小组请求
				try
				{
					Type s = new WebUserGroupListTypeToken(this).getType();
					// A PUT with no body to the group's join URL; JoinGroupResponseHandler gets
					// the reply typed by WebUserGroupListTypeToken. An exception while sending
					// shows the join-failed toast.
					getHttpClient().put(
							(Context) this,
							ServiceHost.getInstance().getJoinGroupUrl(cid),
							(Object) null,
							(AsyncHttpResponseHandler) new JoinGroupResponseHandler(this, s));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					ToastUtil.toastMessageWithId(this,
							R.string.join_group_failed);
				}
			}
		}
	}

	/**
	 * Join callback: a given cid is used as is, and an empty one falls back to the current page's
	 * group.
	 */
	@Override
	public void joinGroup(String cid)
	{
		sendJoinRequest(cid);
	}

	/**
	 * Title setup is the first action bar configuration for the page type, without a reload.
	 */
	@Override
	protected void initTitle()
	{
		updateActionBarForType(false);
	}

}
