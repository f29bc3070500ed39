/*
 * Reports a scroll as consumed only when its vertical distance is at least its horizontal
 * distance. For example, distanceX 3 and distanceY −5 give true, and equal magnitudes also count
 * as vertical.
 */
package com.eldatro.gamecenter.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class MyListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyListView listView;
    MyListGestureListener(MyListView listView){
        this.listView = listView;
    }
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceY) >= Math.abs(distanceX)) {
            return true;
        }
        else{
            return false;
        }
    }
}
