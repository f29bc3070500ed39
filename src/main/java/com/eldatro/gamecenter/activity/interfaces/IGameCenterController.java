package com.eldatro.gamecenter.activity.interfaces;

import android.view.View;

import com.eldatro.gamecenter.fragments.BaseFragment;

/**
 * 游戏中心控制器接口
 * 
 *
 */

public interface IGameCenterController {
    /**
     * 设置滚动模式
     * 
     * @param model
     */
    public void setScrollModel(int model);

    /**
     * 增加忽略视图
     * 
     * @param v
     */
    public void addIgnoreViews(View v);

    /**
     * 移除忽略视图
     * 
     * @param v
     */
    public void removeIgnoreViews(View v);

    /**
     * 切换左视图
     */
    public void switchLeftView();

    /**
     * 切换右视图
     */
    public void switchRightView();

    /**
     * 初始化标题
     */
    public void initTitle();
    
    /**
     * 中间区域编辑
     * @param fragment
     * @param isBackStatck
     * @param tag
     */
    public void editMiddelFragment(BaseFragment fragment, boolean isBackStatck, int tag);
    
    /**
     * 选择左边Item
     * @param selectItem
     */
    public void selectLeftItem(int selectItem);
}
