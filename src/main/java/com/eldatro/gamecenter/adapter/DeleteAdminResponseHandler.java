/*
 * Reports the result of removing a circle admin with toasts on the adapter's activity, reached
 * through the click listener that sent the request. A NO_PERMISSION reply, matched
 * case-insensitively, gets its own message. Every other failure, including an empty or null body,
 * gets the generic delete failure message. Success shows a toast and asks the adapter's delegate,
 * if any, to reload.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class DeleteAdminResponseHandler extends GsonHttpResponseHandler {
    final DeleteAdminClickListener parentListener;
    
    DeleteAdminResponseHandler(DeleteAdminClickListener parentListener, Type type) {
        super(type);
        this.parentListener = parentListener;
    }

    @Override
    public final void onFailure(Throwable throwable, Object response) {
        // The body is cast to String, matching the String.class type the request was created with.
        String error = (String) response;
        if (!StringUtil.isEmptyOrNull(error)) {
            if (error.equalsIgnoreCase("NO_PERMISSION")) {
                ToastUtil.toastMessageWithId(parentListener.circleAdminListAdapter.activity, R.string.no_permission_operation);
                return;
            }
        }

        ToastUtil.toastMessageWithId(parentListener.circleAdminListAdapter.activity, R.string.delete_admin_failure);
    }

    @Override
    public final void onSuccess(Object response) {
        ToastUtil.toastMessageWithId(parentListener.circleAdminListAdapter.activity, R.string.delete_admin_success);
        if (parentListener.circleAdminListAdapter.delegate != null) {
            parentListener.circleAdminListAdapter.delegate.reload();
        }
    }
}
