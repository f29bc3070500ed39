/*
 * Shows the user's refer code and lets the user share it. initView hides the code input, sets up
 * the WebView for the principle page and starts an HTTP get for the refer code by uid. That reply
 * is handled by ActivationCodeReferHandler. The referCode field feeds both initMyRefercode, which
 * shows the code, and shareMyRefercode, which sends it as share text.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

public class ActivationCodeFragment extends BaseFragment
{
  /**
   * Null until it is assigned. Sharing is skipped while it is null or empty.
   */
  String referCode;
  private WebView webView;

  protected void initMyRefercode()
  {
    ((TextView)this.mCurrentView.findViewById(R.id.activation_code_content)).setText(this.referCode);
  }

  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.mCurrentView = inflater.inflate(R.layout.invited_activation_layout, null);
    this.webView = ((WebView)this.mCurrentView.findViewById(R.id.principle_desc));
    this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    this.webView.setBackgroundColor(getResources().getColor(R.color.color_7f08000e));
    this.webView.setWebViewClient(new ActivationCodeWebViewClient(this));
    this.mCurrentView.findViewById(R.id.input_activation).setVisibility(View.GONE);
    this.mCurrentView.findViewById(R.id.apply_refercode).setOnClickListener(new ShareReferCodeClickListener(this));
    ((TextView)this.mCurrentView.findViewById(R.id.title_acativation_code_info)).setText(R.string.my_activation_code);
    ((TextView)this.mCurrentView.findViewById(R.id.title_acativation_code_info)).setText(R.string.my_activation_code);
    Type type = new ActivationCodeMapTypeToken(this).getType();
    // The refer-code request is only started here, and loadUrl also returns before the page loads,
    // so initView returns without waiting for either.
    getHttpClient().get(this.mCurrentView.getContext(), ServiceHost.getInstance().getReferCodeUrl(AppContent.getInstance().getUid()), new ActivationCodeReferHandler(this, type));
    this.webView.loadUrl(ServiceHost.getInstance().getReferCodePrincepleUrl());
    return this.mCurrentView;
  }

  protected void shareMyRefercode()
  {
    String shareText;
    // With no code yet, a tap on the share button does nothing and shows no message.
    if (!StringUtil.isEmptyOrNull(this.referCode))
    {
      Object[] formatArgs = new Object[1];
      formatArgs[0] = this.referCode;
      // The code fills the one format argument of the share_refercode string resource.
      shareText = StringUtil.format(R.string.share_refercode, formatArgs);
      IntentUtil.shareInfo(getActivity(), shareText);
    }
  }
}
