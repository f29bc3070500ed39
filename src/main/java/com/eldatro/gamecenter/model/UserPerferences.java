/*
 * Plain serializable record of per-user unread flags and last-access timestamps, tagged with a
 * uid; it holds no logic.
 */
package com.eldatro.gamecenter.model;

import java.io.Serializable;

public class UserPerferences implements Serializable {
    public boolean newThreadsNum;
    public long accessThreadsTime;
    public boolean newRepliesNum;
    public long accessRepliesTime;
    public boolean newMsgNum;
    public long accessMessageTime;
    public long accessInventoryTime;
    public String uid;
}
