package com.eldatro.gamecenter.widget;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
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

final class BrowserWebViewClient extends WebViewClient {
	final BrowserContentView contentView;

	BrowserWebViewClient(BrowserContentView paramBrowserContentView) {
		contentView = paramBrowserContentView;
	}

	@TargetApi(11)
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		boolean bool1;
		boolean bool2;
		if ((contentView.urlLoadingListener != null) && (contentView.urlLoadingListener.shouldOverrideUrlLoading(paramWebView, paramString))) {
			bool1 = true;
		} 
		else if (paramString.startsWith("eldatro:")) {
			try {
				if (paramString.startsWith(ServiceHost.getInstance().getOuterBrowserUrl())) {
					Map<String, String> addressMap = StringUtil.getUrlParameters(paramString);
					String address = null;
					if (addressMap.get("url") != null) {
						address = addressMap.get("url");
					}
					if (!StringUtil.isEmptyOrNull(address)) {
						Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(address));
						paramWebView.getContext().startActivity(localIntent);
					}
				} else
					if (paramString.startsWith(ServiceHost.getInstance().getGplusGameCenterCopyUrl())) {
						Map<String, String> localMap2 = StringUtil.getUrlParameters(paramString);
						if (localMap2.containsKey("text")) {
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
								android.text.ClipboardManager localClipboardManager = (android.text.ClipboardManager) this.contentView.context.getSystemService("clipboard");
								localClipboardManager.setText(localMap2.get("text"));
							} else {
								android.content.ClipboardManager localClipboardManager = (android.content.ClipboardManager) this.contentView.context.getSystemService("clipboard");
								localClipboardManager.setPrimaryClip(ClipData.newPlainText("label", localMap2.get("text")));
							}
							ToastUtil.toastMessageWithId(this.contentView.context, R.string.gift_copy_tip);
						}
						String title = localMap2.get("itemid");
						MyGameUtil.updateUserItemStatus(title);
					} else
						if (paramString.startsWith(ServiceHost.getInstance().geAddCirclesUrl())) {
							Map<String, String> localMap3 = StringUtil.getUrlParameters(paramString);
							if (localMap3.containsKey("id"))
								this.contentView.listenerFirer.fireEventCustom(localMap3.get("id"));
						} else
							if (ServiceHost.getInstance().isNeedDownloadUrl(paramString)) {
								Map<String, String> localMap5 = StringUtil.getUrlParameters(paramString);
								if (localMap5 != null) {
									String str1 = localMap5.get("url");
									AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.c.xztp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
									BrowserContentView.downloadImage(this.contentView, str1, false);
								}
							} else
								if (paramString.startsWith(ServiceHost.getInstance().isSetWallpaperUri())) {
									Map<String, String> localMap6 = StringUtil.getUrlParameters(paramString);
									if (localMap6 != null) {
										String str2 = (String) localMap6.get("url");
										AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.c.szqz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
										BrowserContentView.downloadImage(this.contentView, str2, true);
									}
								} else
									if (ServiceHost.getInstance().isJFYT(paramString)) {
										Bundle localBundle3 = new Bundle();
										localBundle3.putString("url", ServiceHost.getInstance().getJifenUrl());
										IntentUtil.redirectToNext(this.contentView.context, WebBrowserActivity.class, localBundle3);
									} else
										if (ServiceHost.getInstance().isMarketCampaignUri(paramString)) {
											Bundle localBundle2 = new Bundle();
											localBundle2.putInt("index", 2);
											IntentUtil.redirectToNext(this.contentView.context, NewsFeedActivity.class, localBundle2);
										} else
											if (paramString.startsWith(ServiceHost.getInstance().getGiftAddressIntentUri())) {
												IntentUtil.redirectToNext(contentView.context, RealAddressActivity.class);
												MyGameUtil.updateUserItemStatus((String) StringUtil.getUrlParameters(paramString).get("itemid"));
											} else
												if (ServiceHost.getInstance().isInventoryListUrl().equals(paramString)) {
													Bundle localBundle1 = new Bundle();
													localBundle1.putString("url", ServiceHost.getInstance().getinventoryUrl());
													IntentUtil.redirectToNext(contentView.context, WebBrowserActivity.class, localBundle1);
												} else
													if (paramString.startsWith(ServiceHost.getInstance().isShowOrgImageUri())) {
														Map<String, String> localMap4 = StringUtil.getUrlParameters(paramString);
														if (localMap4 != null) {
															String str3 = (String) localMap4.get("src");
															Bundle localBundle4 = new Bundle();
															localBundle4.putStringArray("imageUrlArray", new String[] { str3 });
															IntentUtil.redirectToNext(this.contentView.context, BrowseBigImagesActivity.class, localBundle4);
														}
													} else
														if (paramString.startsWith(ServiceHost.getInstance().isResourcelibVcardDetailUri())) {
															try {
																contentView.urlParams = StringUtil.getUrlParameters(paramString);
																paramWebView.loadUrl(ServiceHost.getInstance().getResourcelibVCardDetailUri((String) contentView.urlParams.get("id")));
																bool2 = true;
																return bool2;
															} catch (Exception e) {
																e.printStackTrace();
															}
														} else
															if (paramString.startsWith(ServiceHost.getInstance().getThreadDetailUri())) {
																try {
																	contentView.urlParams = StringUtil.getUrlParameters(paramString);
																	IntentUtil.redirectToNext(contentView.context, RepliesOfThreadsListActivity.class, "threadId", Long.valueOf((String) contentView.urlParams.get("id")));
																	bool2 = true;
																	return bool2;
																} catch (Exception e) {
																	e.printStackTrace();
																}
															} else {
																Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
																paramWebView.getContext().startActivity(localIntent);
															}
			} catch (Exception e) {
				e.printStackTrace();
			}
			bool1 = true;
		} else if (!paramString.startsWith(ServiceHost.WWWSERVER_URL)) {
			Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
			try {
				paramWebView.getContext().startActivity(localIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			bool1 = true;
		} else {
			bool2 = false;
			if (paramString.startsWith(ServiceHost.getInstance().getThreadUrl(0L, 0)))
				try {
					contentView.urlParams = StringUtil.getUrlParameters(paramString);
					IntentUtil.redirectToNext(contentView.context, RepliesOfThreadsListActivity.class, "threadId", Long.valueOf((String) contentView.urlParams.get("threadId")));
					bool2 = true;
					return bool2;
				} catch (Exception e) {
					e.printStackTrace();
				}
			bool1 = bool2;
		}
		return bool1;
	}

	public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
		paramWebView.loadUrl("file:///android_asset/noinfo.html");
	}

	public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
		if (paramString.startsWith(ServiceHost.getInstance().getAllGroupsUrl())) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.quanzi", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.type = 3;
		} else if (paramString.startsWith(ServiceHost.getInstance().getMyThreadsUrl(0))) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.mzt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.type = 7;
			this.contentView.urlParams = null;
		} else if (paramString.startsWith(ServiceHost.getInstance().getMyReplyUrl(0))) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.mhf", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.urlParams = null;
			this.contentView.type = 2;
		} else if (paramString.startsWith(ServiceHost.getInstance().getinventoryUrl())) {
			this.contentView.urlParams = null;
			this.contentView.type = 11;
			if ((!paramString.contains("?lastViewedTs")) && (!paramString.contains("&lastViewedTs"))) {
				UserPerferences localUserPerferences = SharedPerferencesUtils.getUserPerferences(AppContent.getInstance().getUid());
				String inventoryUrl;
				if (paramString.contains("?"))
					inventoryUrl = paramString + "&lastViewedTs=" + localUserPerferences.accessInventoryTime;
				else {
					inventoryUrl = paramString + "?lastViewedTs=" + localUserPerferences.accessInventoryTime;
				}
				paramWebView.loadUrl(inventoryUrl);
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.quanzi", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			}
		} else if (paramString.startsWith(ServiceHost.getInstance().getJifenUrl())) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.jf", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.urlParams = null;
			this.contentView.type = 4;
		} else if (paramString.startsWith(ServiceHost.getInstance().getJifenPolicyUrl())) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.jfgz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			this.contentView.urlParams = null;
			this.contentView.type = 5;
		} else if (paramString.startsWith(ServiceHost.getInstance().getGroupUrl(0L, 0))) {
			try {
				this.contentView.urlParams = StringUtil.getUrlParameters(paramString);
				this.contentView.type = 1;
				if ((!paramString.contains("?lastViewedTs")) && (!paramString.contains("&lastViewedTs"))) {
					long lastViewedTs = System.currentTimeMillis();
					String groupUrl;
					if (paramString.contains("?"))
						groupUrl = paramString + "&lastViewedTs=" + lastViewedTs;
					else {
						groupUrl = paramString + "?lastViewedTs=" + lastViewedTs;
					}
					paramWebView.loadUrl(groupUrl);
					AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.ztlb", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				}
			} catch (UnsupportedEncodingException localUnsupportedEncodingException1) {
				localUnsupportedEncodingException1.printStackTrace();
				this.contentView.urlParams = null;
				this.contentView.type = 0;
			}
		} else if (paramString.startsWith(ServiceHost.getInstance().getThreadUrl(0L, 0))) {
			try {
				this.contentView.urlParams = StringUtil.getUrlParameters(paramString);
				this.contentView.type = 6;
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.zt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (UnsupportedEncodingException localUnsupportedEncodingException2) {
				localUnsupportedEncodingException2.printStackTrace();
				this.contentView.urlParams = null;
				this.contentView.type = 0;
			}
		} else if (paramString.startsWith(ServiceHost.getInstance().getSystemMsgUrl())) {
			this.contentView.urlParams = null;
			this.contentView.type = 8;
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.yx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		} else if ((paramString.startsWith(ServiceHost.getInstance().getNewsUrl())) || (paramString.startsWith(ServiceHost.getInstance().getNoticeUrl())) || (paramString.startsWith(ServiceHost.getInstance().getWonderfulCampainUrl()))) {
			this.contentView.urlParams = null;
			this.contentView.type = 9;
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.quanzi", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		}else if(paramString.startsWith(ServiceHost.getInstance().getGroupUserUrl())){
			this.contentView.type = 10;
			try {
				this.contentView.urlParams =StringUtil.getUrlParameters(paramString);
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.cy",String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.contentView.urlParams=null;
			}
		}else if(paramString.startsWith(ServiceHost.getInstance().getResourceLibUrl(null))){
			this.contentView.type = 15;
			try {
				this.contentView.urlParams =StringUtil.getUrlParameters(paramString);
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.cy",String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.contentView.urlParams=null;
			}
			
		} 
		else if (paramString.startsWith(ServiceHost.getInstance().getIsGalleryType())) {
			this.contentView.urlParams = null;
			this.contentView.type = 12;
		}else if (paramString.startsWith(ServiceHost.getInstance().getAppStoreUrl())) {
			try {
				this.contentView.urlParams =StringUtil.getUrlParameters(paramString);
				this.contentView.type = 13;
				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.appstore",String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.contentView.urlParams=null;
			}
		} 
		else {
			this.contentView.urlParams = null;
			this.contentView.type = 0;
		}
		this.contentView.listenerFirer.fireEventURL(paramString);
		GPlusLogUtil.i("BrowserContentView", "PageStarted url: " + paramString);
	}

	public final void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);

		paramWebView.setBackgroundColor(0);
		this.contentView.listenerFirer.fireEventState(0);
		GPlusLogUtil.i("BrowserContentView", "onPageFinished url: " + paramString);
	}
}
