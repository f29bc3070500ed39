/*
 * Loads one URL, given through the "url" argument from newInstance, into a BrowserContentView.
 * Before loading, it writes two cookies for that URL into the process-wide CookieManager and syncs
 * them. One is an auth cookie whose value comes from PersistentCookieStore, and the other is a
 * view-mode cookie; both take their expiry from StringUtil.getNextYearDateTime. Load progress
 * drives a percentage overlay. Every link the page tries to follow opens in a new
 * WebBrowserActivity instead of in this view.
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
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;
import com.eldatro.gamecenter.widget.BrowserContentView.IBrowserContentListener;
import com.eldatro.gamecenter.widget.BrowserContentView.IBrowserverrideUrlLoading;

public class WebPageFragment extends BaseFragment implements
		IBrowserContentListener, IBrowserverrideUrlLoading {
	/**
	 * Static and created when the class loads, so one sync manager and one cookie manager serve
	 * every instance. CookieSyncManager must be created before sync is called.
	 */
	public static final CookieSyncManager mCookieSyncManager = CookieSyncManager
			.createInstance(AppContent.getInstance());
	public static final CookieManager mCookieManager = CookieManager
			.getInstance();

	private BrowserContentView contentView;
	private TextView progressText;
	private View progressView;
	private String currentUrl;

	public static WebPageFragment newInstance(String url) {
		WebPageFragment fragment = new WebPageFragment();

		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		fragment.setArguments(bundle);

		return fragment;
	}

	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View view = inflater.inflate(R.layout.web_fragment_layout, null);

		contentView = (BrowserContentView) view
				.findViewById(R.id.loading_info);
		// The loading view is given to the content view before any page is loaded.
		contentView.setWebLoading(view.findViewById(R.id.loading_view));

		// Called after contentView is found, because setWebViews does nothing while contentView is
		// null.
		setWebViews();
		currentUrl = getArguments().getString("url");
		// The cookies are set before loadUrl so the first request carries them, and sync writes
		// them to cookie storage.
		mCookieManager
				.setCookie(
						currentUrl,
						"X-Auth-MAIN-NORMAL="
								+ PersistentCookieStore
										.getXAuthNormalCookieValue()
								+ "; Domain=ma.gamecenter.example; Expires="
								+ StringUtil.getNextYearDateTime() + "; Path=/");
		mCookieManager.setCookie(currentUrl, "view=m; Domain=ma.gamecenter.example; Expires="
				+ StringUtil.getNextYearDateTime() + "; Path=/");

		mCookieSyncManager.sync();

		contentView.setBrowserverrideUrlLoading(this);
		contentView.loadUrl(currentUrl);
		return view;
	}

	protected void setWebViews() {
		if (contentView != null) {
			// Turns JavaScript on, zoom off and caching off, so each load fetches from the
			// network. This fragment is registered as a progress listener through the view's
			// listener firer.
			CookieManager.getInstance().setAcceptCookie(true);
			contentView.getSettings().setSupportZoom(false);
			contentView.getSettings().setUseWideViewPort(false);
			contentView.getSettings().setBuiltInZoomControls(false);
			contentView.getSettings().setJavaScriptEnabled(true);
			contentView.getSettings().setPluginsEnabled(true);
			contentView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			contentView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			contentView.getBrowserContentListenerFirer().addListener(this);
			contentView.setBackgroundColor(Color.TRANSPARENT);
			contentView.getSettings().setRenderPriority(
					WebSettings.RenderPriority.HIGH);
		}
	}

	/**
	 * PROGRESS_MAX hides the overlay and PROGRESS_TITLE_FINISH is ignored. Any other value shows
	 * the overlay with that number as a percentage, so 42 shows "42%". The overlay view is looked
	 * up on the first such call and then kept.
	 */
	public void doProgress(int progress) {
		if (progress == IBrowserContentListener.PROGRESS_MAX) {
			if (progressView != null) {
				progressView.findViewById(R.id.loading).setVisibility(View.GONE);
				progressView.setVisibility(View.GONE);
			}
		} else if (progress != IBrowserContentListener.PROGRESS_TITLE_FINISH) {
			if (progressView == null) {
				progressView = mCurrentView.findViewById(R.id.progress_view);
				progressView.setVisibility(View.VISIBLE);
				progressView.findViewById(R.id.loading).setVisibility(
						View.VISIBLE);
				if (progressView != null) {
					progressText = (TextView) progressView
							.findViewById(R.id.loadbar);
					progressText.setText(progress + "%");
				}
			} else {
				progressView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
				progressView.setVisibility(View.VISIBLE);
				progressText.setText(progress + "%");
			}
		}
	}

	public void doState(int state) {
	}

	public void updateUrl(String url) {
	}

	public void joinGroup(String groupId) {
	}

	/**
	 * Returning true stops the WebView from loading the URL itself; the URL opens in
	 * WebBrowserActivity instead.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		IntentUtil.redirectToNext(getActivity(), WebBrowserActivity.class,
				bundle);
		return true;
	}
}
