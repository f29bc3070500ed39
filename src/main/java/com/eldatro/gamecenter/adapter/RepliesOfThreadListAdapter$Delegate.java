package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.model.group.ThreadReply;

/**
 * Callbacks from reply rows, one for deleting a reply and one for tapping it.
 */
public interface RepliesOfThreadListAdapter$Delegate {
	public void deleteItem(ThreadReply reply);

	public void clickReplyItem(ThreadReply reply);
}
