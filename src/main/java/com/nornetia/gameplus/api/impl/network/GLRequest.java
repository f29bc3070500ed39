/*
 * Works like GLHttpRequest but goes further: the response body is parsed into a Map and routed by
 * its "code" entry. Only a body framed by braces is parsed. A "code" equal to the string "1"
 * counts as success. Any other value, an unparsable body, a null body or an IOException goes to
 * onFailure. Callbacks run on the thread that calls run.
 */
package com.nornetia.gameplus.api.impl.network;

import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.network.HttpConnecter;
import com.nornetia.gameplus.util.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class GLRequest implements Runnable {
	public static final String GET = "get";
	public static final String POST = "post";

	private String method = GET;
	private List<NameValuePair> formparams = new ArrayList<NameValuePair>();
	// 附件上传支持
	private List<File> attachments = new ArrayList<File>();
	private String uri;

	public GLRequest(String url, String method,
	        ArrayList<NameValuePair> formparams) {
		this.uri = url;
		this.method = method;
		this.formparams = formparams;
	}

	public GLRequest(String url, String method,
			ArrayList<NameValuePair> formparams, ArrayList<File> attachments) {
		this.uri = url;
		this.method = method;
		this.formparams = formparams;
		this.attachments = attachments;
	}

	public GLRequest(String url) {
		this(url, GET, null);
	}

	/**
	 * 回调方法模版（线程执行）
	 */
	protected void onSuccess(Map<?, ?> map) {
	}

	protected void onFailure(Map<?, ?> map) {
	}

	@SuppressWarnings("unchecked")
    @Override
	public void run() {
		try {
			String jsonData = null;
			// A method that is neither GET nor POST leaves jsonData null and ends in the failure
			// branch.
			if (method.equals(GET)) {
				jsonData = HttpConnecter.get(uri);
			} else if (method.equals(POST)) {
				if (attachments.size() == 0) {
					jsonData = HttpConnecter.post(uri, formparams);
				} else {
					jsonData = HttpConnecter
							.post(uri, formparams, attachments);
				}
			}

			if (jsonData != null) {
				// A cheap shape check before parsing: a body such as "[1]" or an HTML error page
				// fails it and reaches onFailure(null).
				if (jsonData.startsWith("{") && jsonData.endsWith("}")) {
					Map<?, ?> map = JsonUtils
					        .bindDataToModel(jsonData);
					// onFailure receives null here, the same as in the non-JSON cases.
					if (map == null) {
						onFailure(map);
						System.out.println("map null");
					} else if ("1".equals(map.get("code"))) {
						// 业务成功
						System.out.println("success");
						// For example {"code":"1",...} lands here, while {"code":"0"} reaches the
						// else branch with the full map.
						onSuccess(map);
					} else {
						System.out.println("failure");
						onFailure(map);
					}
				} else {
					LogDebugger.exception("response data is not json format.");
					onFailure(null);
				}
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
