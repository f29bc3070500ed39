/*
 * Turns the reply to a member removal into toasts on the edit adapter's activity, reached through
 * the click listener that sent the request. Only a body equal to NO_PERMISSION, ignoring case,
 * gets the permission message. Anything else, null or empty included, gets the generic member
 * delete failure. On success it shows the success message and has the delegate, when set, reload.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class DeleteMemberResponseHandler extends GsonHttpResponseHandler {
    final DeleteMemberClickListener parentListener;
    
    DeleteMemberResponseHandler(DeleteMemberClickListener parentListener, Type type) {
        super(type);
        this.parentListener = parentListener;
    }

    @Override
    public final void onFailure(Throwable throwable, Object response) {
        // With equalsIgnoreCase, "no_permission" matches, but "NO_PERMISSION: x" does not and
        // falls through to the generic message.
        String message = (String) response;
        if (!StringUtil.isEmptyOrNull(message)) {
            if (message.equalsIgnoreCase("NO_PERMISSION")) {
                ToastUtil.toastMessageWithId(parentListener.circleEditAdminListAdapter.activity, R.string.no_permission_operation);
                return;
            }
        }

        ToastUtil.toastMessageWithId(parentListener.circleEditAdminListAdapter.activity, R.string.delete_member_failure);
    }

    @Override
    public final void onSuccess(Object response) {
        ToastUtil.toastMessageWithId(parentListener.circleEditAdminListAdapter.activity, R.string.delete_member_success);
        if (parentListener.circleEditAdminListAdapter.delegate != null) {
            parentListener.circleEditAdminListAdapter.delegate.reload();
        }
    }
}
