/*
 * Process-wide HTTP client for game-center requests, built on AsyncHttpClient. Every method gives
 * the Android context to the response handler before delegating. The post and put overloads either
 * turn an object into JSON with Gson or send a string as text/plain, and they log the body first.
 * All requests go through sendRequest, which adds the standard Accept headers and defaults
 * Content-Type to application/json; device and account headers are added only for URLs on the
 * service host.
 */
package com.eldatro.gamecenter.httphelper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.AsyncHttpClient;
import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.http.RequestParams;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.UnsupportedEncodingException;

public class GCAsyncHttpClient extends AsyncHttpClient {

    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built instance.
     */
    private static volatile GCAsyncHttpClient instance = null;

    public static GCAsyncHttpClient getInstance() {
        if (instance == null) {
            synchronized (GCAsyncHttpClient.class) {
                if (instance == null)
                    instance = new GCAsyncHttpClient();
            }
        }
        return instance;
    }

    /**
     * The constructor is protected so subclasses can extend the class; getInstance itself only
     * ever creates this class.
     */
    protected GCAsyncHttpClient() {
    }

    /**
     * This shared serializer is used when a context is present; with a null context, a new Gson is
     * built for each call.
     */
    private static Gson gson = new Gson();

    @Override
    public void get(Context context, String url, AsyncHttpResponseHandler<?> responseHandler) {
        responseHandler.context(context);
        super.get(context, url, responseHandler);
    }

    @Override
    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler<?> responseHandler) {
        responseHandler.context(context);
        super.get(context, url, params, responseHandler);
    }

    /**
     * The content type is passed as null, so sendRequest later fills in application/json.
     */
    public void post(Context context, String url, Object params, AsyncHttpResponseHandler<?> responseHandler) throws UnsupportedEncodingException {
        responseHandler.context(context);
        String jsonStr;
        if (context == null) {
            jsonStr = new Gson().toJson(params);
        } else {
            jsonStr = gson.toJson(params);
        }
        GPlusLogUtil.req(url, jsonStr);
        super.post(context, url, new StringEntity(jsonStr, "UTF-8"), null, responseHandler);
    }

    public void post(Context context, String url, String params, AsyncHttpResponseHandler<?> responseHandler) throws UnsupportedEncodingException {
        responseHandler.context(context);
        GPlusLogUtil.req(url, params);
        // Setting text/plain here means sendRequest keeps it instead of applying the JSON default.
        super.post(context, url, new StringEntity(params, "UTF-8"), "text/plain", responseHandler);
    }

    /**
     * The four-argument put passes no content type, so sendRequest defaults it to
     * application/json.
     */
    public void put(Context context, String url, Object params, AsyncHttpResponseHandler<?> responseHandler) throws UnsupportedEncodingException {
        responseHandler.context(context);
        String jsonStr;
        if (context == null) {
            jsonStr = new Gson().toJson(params);
        } else {
            jsonStr = gson.toJson(params);
        }
        GPlusLogUtil.req(url, jsonStr);
        super.put(context, url, new StringEntity(jsonStr, "UTF-8"), responseHandler);
    }

    public void put(Context context, String url, String params, AsyncHttpResponseHandler<?> responseHandler) throws UnsupportedEncodingException {
        responseHandler.context(context);
        // The body is logged and sent as given, with or without a context.
        GPlusLogUtil.req(url, params);
        super.put(context, url, new StringEntity(params, "UTF-8"), "text/plain", responseHandler);
    }

    public static void setCommonStandardHeader(HttpUriRequest uriRequest) {
        // addHeader appends rather than replaces, so calling this twice on the same request
        // duplicates these headers.
        uriRequest.addHeader("Accept", "application/json,text/plain");
        uriRequest.addHeader("Accept-Charset", "utf-8");
        uriRequest.addHeader("Accept-Encoding", "gzip,deflate");
    }

    public static void setCommonCustomHeader(HttpUriRequest uriRequest) {
        uriRequest.addHeader("x-network", NetworkStateUtil.getInstance().getCurrentNetworkMark());
        uriRequest.addHeader("uid", AppContent.getInstance().getUid());
        uriRequest.addHeader("cid", AppContent.getInstance().getChannelId());
        uriRequest.addHeader("vc", String.valueOf(AppContent.getInstance().getVersionCode()));
        uriRequest.addHeader("x-client-type", "GPLUS_APP");
        uriRequest.addHeader("x-locale", AppContent.getInstance().getLocale());
        uriRequest.addHeader("x-os", AppContent.getInstance().getFullOSVersion());
        // A unique ID of zero means there is no hardware ID yet. In that case the hwid header is
        // left out and a device-info report is started instead.
        if (AppContent.getInstance().getUniqueID() != 0) {
            uriRequest.addHeader("hwid", String.valueOf(AppContent.getInstance().getUniqueID()));
        } else {
            // The report request itself is excluded, so its own trip through sendRequest does not
            // start another report.
            if (!uriRequest.getURI().toString().equals(ServiceHost.getInstance().getReportDeviceInfoURL()))
                AppContent.getInstance().reportDeviceInfo();
        }
    }

    @Override
    protected void sendRequest(DefaultHttpClient client, HttpContext httpContext,
                               HttpUriRequest uriRequest, AsyncHttpResponseHandler<?> responseHandler,
                               Context context) {
        // If any of these arguments is null, the request is dropped without notice and the handler
        // gets no callback.
        if (client != null && httpContext != null && uriRequest != null) {
            setCommonStandardHeader(uriRequest);
            // A missing or empty Content-Type becomes application/json, while one the caller set,
            // such as text/plain, is kept.
            if (uriRequest.getFirstHeader("Content-Type") == null ||
                    TextUtils.isEmpty(uriRequest.getFirstHeader("Content-Type").getValue())) {
                uriRequest.addHeader("Content-Type", "application/json");
            }
            // This is a substring match on the full URI, so any URL that contains the host string
            // gets the account and device headers.
            if (uriRequest.getURI().toString().contains(ServiceHost.URL)) {
                setCommonCustomHeader(uriRequest);
            }
            super.sendRequest(client, httpContext, uriRequest, responseHandler, context);
        }
    }

}
