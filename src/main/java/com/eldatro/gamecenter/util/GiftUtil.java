/*
 * Plays the gift-received animation. It finds image_received_gift inside the given view and slides
 * it down to its laid-out position over 800 ms with ease-in-out timing, with
 * RotateAnimationListener attached as the listener. A null gift or a missing image view makes it
 * return without animating.
 */
package com.eldatro.gamecenter.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.gift.Gift;

public class GiftUtil
{

	/**
	 * 收到礼物动画
	 */
	public static void playGiftAnimation(View centreView, Gift gift) {
		if (gift == null) {
			return;
		}

		ImageView giftImageView = (ImageView) centreView.findViewById(R.id.image_received_gift);
		if (giftImageView == null)
		{
			return;
		}
		
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		TranslateAnimation transAnima = new TranslateAnimation(
				0.0f, 0.0f, - giftImageView.getTop(), 0.0f);
		animationSet.addAnimation(transAnima);
		transAnima.setDuration(800);
		animationSet.setAnimationListener(new RotateAnimationListener(giftImageView));// 设置监听器		
		
		// Cancels any running animation, so a new gift restarts the slide from the top.
		giftImageView.clearAnimation();
		giftImageView.startAnimation(animationSet);// 开始动画
    }
}
