/*
 * Supplies the doll frame bitmaps (a middle frame, two right frames and two left frames) plus two
 * drag-button images. Each frame getter reads the stored custom dolls through CustomDollUtil. When
 * a checked custom doll exists, its PNG file is loaded. Otherwise a bundled drawable is chosen by
 * the style number from SharedPerferencesUtils and converted with BitmapUtil. The drag images come
 * from fixed drawables regardless of doll style.
 */
package com.eldatro.gamecenter.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.CustomDolls;

public class DollUtil {

	/**
	 * Style values as returned by SharedPerferencesUtils.getDollStyle(). Only DOLL_STYLE_2 selects
	 * the t1 drawables; any other number, DOLL_STYLE_1 included, gets the default set.
	 */
	public static final int DOLL_STYLE_1 = 0;

	public static final int DOLL_STYLE_2 = 1;

	public static Bitmap getMiddleBitmap() {
		// Read once and used for both the check and the load, so each call works from one copy of
		// the stored value.
		CustomDolls customDolls = CustomDollUtil.getCustomDolls();
		Bitmap bitmap = null;
		int drawableId = 0;
		if (CustomDollUtil.isCustomDollsCheckedEmpty(customDolls)) {
			int dollStyle = SharedPerferencesUtils.getDollStyle();
			// Example: a stored style of 1 gives doll_t1, while 0 or an unlisted value such as 5
			// gives doll.
			switch (dollStyle) {
				case DOLL_STYLE_2:
					drawableId = R.drawable.doll_t1;
					break;
				default:
					drawableId = R.drawable.doll;
					break;
			}
			Drawable drawable = AppContent.getInstance().getResources().getDrawable(drawableId);
			bitmap = BitmapUtil.drawableToBitmap(drawable);
		} else {
			// A checked doll whose doll.png is missing or undecodable yields null here, and the
			// caller receives that null; no bundled drawable is used instead.
			bitmap = CustomDollUtil
					.getCustomDollMiddleBitmap(customDolls.getCheckedCustomDoll());
		}
		return bitmap != null ? bitmap : bitmap;
	}

	public static Bitmap getRight1Bitmap() {
		CustomDolls customDolls = CustomDollUtil.getCustomDolls();
		Bitmap bitmap = null;
		int drawableId = 0;
		// Same selection as getMiddleBitmap, using the first right frame from each source.
		if (CustomDollUtil.isCustomDollsCheckedEmpty(customDolls)) {
			int dollStyle = SharedPerferencesUtils.getDollStyle();
			switch (dollStyle) {
				case DOLL_STYLE_2:
					drawableId = R.drawable.doll_t1_right_1;
					break;
				default:
					drawableId = R.drawable.doll_right_1;
					break;
			}
			Drawable drawable = AppContent.getInstance().getResources().getDrawable(drawableId);
			bitmap = BitmapUtil.drawableToBitmap(drawable);
		} else {
			bitmap = CustomDollUtil.getCustomDollRight1Bitmap(customDolls
					.getCheckedCustomDoll());
		}
		return bitmap != null ? bitmap : bitmap;
	}

	public static Bitmap getRight2Bitmap() {
		CustomDolls customDolls = CustomDollUtil.getCustomDolls();
		Bitmap bitmap = null;
		int drawableId = 0;
		// Same selection as getMiddleBitmap, using the second right frame from each source.
		if (CustomDollUtil.isCustomDollsCheckedEmpty(customDolls)) {
			int dollStyle = SharedPerferencesUtils.getDollStyle();
			switch (dollStyle) {
				case DOLL_STYLE_2:
					drawableId = R.drawable.doll_t1_right_2;
					break;
				default:
					drawableId = R.drawable.doll_right_2;
					break;
			}
			Drawable drawable = AppContent.getInstance().getResources().getDrawable(drawableId);
			bitmap = BitmapUtil.drawableToBitmap(drawable);
		} else {
			bitmap = CustomDollUtil.getCustomDollRight2Bitmap(customDolls
					.getCheckedCustomDoll());
		}
		return bitmap != null ? bitmap : bitmap;
	}

	public static Bitmap getLeft1Bitmap() {
		CustomDolls customDolls = CustomDollUtil.getCustomDolls();
		Bitmap bitmap = null;
		int drawableId = 0;
		// Same selection as getMiddleBitmap, using the first left frame from each source.
		if (CustomDollUtil.isCustomDollsCheckedEmpty(customDolls)) {
			int dollStyle = SharedPerferencesUtils.getDollStyle();
			switch (dollStyle) {
				case DOLL_STYLE_2:
					drawableId = R.drawable.doll_t1_left_1;
					break;
				default:
					drawableId = R.drawable.doll_left_1;
					break;
			}
			Drawable drawable = AppContent.getInstance().getResources().getDrawable(drawableId);
			bitmap = BitmapUtil.drawableToBitmap(drawable);
		} else {
			bitmap = CustomDollUtil.getCustomDollLeft1Bitmap(customDolls
					.getCheckedCustomDoll());
		}
		return bitmap != null ? bitmap : bitmap;
	}

	public static Bitmap getLeft2Bitmap() {
		CustomDolls customDolls = CustomDollUtil.getCustomDolls();
		Bitmap bitmap = null;
		int drawableId = 0;
		// Same selection as getMiddleBitmap, using the second left frame from each source.
		if (CustomDollUtil.isCustomDollsCheckedEmpty(customDolls)) {
			int dollStyle = SharedPerferencesUtils.getDollStyle();
			switch (dollStyle) {
				case DOLL_STYLE_2:
					drawableId = R.drawable.doll_t1_left_2;
					break;
				default:
					drawableId = R.drawable.doll_left_2;
					break;
			}
			Drawable drawable = AppContent.getInstance().getResources().getDrawable(drawableId);
			bitmap = BitmapUtil.drawableToBitmap(drawable);
		} else {
			bitmap = CustomDollUtil.getCustomDollLeft2Bitmap(customDolls
					.getCheckedCustomDoll());
		}
		return bitmap != null ? bitmap : bitmap;
	}

	public static Bitmap getLeftDragBitmap() {
		Bitmap bitmap = null;
		// Does not depend on the doll style or on any custom doll.
		Drawable drawable = AppContent.getInstance().getResources().getDrawable(R.drawable.btn_drag_left_status);
		bitmap = BitmapUtil.drawableToBitmap(drawable);
		return bitmap;
	}

	/**
	 * Returns a Bitmap converted from btn_drag_right_status, the same way getLeftDragBitmap does
	 * for the left image.
	 */
	public static Bitmap getRightDragDrawableId() {
		Bitmap bitmap = null;
		Drawable drawable = AppContent.getInstance().getResources().getDrawable(R.drawable.btn_drag_right_status);
		bitmap = BitmapUtil.drawableToBitmap(drawable);
		return bitmap;
	}
}
