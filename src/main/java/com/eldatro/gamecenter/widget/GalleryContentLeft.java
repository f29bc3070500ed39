/*
 * A Gallery whose items appear left aligned instead of centered. On its first size change it
 * doubles its own layout width, then getChildStaticTransformation shifts every child by the same
 * camera translation, and onTouchEvent moves touches back by that amount so hit testing matches
 * the drawn position. Tap handling reads Gallery's private touch fields by reflection to click the
 * item under the finger.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Gallery;

import java.lang.reflect.Field;

// 内容左对齐的Gallery
public class GalleryContentLeft extends Gallery {

	private Camera camera = new Camera();
	private int paddingLeft;
	/**
	 * Static, so every instance shares the first child's measurements.
	 */
	private static int childWidth;
	private static int childPaddingLeft;
	/**
	 * Twice the width seen on the first onSizeChanged, written into the layout params.
	 */
	private int doubledWidth;

	private boolean initialized;
	private int translationX;

	public GalleryContentLeft(final Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public GalleryContentLeft(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		readPaddingLeft(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public GalleryContentLeft(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		readPaddingLeft(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(final View child,
			final Transformation transformation) {

		transformation.clear();
		transformation.setTransformationType(Transformation.TYPE_MATRIX);
		camera.save();
		final Matrix matrix = transformation.getMatrix();
		if (initialized) {
			childWidth = this.getChildAt(0).getWidth();
			childPaddingLeft = this.getChildAt(0).getPaddingLeft();
		}

		// With width 400 (doubled 800), child width 200, child padding 0 and paddingLeft 10: 100 +
		// 0 + 10 - 400 = -290, moving a child centered at 400 to 110, so its left edge sits at the
		// padding.
		translationX = (int) (childWidth / 2 + childPaddingLeft + paddingLeft - doubledWidth / 2);

		camera.translate(translationX, 0.0f, 0.0f);
		camera.getMatrix(matrix);
		camera.restore();
		return true;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Undoes the drawing shift, e.g. translation -290 moves the touch 290 px right, into the
		// coordinates Gallery uses for layout.
		event.offsetLocation(-translationX, 0f);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		// Runs only once, so later size changes do not double the width again.
		if (initialized == false) {
			doubledWidth = w * 2;
			final ViewGroup.LayoutParams layoutParams = getLayoutParams();
			layoutParams.width = doubledWidth;
			initialized = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void readPaddingLeft(final Context context,
			final AttributeSet attrs) {
		final TypedArray style = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.paddingLeft });
		paddingLeft = style.getDimensionPixelSize(0, 0);
		style.recycle();
	}

	/**
	 * 触点命中处理
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Uses the position and view Gallery recorded at the down event; a negative position means
		// no item was hit and the tap is ignored.
		try {
		Field mDownTouchPosition = getClass().getSuperclass().getDeclaredField("mDownTouchPosition");
		Field mDownTouchView = getClass().getSuperclass().getDeclaredField("mDownTouchView");
		mDownTouchPosition.setAccessible(true);
		mDownTouchView.setAccessible(true);
		int pos = mDownTouchPosition.getInt(this);
		View itemView = (View)mDownTouchView.get(this);
		if(pos < 0){
			return false;
		}else{
			 performItemClick(itemView, pos, getAdapter().getItemId(pos)); 
	         return true;
		}
		}catch (Exception ex) {
			ex.printStackTrace();
			// If the fields cannot be read, the Gallery's own tap handling is used.
			return super.onSingleTapUp(e);
		}

	}

}
