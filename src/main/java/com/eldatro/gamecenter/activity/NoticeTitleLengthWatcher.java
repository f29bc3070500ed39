package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

/**
 * Keeps the notice title within the integer resource threads_title_max_length by removing the
 * input that pushed it past the limit.
 */
final class NoticeTitleLengthWatcher implements TextWatcher {
    final NoticeEditActivity activity;
    final int maxLength;

    NoticeTitleLengthWatcher(NoticeEditActivity activity) {
        this.activity = activity;
        maxLength = this.activity.getResources().getInteger(R.integer.threads_title_max_length);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.titleInput.length() <= maxLength) {
            return;
        }

        // Remove the characters just entered that exceed the limit
        int selection = this.activity.titleInput.getSelectionStart();
        // This assumes the new input ends at the cursor, so the characters added (count less the
        // before characters it replaced) just before it are removed.
        int added = Math.max(count - before, 0);
        this.activity.titleInput.setText(this.activity.titleInput.getText().delete(selection - added, selection));

        // Example with a limit of 10: 3 characters typed at index 2 leave the cursor at 5 and the
        // length at 11. Characters 2 to 5 are removed and the cursor goes back to 2. At or past
        // the limit, the cursor moves to the end.
        if (selection < maxLength) {
            selection -= added;
        } else {
            selection = this.activity.titleInput.getText().length();
        }
        this.activity.titleInput.setSelection(selection);

        ToastUtil.toastMessageWithId(this.activity.getApplicationContext(), R.string.posts_title_toast);
    }
}
