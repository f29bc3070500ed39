/*
 * Handles a lookup that returns a user group. A non-null group opens the web browser activity on
 * that group's URL, using the inherited context. A null group or a failed request shows the same
 * find_circle_error toast.
 */
package com.eldatro.gamecenter.util;

import android.os.Bundle;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.lang.reflect.Type;

final class GroupUrlResponseHandler extends GsonHttpResponseHandler{

	GroupUrlResponseHandler(Type type) {
        super(type);
	}
	@Override
	public final void onFailure(Throwable throwable, Object obj) {
		ToastUtil.toastMessageWithId(context, R.string.find_circle_error);
	}

	@Override
	public final void onSuccess(Object obj) {
		UserGroup userGroup = (UserGroup)obj;
		if(userGroup != null) {
			Bundle bundle = new Bundle();
			String s = ServiceHost.getInstance().getGroupUrl(userGroup.getId(),0);
			bundle.putString("url", s);
			IntentUtil.redirectToNext(context, com.eldatro.gamecenter.activity.WebBrowserActivity.class, bundle);
		} else {
			ToastUtil.toastMessageWithId(context, R.string.find_circle_error);
		}
	}
}
