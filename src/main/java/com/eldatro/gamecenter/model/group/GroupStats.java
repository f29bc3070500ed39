/*
 * Serializable counters for one group: thread and reply totals plus per-day thread and reply
 * counts, all ints.
 */
package com.eldatro.gamecenter.model.group;

import com.eldatro.gamecenter.model.IItem;

import java.io.Serializable;

public class GroupStats implements IItem, Serializable {
    public int group_id;
    public int thread_count;
    public int reply_count;
    public int day_thread_count;
    public int day_reply_count;
}
