/*
 * Screen for entering an invitation code. It loads the rules page into a WebView, shows the input
 * form, and asks the server which code the user has joined with through MyReferCodeLoadHandler.
 * showMyReferCode switches the layout to show a code where the input form and submit button were.
 * submitReferCode sends the typed code with ReferCodeSubmitHandler and is skipped while
 * codeSubmitted is true.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.CampaignJoinedList;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class InvitedActivationCodeFragment extends BaseFragment {
	protected static final String TAG = "";
	private EditText referCodeInput;
	private WebView ruleWebView;
	/**
	 * Read by submitReferCode: while it is true, tapping submit sends nothing.
	 */
	boolean codeSubmitted = false;

	/**
	 * Hides the input row and submit button, then shows the given code along with a notice
	 * rendered from HTML.
	 */
	void showMyReferCode(String code) {
		mCurrentView.findViewById(R.id.invite_activation_code_input)
				.setVisibility(View.VISIBLE);
		mCurrentView.findViewById(R.id.invite_activation_code_myinput)
				.setVisibility(View.GONE);
		mCurrentView.findViewById(R.id.btn_invite_activation_code_submit)
				.setVisibility(View.GONE);
		((TextView) mCurrentView.findViewById(R.id.activation_code_content)).setText(code);
		((TextView) mCurrentView.findViewById(R.id.refercode_notice)).setText(Html
				.fromHtml(getString(R.string.joined_activation_activity_notice)));
	}

	void clearReferCodeInput() {
		referCodeInput.setText("");
	}

	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCurrentView = inflater.inflate(R.layout.invite_activation_code, null);

		ruleWebView = (WebView) mCurrentView.findViewById(R.id.web_content);
		ruleWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		ruleWebView.setBackgroundColor(getResources().getColor(
				R.color.whole_bg_color));
		ruleWebView.loadUrl(ServiceHost.getInstance()
				.getReferCodePrincepleUrl());
		ruleWebView.setWebViewClient(new InvitedCodeWebViewClient(this));

		// The screen starts in input mode, and showMyReferCode swaps the two rows.
		mCurrentView.findViewById(R.id.invite_activation_code_input)
				.setVisibility(View.GONE);
		mCurrentView.findViewById(R.id.invite_activation_code_myinput)
				.setVisibility(View.VISIBLE);

		referCodeInput = (EditText) mCurrentView
				.findViewById(R.id.et_invite_activation_code_input);

		// The loading indicator is shown before the joined-code request goes out. The response is
		// parsed as CampaignJoinedList.
		showLoading();
		getHttpClient().get(
				getActivity(),
				ServiceHost.getInstance().getJoinedReferCodeUrl(),
				new MyReferCodeLoadHandler(this,CampaignJoinedList.class));

		mCurrentView.findViewById(R.id.btn_invite_activation_code_submit)
				.setOnClickListener(new InvitedCodeSubmitClickListener(this));

		return mCurrentView;
	}

	protected void submitReferCode() {
		if (!codeSubmitted) {
			String joinCode = referCodeInput.getEditableText().toString();
			// Empty or null input only shows a toast, and no request is sent.
			if (StringUtil.isEmptyOrNull(joinCode)) {
				ToastUtil.toastMessageWithId(getActivity(),
						R.string.invite_activation_code_input_blank);
				return;
			}

			Map<String, String> params = new HashMap<String, String>();
			// The code goes into the params used to build the request URL, and the post body is
			// null.
			params.put("refCode", joinCode);

			try {
				getHttpClient().post(
						getActivity(),
						ServiceHost.getInstance().getUseReferCodeUrl(
								AppContent.getInstance().getUid(), params),
						(Object) null,
						new ReferCodeSubmitHandler(this,
								String.class,joinCode));
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, the stack trace is printed, no request is made and the user
				// sees no message.
				e.printStackTrace();
			}
		}
	}
}
