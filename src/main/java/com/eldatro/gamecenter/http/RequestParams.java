package com.eldatro.gamecenter.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数: sent as the query string of a GET or as a form body
 */
public class RequestParams {
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public RequestParams(Map<String, String> source) {
		if (source != null) {
			for (Map.Entry<String, String> entry : source.entrySet()) {
				params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
	}

	/**
	 * @return a=1&b=2 (UTF-8, url-encoded)
	 */
	public String getParamString() {
		return URLEncodedUtils.format(params, "UTF-8");
	}

	/**
	 * @return application/x-www-form-urlencoded body
	 */
	public HttpEntity getEntity() {
		return new UrlEncodedFormEntity(params, org.apache.http.Consts.UTF_8);
	}
}
