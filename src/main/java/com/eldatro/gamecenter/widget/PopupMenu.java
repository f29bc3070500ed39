package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow around an inflated layout, with a transparent background, wrap-content size and no
 * focus. It is shown as a drop-down from an anchor, with offsets worked out from gravity bit
 * flags. show and dismiss only act when the popup is in the opposite state, so repeat calls are
 * harmless.
 */
public class PopupMenu extends PopupWindow{
	/**
	 * Bit flags that can be OR-ed. On each axis, the first matching flag wins, in the order they
	 * are declared.
	 */
	public static final int LEFT = 0x0001;
	public static final int RIGHT = 0x0002;
	public static final int CENTER_HORIZONTAL = 0x0004;
	public static final int TOP = 0x0008;
	public static final int BOTTOM = 0x0010;
	public static final int CENTER_VERTICAL = 0x0020;
	
	private View contentView;
	
	public PopupMenu(Context context, int resource) {
		super(context);
		
        // 获取自定义布局的视图
        contentView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(resource,null, true);
		// A colour of 0 gives a transparent background.
		setBackgroundDrawable(new ColorDrawable(0));
		
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setFocusable(false);
        
	}
	
	public void show(View anchor) {
		show(anchor, 0, 0);
	}
	
	public void show(View anchor, int offsetX, int offsetY){
		// A call made while the popup is showing is ignored, so the offsets are not reapplied.
		if (!isShowing()){
			showAsDropDown(anchor, offsetX, offsetY);
		}
	}
	
	public void show(View anchor, int gravity, boolean screenRight) {
		show(anchor, gravity, 0, 0, screenRight);
	}
	
	public void show(View anchor, int gravity, int offsetX, int offsetY, boolean screenRight) {
		if ((gravity & LEFT) == LEFT) {
			
		} else if ((gravity & RIGHT) == RIGHT) {
			if (screenRight) {
				// Example: for RIGHT without screenRight, an anchor 200 wide adds 200, so the
				// popup begins at the anchor's right edge.
				offsetX += anchor.getWidth() - getWidth();
			} else {
				offsetX += anchor.getWidth();
			}
		} else if ((gravity & CENTER_HORIZONTAL) == CENTER_HORIZONTAL) {
			if (screenRight) {
				offsetX += (anchor.getWidth() - getWidth()) / 2;
			} else {
				offsetX += anchor.getWidth() / 2;
			}
		}
		
		if ((gravity & TOP) == TOP){
			// A drop-down appears below the anchor, so subtracting the anchor's height lifts the
			// popup to the anchor's top.
			offsetY -= anchor.getHeight();
		} else if ((gravity & BOTTOM) == BOTTOM) {
			if (screenRight) {
				offsetY -= getHeight();
			}
		} else if ((gravity & CENTER_VERTICAL) == CENTER_VERTICAL) {
			offsetY -= (anchor.getHeight() + getHeight()) / 2;
		}
		show(anchor, offsetX, offsetY);
	}
	
	@Override
	public void dismiss() {
		if (isShowing()){
			super.dismiss();
		}
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View>T findViewById(int id){
		// The cast is unchecked, so a wrong type fails at the caller's assignment.
		return (T)contentView.findViewById(id);
	}
	
	public void setOnClickListener(View.OnClickListener l, int... ids){
		for (int id : ids){
			// Each id must exist in the content view, since the lookup result is used directly.
			contentView.findViewById(id).setOnClickListener(l);
		}
	}
	
}
