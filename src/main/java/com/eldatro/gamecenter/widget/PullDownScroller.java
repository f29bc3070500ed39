/*
 * Animates a PullDownView. startScrolling starts a 300 ms Scroller along x and posts this
 * runnable. Each run feeds that frame's change to PullToXY, updates the view and reposts itself
 * until the Scroller finishes, then clears autoScrolling.
 */
package com.eldatro.gamecenter.widget;

import android.widget.Scroller;

final class PullDownScroller implements Runnable {
    private int lastX;
    private Scroller scroller;
    final PullDownView pullDownView;


    public PullDownScroller(PullDownView pullDownView){
        this.pullDownView = pullDownView;
        scroller = new Scroller(pullDownView.getContext());
    }

    public final void run() {
        boolean more = scroller.computeScrollOffset();
        // The per-frame delta is lastX − currX. For example, after startScrolling(100) the
        // Scroller moves from 0 toward −100, and a step from −20 to −45 passes 25.
        pullDownView.PullToXY(lastX - this.scroller.getCurrX());
        pullDownView.updateView();
        if (more) {
            lastX = this.scroller.getCurrX();
            this.pullDownView.post(this);
        } 
        else {
            pullDownView.autoScrolling = false;
            pullDownView.removeCallbacks(this);
        }
    }

    public final void startScrolling(int distance) {
        // A distance of 0 becomes −1, so the scroll always covers at least one pixel.
        if (distance == 0)
            distance--;
        // Any pending run is removed and lastX is reset first, so a restart does not overlap the
        // previous animation.
        pullDownView.removeCallbacks(this);
        lastX = 0;
        scroller.startScroll(0, 0, -distance, 0, 300);
        pullDownView.autoScrolling = true;
        pullDownView.post(this);
    }
}
