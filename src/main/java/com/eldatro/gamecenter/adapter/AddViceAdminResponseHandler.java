/*
 * Handles the server reply to a request that makes a circle member a vice admin, and reports the
 * outcome with a toast on the adapter's activity. On failure, the reply body is matched
 * case-insensitively against three codes, each with its own message. Anything else, including an
 * empty or null body, gets the generic add failure message. On success it sets the user's
 * isViceAdmin flag, has the adapter redraw the row's admin icon and toggle button, and asks the
 * delegate, if set, to reload.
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

final class AddViceAdminResponseHandler extends GsonHttpResponseHandler {
    final CircleAdminEditAdapter circleAdminEditAdapter;
    final User user;
    final ImageView adminIcon;
    final Button toggleButton;
    
    AddViceAdminResponseHandler(CircleAdminEditAdapter adapter, Type type, User user, ImageView adminIcon, Button toggleButton) {
        super(type);
        circleAdminEditAdapter = adapter;
        this.user = user;
        this.adminIcon = adminIcon;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onFailure(Throwable throwable, Object response) {
        // The cast expects the body as a String; a null body passes the cast and falls through to
        // the generic message.
        String error = (String) response;
        if (!StringUtil.isEmptyOrNull(error)) {
            if (error.equalsIgnoreCase("NO_PERMISSION")) {
                ToastUtil.toastMessageWithId(circleAdminEditAdapter.activity, R.string.no_permission_operation);
                return;
            }
            if (error.equalsIgnoreCase("TOO_MANY")) {
                ToastUtil.toastMessageWithId(circleAdminEditAdapter.activity, R.string.admin_too_many);
                return;
            }
            if (error.equalsIgnoreCase("INVALID_GROUPID")) {
                ToastUtil.toastMessageWithId(circleAdminEditAdapter.activity, R.string.join_group_error4_noexist);
                return;
            }
        }

        ToastUtil.toastMessageWithId(circleAdminEditAdapter.activity, R.string.add_admin_failure);
    }

    @Override
    public final void onSuccess(Object response) {
        ToastUtil.toastMessageWithId(circleAdminEditAdapter.activity, R.string.add_admin_success);
        // The flag is set before updateAdminState so the redraw shows the new role.
        user.isViceAdmin = true;
        circleAdminEditAdapter.updateAdminState(user, adminIcon, toggleButton);
        if (circleAdminEditAdapter.delegate != null) {
            circleAdminEditAdapter.delegate.reload();
        }
    }
}
