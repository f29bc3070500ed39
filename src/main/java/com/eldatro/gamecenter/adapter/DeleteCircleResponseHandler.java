/*
 * Reports the reply to the circle request sent by DeleteCircleClickListener and, on success,
 * updates local state to match. Failure bodies are checked by substring, in order, against three
 * codes that each have their own message, with a generic failure toast as the fallback. On success
 * it removes the circle from the local my-circles table for the current uid. When the adapter has
 * a delegate, it also drops the group's pending update entry from GCWakefulService before asking
 * the delegate to reload.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class DeleteCircleResponseHandler extends GsonHttpResponseHandler {
    final DeleteCircleClickListener parentListener;
    
    DeleteCircleResponseHandler(DeleteCircleClickListener parentListener, Type type) {
        super(type);
        this.parentListener = parentListener;
    }

    @Override
    public final void onFailure(Throwable throwable, Object response) {
        String message = (String) response;
        if (!StringUtil.isEmptyOrNull(message)) {
            // contains is used rather than an exact match, so a body such as "error:
            // INVALID_GROUPID" still hits this branch; when a body holds more than one code, the
            // check order decides which message wins.
            if (message.contains("INVALID_GROUPID")) {
                ToastUtil.toastMessageWithId(parentListener.circleListAdapter.activity, R.string.join_group_error4_noexist);
                return;
            }

            if (message.contains("INVALID_UID")) {
                ToastUtil.toastMessageWithId(parentListener.circleListAdapter.activity, R.string.discard_group_error4_nologin);
                return;
            }
            if (message.contains("ADMIN_CANNOT_QUIT")) {
                ToastUtil.toastMessageWithId(parentListener.circleListAdapter.activity, R.string.discard_group_error4_admin);
                return;
            }
        }

        ToastUtil.toastMessageWithId(parentListener.circleListAdapter.activity, R.string.discard_group_failure);
    }

    @Override
    public final void onSuccess(Object response) {
        ToastUtil.toastMessageWithId(parentListener.circleListAdapter.activity, R.string.discard_group_success);
        // The local row is removed whether or not a delegate exists, so the stored data changes
        // even when the list is not refreshed.
        AppContent.getInstance().getMyCirclesSqlite().removeCircle(
                AppContent.getInstance().getUid(), parentListener.group.getId());
        if (parentListener.circleListAdapter.delegate != null) {

            // The pending update entry for this group is cleared only when a delegate is set, just
            // before reload; before the first poll there is no entry to clear.
            if (GCWakefulService.getUserCircleUpdates() != null)
                GCWakefulService.getUserCircleUpdates().remove(
                        Long.valueOf(parentListener.group.getId()));
            parentListener.circleListAdapter.delegate.reload();
        }
    }
}
