/*
 * Routes navigation inside the browser widget's WebView and records what kind of page the owning
 * BrowserContentView is showing. shouldOverrideUrlLoading first defers to the view's
 * urlLoadingListener. Otherwise it dispatches "eldatro:" links by matching them against
 * ServiceHost URLs, which can copy text, download images, launch activities or reload the WebView.
 * Other links outside ServiceHost.WWWSERVER_URL go to an external VIEW intent, and only site pages
 * stay in the WebView. onPageStarted turns the starting URL into contentView.type and
 * contentView.urlParams, records a click count, and may reload with a lastViewedTs parameter
 * before firing the URL event. onPageFinished clears the background and fires the finish state, so
 * listeners always see the type set at page start.
 */
package com.eldatro.gamecenter.widget;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BrowseBigImagesActivity;
import com.eldatro.gamecenter.activity.NewsFeedActivity;
import com.eldatro.gamecenter.activity.RealAddressActivity;
import com.eldatro.gamecenter.activity.RepliesOfThreadsListActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.MyGameUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Map;

/**
 * Package-private client bound to one BrowserContentView, whose listener, listenerFirer, context,
 * type and urlParams fields it reads and writes on every navigation.
 */
final class BrowserWebViewClient extends WebViewClient {
	final BrowserContentView contentView;

	BrowserWebViewClient(BrowserContentView browserContentView) {
		contentView = browserContentView;
	}

