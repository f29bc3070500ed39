/*
 * WebView that turns on JavaScript, file access, zoom controls and cache-first loading, installs
 * its own web and chrome clients, and opens downloads in an outside app through an ACTION_VIEW
 * intent. Listeners registered on its BrowserContentListenerFirer are called by the firer's fire
 * methods with progress, URL, state and join-group events; the firer is created together with the
 * view. Page URLs can be compared with isSameURL, and an optional loading overlay is updated by
 * updateProgress, staying visible until progress is exactly 100.
 */
package com.eldatro.gamecenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageDownloader;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BrowserContentView extends WebView implements DownloadListener {

  public final static int UNKNOWN_TYPE = 0;
  public final static int THREADS_TYPE = 0x01;
  public final static int MY_REPLY_TYPE = 0x02;
  public final static int CIRCLE_LSIT_TYPE = 0x03;
  public final static int JIFEN_TYPE = 0x04;
  public final static int JIFEN_POLICY_TYPE = 0x05;
  public final static int THREAD_TYPE = 0x06;
  public final static int MY_THREAD_TYPE = 0x07;
  public final static int MY_MESSAGES_TYPE = 0x08;
  public final static int NEW_NOTICE = 0x09;
  public final static int GROUP_USERS = 0x0A;
  public final static int MY_INVENTORY = 0x0B;
  public final static int GALLERY_TYPE = 0x0C;
  public final static int APPSTORE_TYPE = 0x0D;
  public final static int GALLERY_DETAIL_TYPE = 0x0E;
  public final static int RESOURCELIB_LIST = 0x0F;
  
    /**
     * Starts as UNKNOWN_TYPE and is read through getType.
     */
    int type = UNKNOWN_TYPE;
    BrowserContentView.BrowserContentListenerFirer listenerFirer = new BrowserContentView.BrowserContentListenerFirer(this);
    
    /**
     * urlParams feeds getUrlParams, getGroupId and getThreadId, while titleParams feeds
     * getTitltePageList, getGroupIdFromTitleParams and isCloseable; the lookup getters return null
     * or false while their map is null.
     */
    Map<String, String> urlParams;
    Map<String, String> titleParams;

  BrowserContentView.IBrowserverrideUrlLoading urlLoadingListener;

    protected static final String TAG = "BrowserContentView";
    private WebSettings settings;
    public static final String NO_NETWORK_URL = "file:///android_asset/noinfo.html";
  TextView titleView;

    // Loads an image through the shared image downloader for the given view
    static void downloadImage(BrowserContentView view, String url, boolean flag) {
        ImageDownloader.getInstance().downloadImage(url, flag, view);
    }

    public BrowserContentView(Context context){
        super(context);
        // Stored for onDownloadStart, which starts the viewer activity with this context.
        this.context = context;
        initWebView();
    }

    public void setBrowserverrideUrlLoading(BrowserContentView.IBrowserverrideUrlLoading listener){
        urlLoadingListener = listener;
    }
    public BrowserContentView.BrowserContentListenerFirer getBrowserContentListenerFirer() {
        return listenerFirer;
    }


    public BrowserContentView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public BrowserContentView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initWebView();
    }

    public Map<String, String> getTitltePageList() {
        return titleParams;
    }
    private void initWebView(){
        settings =getSettings();
    	// LOAD_CACHE_ELSE_NETWORK serves cached copies even when expired and only goes to the
    	// network when nothing is cached.
    	settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    	//设置支持javascript脚本语言
    	settings.setJavaScriptEnabled(true);
    	//设置支持文件访问
    	settings.setAllowFileAccess(true);
    	//设置UI，有话放大缩小控件
    	settings.setBuiltInZoomControls(true);
    	settings.setDefaultTextEncodingName("utf-8");
    	this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    	
    	BrowserWebViewClient client = new BrowserWebViewClient(this);
    	this.setWebViewClient(client);
    	BrowserChromeClient chromeClient = new BrowserChromeClient(this);
        this.setWebChromeClient(chromeClient);
        // Calls enablePlatformNotifications by reflection when the runtime class has such a public
        // method; a missing method or a failing call is ignored, so setup still reaches
        // setDownloadListener.
        try {
            Method m = getClass().getMethod("enablePlatformNotifications");
            if (m != null) m.invoke(this);
        } catch (NoSuchMethodError e) {
            // ignored
        } catch (Exception e) {
            // ignored
        }
		 
		// Routes every download request on this view to onDownloadStart.
		this.setDownloadListener(this);
    	
    }
    
    public void back(){
    	goBack();
    }
    public void forward(){
    	goForward();
    }

    public void load(String url){
    	loadUrl(url);
    	requestFocus();
    }
    
    Context context;

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is used: it goes into an ACTION_VIEW intent, so the app that handles that
		// URI does the download; user agent, MIME type and length are ignored.
		Uri uri = Uri.parse(url);  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        context.startActivity(intent); 
		
	}
	
	public TextView getTitleView() {
		return titleView;
	}
	
	public void setTitleView(TextView view) {
		this.titleView = view;
	}
    
    /**
     * @see android.webkit.WebView#setLayoutParams(android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // After each layout change the view scrolls to y = getContentHeight(), the bottom of the
        // content.
        super.setLayoutParams(params);
        // 滚动到内容底部
        scrollTo(0, this.getContentHeight());
    }


    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    /**
     * Two URLs match when the parts before '?' are equal and their query parameters agree after
     * dropping sort, page, type, view, t, lastViewedTs, selected, group, cost and rareStars. E.g.
     * "list?groupId=3&page=2" and "list?groupId=3&page=9" match, while "list?groupId=3" and
     * "list?groupId=4" do not. An UnsupportedEncodingException from StringUtil.getUrlParameters
     * yields false.
     */
    public static boolean isSameURL(String source, String target) {
        try {
            Map<String, String> sourceParams = StringUtil.getUrlParameters(source);
            Map<String, String> targetParams = StringUtil.getUrlParameters(target);

            String[] sourceUrl = source.split("\\?");
            String[] targetUrl = target.split("\\?");

            if (!sourceUrl[0].equals(targetUrl[0])) {
                return false;
            } else if (sourceParams.isEmpty() && targetParams.isEmpty()) {
                return true;
            } else {
                sourceParams.remove("sort");
                sourceParams.remove("page");
                sourceParams.remove("type");
                sourceParams.remove("view");
                sourceParams.remove("t");
                sourceParams.remove("lastViewedTs");
                sourceParams.remove("selected");
                sourceParams.remove("group");
                sourceParams.remove("cost");
                sourceParams.remove("rareStars");
                targetParams.remove("sort");
                targetParams.remove("page");
                targetParams.remove("type");
                targetParams.remove("view");
                targetParams.remove("t");
                targetParams.remove("lastViewedTs");
                targetParams.remove("selected");
                targetParams.remove("group");
                targetParams.remove("cost");
                targetParams.remove("rareStars");
                if (sourceParams.isEmpty() && targetParams.isEmpty()) {
                    return true;
                } else if (sourceParams.size() == targetParams.size()) {
                    Iterator<Entry<String, String>> iter = sourceParams.entrySet().iterator();
                    while (iter.hasNext()) {
                        Entry<String, String> entry = iter.next();
                        Object val = entry.getValue();
                        if (!((val == null && targetParams.get(entry.getKey()) == null)
                                        || val.equals(targetParams.get(entry.getKey())))) {
                            return false;
                        }
                    }

                    return true;
                }

                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the "groupId" query value of the current page, or null when urlParams is null or
     * lacks that key.
     */
    public String getGroupId() {
        if (urlParams != null && !urlParams.isEmpty() && urlParams.containsKey("groupId")) {
            return urlParams.get("groupId");
        }

    return null;
  }
  public String getGroupIdFromTitleParams() {
    if (null != titleParams && !titleParams.isEmpty() && titleParams.containsKey("groupId")) {
      if( null != titleParams.get("groupId"))
        return titleParams.get("groupId");
    }
    
    return null;
  }
  
  public String getThreadId() {
    if (urlParams != null && !urlParams.isEmpty() && urlParams.containsKey("threadId")) {
      return urlParams.get("threadId");
    }

    return null;
  }
  
  public int getType() {
    return type;
  }
  
  /**
   * parseBoolean is true only for "true" in any letter case, so a missing, null or other
   * "closeable" value means not closeable.
   */
  public boolean isCloseable(){
	  if(titleParams==null)return false;
      return  Boolean.parseBoolean(titleParams.get("closeable"));
  }
    private View webLoading;
    public void setWebLoading(View webLoading){
        this.webLoading=webLoading;
    }
    /**
     * Writes e.g. "42%" into R.id.loadingText when the overlay has one; only exactly 100 hides the
     * overlay and its R.id.loadingTiting child, and any other value shows both. Does nothing until
     * setWebLoading has been called.
     */
    final void updateProgress(int progress) {
        if(webLoading!=null){
            if(webLoading.findViewById(R.id.loadingText)!=null){
                TextView progressBar = (TextView) webLoading.findViewById(R.id.loadingText);
                progressBar.setText( progress+"%");
            }
            if ((progress) == 100) {
                webLoading.findViewById(R.id.loadingTiting).setVisibility(View.GONE);
                webLoading.setVisibility(View.GONE);
            } else {
                webLoading.findViewById(R.id.loadingTiting).setVisibility(View.VISIBLE);
                webLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onProgressUpdate(int progress){    	
    	updateProgress(progress);
    }

  public View getWebLoading() {
    return webLoading;
  }

  /**
   * Holds registered listeners and calls each one, in registration order, for every fired event.
   * Listeners must not add or remove themselves from inside a callback, because the for-each
   * iterator would then throw ConcurrentModificationException.
   */
  public static class BrowserContentListenerFirer{

  	final BrowserContentView view ;
	
      private List<BrowserContentView.IBrowserContentListener> listeners;
    
      BrowserContentListenerFirer(BrowserContentView browserView){
          view=browserView;
          listeners = new ArrayList<BrowserContentView.IBrowserContentListener>();
      }
    
      public void addListener(BrowserContentView.IBrowserContentListener listener){
          // contains uses equals, so a listener equal to one already registered is not added
          // twice, and removeListener drops one match.
          if(!listeners.contains(listener)){
              listeners.add(listener);
          }
      }
    
      public void removeListener(BrowserContentView.IBrowserContentListener listener){
          if(listeners.contains(listener)){
              listeners.remove(listener);
          }
      }

      public void fireEventProgress(int progress){
      	for(BrowserContentView.IBrowserContentListener listener : listeners){
              listener.doProgress(progress);
      	}
      }
    
      public void fireEventURL(String url){
      	for(BrowserContentView.IBrowserContentListener listener : listeners){
              listener.updateUrl(url);
          }
      }
      public void fireEventState(int state){
      	for(BrowserContentView.IBrowserContentListener listener : listeners){
              listener.doState(state);
          }
      }
    
      /**
       * The custom event reaches each listener through joinGroup, with type passed as its
       * argument.
       */
      public void fireEventCustom(String type){

      	for(BrowserContentView.IBrowserContentListener listener : listeners){
              listener.joinGroup(type);
          }
      }
	
    
  }

  /**
   * Receiver of firer events: fireEventProgress calls doProgress, fireEventState calls doState,
   * fireEventURL calls updateUrl and fireEventCustom calls joinGroup.
   */
  public interface IBrowserContentListener{
      public static final int PROGRESS_TITLE_FINISH = -1;
      public static final int PROGRESS_MAX = 100;
      public static final int STATE_FINISH = 0;
    
    
      void doProgress(int progress);
      void doState(int state);
      void joinGroup(String type);
      void updateUrl(String url);

    
  }

  /**
   * Single hook held in urlLoadingListener; setBrowserverrideUrlLoading replaces any earlier one.
   */
  public interface IBrowserverrideUrlLoading
  {
    boolean shouldOverrideUrlLoading(WebView webView, String url);
  }
}
