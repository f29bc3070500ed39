package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

/**
 * Keeps the post body within the integer resource threads_content_max_length by removing the input
 * that pushed it past the limit.
 */
final class PostsContentLengthWatcher implements TextWatcher {
    final PostsActivity activity;
    final int maxLength;

    PostsContentLengthWatcher(PostsActivity activity) {
        this.activity = activity;
        this.maxLength = this.activity.getResources().getInteger(R.integer.threads_content_max_length);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.descEdit.length() <= this.maxLength) {
            return;
        }

        // Remove the characters just entered that exceed the limit
        int selection = this.activity.descEdit.getSelectionStart();
        // This assumes the new input ends at the cursor, so the characters added (count less the
        // before characters it replaced) just before it are removed.
        int added = Math.max(count - before, 0);
        this.activity.descEdit.setText(this.activity.descEdit.getText().delete(selection - added, selection));
        // Example with a limit of 100: 4 characters pasted at index 20 leave the cursor at 24 and
        // the length at 101. Characters 20 to 24 are removed and the cursor goes back to 20. At or
        // past the limit, the cursor moves to the end.
        if (selection < this.maxLength) {
            selection -= added;
        } else {
            selection = this.activity.descEdit.getText().length();
        }
        this.activity.descEdit.setSelection(selection);

        ToastUtil.toastMessageWithId(this.activity.getApplicationContext(), R.string.posts_content_toast);
    }
}
