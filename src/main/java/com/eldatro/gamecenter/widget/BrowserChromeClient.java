/*
 * Relays WebView callbacks to a BrowserContentView. Each received title is parsed into page
 * parameters stored on that view, and its "title" entry is shown in the title view, or an error
 * string on the local no-info page. A title-finished event then fires. Progress changes are
 * logged, sent to listeners, then applied to the view.
 */
package com.eldatro.gamecenter.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.UnsupportedEncodingException;

final class BrowserChromeClient extends WebChromeClient
{
	final BrowserContentView contentView;
	
	BrowserChromeClient(BrowserContentView contentView) 
    {
        super();
        this.contentView = contentView;
    }

	@Override
	public final void onReceivedTitle(WebView view, String title)
	{
		super.onReceivedTitle(view, title);
		
		// An encoding failure while parsing skips both the title display and the title-finished
		// event; the stack trace is only printed.
		try
		{
			contentView.titleParams = StringUtil.getPageParameters(title);
			if (contentView.titleView != null)
			{
	            // Removing the entry leaves only the other page parameters in titleParams.
	            String pageTitle  = (String)contentView.titleParams.remove("title");
	            
	            String url = view.getUrl();
	            if(url.equalsIgnoreCase("file:///android_asset/noinfo.html"))
	            {
	            	contentView.titleView.setText(R.string.str_error_page_title);
	            }
	            else
	            {
	            	contentView.titleView.setText(pageTitle);	
	            }
			}
			
			contentView.listenerFirer.fireEventProgress(BrowserContentView.IBrowserContentListener.PROGRESS_TITLE_FINISH);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		GPlusLogUtil.i("BrowserContentView","onProgressChanged：  "+newProgress);
		contentView.listenerFirer.fireEventProgress(newProgress);
		contentView.updateProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
}
