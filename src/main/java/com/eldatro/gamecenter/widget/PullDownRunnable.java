/*
 * Calls PullDownView.updateView each time it runs, so a refresh can be scheduled as a Runnable.
 */
package com.eldatro.gamecenter.widget;

final class PullDownRunnable implements Runnable {
    final PullDownView pullDownView;

    PullDownRunnable(PullDownView pullDownView){
        this.pullDownView = pullDownView;
    }

    public final void run() {
        pullDownView.updateView();
    }
}
