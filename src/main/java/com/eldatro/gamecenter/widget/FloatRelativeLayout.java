/*
 * Turns a floating window's content into a draggable ball that snaps to the nearest screen edge
 * when released. onInterceptTouchEvent watches each gesture and, once it becomes a long press or a
 * horizontal move of more than 20 px, claims it so onTouchEvent receives the rest. onTouchEvent
 * then moves the window through the shared WindowManager.LayoutParams and calls resetViewPosition
 * on release. resetViewPosition and isLeftPostion both dereference mDoll, so setDoll must be
 * called before the first touch or configuration change, and setAdjustView decides which layout
 * and images apply.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.CaculateTime;
import com.eldatro.gamecenter.util.DollUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.UiUtil;

//悬浮窗布局：拖动时移动窗口，松手后贴边
public class FloatRelativeLayout extends RelativeLayout{
	
	public static final boolean moveAbleWhenShowMenu = false;
	private float currX;
	private float currY;
	
	/**
	 * Local x at gesture start and at the latest event; their distance decides whether a drag has
	 * begun.
	 */
	private float mstartX;
	private float mendX;
	private boolean mIntercepter = false;
	/**
	 * Started on every down and cancelled on up, cancel and outside touches, so isLongClick only
	 * reflects the current press.
	 */
	private CaculateTime longClickTimer = new CaculateTime();
	private ImageView mDoll;
	
	
	/**
	 * Its visibility switches the ball between the compact edge-docked look (GONE) and the padded
	 * expanded look; while it is VISIBLE, dragging does not move the window.
	 */
	private View adjustView;
	/**
	 * 悬浮球位置占屏幕高度的比
	 */
	private float mHeightRation = 0.5f;
	
	/**
	 * Touch point inside this view at the down event, subtracted while dragging so the ball does
	 * not jump under the finger.
	 */
	private float currMoveX;
	private float currMoveY;
	
	/**
	 * Both come from the app-wide AppContent, so every position change here writes into the same
	 * params object that was used to add the window.
	 */
	private WindowManager windowManager = AppContent.getInstance().getWindowManager();
	private WindowManager.LayoutParams windowLayoutParams = AppContent.getInstance().getWMLayoutParams();
	
	
	public FloatRelativeLayout(Context context) {
		super(context);
	}
	
	public FloatRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FloatRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consume = true;
		
		// Raw screen coordinates are used because the view itself moves during the drag; status
		// bar height is removed to match window coordinates.
		currX = event.getRawX();
		currY = event.getRawY();
		currY -= UiUtil.getStatusbarHeight(getContext());
		GPlusLogUtil.d("FloatRelativeLayout", "onTouchEvent1 action: " + event.getAction() + " mIntercepter: " + mIntercepter);
		Log.i("currP", "currX" + currX + "====currY" + currY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currMoveX = event.getX();
			currMoveY = event.getY();
			// Returns without calling super, so this down event is not passed to RelativeLayout's
			// own handling.
			return consume;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to an edge on every release, keeping the current height (orientation flag
			// false).
			resetViewPosition(false);
			longClickTimer.cancleCaculate();
			currMoveY = 0;
			currMoveX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if(adjustView != null && adjustView.getVisibility() == View.GONE){
				mDoll.setImageBitmap(DollUtil.getMiddleBitmap());
			}
			if(adjustView.getVisibility() != View.VISIBLE){
				// New window origin is the finger position minus the grab offset, minus the view
				// size and a 5 dp margin; for example currX 500, currMoveX 20, width 100 and
				// density 2 give x = 500 - 20 - 100 - 10 = 370.
				windowLayoutParams.x =(int) (currX - currMoveX - getWidth() - (UiUtil.getDensity(getContext()) * 5));
				windowLayoutParams.y =(int) (currY - currMoveY - getHeight() - (UiUtil.getDensity(getContext()) * 5));
				// Stores y as a fraction of the current vertical extent, e.g. y 960 on a 1920
				// screen gives 0.5.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					mHeightRation = windowLayoutParams.y / (float)UiUtil.getScreenHeight(getContext());
				}else{
					mHeightRation = windowLayoutParams.y / (float)UiUtil.getScreenWidth(getContext());
				}
				
				GPlusLogUtil.i("FloatRelativeLayout", "mHeightRation: " + mHeightRation);
				windowManager.updateViewLayout(this, windowLayoutParams);
			}
			break;
		case MotionEvent.ACTION_OUTSIDE:
			longClickTimer.cancleCaculate();
			break;
		default:
			break;
		}
		GPlusLogUtil.d("FloatRelativeLayout", "onTouchEvent2 action: " + event.getAction() + " mIntercepter: " + mIntercepter);
		consume = super.onTouchEvent(event);
		return consume;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Sampled for every action, so on a move it holds the latest local x compared against
		// mstartX.
		mendX = ev.getX();
		int action = ev.getAction();
		GPlusLogUtil.i("FloatRelativeLayout", "onInterceptTouchEvent1 action: " + action  + " mIntercepter: " + mIntercepter);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mstartX = ev.getX();
			
			longClickTimer.caculate();
			mIntercepter = false;
			break;
		case MotionEvent.ACTION_MOVE:
			GPlusLogUtil.i("FloatRelativeLayout", "onInterceptTouchEvent1-2 Math.abs( mendX - mstartX ): " + Math.abs( mendX - mstartX )+ " isLongClick:  " +longClickTimer.isLongClick());
			// Once set, stays true until the next down, so every later event of the gesture goes
			// to onTouchEvent.
			if(longClickTimer.isLongClick() || Math.abs( mendX - mstartX ) > 20){
				mIntercepter = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release of an edge-docked ball, shows the second left or right image for the side
			// it is on.
			if(adjustView != null && adjustView.getVisibility() == View.GONE){
				mDoll.setImageBitmap(isLeftPostion() ? DollUtil.getLeft2Bitmap() : DollUtil.getRight2Bitmap());
				GPlusLogUtil.i("FloatRelativeLayout", "onInterceptTouchEvent1-3  change doll src ");
			}
			longClickTimer.cancleCaculate();
			break;
		case MotionEvent.ACTION_OUTSIDE:
			longClickTimer.cancleCaculate();
			break;
		default:
			break;
		}
		GPlusLogUtil.i("FloatRelativeLayout", "onInterceptTouchEvent2 action: " + action  + " mIntercepter: " + mIntercepter);
		return mIntercepter;
	}
	
	/**
	 * @param orientationChanged			方向是否有改变 
	 */
	public void resetViewPosition(boolean orientationChanged){
		int screenWidth = UiUtil.getScreenWidth(getContext());
		int screenHeight = UiUtil.getScreenHeight(getContext());
		int paddingPix = 0;
		// Outside portrait the two UiUtil dimensions are swapped before use.
		if(getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT){
			screenWidth = UiUtil.getScreenHeight(getContext());
			screenHeight = UiUtil.getScreenWidth(getContext());
		}
		
		paddingPix = getResources().getDimensionPixelSize(R.dimen.dimen_7f09000e);
			
		if(adjustView != null){
			if(adjustView.getVisibility() == View.GONE){
				setPadding(0, 0, 0, 0);
				mDoll.setPadding(0, 0, 0, 0);
				// Edge-docked ball: left half snaps to x 0, otherwise to x = screenWidth, with
				// only the right-side image keeping a padding on its top, left and bottom.
				if(isLeftPostion()){
					currX = 0;
					mDoll.setImageBitmap(DollUtil.getLeft1Bitmap());
				}else{
					mDoll.setPadding(paddingPix, paddingPix, 0, paddingPix);
					currX = screenWidth ;
					mDoll.setImageBitmap(DollUtil.getRight1Bitmap());
				}
			}else{
				mDoll.setPadding(paddingPix, paddingPix, paddingPix, paddingPix);
				setPadding(paddingPix, 0, paddingPix, 0);
				// While the adjust view is shown, x stays where it is and only the padding
				// changes.
				currX = windowLayoutParams.x ;
			}
		}else{
			mDoll.setPadding(0, 0, 0, 0);
		}
		
		GPlusLogUtil.i("FloatRelativeLayout", "changedOrientation: " + orientationChanged);
		windowLayoutParams.x =(int) currX;
		// Height is rebuilt from the stored ratio only after a rotation, e.g. ratio 0.5 on a 1080
		// high screen gives y 540.
		if(orientationChanged){
			windowLayoutParams.y =(int)(mHeightRation * screenHeight) ;
		}
		windowManager.updateViewLayout(this, windowLayoutParams);
	}

	/**
	 * Compares the ball's on-screen center with half of the portrait screen width, or in other
	 * orientations with half of the screen height, e.g. center 300 doubled to 600 is below 1080,
	 * so the ball counts as left.
	 */
	public boolean isLeftPostion(){
		int screenWidth = UiUtil.getScreenWidth(getContext());
		int screenHeight = screenWidth;
		if(getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT){
			screenHeight = UiUtil.getScreenHeight(getContext());
		}
		int[] location = new int[2];
		getLocationOnScreen(location);
		location[0] +=(getWidth() /2);
		return (location[0] * 2 < screenHeight 
				);
	}

	/**
	 * Called when the configuration changes so the ball is re-docked and its height is rescaled to
	 * the rotated screen.
	 */
	public void onConfigUpdate() {
		resetViewPosition(true);
	}
	
	public ImageView getDoll() {
		return mDoll;
	}

	public void setDoll(ImageView mDoll) {
		this.mDoll = mDoll;
	}

	

	public void setAdjustView(View adjustView) {
		this.adjustView = adjustView;
	}

	
}
