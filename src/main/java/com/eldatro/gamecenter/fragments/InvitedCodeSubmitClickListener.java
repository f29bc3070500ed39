/*
 * Submit button handler for the invitation code screen. It records a timestamped click count in
 * the game info database, then asks the fragment to submit the entered refer code.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

final class InvitedCodeSubmitClickListener implements View.OnClickListener {
    InvitedCodeSubmitClickListener(final InvitedActivationCodeFragment invitedCodeFragment) {
        this.invitedCodeFragment = invitedCodeFragment;
    }

    @Override
    public final void onClick(final View view) {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("rc.tj", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        invitedCodeFragment.submitReferCode();
    }

    final InvitedActivationCodeFragment invitedCodeFragment;
}
