/*
 * Gesture callbacks for HorizontalListView. Down and fling go straight to the view's own methods.
 * A scroll adds distanceX to mNextX under the view's monitor and requests layout. A tap or long
 * press hit-tests the visible children and reports the matching position to the view's listeners.
 */
package com.eldatro.gamecenter.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;



    HorizontalListGestureListener(HorizontalListView listView){
        this.listView = listView;
    }

    public final boolean onDown(MotionEvent event) {
        return listView.onDown(event);
    }

    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return listView.onFling(downEvent, moveEvent, velocityX, velocityY);
    }

    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Once a scroll starts, the parent is told not to intercept, so it cannot take over the
        // gesture.
        listView.getParent().requestDisallowInterceptTouchEvent(true);
        synchronized (listView) {
        	// distanceX is truncated to int, so any fractional part of each event's movement is
        	// dropped.
        	this.listView.mNextX += (int) distanceX;
        }
        this.listView.requestLayout();
        return true;
    }

    /**
     * Children are tested in order, and the first whose bounds contain the tap is reported. The
     * position is leftViewIndex + 1 + child index; for example, leftViewIndex 4 and a tap in child
     * 2 give 7, which is also the index passed to getItemId. Returns true even when no child was
     * hit.
     */
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        Rect rect = new Rect();
        int i = 0;
        while (i < this.listView.getChildCount()) {
            View child = this.listView.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            rect.set(left, child.getTop(), right, child.getBottom());
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                i += 1;
                continue;
            }
            // The click listener is called before the selected listener, and both get the same
            // position and id.
            if (this.listView.onItemClickListener != null) {
                this.listView.onItemClickListener.onItemClick(this.listView, child, 1 + i + this.listView.leftViewIndex, this.listView.mAdapter.getItemId(i + (1 + this.listView.leftViewIndex)));
            }
            if (this.listView.onItemSelectedListener != null) {
                this.listView.onItemSelectedListener.onItemSelected(this.listView, child, 1 + i + this.listView.leftViewIndex, this.listView.mAdapter.getItemId(i + (1 + this.listView.leftViewIndex)));
            }
            break;
        }
        return true;
    }

    /**
     * Uses the same hit test and position mapping as a single tap, but only the long-click
     * listener is notified.
     */
    public final void onLongPress(MotionEvent event) {
        Rect rect = new Rect();
        int childCount = this.listView.getChildCount();
        int j = 0;
        while (j < childCount) {
            View child = this.listView.getChildAt(j);
            int left = child.getLeft();
            int right = child.getRight();
            rect.set(left, child.getTop(), right, child.getBottom());
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
               j += 1;
               continue;
            }
            if (this.listView.onItemLongClickListener != null) {
                this.listView.onItemLongClickListener.onItemLongClick(this.listView, child, 1 + j + this.listView.leftViewIndex, this.listView.mAdapter.getItemId(j + (1 + this.listView.leftViewIndex)));
            }
            break;
        }
    }
}
