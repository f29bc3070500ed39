package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

/**
 * Keeps the notice body within the integer resource threads_content_max_length by removing the
 * input that pushed it past the limit.
 */
final class NoticeContentLengthWatcher implements TextWatcher {
    final NoticeEditActivity activity;
    final int maxLength;

    NoticeContentLengthWatcher(NoticeEditActivity activity) {
        this.activity = activity;
        maxLength = this.activity.getResources().getInteger(R.integer.threads_content_max_length);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.descInput.length() <= maxLength) {
            return;
        }

        // Remove the characters just entered that exceed the limit
        int selection = this.activity.descInput.getSelectionStart();
        // This assumes the new input ends at the cursor, so the characters added (count less the
        // before characters it replaced) just before it are removed.
        int added = Math.max(count - before, 0);
        this.activity.descInput.setText(this.activity.descInput.getText().delete(selection - added, selection));

        // Example with a limit of 100: 4 characters pasted at index 20 leave the cursor at 24 and
        // the length at 101. Characters 20 to 24 are removed and the cursor goes back to 20. At or
        // past the limit, the cursor moves to the end.
        if (selection < maxLength) {
            selection -= added;
        } else {
            selection = this.activity.descInput.getText().length();
        }
        this.activity.descInput.setSelection(selection);

        ToastUtil.toastMessageWithId(this.activity.getApplicationContext(), R.string.posts_content_toast);
    }
}
