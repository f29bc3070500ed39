package com.eldatro.gamecenter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {
	/** Upper bound of the pixel count of a resized photo. */
	private static final int MAX_PHOTO_PIXELS = 640 * 640;

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * A copy with its corners rounded by an eighth of the shorter side.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * With checkSquare the photo is only tested: its own path comes back when it decodes and is
	 * square, null when it needs cropping. Otherwise it is decoded (scaled down to about
	 * MAX_PHOTO_PIXELS when scaleDown is set) and written as a new JPEG file, whose path is
	 * returned; null if it cannot be decoded or written.
	 */
	public static String ResizeThePhoto(File photo, boolean scaleDown, boolean checkSquare) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo.getAbsolutePath(), opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		if (checkSquare) {
			return opts.outWidth == opts.outHeight ? photo.getAbsolutePath() : null;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scaleDown ? computeSampleSize(opts.outWidth, opts.outHeight, -1, MAX_PHOTO_PIXELS) : 1;
		Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), opts);
		if (bitmap == null) {
			return null;
		}
		File out = new File(GameManagerHelper.getFilePath(), "tmp_resize_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			bitmap.recycle();
		}
		return out.getAbsolutePath();
	}

	/**
	 * Sample size for BitmapFactory that keeps both sides at least minSideLength and the pixel
	 * count at most maxNumOfPixels (-1 leaves either unbounded). Powers of two up to 8, then
	 * multiples of 8.
	 */
	public static int computeSampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
		int lowerBound = maxNumOfPixels == -1 ? 1
				: (int) Math.ceil(Math.sqrt((double) width * height / maxNumOfPixels));
		int upperBound = minSideLength == -1 ? 128
				: Math.min(width / minSideLength, height / minSideLength);
		int initialSize;
		if (upperBound < lowerBound) {
			initialSize = lowerBound;
		} else if (minSideLength == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}
		if (initialSize > 8) {
			return (initialSize + 7) / 8 * 8;
		}
		int roundedSize = 1;
		while (roundedSize < initialSize) {
			roundedSize <<= 1;
		}
		return roundedSize;
	}

	public static InputStream Bitmap2InputStream(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
}
