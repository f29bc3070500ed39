package com.eldatro.gamecenter.adapter;

/**
 * Single callback that asks the owner to reload the list.
 */
public interface ThreadPinTopListAdapter$DelegateDeleteItem {
        public void reload();
    }
