/*
 * Runs an HTTP request synchronously and turns the body into T: either the raw string or an object
 * parsed by Gson, with a local cache in front of the network. getResponse first calls
 * loadLocalCachePolicy. A fresh cached GET entry is returned with no request, while a stale one
 * adds conditional headers. After the request, Cache-Control decides whether the body is saved. A
 * 304 reloads the cached copy, and a status of 400 or above sends a failure message. Messages pass
 * through a Handler on the constructing thread's Looper when there is one, and are otherwise
 * handled inline, ending in the onSuccess or onFailure hooks.
 */
package com.eldatro.gamecenter.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.cache.DataCacheInfo;
import com.eldatro.gamecenter.db.DataCacheDBHelper;
import com.eldatro.gamecenter.httphelper.GCSaveHttpCacheHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.MD5;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 *
 * 同步网络访问返回解析
 */
public class SyncHttpResponseHandler<T> {
	/**
	 * Supplies both the URI request, whose headers may be changed, and the network response.
	 */
	protected SyncHttpRequest request;
	private Handler handler;
	/**
	 * String.class selects the raw-string path; any other type is parsed by Gson.
	 */
	private Type responseType;
	private static Gson gson;
	/**
	 * When true, a 304 yields null instead of the cached body.
	 */
	private boolean ignoreNotModified;
	/**
	 * Set only when a network response arrives, so it stays 0 when the result came from the cache.
	 */
	private int statusCode;

	/**
	 * Creates the message handler on the current Looper, if there is one
	 */
	public SyncHttpResponseHandler(SyncHttpRequest request, Type responseType) {
		this.request = request;
		this.responseType = responseType;
		if (Looper.myLooper() != null) {
			this.handler = new SyncMessageHandler(this);
		}
	}

	/**
	 * This constructor creates no Handler, so sendMessage handles messages directly on the calling
	 * thread.
	 */
	public SyncHttpResponseHandler(SyncHttpRequest request, Type responseType, boolean ignore) {
		this.request = request;
		this.responseType = responseType;
		this.ignoreNotModified = ignore;
	}

    @SuppressWarnings("unchecked")
	public T loadLocalCachePolicy() {
        // Only GET requests consult the cache. Other methods get null, which sends getResponse to
        // the network.
        if (request.getURIRequest().getMethod().equals("GET")) {
            DataCacheInfo mCacheInfo = DataCacheDBHelper.get().loadKeyValue(request.getURIRequest().getURI().toString(), false);
            if (mCacheInfo != null) {
                // A cached entry is served only with a nonzero max-age that has not run out. An
                // entry with max-age 0 is always revalidated.
                if (mCacheInfo.getiMaxAge() != 0 && ! mCacheInfo.isOverdue()) {
                    return (T) loadLocalCache(mCacheInfo.getCacheFileKey());
                } else  {
                	// These headers let the server answer 304, and getResponse then reloads the
                	// cached copy.
                	if (!StringUtil.isEmptyOrNull(mCacheInfo.getLastModify()))
                		request.getURIRequest().addHeader("If-Modified-Since", mCacheInfo.getLastModify());
                	if (!StringUtil.isEmptyOrNull(mCacheInfo.geteTag()))
                		request.getURIRequest().addHeader("If-None-Match", mCacheInfo.geteTag());
                }
            }
        }
        return null;
    }
    
