/*
 * WebView client for the invitation code screen. When a page fails to load, it replaces the page
 * with a bundled local asset page.
 */
package com.eldatro.gamecenter.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InvitedCodeWebViewClient extends WebViewClient {
    InvitedCodeWebViewClient(final InvitedActivationCodeFragment invitedCodeFragment) {
        this.invitedCodeFragment = invitedCodeFragment;
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        // Every error code leads here, and the failing URL and the description are ignored.
        view.loadUrl("file:///android_asset/noinfo.html");
    }

    final InvitedActivationCodeFragment invitedCodeFragment;
}
