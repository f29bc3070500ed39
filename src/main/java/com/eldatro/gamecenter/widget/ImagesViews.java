/*
 * Shows an integer as a row of images, one per character, each looked up by name among the app's
 * drawables.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class ImagesViews extends LinearLayout {
	
	public ImagesViews(Context context) {
		super(context);
	}

	public ImagesViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImagesViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public synchronized void setData(int value){
		this.removeAllViews();
		// One params object with weight 1 is shared by all digit images, so they split the row
		// width equally.
		LinearLayout.LayoutParams 	linker = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		String str = String.valueOf(value);
		for(int i = 0 ; i < str.length(); i++){
			ImageView imageView = new ImageView(getContext());
			this.addView(imageView, linker);
			// Each character becomes a name like j2 for digit 2; 205 gives j2, j0, j5, and a
			// negative value also adds j- for the sign.
			imageView.setImageResource(getDrawableId("j" + String.valueOf(str.charAt(i))));
		}
	}

	// 按名称查找drawable资源id，找不到时返回-1
	private static int getDrawableId(String name){
			Class<?> drawable;
			try {
				drawable = Class.forName("com.eldatro.gamecenter.R$drawable");
				Field[] fields = drawable.getDeclaredFields();
				for (Field field : fields) {
					String tempName = field.getName();
					if(tempName.equalsIgnoreCase(name)){
						return field.getInt(drawable);
					}
				}
			}catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		return -1;
	}
	
	
	
	
}
