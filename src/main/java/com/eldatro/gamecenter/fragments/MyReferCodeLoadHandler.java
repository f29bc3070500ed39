/*
 * Loads the user's joined campaigns. If the first one carries a non-empty refer code, it clears
 * the code input and shows that code on the invitation fragment. With no campaigns, or on failure,
 * the mine button shows a no-refer-code hint instead. onFinish hides the fragment's loading
 * indicator after the base class finish runs.
 */
package com.eldatro.gamecenter.fragments;

import android.widget.Button;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.CampaignJoinedList;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

final class MyReferCodeLoadHandler extends GsonHttpResponseHandler {
    MyReferCodeLoadHandler(final InvitedActivationCodeFragment invitedCodeFragment, final Type responseType) {
        super(responseType);
        this.invitedCodeFragment = invitedCodeFragment;
    }

    @Override
    public final void onFailure(final Throwable error, final Object errorResponse) {
        GPlusLogUtil.e("", "loadMyReferCode---erroe");
        ((Button) invitedCodeFragment.mCurrentView.findViewById(R.id.btn_mine)).setText(R.string.no_refercode_tips);
    }

    @Override
    public final void onSuccess(final Object response) {
        final CampaignJoinedList myreferCodeList = (CampaignJoinedList) response;
        if (myreferCodeList != null && myreferCodeList.getCampaigns() != null && !myreferCodeList.getCampaigns().isEmpty()) {
            // Only the first campaign is read: with two entries, the second one's code is ignored.
            // A first entry with an empty code changes nothing on screen, not even the button
            // hint.
            final String referCode = myreferCodeList.get(0).refer_code;
            if (!StringUtil.isEmptyOrNull(referCode)) {
                invitedCodeFragment.clearReferCodeInput();
                invitedCodeFragment.showMyReferCode(referCode);
            }
        } else
            ((Button) invitedCodeFragment.mCurrentView.findViewById(R.id.btn_mine)).setText(R.string.no_refercode_tips);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        invitedCodeFragment.hideLoading();
    }

    final InvitedActivationCodeFragment invitedCodeFragment;
}
