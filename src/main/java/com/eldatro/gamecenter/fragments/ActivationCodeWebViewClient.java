/*
 * Handles WebView load errors by loading a page from the app's bundled assets into the same view,
 * replacing the page that failed.
 */
package com.eldatro.gamecenter.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ActivationCodeWebViewClient extends WebViewClient {
	final ActivationCodeFragment fragment;
	
	ActivationCodeWebViewClient(ActivationCodeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		view.loadUrl("file:///android_asset/noinfo.html");
	}
}
