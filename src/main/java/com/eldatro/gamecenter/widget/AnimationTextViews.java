/*
 * Horizontal row that shows a number as one boxed digit per character, with every digit starting
 * at "0". setData rebuilds the row and, one second later, posts a TextViewRefresher for each
 * digit. startFlipAnimation plays the flip animation on one digit with a CountingAnimationListener
 * attached.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.R;

/**
 * 翻牌式文字
 *
 */
public class AnimationTextViews extends LinearLayout {

	/**
	 * Last value given to setData or setOnlineCount; setOnlineCount only stores it and does not
	 * rebuild the digits.
	 */
	private long onlineCount;

	// Runs the flip animation on a single digit view
	static void startFlipAnimation(AnimationTextViews views, TextView textView) {
		Animation animation = AnimationUtils.loadAnimation(views.getContext(), R.anim.newtrendnotificationsound);
		animation.setAnimationListener(new CountingAnimationListener(views, textView));
		textView.startAnimation(animation);
	}

	public AnimationTextViews(Context context) {
		super(context);
	}

	public AnimationTextViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnimationTextViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized void setData(long count) {
		onlineCount = count;
		removeAllViews();
		// A single LayoutParams instance is shared by all wrappers, and another by all digit
		// views, each with weight 1 so the digits split the width evenly.
		LayoutParams viewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1f);
		LayoutParams numberLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1f);
		viewLp.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.base_padding_small);
		String countStr = String.valueOf(count);
		for (int i=0;i<countStr.length();i++) {
			LinearLayout wrapLayout = new LinearLayout(getContext());
			TextView textView = new TextView(getContext());
			wrapLayout.addView(textView, numberLp);
			wrapLayout.setGravity(Gravity.CENTER);
			addView(wrapLayout, viewLp);
			// The tag keeps the target digit while the text starts at "0"; e.g. 305 gives three
			// boxes tagged "3", "0" and "5". A negative count also gets a box for the '-' sign.
			textView.setTag(String.valueOf(countStr.charAt(i)));
			textView.setText(String.valueOf(0));
			textView.setGravity(Gravity.CENTER);
			textView.setTextAppearance(getContext(), R.style.base_text_black_heading);
			wrapLayout.setBackgroundResource(R.drawable.createteam_num_frame);
			textView.postDelayed(new TextViewRefresher(this, textView), 1000l);
		}
	}

	/**
	 * Getter for onlineCount
	 * @return the onlineCount
	 */
	public long getOnlineCount() {
		return onlineCount;
	}

	/**
	 * Setter for onlineCount
	 * @param onlineCount the onlineCount to set
	 */
	public void setOnlineCount(long onlineCount) {
		this.onlineCount = onlineCount;
	}



}
