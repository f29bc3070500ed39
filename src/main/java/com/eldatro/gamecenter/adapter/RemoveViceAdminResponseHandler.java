/*
 * Handles the reply to removing a member's vice admin role, in the same way as the add handler.
 * Failure bodies are matched case-insensitively against NO_PERMISSION and INVALID_GROUPID.
 * Anything else, including an empty or null body, gets the generic delete admin failure toast. On
 * success it clears isViceAdmin, has the adapter redraw the row's admin icon and toggle button,
 * and asks the delegate, if set, to reload.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.Button;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class RemoveViceAdminResponseHandler extends GsonHttpResponseHandler {
    final CircleAdminEditAdapter circleAdminEditAdapter;
    final User user;
    /**
     * These are views of the row that sent the request, kept so the success path redraws that same
     * row.
     */
    final ImageView adminIcon;
    final Button toggleButton;
    
    RemoveViceAdminResponseHandler(CircleAdminEditAdapter adapter, Type type, User user, ImageView adminIcon, Button toggleButton) {
        super(type);
        circleAdminEditAdapter = adapter;
        this.user = user;
        this.adminIcon = adminIcon;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onFailure(Throwable throwable, Object response) {
        String error = (String) response;
        if (!StringUtil.isEmptyOrNull(error)) {
            if (error.equalsIgnoreCase("NO_PERMISSION")) {
                ToastUtil.toastMessageWithId(circleAdminEditAdapter.activity, R.string.no_permission_operation);
                return;
            }
            if (error.equalsIgnoreCase("INVALID_GROUPID")) {
                ToastUtil.toastMessageWithId(circleAdminEditAdapter.activity, R.string.join_group_error4_noexist);
                return;
            }
        }
        ToastUtil.toastMessageWithId(circleAdminEditAdapter.activity, R.string.delete_admin_failure);
    }

    @Override
    public final void onSuccess(Object response) {
        ToastUtil.toastMessageWithId(circleAdminEditAdapter.activity, R.string.delete_admin_success);
        // Clearing the flag before updateAdminState lets the redraw show the member as a regular
        // member, and makes the next toggle tap request an add.
        user.isViceAdmin = false;
        circleAdminEditAdapter.updateAdminState(user, adminIcon, toggleButton);
        if (circleAdminEditAdapter.delegate != null) {
            circleAdminEditAdapter.delegate.reload();
        }
    }
}
