package com.eldatro.gamecenter.widget;

import android.webkit.WebView;

public interface BrowserContentView$IBrowserverrideUrlLoading
{
  /**
   * Same signature as the WebViewClient callback of that name.
   */
  boolean shouldOverrideUrlLoading(WebView webView, String url);
}
