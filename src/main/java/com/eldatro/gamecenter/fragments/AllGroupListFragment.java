/*
 * Hosts an in-app browser page for group lists. newInstance stores the URL in the arguments, using
 * the all-groups URL when none is given. initView configures the BrowserContentView, sets an auth
 * cookie for the requested URL and a view cookie for the default URL, syncs the cookies and then
 * loads the page. Any link the page tries to follow opens in WebBrowserActivity instead. The
 * progress, state, join and URL-update callbacks are left empty.
 */
package com.eldatro.gamecenter.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;

public class AllGroupListFragment extends HostFragment
  implements View.OnClickListener, BrowserContentView.IBrowserContentListener, BrowserContentView.IBrowserverrideUrlLoading
{
  /**
   * Read once, from the ServiceHost singleton, when the class is initialized.
   */
  private static final String defaultUrl = ServiceHost.getInstance().getAllGroupsUrl();
  /**
   * Both cookie objects are created at class load and shared by all instances. createInstance
   * needs AppContent's instance to exist by then.
   */
  public static final CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(AppContent.getInstance());
  public static final CookieManager mCookieManager = CookieManager.getInstance();
  private BrowserContentView browserContentView;
  private IGameCenterController activityController;
  private View loadingView2;

  public static AllGroupListFragment newInstance(String url)
  {
    AllGroupListFragment fragment = new AllGroupListFragment();
    // Null or empty input falls back to defaultUrl, so the "url" argument is never empty.
    if (StringUtil.isEmptyOrNull(url))
      url = defaultUrl;
    Bundle args = new Bundle();
    args.putString("url", url);
    fragment.setArguments(args);
    return fragment;
  }

  public void doProgress(int progress)
  {
  }

  public void doState(int state)
  {
  }

  protected void initActionBar()
  {
    super.initActionBar();
    // Skipped while setviews has not yet found the browser view.
    if (this.browserContentView != null)
    {
      this.browserContentView.setTitleView((TextView)this.mActionBar.getCenterActionBar().findViewById(R.id.title));
    }
  }

  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.mCurrentView = inflater.inflate(R.layout.web_general_layout, null);
    setviews();
    // Expects the fragment to have been built by newInstance, which is what puts "url" into the
    // arguments.
    String url = getArguments().getString("url");
    // The auth cookie goes to the requested URL, and view=m always goes to defaultUrl. Both expire
    // at getNextYearDateTime, and sync runs before loadUrl so the cookies are stored before the
    // first request.
    mCookieManager.setCookie(url, "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue() + "; Domain=portal.example; Expires=" + StringUtil.getNextYearDateTime() + "; Path=/");
    mCookieManager.setCookie(defaultUrl, "view=m; Domain=portal.example; Expires=" + StringUtil.getNextYearDateTime() + "; Path=/");
    mCookieSyncManager.sync();
    this.browserContentView.loadUrl(url);
    return this.mCurrentView;
  }

  public void joinGroup(String type)
  {
  }

  public void onResume()
  {
    super.onResume();
    // On each resume, entry index 2 of the left list is selected if a controller is set.
    if (this.activityController != null)
      this.activityController.selectLeftItem(2);
  }

  protected void setviews()
  {
    this.browserContentView = ((BrowserContentView)findViewById(R.id.webView_info));
    this.browserContentView.setBrowserverrideUrlLoading(this);
    this.loadingView2 = findViewById(R.id.empty_list_loading);
    this.browserContentView.setWebLoading(this.loadingView2);
    if (this.browserContentView != null)
    {
      CookieManager.getInstance().setAcceptCookie(true);
      this.browserContentView.getSettings().setSupportZoom(false);
      this.browserContentView.getSettings().setUseWideViewPort(false);
      this.browserContentView.getSettings().setBuiltInZoomControls(false);
      this.browserContentView.getSettings().setJavaScriptEnabled(true);
      this.browserContentView.getSettings().setPluginsEnabled(true);
      this.browserContentView.getSettings().setCacheMode(0);
      this.browserContentView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      this.browserContentView.getBrowserContentListenerFirer().addListener(this);
      this.browserContentView.setBackgroundColor(Color.TRANSPARENT);
      this.browserContentView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
      // This later call replaces the earlier setCacheMode(0), so the page is never served from
      // cache.
      this.browserContentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
  }

  public void updateUrl(String url)
  {
  }

  /**
   * Returns true for every URL, so the WebView never navigates by itself. Each URL is passed to
   * WebBrowserActivity under the same "url" key.
   */
  public boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
    Bundle args = new Bundle();
    args.putString("url", url);
    IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class, args);
    return true;
  }
}
