/*
 * Turns HTTP responses into objects of a given Type with Gson and adds an HTTP cache around them.
 * Before a GET, loadLocalCachePolicy serves a fresh stored entry, or adds If-Modified-Since /
 * If-None-Match for a stale one. sendResponseMessage then routes the reply: a status of 400 or
 * more goes to failure with the body, 304 goes to the stored copy, and cacheable bodies are saved
 * through SaveCacheHandler before parsing. Subclasses implement the two-argument onFailure and may
 * override onFinish, which onEnd calls.
 */
package com.eldatro.gamecenter.httphelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.cache.DataCacheInfo;
import com.eldatro.gamecenter.db.DataCacheDBHelper;
import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.http.GCHttpResponseException;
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
import org.apache.http.StatusLine;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("unchecked")
public abstract class GsonHttpResponseHandler<T> extends
		AsyncHttpResponseHandler<T> {

	private static Gson defaultGson = new Gson();
	private Gson gson;
	private Type responseType;
	/**
	 * When this is true, loadLocalCache reports success with a null result instead of reading the
	 * stored copy.
	 */
	private boolean ignoreLocalCache;
	private SaveCacheHandler saveCacheHandler;

	public GsonHttpResponseHandler(Type type) {
		this.responseType = type;
		// This constructor caches through GCSaveHttpCacheHandler. The others accept any handler,
		// and passing null turns off saving and reading of the Cache-Control header.
		saveCacheHandler = new GCSaveHttpCacheHandler();
	}

	public GsonHttpResponseHandler(Type type, SaveCacheHandler saveCacheHandler) {
		this.responseType = type;		
		this.saveCacheHandler = saveCacheHandler;
	}
	public GsonHttpResponseHandler(Type type, SaveCacheHandler saveCacheHandler, boolean ignoreLocalCache) {
		this.responseType = type;		
		this.saveCacheHandler = saveCacheHandler;
		this.ignoreLocalCache = ignoreLocalCache;
	}

	public GsonHttpResponseHandler<T> setGson(Gson gson) {
		this.gson = gson;
		return this;
	}

	private Gson getGson() {
		// An explicitly set Gson takes priority. Otherwise a null context gets a new instance and
		// a non-null context shares defaultGson.
		return gson != null ? gson : context == null ? new Gson() : defaultGson;
	}

	public static Gson getDefaultGson() {
		return defaultGson;
	}

	public void onFinish() {

	}

	public abstract void onFailure(Throwable e, T response);

	@Override
	public void onFailure(Throwable error) {

		// This is an exact class check, so subclasses of GCHttpResponseException go straight to
		// the null-body call below.
		if (error.getClass() == GCHttpResponseException.class) {
			try {
				// The response's Content-Type header is read here; if it is text/plain, the body
				// is not parsed.
				Header contentTypeHeader = this.response.getLastHeader("Content-Type");
				if (contentTypeHeader != null && contentTypeHeader.getValue().startsWith("text/plain")) {
					this.onFailure(error, null);
				} else {
					this.onFailure(error, getGson().fromJson(
							((GCHttpResponseException) error).getResponseBody(), responseType));
				}
				// Any exception thrown in the try block skips this return and ends in the
				// null-body call.
				return;
			} catch (JsonSyntaxException e) {
			} catch (JsonParseException e) {
			} catch (Exception e) {
			}
		}
		this.onFailure(error, null);
	}

	public String getLastModify() {
		Header lastHeader = response.getFirstHeader("Last-Modified");
		return lastHeader != null ? lastHeader.getValue() : null;
	}

	public int getResponseCode() {
		// response is set only when sendResponseMessage runs, so calling this earlier throws.
		if (this.response == null)
			throw new IllegalThreadStateException();
		return response.getStatusLine().getStatusCode();
	}

	@Override
	public void sendResponseMessage(HttpResponse response) {
		this.response = response;

		StatusLine status = response.getStatusLine();
		Object result = null;
		BufferedReader bufferedReader = null;
		boolean bCache = false;
		boolean bPrivateData = false;
		int maxAge = 0;

		try {
			// The error body is read in full as UTF-8 and carried in the exception, so onFailure
			// can parse it.
			if (status.getStatusCode() >= 400) {
				sendFailureMessage(new GCHttpResponseException(status
						.getStatusCode(), status.getReasonPhrase(),
						EntityUtils.toString(response.getEntity(), "UTF-8")));

			} else {
				if (saveCacheHandler != null) {
					Header cache = this.response
							.getFirstHeader("Cache-Control");
					if (cache != null) {
						HeaderElement[] headElements = cache.getElements();
						// For example, "public, max-age=60" sets bCache and a maxAge of 60, and
						// "private, max-age=60" also sets bPrivateData. The loop stops at the
						// first no-store or no-cache element and keeps whatever earlier elements
						// set. A no-cache element itself also marks the response as cacheable.
						for (HeaderElement head : headElements) {
							if ("no-store".equals(head.getName())) {
								break;
							}
							if ("no-cache".contains(head.getName())) {
								bCache = true;
								break;
							}
							if ("private".contains(head.getName())) {
								bCache = true;
								bPrivateData = true;
							} else if ("public".contains(head.getName())) {
								bCache = true;
							}
							if ("max-age".contains(head.getName())) {
								bCache = true;
								// A non-numeric max-age throws NumberFormatException, which is
								// caught below and sent as a failure.
								maxAge = Integer.valueOf(head.getValue());
							}
						}
					}
				}

				// A 304 answers the conditional headers added by loadLocalCachePolicy. The body
				// then comes from the stored copy, keyed by the URL and by the private flag taken
				// from this reply's headers.
				if (status.getStatusCode() == 304) {
					loadLocalCache(DataCacheInfo.getCacheFileKey(request
							.getURIRequest().getURI().toString(),
							bPrivateData));
				} else {
					if(bCache)
					{
						Header lastModify = this.response.getFirstHeader("Last-Modified");
						Header eTag = this.response.getFirstHeader("Etag");
						// The whole body is read into a string so that it can be both stored and
						// parsed.
						String dataSourceStream_ = EntityUtils.toString(response.getEntity(), "UTF-8");
						result = dataSourceStream_;
						// If neither Last-Modified nor Etag is present, nothing is saved and only
						// an error log line is written.
						if (lastModify != null || eTag != null)
							saveCacheHandler.saveCache(request.getURIRequest()
									.getURI().toString(),
									lastModify != null ? lastModify.getValue()
											: null, eTag != null ? eTag.getValue() : null, 
													maxAge, bPrivateData,dataSourceStream_);
						else {
							GPlusLogUtil.e("GsonHttpResponseHandler", "no-last-modifyied or etag:",request.getURIRequest().getURI().toString());
						}
						if(responseType.equals(String.class))
						{
							result = dataSourceStream_;
						}
						else 
						{
							result = getGson().fromJson(dataSourceStream_, responseType);  
						}
					}
					else if (responseType.equals(String.class)) {
						result = EntityUtils.toString(new BufferedHttpEntity(response.getEntity()), "UTF-8");
					} else {  
						// A response that is neither cached nor a String is parsed by Gson
						// straight from the entity's stream.
						bufferedReader = new BufferedReader(
								new InputStreamReader(response.getEntity()
										.getContent()));
						result = getGson().fromJson(bufferedReader, responseType);  
					}
					sendSuccessMessage(result);
				}
			}
		} catch (Exception e) {
			// Any exception, including a JSON or I/O error, becomes a failure message.
			sendFailureMessage(e);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public boolean loadLocalCachePolicy() {
		boolean bStartLoadLocalCache = false;
		// Only GET requests consult the cache; other methods always go to the network.
		if (request.getURIRequest().getMethod().equals("GET")) {			
			DataCacheInfo cacheInfo = DataCacheDBHelper.get().loadKeyValue(
					request.getURIRequest().getURI().toString(), false);
			if (cacheInfo != null) {
				// The entry is served locally only if it has a nonzero max-age and is not overdue.
				// Otherwise the request still goes out, with validators attached when they were
				// stored.
				if ((cacheInfo.getiMaxAge() != 0)
						&& !(cacheInfo.isOverdue())) {
					loadLocalCache(cacheInfo.getCacheFileKey());
					bStartLoadLocalCache = true;
				} else { 
					if (!StringUtil.isEmptyOrNull(cacheInfo.getLastModify())) {
						request.getURIRequest().addHeader(
								"If-Modified-Since",
								cacheInfo.getLastModify());
					}
					if (!StringUtil.isEmptyOrNull(cacheInfo.geteTag())) {
						request.getURIRequest().addHeader("If-None-Match",
								cacheInfo.geteTag());
					}
				}
			}

		}
		// True means local loading was started, whatever its outcome.
		return bStartLoadLocalCache;
	}

	@Override
	public boolean loadLocalCache(String url) {
		BufferedReader bufferedReader = null;
		boolean bRet = true;
		if (ignoreLocalCache) {
			this.sendSuccessMessage(null);
		} else {
			try {
				Object result = null;
				if (responseType.equals(String.class)) {
					// Cache files are looked up by the MD5 string of the key passed in.
					result = CacheStore.getInstance().getReadString(
							MD5.md5_string(url));
					this.sendSuccessMessage(result);
				} else {
					bufferedReader = new BufferedReader(new InputStreamReader(
							CacheStore.getInstance().getReadStream(
									MD5.md5_string(url))));
					result = getGson().fromJson(bufferedReader, this.responseType);
					this.sendSuccessMessage(result);
				}
			} catch (Exception e) {
				// A missing or unreadable cache file becomes a failure message and a false return.
				this.sendFailureMessage(e);
				bRet = false;
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bRet;
	}

	@Override
	public void onEnd() {
		// Clearing the per-request Gson makes later calls fall back to getGson's defaults until
		// setGson is called again.
		this.gson = null;
		onFinish();
	}

}
