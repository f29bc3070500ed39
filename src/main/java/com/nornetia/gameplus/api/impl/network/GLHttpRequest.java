/*
 * Performs one HTTP request through HttpConnecter when run, typically on a worker thread, and
 * hands the raw response body to onSuccess or reports onFailure. Subclasses override the two
 * hooks. run picks GET or a form POST, and switches to the multipart POST when attachments were
 * supplied. A null body or an IOException both end in onFailure(null).
 */
package com.nornetia.gameplus.api.impl.network;

import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.network.HttpConnecter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GLHttpRequest implements Runnable {
	public static final String GET = "get";
	public static final String POST = "post";

	private String method = GET;
	private List<NameValuePair> formparams = new ArrayList<NameValuePair>();
	// 附件上传支持
	private List<File> attachments = new ArrayList<File>();
	private String uri;

	public GLHttpRequest(String url, String method,
	        ArrayList<NameValuePair> formparams) {
		this.uri = url;
		this.method = method;
		this.formparams = formparams;
	}

	public GLHttpRequest(String url, String method,
	        ArrayList<NameValuePair> formparams, ArrayList<File> attachments) {
		this.uri = url;
		this.method = method;
		this.formparams = formparams;
		this.attachments = attachments;
	}

	public GLHttpRequest(String url) {
		// Form parameters are null here; the GET branch never reads them.
		this(url, GET, null);
	}

	/**
	 * 回调方法模版（线程执行）
	 */
	protected void onSuccess(String json) {
	}

	protected void onFailure(String json) {
	}

	@Override
	public void run() {
		try {
			String jsonData = null;
			if (method.equals(GET)) {
				jsonData = HttpConnecter.get(uri);
			} else if (method.equals(POST)) {
				// The three-argument constructor keeps the empty default list, so it takes this
				// branch.
				if (attachments.size() == 0) {
					jsonData = HttpConnecter.post(uri, formparams);
				} else {
					jsonData = HttpConnecter
					        .post(uri, formparams, attachments);
				}
			}

			if (jsonData != null) {
				onSuccess(jsonData);
			} else {
				LogDebugger.exception("response data is null.");
				onFailure(null);
			}
		} catch (IOException e) {
			LogDebugger.exception(e.getMessage(), e);
			onFailure(null);
		}
	}
}
