/*
 * Counts a text view up one step per flip animation. When a flip ends, the text is compared with
 * the target string held in the view's tag. If they differ, the number is incremented and another
 * flip starts, so the chain stops only once text equals tag.
 */
package com.eldatro.gamecenter.widget;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Notifies the counter when a count is done so the next count can be run.
 */
final class CountingAnimationListener implements Animation.AnimationListener 
{
    final AnimationTextViews owner;
    final TextView view;

    CountingAnimationListener(final AnimationTextViews owner, final TextView view) 
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {}

    @Override
    public final void onAnimationRepeat(final Animation animation) {}

    @Override
    public final void onAnimationEnd(final Animation animation) {
        final String viewValue = (String) view.getTag();
        final String currentValue = (String) view.getText();
        if (currentValue.equals(viewValue)) {
            view.setText(viewValue);
        } else {
            // The current text must hold a decimal integer or parseInt throws; each pass adds
            // exactly one.
            final int currentIntValue = Integer.parseInt(currentValue);
            view.setText(String.valueOf(currentIntValue + 1));
            AnimationTextViews.startFlipAnimation(owner, view);
        }
    }
}
