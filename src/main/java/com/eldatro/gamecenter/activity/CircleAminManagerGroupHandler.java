/*
 * Handles the group fetch for the admin manager. On success the group is stored on the activity
 * and its admin list is shown. On failure loading ends with false and an error is logged.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ProfileLites;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class CircleAminManagerGroupHandler extends GsonHttpResponseHandler {

    final CircleAminManagerActivity activity;

    CircleAminManagerGroupHandler(CircleAminManagerActivity circleaminmanageractivity, Type type) {
        super(type);
        activity = circleaminmanageractivity;
    }

    @Override
    public final void onFailure(Throwable throwable, Object obj) {
        activity.finishLoadData(false);
        GPlusLogUtil.e(activity.TAG, "no found!");
    }

    @Override
    public final void onSuccess(Object obj) {
        UserGroup group = (UserGroup) obj;
        activity.finishLoadData(true);
        // Stored before the admin check, so the edit button's listener can pass the group on even
        // when it has no admin list.
        activity.group = group;
        if (group.getAdminMembers() != null) {
            // Wraps the admin list in a ProfileLites whose totalSize is the list length, so three
            // admins give totalSize 3.
            ProfileLites profilelites = new ProfileLites();
            profilelites.userMembers = group.getAdminMembers();
            profilelites.totalSize = group.getAdminMembers().size();
            CircleAminManagerActivity.showAdmins(activity, profilelites);
        }
    }
}
