/*
 * Turns touches on an image page into a one-finger drag, a two-finger pinch zoom, and a double tap
 * that switches between a full-screen stretch and the first-seen size. All of this works through
 * one shared imageMatrix, which is applied to the ImageView taken from the touched view's tag.
 * Each event first records the initial bitmap size if it is still unknown, then updates the matrix
 * according to the action, then hands the matrix to the view. After that it clamps zoom to 0.8–4
 * and recenters whenever the bitmap is not wholly inside the screen area. getCurrentBitmapRectF
 * maps the bitmap stored under R.id.image_data through the matrix, and the bounds checks and
 * centering are built on it. The screen area comes from UiUtil, and its sides are swapped when the
 * device is not in portrait.
 */
package com.eldatro.gamecenter.widget;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.UiUtil;

import java.util.Calendar;

/**
 * 支持多点触控
 * 
 */
public class MulitPointTouchListener implements View.OnTouchListener {

	/**
	 * imageMatrix is the working transform. savedMatrix is the base captured when a gesture
	 * starts, so each move reapplies the total offset or scale from that base instead of adding
	 * per-event steps.
	 */
	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	int touchMode = 0;
	// 0 none; 1 drag; 2 zoom

	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing measured when the second pointer went down; the pinch scale is the current
	 * spacing divided by this.
	 */
	float oldDistance = 1f;

	/**
	 * Each ACTION_DOWN flips this between a new timer and none. It is started on ACTION_UP and
	 * dropped on a second pointer, on a zoom, or on a move past 10 px.
	 */
	LongPressTimerThread longPressTask;

	ImageView imageView = null;

	/**
	 * The mapped bitmap size at the first touch that finds a bitmap; recoverImageView scales back
	 * to it.
	 */
	private float initialWidth, initialHeight;

