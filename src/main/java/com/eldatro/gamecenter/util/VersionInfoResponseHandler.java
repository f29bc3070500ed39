/*
 * Turns the version check reply into UpdateManager.versionCheckResult and, when a handler was
 * given, posts that result as an empty message. Status 200 on success means VERSION_IS_COMPATIBLE,
 * and status 410 on failure means VERSION_IS_DISABLED. Both of those store the parsed version info
 * and send at once. The other outcomes send after a 500 ms delay.
 */
package com.eldatro.gamecenter.util;

import android.os.Handler;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.GameCenterVersionInfo;

import java.lang.reflect.Type;

final class VersionInfoResponseHandler extends GsonHttpResponseHandler
{
	final UpdateManager manager;
	final Handler handler2;
    VersionInfoResponseHandler(UpdateManager updateManager, Type type,Handler handler2)
    {
      super(type, null, true);
      manager=updateManager;
      this.handler2=handler2;
    }

    @Override
    public final void onFailure(Throwable throwable, Object obj)
    {
        GameCenterVersionInfo gc=(GameCenterVersionInfo)obj;
         try{
        	 if(getResponseCode()==410){
        		 manager.versionCheckResult = UpdateManager.VERSION_IS_DISABLED;
     			manager.versionInfo = (GameCenterVersionInfo) gc;
     			if(handler2!=null){
     				handler2.sendEmptyMessage(manager.versionCheckResult);
     			}
        		 
        	 }else{
        		 // Any other failure status sets result 3. A status of 400 or above sends it after
        		 // 500 ms; a lower one, such as a 204 with no body to parse, sends 0.
        		 manager.versionCheckResult = UpdateManager.VERSION_NO_CHECKED;
     			if(handler2!=null){
     				handler2.sendEmptyMessageDelayed(getResponseCode() >= 400 ? manager.versionCheckResult : UpdateManager.VERSION_IS_LATEST, 500);
     			}
        	 }
        	  
        } catch(Exception exception){
        	 manager.versionCheckResult = UpdateManager.VERSION_IS_LATEST;
 			if(handler2!=null){
 				handler2.sendEmptyMessageDelayed(manager.versionCheckResult, 500);
 			}
        }
    }

    @Override
    public final void onSuccess(Object obj)
    {
        GameCenterVersionInfo gc=(GameCenterVersionInfo)obj;
        if(getResponseCode()==200){
			manager.versionCheckResult = UpdateManager.VERSION_IS_COMPATIBLE;
			manager.versionInfo = (GameCenterVersionInfo) gc;
			if(handler2!=null){
				handler2.sendEmptyMessage(manager.versionCheckResult);
			}
		}else{
			manager.versionCheckResult = UpdateManager.VERSION_IS_LATEST;
			if(handler2!=null){
				handler2.sendEmptyMessageDelayed(manager.versionCheckResult, 500);
			}
		}    
    }
}