	@TargetApi(11)
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled;
		boolean redirected;
		// A listener that returns true takes precedence, and none of the built-in routing below
		// runs.
		if ((contentView.urlLoadingListener != null) && (contentView.urlLoadingListener.shouldOverrideUrlLoading(view, url))) {
			handled = true;
		} 
		else if (url.startsWith("eldatro:")) {
			try {
				if (url.startsWith(ServiceHost.getInstance().getOuterBrowserUrl())) {
					Map<String, String> addressMap = StringUtil.getUrlParameters(url);
					String address = null;
					// The "url" query parameter carries the external target. Nothing is launched
					// when it is missing or empty.
					if (addressMap.get("url") != null) {
						address = addressMap.get("url");
					}
					if (!StringUtil.isEmptyOrNull(address)) {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(address));
						view.getContext().startActivity(intent);
					}
				} else
					if (url.startsWith(ServiceHost.getInstance().getGplusGameCenterCopyUrl())) {
						Map<String, String> params = StringUtil.getUrlParameters(url);
						if (params.containsKey("text")) {
							// Below Honeycomb only android.text.ClipboardManager is available.
							// Newer versions set a ClipData primary clip instead.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
								android.text.ClipboardManager clipboard = (android.text.ClipboardManager) this.contentView.context.getSystemService("clipboard");
								clipboard.setText(params.get("text"));
							} else {
								android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.contentView.context.getSystemService("clipboard");
								clipboard.setPrimaryClip(ClipData.newPlainText("label", params.get("text")));
							}
							// The toast is shown only when a text parameter was present and
							// copied.
							ToastUtil.toastMessageWithId(this.contentView.context, R.string.gift_copy_tip);
						}
						// itemid is read and passed on whether or not text was present, and it is
						// null when the parameter is absent.
						String title = params.get("itemid");
						MyGameUtil.updateUserItemStatus(title);
					} else
						if (url.startsWith(ServiceHost.getInstance().geAddCirclesUrl())) {
							Map<String, String> params = StringUtil.getUrlParameters(url);
							// The custom event fires only when an id parameter exists. Otherwise
							// the link is silently consumed.
							if (params.containsKey("id"))
								this.contentView.listenerFirer.fireEventCustom(params.get("id"));
						} else
							if (ServiceHost.getInstance().isNeedDownloadUrl(url)) {
								Map<String, String> params = StringUtil.getUrlParameters(url);
								if (params != null) {
									String imageUrl = params.get("url");
									// The current time in milliseconds is stored under a counter
									// key before the download starts. The wallpaper branch below
									// does the same under its own key.
									AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.c.xztp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
									// false here and true in the wallpaper branch is the only
									// difference in how downloadImage is called by the two
									// branches.
									BrowserContentView.downloadImage(this.contentView, imageUrl, false);
								}
							} else
								if (url.startsWith(ServiceHost.getInstance().isSetWallpaperUri())) {
									Map<String, String> params = StringUtil.getUrlParameters(url);
									if (params != null) {
										String imageUrl = params.get("url");
										AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.c.szqz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
										BrowserContentView.downloadImage(this.contentView, imageUrl, true);
									}
								} else
									if (ServiceHost.getInstance().isJFYT(url)) {
										Bundle bundle = new Bundle();
										bundle.putString("url", ServiceHost.getInstance().getJifenUrl());
										IntentUtil.redirectToNext(this.contentView.context, WebBrowserActivity.class, bundle);
									} else
										if (ServiceHost.getInstance().isMarketCampaignUri(url)) {
											Bundle bundle = new Bundle();
											bundle.putInt("index", NewsFeedActivity.TAB_ACTIVITY);
											IntentUtil.redirectToNext(this.contentView.context, NewsFeedActivity.class, bundle);
										} else
											if (url.startsWith(ServiceHost.getInstance().getGiftAddressIntentUri())) {
												// The activity is started before the parameters are
												// parsed, so it opens even if reading itemid then
												// throws.
												IntentUtil.redirectToNext(contentView.context, RealAddressActivity.class);
												MyGameUtil.updateUserItemStatus(StringUtil.getUrlParameters(url).get("itemid"));
											} else
												if (ServiceHost.getInstance().isInventoryListUrl().equals(url)) {
													Bundle bundle = new Bundle();
													bundle.putString("url", ServiceHost.getInstance().getinventoryUrl());
													IntentUtil.redirectToNext(contentView.context, WebBrowserActivity.class, bundle);
												} else
													if (url.startsWith(ServiceHost.getInstance().isShowOrgImageUri())) {
														Map<String, String> params = StringUtil.getUrlParameters(url);
														if (params != null) {
															String imageSrc = params.get("src");
															Bundle bundle = new Bundle();
															// The single src parameter becomes a one-element
															// array, so BrowseBigImagesActivity receives just
															// that image.
															bundle.putStringArray("imageUrlArray", new String[] { imageSrc });
															IntentUtil.redirectToNext(this.contentView.context, BrowseBigImagesActivity.class, bundle);
														}
													} else
														if (url.startsWith(ServiceHost.getInstance().isResourcelibVcardDetailUri())) {
															try {
																contentView.urlParams = StringUtil.getUrlParameters(url);
																view.loadUrl(ServiceHost.getInstance().getResourcelibVCardDetailUri(contentView.urlParams.get("id")));
																redirected = true;
																return redirected;
															} catch (Exception e) {
																e.printStackTrace();
															}
														} else
															if (url.startsWith(ServiceHost.getInstance().getThreadDetailUri())) {
																try {
																	contentView.urlParams = StringUtil.getUrlParameters(url);
																	IntentUtil.redirectToNext(contentView.context, RepliesOfThreadsListActivity.class, "threadId", Long.valueOf(contentView.urlParams.get("id")));
																	redirected = true;
																	return redirected;
																} catch (Exception e) {
																	e.printStackTrace();
																}
															} else {
																// An unmatched custom-scheme link is offered to the
																// system. If no activity accepts it, the outer catch
																// absorbs ActivityNotFoundException.
																Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
																view.getContext().startActivity(intent);
															}
			} catch (Exception e) {
				e.printStackTrace();
			}
			handled = true;
		} else if (!url.startsWith(ServiceHost.WWWSERVER_URL)) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			try {
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			handled = true;
		} else {
			// For site pages, only thread URLs are intercepted. The prefix is the URL that
			// getThreadUrl returns for 0L, 0, and the id is read from "threadId", not "id" as in
			// the custom-scheme thread branch. If parsing fails, redirected stays false and the
			// WebView loads the page itself.
			redirected = false;
			if (url.startsWith(ServiceHost.getInstance().getThreadUrl(0L, 0)))
				try {
					contentView.urlParams = StringUtil.getUrlParameters(url);
					IntentUtil.redirectToNext(contentView.context, RepliesOfThreadsListActivity.class, "threadId", Long.valueOf(contentView.urlParams.get("threadId")));
					redirected = true;
					return redirected;
				} catch (Exception e) {
					e.printStackTrace();
				}
			handled = redirected;
		}
		return handled;
	}

	/**
	 * Any load error replaces the page with the bundled asset noinfo.html. errorCode, description
	 * and failingUrl are not used.
	 */
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.loadUrl("file:///android_asset/noinfo.html");
	}

	/**
	 * Sets contentView.type and urlParams from the first ServiceHost prefix the URL matches, so a
	 * URL matching an earlier prefix never reaches later branches. Branches that call view.loadUrl
	 * restart the load, and this method runs again for the new URL. That URL already contains
	 * lastViewedTs, so the rewrite is skipped and does not loop.
	 */
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Unlike most branches, this one leaves urlParams holding whatever the previous page set.
		if (url.startsWith(ServiceHost.getInstance().getAllGroupsUrl())) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.quanzi", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.type = BrowserContentView.CIRCLE_LSIT_TYPE;
		} else if (url.startsWith(ServiceHost.getInstance().getMyThreadsUrl(0))) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.mzt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.type = BrowserContentView.MY_THREAD_TYPE;
			this.contentView.urlParams = null;
		} else if (url.startsWith(ServiceHost.getInstance().getMyReplyUrl(0))) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.mhf", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.urlParams = null;
			this.contentView.type = BrowserContentView.MY_REPLY_TYPE;
		} else if (url.startsWith(ServiceHost.getInstance().getinventoryUrl())) {
			this.contentView.urlParams = null;
			this.contentView.type = BrowserContentView.MY_INVENTORY;
			// The parameter is sought after either separator, so a reloaded URL is not rewritten
			// again. For example, "…inventory?a=1" becomes "…inventory?a=1&lastViewedTs=T" and
			// "…inventory" becomes "…inventory?lastViewedTs=T", where T is the user's stored
			// accessInventoryTime.
			if ((!url.contains("?lastViewedTs")) && (!url.contains("&lastViewedTs"))) {
				UserPerferences userPerferences = SharedPerferencesUtils.getUserPerferences(AppContent.getInstance().getUid());
				String inventoryUrl;
				if (url.contains("?"))
					inventoryUrl = url + "&lastViewedTs=" + userPerferences.accessInventoryTime;
				else {
					inventoryUrl = url + "?lastViewedTs=" + userPerferences.accessInventoryTime;
				}
				view.loadUrl(inventoryUrl);
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.quanzi", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			}
		} else if (url.startsWith(ServiceHost.getInstance().getJifenUrl())) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.jf", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.urlParams = null;
			this.contentView.type = BrowserContentView.JIFEN_TYPE;
		} else if (url.startsWith(ServiceHost.getInstance().getJifenPolicyUrl())) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.jfgz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.urlParams = null;
			this.contentView.type = BrowserContentView.JIFEN_POLICY_TYPE;
		} else if (url.startsWith(ServiceHost.getInstance().getGroupUrl(0L, 0))) {
			try {
				this.contentView.urlParams = StringUtil.getUrlParameters(url);
				this.contentView.type = BrowserContentView.THREADS_TYPE;
				if ((!url.contains("?lastViewedTs")) && (!url.contains("&lastViewedTs"))) {
					// Group pages use the current time as lastViewedTs, unlike the inventory
					// branch, which uses the stored preference.
					long lastViewedTs = System.currentTimeMillis();
					String groupUrl;
					if (url.contains("?"))
						groupUrl = url + "&lastViewedTs=" + lastViewedTs;
					else {
						groupUrl = url + "?lastViewedTs=" + lastViewedTs;
					}
					view.loadUrl(groupUrl);
					AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.ztlb", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.contentView.urlParams = null;
				this.contentView.type = BrowserContentView.UNKNOWN_TYPE;
			}
		} else if (url.startsWith(ServiceHost.getInstance().getThreadUrl(0L, 0))) {
			try {
				this.contentView.urlParams = StringUtil.getUrlParameters(url);
				this.contentView.type = BrowserContentView.THREAD_TYPE;
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.zt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.contentView.urlParams = null;
				this.contentView.type = BrowserContentView.UNKNOWN_TYPE;
			}
		} else if (url.startsWith(ServiceHost.getInstance().getSystemMsgUrl())) {
			this.contentView.urlParams = null;
			this.contentView.type = BrowserContentView.MY_MESSAGES_TYPE;
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.yx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		} else if ((url.startsWith(ServiceHost.getInstance().getNewsUrl())) || (url.startsWith(ServiceHost.getInstance().getNoticeUrl())) || (url.startsWith(ServiceHost.getInstance().getWonderfulCampainUrl()))) {
			this.contentView.urlParams = null;
			this.contentView.type = BrowserContentView.NEW_NOTICE;
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.quanzi", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		}else if(url.startsWith(ServiceHost.getInstance().getGroupUserUrl())){
			// type is set before parsing, so it stays GROUP_USERS even if decoding fails. The
			// group and thread branches fall back to UNKNOWN_TYPE instead.
			this.contentView.type = BrowserContentView.GROUP_USERS;
			try {
				this.contentView.urlParams =StringUtil.getUrlParameters(url);
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.cy",String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.contentView.urlParams=null;
			}
		}else if(url.startsWith(ServiceHost.getInstance().getResourceLibUrl(null))){
			this.contentView.type = BrowserContentView.RESOURCELIB_LIST;
			try {
				this.contentView.urlParams =StringUtil.getUrlParameters(url);
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.cy",String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.contentView.urlParams=null;
			}
			
		} 
		else if (url.startsWith(ServiceHost.getInstance().getIsGalleryType())) {
			this.contentView.urlParams = null;
			this.contentView.type = BrowserContentView.GALLERY_TYPE;
		}else if (url.startsWith(ServiceHost.getInstance().getAppStoreUrl())) {
			try {
				this.contentView.urlParams =StringUtil.getUrlParameters(url);
				this.contentView.type = BrowserContentView.APPSTORE_TYPE;
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.appstore",String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.contentView.urlParams=null;
			}
		} 
		else {
			// Unrecognised pages clear both fields, so no type or parameters from the previous
			// page carry over.
			this.contentView.urlParams = null;
			this.contentView.type = BrowserContentView.UNKNOWN_TYPE;
		}
		// Fired after type and urlParams are assigned, so a listener reading contentView sees this
		// page's classification.
		this.contentView.listenerFirer.fireEventURL(url);
		GPlusLogUtil.i("BrowserContentView", "PageStarted url: " + url);
	}

	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// The background is reset to transparent on every finished load, including the noinfo.html
		// error page.
		view.setBackgroundColor(Color.TRANSPARENT);
		this.contentView.listenerFirer.fireEventState(BrowserContentView.IBrowserContentListener.STATE_FINISH);
		GPlusLogUtil.i("BrowserContentView", "onPageFinished url: " + url);
	}
}