	public MulitPointTouchListener(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	private ViewPager viewPager;
	/**
	 * The time of the pending first tap of a double tap; 0 means no tap is pending.
	 */
	private long lastClickTime = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The target is the ImageView held in the touched view's tag. It is stored in a field so
		// the helper methods act on the image touched most recently.
		ImageView view = (ImageView) v.getTag();
		imageView = view;

		// Retried on every event until a bitmap is present, so the size is taken once and then
		// kept.
		if (!(initialWidth > 0)) {
			RectF bitmapRect = getCurrentBitmapRectF();
			if (bitmapRect != null) {
				initialWidth = bitmapRect.width();
				initialHeight = bitmapRect.height();
			}
		}

		// setImageMatrix only affects drawing while the scale type is MATRIX.
		view.setScaleType(ImageView.ScaleType.MATRIX);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			// 按下时创建长按定时器，已存在则取消
			if (longPressTask == null) {
				longPressTask = new LongPressTimerThread(MulitPointTouchListener.this);
			} else {
				longPressTask.stopTimer();
				longPressTask = null;
			}

			// A pending tap older than 300 ms is dropped. Example: downs at 1000 and 1200 ms give
			// a difference of 200 and toggle the mode, while a down at 1500 after 1000 resets and
			// records 1500.
			if (300 < Calendar.getInstance().getTimeInMillis() - lastClickTime) {
				lastClickTime = 0;
			}

			if (lastClickTime == 0) {
				lastClickTime = Calendar.getInstance().getTimeInMillis();
			} else {
				if (300 > Calendar.getInstance().getTimeInMillis() - lastClickTime) {
					GPlusLogUtil.i("MulitPointTouchListener",
							" diff:  " + (Calendar.getInstance().getTimeInMillis() - lastClickTime)
									+ "  bFullMode: " + bFullMode);
					if (bFullMode) {
						recoverImageView();
					} else {
						fullScreenImageView();

					}
					bFullMode = !bFullMode;
				}
			}

			// Both matrices start from what the view shows now, so the drag begins from the
			// displayed position.
			imageMatrix.set(view.getImageMatrix());
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = 1;
			break;

		case MotionEvent.ACTION_UP:
			if (longPressTask != null) {
				longPressTask.startTimer();
			}
			touchMode = 0;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			if (longPressTask != null) {
				longPressTask.stopTimer();
				longPressTask = null;
			}
			touchMode = 0;
			GPlusLogUtil.d("MulitPointTouchListener", "ACTION_UP mode: " + touchMode);

			break;

		// The pinch starts only if the fingers are more than 10 px apart, which keeps oldDistance
		// away from near-zero as a divisor. The midpoint of pointers 0 and 1 is the zoom pivot.
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			if (oldDistance > 10f) {
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				touchMode = 2;
			}
			if (viewPager instanceof GPlusViewPager) {

				((GPlusViewPager) viewPager).setIntercepter(false);
			}
			break;
		
		case  MotionEvent.ACTION_CANCEL:
			GPlusLogUtil.d("MulitPointTouchListener", "ACTION_CANCEL mode: " + touchMode);
			break;
	       
		case MotionEvent.ACTION_MOVE:
			
			// True when the finger is right of where it went down. The value is passed as the left
			// flag, so it is the left edge's visibility that goes to the pager's setIntercepter.
			boolean canSlid = event.getX() - startPoint.x > 0 ? true : false;

			if (viewPager instanceof GPlusViewPager) {
				((GPlusViewPager) viewPager).setIntercepter(isCanSeeSide(canSlid));
			}
			
			GPlusLogUtil.d("MulitPointTouchListener", "ACTION_MOVE mode: " + touchMode);

			// The drag only counts after 10 px in either axis. The bitmap is translated only while
			// it is not wholly inside the screen area, so an image that fits completely does not
			// move.
			if (touchMode == 1) {

				// 移动超过阈值时取消长按定时器
				if (Math.abs(event.getX() - startPoint.x) > 10 || Math.abs(event.getY() - startPoint.y) > 10) {
					if (longPressTask != null) {
						longPressTask.stopTimer();
						longPressTask = null;
					}
					// 当某边到达活动可视边缘 拖动暂停
					if (isInSide(true) == false) {
						GPlusLogUtil.d("MulitPointTouchListener", "not isAllInSide need translate");

						imageMatrix.set(savedMatrix);
						imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

					} else {
						GPlusLogUtil.d("MulitPointTouchListener", "isAllInSide need't translate");
					}

				}
			} else if (touchMode == 2) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					if (longPressTask != null) {
						longPressTask.stopTimer();
						longPressTask = null;
					}
					// Example: an oldDistance of 200 and a newDistance of 300 give 1.5, applied to
					// savedMatrix about the midpoint.
					float scale = newDistance / oldDistance;
					GPlusLogUtil.d("MulitPointTouchListener", "scale: ", scale);

					imageMatrix.set(savedMatrix);
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		// The clamping and centering below change imageMatrix after it has been handed to the view
		// on this event.
		view.setImageMatrix(imageMatrix);
		GPlusLogUtil.i("MulitPointTouchListener", "checkView");
		GPlusLogUtil.i("MulitPointTouchListener", "checkView 1  mode: ", touchMode);
		float[] values = new float[9];
		imageMatrix.getValues(values);
		if (touchMode == 2) {
			GPlusLogUtil.i("MulitPointTouchListener", "checkView 2");

			// 获取缩放水平
			float scale = values[Matrix.MSCALE_X];
			if (scale < 0.8f) {
				GPlusLogUtil.i("MulitPointTouchListener", "checkView 3");
				imageMatrix.setScale(0.8f, 0.8f);
				centerImage();
			}
			if (scale > 4f) {
				GPlusLogUtil.i("MulitPointTouchListener", "checkView 4");
				imageMatrix.setScale(4f, 4f);
				centerImage();
			}
		}
		GPlusLogUtil.i("MulitPointTouchListener", "checkView 5");
		// A bitmap larger than the screen is never wholly inside, so centerImage runs on every
		// event for it and closes any gap at its edges.
		boolean allInside = false;
		allInside = isInSide(true);
		if (!allInside) {
			GPlusLogUtil.i("MulitPointTouchListener", "checkView 6");
			centerImage();
		}
		return true;
	}

