/*
 * Receives the circle that a reply's author belongs to and passes it, together with the User given
 * at construction, to updateAdminState. A failure only shows a network-error toast.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

/**
 * 回复人所属圈子信息获取处理类
 */
final class UserGroupLoadHandler extends GsonHttpResponseHandler {
    final RepliesOfThreadsListActivity activity;
    /**
     * Kept from construction because the response holds only the group; this field is the only
     * link back to the user the request was made for.
     */
    final User user;

    UserGroupLoadHandler(RepliesOfThreadsListActivity a, Type type, User u) {
        super(type);
        this.activity = a;
        this.user = u;
    }

    @Override
    public void onFailure(Throwable error, Object response) {
        ToastUtil.toastMessageWithId(activity, R.string.jiji_network_error);
    }

    @Override
    public void onSuccess(Object response) {
        UserGroup group = (UserGroup) response;
        RepliesOfThreadsListActivity.updateAdminState(activity, group, this.user);
    }

}
