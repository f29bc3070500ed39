package com.eldatro.gamecenter.http;

import android.text.TextUtils;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * 基础http封装类
 * 
 * 
 */
public class AsyncHttpClient {
	private DefaultHttpClient httpClient; // 默认的HTTP客户端
	private final HttpContext httpContext; // HTTP请求上下文

	/**
	 * Futures are grouped per caller Context so a screen can cancel its own requests. Weak keys
	 * let an entry go once its Context is dropped. Weak values may read null once nothing else
	 * holds the future.
	 */
	private final Map<android.content.Context, List<WeakReference<Future<?>>>> requestFutures; // 请求任务对象
	protected Map<String, String> clientHeaderMap;

	/**
	 * One static pool shared by every client instance. A cached pool puts no limit on the thread
	 * count.
	 */
	private static ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors
			.newCachedThreadPool();

	public AsyncHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();// 初始化httpParams
		// Waits up to 6 s for a pooled connection. The 10-connection limit applies both per route
		// and in total, so one host can use the whole pool.
		ConnManagerParams.setTimeout(httpParams, 6000L);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(10));
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);
		HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);// 读取超时时间
		// Small requests go out at once instead of waiting in Nagle buffering.
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		// The User-Agent comes out as "com.eldatro.http_1.1".
		HttpProtocolParams.setUserAgent(httpParams,
				String.format("com.eldatro.http_%s", "1.1"));
		// Expect: 100-continue is off, so POST and PUT bodies are sent without waiting for an
		// interim reply.
		HttpProtocolParams.setUseExpectContinue(httpParams, false);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		// A thread-safe manager is needed because pool threads run requests on this one client at
		// the same time.
		ClientConnectionManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);// 初始化连接管理器
		// The context is synchronized because every concurrent request reads it, including its
		// cookie store.
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());// 初始化HTTP请求上下文
		httpClient = new DefaultHttpClient(cm, httpParams);
		httpClient.addRequestInterceptor(new ClientRequestInterceptor(this));
		httpClient.addResponseInterceptor(new ClientResponseInterceptor(this));
		httpClient.setHttpRequestRetryHandler(new ClientRetryHandler());
		requestFutures = new WeakHashMap<android.content.Context, List<WeakReference<Future<?>>>>();
		// Must come after httpContext is created, since setCookieStore writes into it. All
		// requests share this store through the context.
		CookieStore cookieStore = PersistentCookieStore.getInstance(AppContent
				.getInstance().getApplicationContext());// cookie
		setCookieStore(cookieStore);
	}

	/**
	 * @return DefaultHttpClient对象
	 */
	public HttpClient getHttpClient() {
		return this.httpClient;
	}

	/**
	 * @return HTTP请求上下文
	 */
	public HttpContext getHttpContext() {
		return this.httpContext;
	}

	/**
	 * @param cookieStore
	 *            cookie对象
	 */
	public void setCookieStore(CookieStore cookieStore) {
		this.httpContext
				.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
	}

	/**
	 * @param 线程池
	 */
	public void setThreadPool(ThreadPoolExecutor newthreadPool) {
		// Replaces the static pool for every instance. Requests already submitted stay on the old
		// pool.
		this.threadPool = newthreadPool;
	}

	/**
	 * @param user-agent
	 */
	public void setUserAgent(String userAgent) {
		// Overrides the User-Agent set in the constructor for requests sent afterwards.
		HttpProtocolParams.setUserAgent(this.httpClient.getParams(), userAgent);
	}

	/**
	 * @param https证书配置
	 */
	public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		// Registering under "https" replaces the scheme set in the constructor. The port stays
		// 443.
		this.httpClient
				.getConnectionManager()
				.getSchemeRegistry()
				.register(
						new Scheme("https", sslSocketFactory, 443));
	}

	/**
	 * @param name header名称
	 * @param value header值
	 */
	public AsyncHttpClient addHeader(String name, String value) {
		// The map is created lazily, so it stays null until the first header is added. A repeated
		// name overwrites the earlier value.
		if (clientHeaderMap == null) {
			clientHeaderMap = new HashMap<String, String>();
		}
		clientHeaderMap.put(name, value);
		return this;
	}

	/**
	 * Cancels every request started with this Context that is still reachable, then forgets the
	 * Context. An unknown or null-list Context only triggers the remove.
	 */
	public void cancelRequests(android.content.Context context,
			boolean mayInterruptIfRunning) {
		List<WeakReference<Future<?>>> requestList = requestFutures.get(context);
		if (requestList != null) {
			for (WeakReference<Future<?>> requestRef : requestList) {
				Future<?> request = requestRef.get();
				if (request != null) {
					request.cancel(mayInterruptIfRunning);
				}
			}
		}
		requestFutures.remove(context);
	}

	/**
	 * 执行get请求
	 * 
	 * @param url
	 *            请求地址
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void get(String url, AsyncHttpResponseHandler<?> responseHandler) {
		get(null, url, null, responseHandler);
	}

	/**
	 * 执行get请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void get(String url, RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		get(null, url, params, responseHandler);
	}

	/**
	 * 执行get请求
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void get(android.content.Context context, String url,
			AsyncHttpResponseHandler<?> responseHandler) {
		get(context, url, null, responseHandler);
	}

	/**
	 * 执行get请求
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void get(android.content.Context context, String url,
			RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		this.sendRequest(this.httpClient, this.httpContext, new HttpGet(
				getUrlWithQueryString(url, params)), responseHandler, context);
	}

	/**
	 * 执行post请求
	 * 
	 * @param url
	 *            请求地址
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void post(String url, AsyncHttpResponseHandler<?> responseHandler) {
		post(null, url, null, responseHandler);
	}

	/**
	 * 执行post请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void post(String url, RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		post(null, url, params, responseHandler);
	}

	/**
	 * 执行post请求
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void post(android.content.Context context, String url,
			RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		// Null params give a null entity, so the POST is sent with no body and no Content-Type
		// header.
		post(context, url, paramsToEntity(params), null, responseHandler);
	}

	/**
	 * 执行post请求
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址
	 * @param entity
	 *            请求实体
	 * @param contentType
	 *            请求类型
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void post(android.content.Context context, String url,
			HttpEntity entity, String contentType,
			AsyncHttpResponseHandler<?> responseHandler) {
		// Only the bare URL goes through convertURL. Parameters travel in the body, not the query
		// string.
		this.sendRequest(httpClient, httpContext, addEntityToRequestBase(
				new HttpPost(getUrlWithQueryString(url, null)), entity,
				contentType), responseHandler, context);
	}

	/**
	 * 执行put请求
	 * 
	 * @param url
	 *            请求地址
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void put(String url, AsyncHttpResponseHandler<?> responseHandler) {
		put((android.content.Context) null, url, (RequestParams) null,
				responseHandler);
	}

	/**
	 * 执行put请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void put(String url, RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		put(null, url, params, responseHandler);
	}

	/**
	 * 执行put请求
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void put(android.content.Context context, String url,
			RequestParams params,
			AsyncHttpResponseHandler<?> responseHandler) {
		put(context, url, paramsToEntity(params), responseHandler);
	}

	/**
	 * 执行put请求
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址
	 * @param entity
	 *            请求实体
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void put(android.content.Context context, String url,
			HttpEntity entity, AsyncHttpResponseHandler<?> responseHandler) {
		// No Content-Type header is added here, so any type comes from the entity itself.
		put(context, url, entity, null, responseHandler);
	}

	/**
	 * 执行put请求
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址
	 * @param entity
	 *            请求实体
	 * @param contentType
	 *            请求类型
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void put(android.content.Context context, String url,
			HttpEntity entity, String contentType,
			AsyncHttpResponseHandler<?> responseHandler) {
		this.sendRequest(httpClient, httpContext, addEntityToRequestBase(
				new HttpPut(getUrlWithQueryString(url, null)), entity,
				contentType), responseHandler, context);
	}

	/**
	 * 执行delete请求
	 * 
	 * @param url
	 *            请求地址
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void delete(String url, AsyncHttpResponseHandler<?> responseHandler) {
		delete(null, getUrlWithQueryString(url, null), responseHandler);
	}

	/**
	 * 执行delete请求
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址
	 * @param responseHandler
	 *            返回数据处理对象
	 */
	public void delete(android.content.Context context, String url,
			AsyncHttpResponseHandler<?> responseHandler) {
		HttpDelete delete = new HttpDelete(getUrlWithQueryString(url, null));
		this.sendRequest(this.httpClient, this.httpContext, delete,
				responseHandler, context);
	}

	protected void sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, AsyncHttpResponseHandler<?> responseHandler, android.content.Context context) {
		// Submitted before any tracking, so the request runs even without a Context. Without one
		// it simply cannot be cancelled by Context. Each request gets its own child of the shared
		// context (its connection is kept there), reading the shared cookie store through it.
		Future<?> request = threadPool.submit(new AsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, responseHandler));
		if (context != null) {
			List<WeakReference<Future<?>>> requestList = requestFutures
					.get(context);
			// The first request for a Context creates its list. Lists keep growing until
			// cancelRequests removes them.
			if (requestList == null) {
				requestList = new LinkedList<WeakReference<Future<?>>>();
				requestFutures.put(context, requestList);
			}
			requestList.add(new WeakReference<Future<?>>(request));

		}
	}

	public static String getUrlWithQueryString(String url, RequestParams params) {
		if (params != null) {
			// Parameters are joined with "?", so url should not already carry a query string. The
			// result then passes through convertURL.
			url += "?" + params.getParamString();
		}
		return StringUtil.convertURL(url);
	}

	public static HttpEntity paramsToEntity(RequestParams params) {
		HttpEntity entity = null;
		if (params != null) {
			entity = params.getEntity();
		}
		return entity;
	}

	public static HttpEntityEnclosingRequestBase addEntityToRequestBase(
			HttpEntityEnclosingRequestBase requestBase, HttpEntity entity,
			String contentType) {
		// Content-Type is added only when there is an entity and a non-empty type. A null entity
		// leaves the request without a body.
		if (entity != null) {
			requestBase.setEntity(entity);
			if (!TextUtils.isEmpty(contentType)) {
				requestBase.addHeader("Content-Type", contentType);
			}
		}
		return requestBase;
	}

	public static HttpEntityEnclosingRequestBase addEntityToRequestBase(
			HttpEntityEnclosingRequestBase requestBase, HttpEntity entity) {
		// Overload without a content type. A null entity leaves the request body unset.
		if (entity != null) {
			requestBase.setEntity(entity);
		}

		return requestBase;
	}
}