	/**
	 * 获取两指手势的距离
	 * */
	private static float spacing(MotionEvent event) {

		// The distance between pointers 0 and 1, so the event needs at least two pointers.
		// Example: dx 3 and dy 4 give 5.
		float x = event.getX(0) - event.getX(1);

		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 判断某侧边是否滑动到可视区域内
	 * 
	 * @param left
	 *            值为真时判断左侧 否则判断右侧
	 * */
	public boolean isCanSeeSide(boolean left) {
		// With no bitmap, the method reports true. Otherwise it tests a point 1 px inside the
		// chosen edge, at a y of one eighth of the bitmap's height measured from 0 rather than
		// from the bitmap's top.
		RectF bitmapRect = getCurrentBitmapRectF();
		if (bitmapRect != null) {
			RectF viewRect;
			int viewWidth = UiUtil.getScreenWidth(imageView.getContext());
			int viewHeight = UiUtil.getScreenHeight(imageView.getContext()) - UiUtil.getStatusbarHeight(imageView.getContext());
			if (imageView.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				// In non-portrait the sides are swapped: the width becomes the full screen height,
				// and the height becomes the screen width minus the status bar.
				int rotatedWidth = viewHeight + UiUtil.getStatusbarHeight(imageView.getContext());
				viewHeight = viewWidth - UiUtil.getStatusbarHeight(imageView.getContext());
				viewWidth = rotatedWidth;
			}
			viewRect = new RectF(0, 0, viewWidth, viewHeight);
			GPlusLogUtil.i("MulitPointTouchListener",
					"isCanSeeSide" + (viewRect.contains(bitmapRect.left, bitmapRect.height() / 8) || viewRect.contains(bitmapRect.right, bitmapRect.height() / 8)));
			if (left) {

				return viewRect.contains(bitmapRect.left + 1, bitmapRect.height() / 8);
			} else {
				return viewRect.contains(bitmapRect.right - 1, bitmapRect.height() / 8);
			}
		}

		return true;

	}

	/**
	 * 判断当前位图 是否在活动区域内
	 * 
	 * @param all
	 *            为真时判断整个bitmap区域 否则判断中心3/6到4/6部分区域
	 * */
	public boolean isInSide(boolean all) {
		RectF bitmapRect = getCurrentBitmapRectF();
		if (bitmapRect == null) {
			return true;
		}

		boolean allInside = false;

		RectF viewRect;
		int viewWidth = UiUtil.getScreenWidth(imageView.getContext());
		int viewHeight = UiUtil.getScreenHeight(imageView.getContext()) - UiUtil.getStatusbarHeight(imageView.getContext());
		if (imageView.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			int rotatedWidth = viewHeight + UiUtil.getStatusbarHeight(imageView.getContext());
			viewHeight = viewWidth - UiUtil.getStatusbarHeight(imageView.getContext());
			viewWidth = rotatedWidth;
		}
		viewRect = new RectF(0, 0, viewWidth, viewHeight);

		// The centre patch runs from 3/6 to 4/6 on each axis. Example: a width of 600 at left 0
		// spans 300–400.
		RectF bitmapRectCenter = new RectF(
				(bitmapRect.left + (bitmapRect.width() / 6) * 3),
					(bitmapRect.top + bitmapRect.height() / 6 * 3), 
					(bitmapRect.left + bitmapRect.width() / 6 * 4),
						(bitmapRect.top + bitmapRect.height() / 6 * 4));

		allInside = viewRect.contains(all ? bitmapRect : bitmapRectCenter);

		return allInside;
	}

	/**
	 * 居中视图
	 * */
	private void centerImage() {
		
		GPlusLogUtil.i("MulitPointTouchListener", "center");
		RectF bitmapRect = getCurrentBitmapRectF();
		if (bitmapRect != null) {
			float deltaX = 0, deltaY = 0;

			int viewWidth = UiUtil.getScreenWidth(imageView.getContext());
			int viewHeight = UiUtil.getScreenHeight(imageView.getContext()) - UiUtil.getStatusbarHeight(imageView.getContext());
			if (imageView.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				int rotatedWidth = viewHeight + UiUtil.getStatusbarHeight(imageView.getContext());
				viewHeight = viewWidth - UiUtil.getStatusbarHeight(imageView.getContext());
				viewWidth = rotatedWidth;
			}

			// Per axis: a bitmap smaller than the area is centred. Otherwise a gap at the top or
			// left is closed first, then a gap at the bottom or right. Example: viewHeight 1000,
			// height 600 and top 100 give deltaY = 200 − 100 = 100.
			float height = bitmapRect.height();
			float width = bitmapRect.width();

			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - bitmapRect.top;
			} else if (bitmapRect.top > 0) {
				deltaY = -bitmapRect.top;
			} else if (bitmapRect.bottom < viewHeight) {
				deltaY = viewHeight - bitmapRect.bottom;
			}

			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - bitmapRect.left;
			} else if (bitmapRect.left > 0) {
				deltaX = -bitmapRect.left;
			} else if (bitmapRect.right < viewWidth) {
				deltaX = viewWidth - bitmapRect.right;
			}

			imageMatrix.postTranslate(deltaX, deltaY);

		}
	}

	/**
	 * 根据当前变化矩阵计算bitmap的位置范围
	 * */
	public RectF getCurrentBitmapRectF() {
		// Maps the bitmap bounds through a copy of imageMatrix and returns null when the tag holds
		// no bitmap. This needs imageView to be set, which onTouch does.
		RectF bitmapRect = null;
		Bitmap bitmap;
		Matrix matrix = new Matrix();
		matrix.set(imageMatrix);

		bitmap = (imageView.getTag(R.id.image_data)) == null ? null : (Bitmap) (imageView.getTag(R.id.image_data));

		if (bitmap != null) {
			bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(bitmapRect);
		}
		return bitmapRect;
	}

	private boolean bFullMode = false;

	/**
	 * 恢复到 fit 大小和位置
	 * */
	public void recoverImageView() {

		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RectF bitmapRect = getCurrentBitmapRectF();
		if (bitmapRect != null) {

			// The ratio of the initial size to the current size on each axis is applied about the
			// origin, and centerImage then fixes the position. Example: a current width of 1200
			// against an initial 600 gives 0.5.
			imageMatrix.postScale(initialWidth / bitmapRect.width(), initialHeight / bitmapRect.height());

			centerImage();

			imageView.setImageMatrix(imageMatrix);
		}

	}

	/**
	 * 填充 整个屏幕
	 * */
	public void fullScreenImageView() {

		RectF bitmapRect = getCurrentBitmapRectF();
		if (bitmapRect != null) {
			int viewWidth = UiUtil.getScreenWidth(imageView.getContext());
			int viewHeight = UiUtil.getScreenHeight(imageView.getContext()) - UiUtil.getStatusbarHeight(imageView.getContext());
			if (imageView.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				int rotatedWidth = viewHeight + UiUtil.getStatusbarHeight(imageView.getContext());
				viewHeight = viewWidth - UiUtil.getStatusbarHeight(imageView.getContext());
				viewWidth = rotatedWidth;
			}
			// Each axis is scaled on its own to fill the area, so the aspect ratio can change.
			// Example: 500×400 on 1080×1800 gives 2.16 and 4.5.
			imageMatrix.postScale(viewWidth / bitmapRect.width(), viewHeight / bitmapRect.height());
			centerImage();
			imageView.setImageMatrix(imageMatrix);
		}
	}

	/**
	 * 随机旋转 45 度的整数倍
	 * */
	public void rotate() {

		double x = Math.random();

		// The result is 0–7 times 45, so 0–315 degrees. setRotate replaces the whole matrix, and
		// the view is not updated here.
		int imageAngle = (int) (x * 8) * 45;

		imageMatrix.setRotate(imageAngle, imageView.getWidth() / 2, imageView.getHeight() / 2);

	}
}
