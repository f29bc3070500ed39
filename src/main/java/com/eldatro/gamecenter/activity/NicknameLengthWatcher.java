package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

/**
 * Caps the mood input at MAX_MOOD_LENGTH by undoing the insert that pushed it over the limit.
 */
final class NicknameLengthWatcher implements TextWatcher {
	final MyProfilActivity activity;
	long lastToastTime;

	NicknameLengthWatcher(MyProfilActivity activity) {
		this.activity = activity;
		lastToastTime = 0;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The whole text is measured, not just the inserted part.
		if (activity.moodInput.getEditableText().toString().length() > activity
				.getResources().getInteger(R.integer.MAX_MOOD_LENGTH)) {
			int cursorPos = activity.moodInput.getSelectionStart();
			// At cursor 0 nothing is removed.
			if (cursorPos > 0) {
				// Removes the characters just added before the cursor (count minus the before
				// characters they replaced). Example: cursor 8 after pasting 3 characters deletes
				// 5..8. setText fires this watcher again, which does nothing once the text is
				// back within the limit.
				int added = Math.max(count - before, 0);
				activity.moodInput.setText(activity.moodInput.getText().delete(
						(cursorPos - added), cursorPos));
				// Puts the cursor back where the insert began, or at the end if the cursor was at
				// the end.
				if (cursorPos < activity.moodInput.getText().length()) {
					activity.moodInput.setSelection(cursorPos - added);
				} else {
					activity.moodInput.setSelection(
							activity.moodInput.getText().length());
				}
				// Show the length warning at most once every 5 seconds
				boolean shouldToast = true;
				// The first over-limit event always toasts and starts the timer.
				if (lastToastTime == 0) {
					lastToastTime = System.currentTimeMillis();
				} else {
					// Later events toast only after at least 5000 ms, and only then restart the
					// timer.
					shouldToast = System.currentTimeMillis() - lastToastTime >= 5000L;
					if (shouldToast) {
						lastToastTime = System.currentTimeMillis();
					}
				}
				if (shouldToast) {
					ToastUtil.toastMessageWithId(
							activity.moodInput.getContext(),
							R.string.toast_moodLength_exceed);
				}
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
