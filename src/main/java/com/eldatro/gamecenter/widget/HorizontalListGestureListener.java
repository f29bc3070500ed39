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

    public final boolean onDown(MotionEvent paramMotionEvent) {
        return listView.onDown(paramMotionEvent);
    }

    public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        return listView.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
    }

    public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        listView.getParent().requestDisallowInterceptTouchEvent(true);
        synchronized (listView) {
        	this.listView.mNextX += (int) paramFloat1;
        }
        this.listView.requestLayout();
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
        Rect localRect = new Rect();
        int i = 0;
        while (i < this.listView.getChildCount()) {
            View localView = this.listView.getChildAt(i);
            int left = localView.getLeft();
            int right = localView.getRight();
            localRect.set(left, localView.getTop(), right, localView.getBottom());
            if (!localRect.contains((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY())) {
                i += 1;
                continue;
            }
            if (this.listView.onItemClickListener != null) {
                this.listView.onItemClickListener.onItemClick(this.listView, localView, 1 + i + this.listView.leftViewIndex, this.listView.mAdapter.getItemId(i + (1 + this.listView.leftViewIndex)));
            }
            if (this.listView.onItemSelectedListener != null) {
                this.listView.onItemSelectedListener.onItemSelected(this.listView, localView, 1 + i + this.listView.leftViewIndex, this.listView.mAdapter.getItemId(i + (1 + this.listView.leftViewIndex)));
            }
            break;
        }
        return true;
    }

    public final void onLongPress(MotionEvent paramMotionEvent) {
        Rect localRect = new Rect();
        int childCount = this.listView.getChildCount();
        int j = 0;
        while (j < childCount) {
            View localView = this.listView.getChildAt(j);
            int left = localView.getLeft();
            int right = localView.getRight();
            localRect.set(left, localView.getTop(), right, localView.getBottom());
            if (!localRect.contains((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY())) {
               j += 1;
               continue;
            }
            if (this.listView.onItemLongClickListener != null) {
                this.listView.onItemLongClickListener.onItemLongClick(this.listView, localView, 1 + j + this.listView.leftViewIndex, this.listView.mAdapter.getItemId(j + (1 + this.listView.leftViewIndex)));
            }
            break;
        }
    }
}
