package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.model.group.ThreadReply;

/**
 * Callback for a tap on a reply row.
 */
public interface ThreadRepliesListAdapter$Delegate {
        public void clickReplyItem(ThreadReply reply);
    }
