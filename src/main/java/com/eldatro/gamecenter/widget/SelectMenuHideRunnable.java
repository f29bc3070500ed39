/*
 * Hides the SelectMenuView and shows its toggleView each time it runs, so the hide can be
 * scheduled as a Runnable.
 */
package com.eldatro.gamecenter.widget;

import android.view.View;

final class SelectMenuHideRunnable implements Runnable {
    final SelectMenuView selectMenuView;


    SelectMenuHideRunnable(SelectMenuView selectMenuView){
        this.selectMenuView=selectMenuView;
    }

    public final void run() {
        selectMenuView.setVisibility(View.GONE);
        selectMenuView.toggleView.setVisibility(View.VISIBLE);
    }
}
