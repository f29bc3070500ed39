/*
 * Runs one HTTP request on a pool thread and reports its lifecycle to the response handler: start,
 * then response or failure, then finish. While the network is available it loops on
 * client.execute, asking the client's retry handler after each I/O error or NullPointerException
 * whether to try again. A completed attempt ends the loop with a finish message. No network, or a
 * refused retry, becomes a ConnectException that is reported as a failure followed by finish.
 */
package com.eldatro.gamecenter.http;

import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.LOG;
import com.eldatro.gamecenter.util.NetworkStateUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求处理类
 * 
 */
public class AsyncHttpRequest implements Runnable{

    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final AsyncHttpResponseHandler<?> responseHandler;
    /**
     * Count of failed attempts so far; it is incremented before each retryRequest call, so the
     * first retry is asked about with count 1.
     */
    private int retryCount;

    private static final LOG log = LOG.get(AsyncHttpRequest.class);

    public AsyncHttpRequest(AbstractHttpClient httpClient,
	    HttpContext httpContext, HttpUriRequest uriRequest,
	    AsyncHttpResponseHandler<?> handler) {
	this.client = httpClient;
	this.context = httpContext;
	this.request = uriRequest;
	this.responseHandler = handler;
	// Links the handler back to this request before the request is submitted.
	this.responseHandler.setCounterpartRequest(this);
    }

    /**
     * @return 请求连接对象
     */
    public HttpUriRequest getURIRequest() {
	return this.request;
    }

    /**
     * 执行请求
     */
    public void run() {
	try {
	    if (this.responseHandler != null) {
		this.responseHandler.sendStartMessage();
	    }
	    IOException ioException = null;
	    if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
		HttpRequestRetryHandler retryHandler = this.client
			.getHttpRequestRetryHandler();
		boolean retry = true;
		while (retry) {
		    try {
			// When the handler's local cache policy applies, no request is sent, yet the loop
			// still ends with a finish message.
			if (!this.responseHandler.loadLocalCachePolicy()) {
			    HttpResponse response = this.client.execute(
				    this.request, this.context);
			    GPlusLogUtil.d(
				    "AsyncHttpRequest",
				    response.getStatusLine().getStatusCode(),
				    ",", this.request.getURI().toString());
			    GPlusLogUtil.res(this.request, response);
			    if (this.responseHandler != null) {
				this.responseHandler.sendResponseMessage(response);
			    }
			}
		    } catch (SocketTimeoutException e) {
			ioException = e;
			log.e(e, this.request.getURI().toString());
			retry = retryHandler.retryRequest(
				ioException, ++this.retryCount, this.context);
			continue;
		    } catch (IOException e) {
			ioException = e;
			retry = retryHandler.retryRequest(
				ioException, ++this.retryCount, this.context);
			continue;
		    } catch (NullPointerException e) {
			ioException = new IOException("NPE in HttpClient"
				+ e.getMessage());
			retry = retryHandler.retryRequest(
				ioException, ++this.retryCount, this.context);
			continue;
		    }
		    if (this.responseHandler != null) {
			this.responseHandler.sendFinishMessage();
		    }
		    return;
		}
	    }
	    // 无网络或重试用尽时以连接异常结束
	    ConnectException connectException = new ConnectException();
	    // Keeps the last I/O error as the cause; it is null when the network was unavailable and
	    // nothing was attempted.
	    connectException.initCause(ioException);
	    throw connectException;
	} catch (IOException e) {
	    if (this.responseHandler != null) {
		this.responseHandler.sendFailureMessage(e);
		this.responseHandler.sendFinishMessage();
	    }
	}
    }
}
