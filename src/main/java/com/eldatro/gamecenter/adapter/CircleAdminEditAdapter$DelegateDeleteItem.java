package com.eldatro.gamecenter.adapter;

/**
 * Implemented by the object set through setDelegate on the edit adapter.
 */
public abstract interface CircleAdminEditAdapter$DelegateDeleteItem {
    
    /**
     * 重新加载
     */
    public abstract void reload();
}
