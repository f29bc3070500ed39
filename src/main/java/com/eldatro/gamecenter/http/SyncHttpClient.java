package com.eldatro.gamecenter.http;

import com.google.gson.Gson;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * 同步网络访问: builds requests that run on the calling thread through the client, cookies and
 * headers of a GCAsyncHttpClient. The request is sent by SyncHttpRequest.getResponse().
 */
public class SyncHttpClient {
	private static final Gson gson = new Gson();
	private final GCAsyncHttpClient client;

	public SyncHttpClient(GCAsyncHttpClient client) {
		this.client = client;
	}

	public SyncHttpRequest get(String url) {
		return new SyncHttpRequest(client.getHttpClient(), client.getHttpContext(),
				new HttpGet(AsyncHttpClient.getUrlWithQueryString(url, null)));
	}

	public SyncHttpRequest put(String url) {
		return new SyncHttpRequest(client.getHttpClient(), client.getHttpContext(),
				new HttpPut(AsyncHttpClient.getUrlWithQueryString(url, null)));
	}

	/**
	 * RequestParams go as a form body; any other body (null too) as JSON.
	 */
	public SyncHttpRequest post(String url, Object body) {
		HttpEntity entity;
		if (body instanceof RequestParams) {
			entity = ((RequestParams) body).getEntity();
		} else {
			String jsonStr = gson.toJson(body);
			GPlusLogUtil.req(url, jsonStr);
			entity = new StringEntity(jsonStr, ContentType.APPLICATION_JSON);
		}
		return new SyncHttpRequest(client.getHttpClient(), client.getHttpContext(),
				AsyncHttpClient.addEntityToRequestBase(new HttpPost(AsyncHttpClient.getUrlWithQueryString(url, null)),
						entity, entity.getContentType().getValue()));
	}
}
