package com.eldatro.gamecenter.http;

import android.os.SystemClock;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to 3 times, 1.5 s apart. A request whose body was already sent is
 * not retried, nor an unknown host, a refused connection or an SSL failure.
 */
class ClientRetryHandler implements HttpRequestRetryHandler {
	private static final int MAX_RETRIES = 3;
	private static final int RETRY_SLEEP_MILLIS = 1500;

	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		if (executionCount > MAX_RETRIES || exception instanceof UnknownHostException
				|| exception instanceof ConnectException || exception instanceof SSLException) {
			return false;
		}
		HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
		Boolean sent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		boolean retry = request == null || !(request instanceof HttpEntityEnclosingRequest)
				|| sent == null || !sent.booleanValue();
		if (retry) {
			SystemClock.sleep(RETRY_SLEEP_MILLIS);
		}
		return retry;
	}
}
