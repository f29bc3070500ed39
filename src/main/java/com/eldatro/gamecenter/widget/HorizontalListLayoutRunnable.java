/*
 * Requests a layout pass on the given HorizontalListView each time it runs, letting the request be
 * scheduled as a Runnable.
 */
package com.eldatro.gamecenter.widget;

final class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView listView){
        this.listView = listView;
    }

    public final void run() {
        listView.requestLayout();
    }
}
