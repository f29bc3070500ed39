/*
 * A Runnable whose only work is starting the counting flip animation for one text view, so the
 * count can begin whenever it is posted or run.
 */
package com.eldatro.gamecenter.widget;

import android.widget.TextView;

/**
 * Starts the count animation on a text view.
 */
final class TextViewRefresher implements Runnable 
{
    final AnimationTextViews owner;
    final TextView view;

    TextViewRefresher(final AnimationTextViews owner, final TextView view) 
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() 
    {
        AnimationTextViews.startFlipAnimation(owner, view);
    }
}
