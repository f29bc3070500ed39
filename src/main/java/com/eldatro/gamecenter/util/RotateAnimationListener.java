/*
 * When the animation it listens to ends, starts a short wobble on the image view: a rotation from
 * -5 to 5 degrees about the view's centre, in pixels.
 */
package com.eldatro.gamecenter.util;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

final class RotateAnimationListener implements Animation.AnimationListener {
	final ImageView imageView;

	RotateAnimationListener(ImageView imageview) {
		super();
		imageView = imageview;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		imageView.clearAnimation();
		Animation rotateanimation = new RotateAnimation(-5F, 5F,
				imageView.getWidth() / 2, imageView.getHeight() / 2);
		// Repeat count 2 means three runs of 200 ms, about 600 ms in all.
		rotateanimation.setRepeatCount(2);
		rotateanimation.setDuration(200L);
		imageView.startAnimation(rotateanimation);
	}
}
