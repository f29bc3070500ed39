/*
 * Handles the result of submitting an invitation refer code. On success it sends a success event,
 * shows a toast, clears the input, saves the code in shared preferences under the current user's
 * uid, and displays it. On failure it sends a failure event and chooses the toast from the error
 * response text.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class ReferCodeSubmitHandler extends GsonHttpResponseHandler {
    ReferCodeSubmitHandler(final InvitedActivationCodeFragment invitedCodeFragment, final Type responseType, final String referCode) {
        // Null is passed as the second base argument, unlike the other handlers here, which use
        // the one-argument constructor.
        super(responseType, null);
        this.invitedCodeFragment = invitedCodeFragment;
        // The submitted code is kept so onSuccess can store and show it even though the input
        // field is cleared first.
        this.referCode = referCode;
    }

    @Override
    public final void onFailure(final Throwable error, final Object errorResponse) {
        final String errorString = (String) errorResponse;
        new EventHub.EventBuilder("p.zd.fail", 1).desc("s").send();
        if (!StringUtil.isEmptyOrNull(errorString)) {
            // The server string INVALID_REFER_CODE maps to a localized message, and any other
            // non-empty string is shown as it is. An empty or null response falls back to the
            // generic failure text.
            if ("INVALID_REFER_CODE".equals(errorString))
                ToastUtil.toastMessageWithId(invitedCodeFragment.getActivity(), R.string.invalid_refer_code);
            else
                ToastUtil.toastMessage(invitedCodeFragment.getActivity(), errorString);
        } else
            ToastUtil.toastMessageWithId(invitedCodeFragment.getActivity(), R.string.submit_refer_code_failed);
    }

    @Override
    public final void onSuccess(final Object response) {
        new EventHub.EventBuilder("p.zd.ok", 1).desc("s").send();
        ToastUtil.toastMessageWithId(invitedCodeFragment.getActivity(), R.string.submit_refer_code_success);
        // The input is cleared before the code is saved and shown, so the displayed code comes
        // from the kept field and not from the emptied input.
        invitedCodeFragment.clearReferCodeInput();
        SharedPerferencesUtils.setRefercode(AppContent.getInstance().getUid(), referCode);
        invitedCodeFragment.showMyReferCode(referCode);
    }

    final InvitedActivationCodeFragment invitedCodeFragment;
    final String referCode;
}
