package com.eldatro.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

/**
 * 回复长度监视器.
 * <p/>
 * 对回复的内容长度作出监视.
 */
final class ReplyLengthWatcher implements TextWatcher {

    private final int maxLength;

    private final ThreadRepliesListActivity activity;

    ReplyLengthWatcher(ThreadRepliesListActivity activity) {
        this.activity = activity;

        // The limit is read once from resources, when the watcher is created.
        maxLength = activity.getResources().getInteger(R.integer.content_max_length);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 不能超过最大长度
        if (activity.contentEdit.length() > maxLength) {
            // Deletes the characters just added before the cursor (count less the before
            // characters they replaced). With a limit of 100,
            // pasting 5 at position 45 of 98 gives 103 with the cursor at 50; 45 to 50 is removed
            // and the cursor returns to 45.
            int selectionStart = activity.contentEdit.getSelectionStart();
            // setText re-enters this watcher. The text is back to its earlier length, so the
            // nested call does not trim again.
            int added = Math.max(count - before, 0);
            activity.contentEdit.setText(activity.contentEdit.getText().delete(selectionStart - added, selectionStart));
            // A cursor at or past the limit, such as 103 after an append, moves to the end of the
            // shortened text.
            int newSelectionEnd = (selectionStart < maxLength ?
                    (selectionStart - added) : activity.contentEdit.getText().length());
            activity.contentEdit.setSelection(newSelectionEnd);
            ToastUtil.toastMessageWithId(activity.getApplicationContext(), R.string.group_content_limit_length);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
