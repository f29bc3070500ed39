package com.eldatro.gamecenter.adapter;

/**
 * Implemented by the object set through setDelegate on the list adapter.
 */
public abstract interface CircleAdminListAdapter$DelegateDeleteItem {
    
    /**
     * 重新加载
     */
    public abstract void reload();
}
