package com.eldatro.gamecenter.widget;

public interface BrowserContentView$IBrowserContentListener{
    /**
     * -1 lies outside 0 to PROGRESS_MAX, so it cannot be mistaken for a percentage.
     */
    public static final int PROGRESS_TITLE_FINISH = -1;
    public static final int PROGRESS_MAX = 100;
    public static final int STATE_FINISH = 0;
    
    
    void doProgress(int progress);
    void doState(int state);
    void joinGroup(String type);
    void updateUrl(String url);

    
}