    @SuppressWarnings("unchecked")
	public T loadLocalCache(String url) {
        T mT = null;
        BufferedReader rd = null;
        try {
            if (responseType.equals(String.class)) {
                // Cache files are looked up by the MD5 of the given key. Strings are read whole,
                // other types are streamed into Gson.
                mT = (T) CacheStore.getInstance().getReadString(MD5.md5_string(url));
            } else {
            	Gson mGson = getGson();
                rd = new BufferedReader(new InputStreamReader(CacheStore.getInstance().getReadStream(MD5.md5_string(url))));
                mT = mGson.fromJson(rd, responseType);
            }
        } catch (Exception e) {
        	// a failed read yields null
        }  finally {
            try {
                if (rd != null)
                    rd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mT;
    }
    
    /**
     * Returns the static instance when it is set, otherwise a new Gson on each call.
     */
    private static Gson getGson() {
    	if (gson == null) {
    		return new Gson();
    	}
    	return gson;
    }
    
    public int getResponseCode() {
    	return statusCode;
    }
    
    @SuppressWarnings("unchecked")
	public T getResponse() throws IOException {
        // A non-null cached value skips the network entirely.
        T mT = loadLocalCachePolicy();
        if (mT == null) {
            HttpResponse response = request.getResponse();
            statusCode = response.getStatusLine().getStatusCode();
            BufferedReader rd = null;
            try {
                // Any status below 400, 304 included, is treated as usable.
                if (statusCode < 400) {
                    boolean bCache = false;
                    boolean privateCache = false;
                    int maxAge = 0;
                    Header cache = response.getFirstHeader("Cache-Control");
                    if (cache != null) {
                        // Elements are read in order. no-store stops the scan but keeps what
                        // earlier elements set. no-cache marks the body cacheable and stops, so a
                        // max-age after it is not read.
                        for (HeaderElement resp : cache.getElements()) {
                            if ("no-store".equals(resp.getName()))
                                break;
                            if ("no-cache".contains(resp.getName())) { //必须每次发来验证请求
                                bCache = true;
                                break;
                            }
                            if ("private".contains(resp.getName()) || "public".contains(resp.getName()))
                                bCache = true;
                            if ("private".contains(resp.getName()))
                                privateCache = true;
                            if ("max-age".contains(resp.getName())) {
                                // For "max-age=600" this gives 600. A value that is not a number
                                // throws, and the catch below turns the result into null.
                                maxAge = Integer.valueOf(resp.getValue());
                                bCache = true;
                            }
                        }
                    }
                    
                    if (statusCode == 304) {
                        if (ignoreNotModified) {
                            return null;
                        }
                    	// Reads the copy stored under the key built from the URI and the
                    	// privateCache flag.
                    	return loadLocalCache(DataCacheInfo.getCacheFileKey(request.getURIRequest().getURI().toString(), privateCache));
                    }

                    if (bCache) {
                        Header lastModify = response.getFirstHeader("Last-Modified");
                        Header etag = response.getFirstHeader("Etag");
                        // The body is read fully into a string so it can be both saved and
                        // returned.
                        String str = EntityUtils.toString(response.getEntity(), "UTF-8");
                        // With neither Last-Modified nor ETag nothing is saved, only logged, but
                        // the body is still returned.
                        if (lastModify == null && etag == null) {
                            GPlusLogUtil.e("SyncHttp", "no-last-modifyied or etag:", request.getURIRequest().getURI().toString());
                        } else {
                            GCSaveHttpCacheHandler.saveLocalCache(request.getURIRequest().getURI().toString(),
                                    lastModify != null ? lastModify.getValue() : null, etag != null ? etag.getValue() : null, maxAge, privateCache, str);
                        }
                        if (responseType.equals(String.class)) {
                            mT = (T) str;
                        } else {
                        	mT = getGson().fromJson(str, responseType);
                        }
                    } else {
                        if (responseType.equals(String.class)) {
                        	String str = EntityUtils.toString(new BufferedHttpEntity(response.getEntity()), "UTF-8");
                        	mT = (T) str;
                        } else { 
                        	Gson mGson = getGson();
                            // The body is streamed straight into Gson, and rd is closed in the
                            // finally block.
                            rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                            mT = mGson.fromJson(rd, responseType);
                        }
                    }
                } else {
                    // The failure goes out as a message, and the method returns null.
                    sendFailureMessage(new IOException("HTTP status " + statusCode));
                }
            } catch (Exception e) {
            	// any failure while reading the response yields null
            	mT = null;
            } finally {
                try {
                    if (rd != null)
                        rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mT;
    }

	/**
	 * Does nothing by default; subclasses override it to receive results.
	 */
	protected void onSuccess(T t) {

	}

	protected void onFailure(Throwable error) {

	}

	/**
	 * Sends the given Message through the Handler, or handles it directly if there is no Handler
	 *
	 * @param message
	 */
	protected final void sendMessage(Message message) {
		if (handler != null) {
			handler.sendMessage(message);
		} else {
			handleMessage(message);
		}
	}

	/**
	 * Returns a new Message from the Handler, or from Message.obtain if the handler is null
	 *
	 * @param responseBody
	 * @param what
	 */
	protected final Message obtainMessage(int what, Object responseBody) {
		// With no handler, the message is obtained with a null target and is only passed to
		// handleMessage directly.
		return (handler != null) ? handler.obtainMessage(what, responseBody) : Message.obtain(null, what, responseBody);
	}

	protected final void sendSuccessMessage(Object responseBody) {
		// what 0 means success and 1 means failure, matching the cases in handleMessage.
		sendMessage(obtainMessage(0, responseBody));
	}

	protected final void sendFailureMessage(Throwable e) {
		sendMessage(obtainMessage(1, e));
	}

	@SuppressWarnings("unchecked")
	protected final void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
		case 0:
			Object obj = msg.obj;
			onSuccess((T) obj);
			break;

		case 1:
			Throwable error = (Throwable) msg.obj;
			onFailure(error);
			break;
		}
	}
}
