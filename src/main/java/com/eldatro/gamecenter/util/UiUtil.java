/*
 * Screen metrics and bitmap helpers. Screen size, density and scale factors are read from
 * DisplayMetrics on first use and cached in public static fields, where 0 means not yet read;
 * isPingBan computes the scale factors that getScalX and getScalY return. The bitmap helpers build
 * mirrored reflections and render a Drawable, and highlightContent colours the first URL in text
 * that has no @mention.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Window;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 界面布局工具类
 */
public class UiUtil
{
	/**
	 * Set by getDensity from the first Context it gets and never reread.
	 */
	public static float DENSITY = 0f;

	/**
	 * Set by isPingBan: SCALE_X is 1 on screens over 7 inches diagonal, else width/480;
	 * SCALE_X_ALL is width/480; SCALE_Y is height/800.
	 */
	public static float SCALE_X = 0f;
	public static float SCALE_X_ALL = 0f;
	public static float SCALE_Y = 0f;

	/**
	 * Stored by initScreenSize with width as the shorter side.
	 */
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;

	public static float density = 0f;
	public static int densityDpi = 0;
	public static float xdpi = 0f;
	public static float ydpi = 0f;

	/**
	 * Pixel default, overwritten by initStatusBarHeight and returned by getStatusbarHeight for
	 * contexts that are not Activities.
	 */
	public static int STATUSBAR_HEIGHT = 25;
	public static int statusBarHeight;

	/**
	 * Gap used by createReflectedImage2; createReflectedImages uses its own 1-pixel gap.
	 */
	public static final int REFLECTIONGAP = 5;

	/**
	 * 创建倒影
	 */
	public static Bitmap createReflectedImages(Bitmap bitmap)
	{
		final int reflectionGap = 1;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);

		// 从原图15%高度处截取剩余部分并上下翻转
		Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0,
				(int) (height * 0.15f), width, (int) (height - height * 0.15f), matrix,
				false);

		// With height 100 the canvas is 115 rows: the original fills rows 0 to 99 and the flipped
		// 85-row slice starts at row 101, so only its rows 101 to 114 fit.
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (int) (height
				+ height * 0.15f), Bitmap.Config.ARGB_8888);

		if (bitmapWithReflection == null)
			return bitmap;

		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(bitmap, 0, 0, null);

		canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);

		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0, height, 0,
				bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff,
				0x00ffffff, Shader.TileMode.CLAMP);
		// The gradient fades from alpha 0x70 to 0 over the reflection rows; under DST_IN the
		// reflection keeps only that alpha, while the original above height lies outside the
		// rectangle.
		paint.setShader(shader);
		// Set the Transfer mode to be porter duff and destination in
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// Draw a rectangle using the paint with our linear gradient
		canvas.drawRect(0, height, width,
				bitmapWithReflection.getHeight() + reflectionGap, paint);

		return bitmapWithReflection;
	}

	public static Bitmap createReflectedImage2(Bitmap originImage,Context context)
	{
		final int width = originImage.getWidth();
		final int height = originImage.getHeight();

		final Matrix matrix = new Matrix();

		matrix.preScale(1, -1);

		// Only the bottom fifth is mirrored: with height 100 that is rows 80 to 99, drawn on a
		// 120-row canvas.
		final Bitmap reflectionImage = Bitmap.createBitmap(originImage, 0,
				(int) (height * 4 / 5), width, (int) (height / 5), matrix, false);

		final Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
				(height + (int) (height / 5)), Bitmap.Config.ARGB_8888);

		final Canvas canvas = new Canvas(bitmapWithReflection);
		final Paint paint1 = new Paint();
		paint1.setAntiAlias(true);

		canvas.drawBitmap(originImage, 0, 0, paint1);

		// Starting at row 105, the last 5 of the 20 flipped rows fall past the canvas edge.
		canvas.drawBitmap(reflectionImage, 0, height + REFLECTIONGAP, paint1);

		// Its pixels are already copied onto the canvas, so it can be released here.
		reflectionImage.recycle();

		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		return bitmapWithReflection;
	}

	/**
	 * 从drawable获取bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		// The drawable needs a positive intrinsic size; createBitmap rejects 0 or less, and
		// drawables without one report -1.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Opaque drawables get RGB_565, two bytes a pixel instead of four.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 获取屏幕密度
	 */
	public static float getDensity(Context context)
	{
		if (DENSITY == 0f)
		{
			DENSITY = context.getResources().getDisplayMetrics().density;
		}
		return DENSITY;
	}

	
	 /**
	  * Zero means isPingBan has not run; it sets SCALE_X as a side effect, and its boolean result
	  * is ignored here.
	  */
	 public static float getScalX(Context context){
	 if(SCALE_X==0f){
	 isPingBan(context);  
	 }
	 return SCALE_X;
	 }
	 
	 public static float getScalY(Context context){
	 if(SCALE_Y==0f){
		 SCALE_Y = getScreenHeight(context)/(800.0f);
	 }
	 return SCALE_Y;
	 }

	/**
	 * 获取屏幕高度（像素数）
	 */
	public static int getScreenHeight(Context context)
	{
		if (SCREEN_HEIGHT == 0)
		{
			initScreenSize(context);
		}
		return SCREEN_HEIGHT;
	}

	/**
	 * 获取屏幕宽度（像素数）
	 */
	public static int getScreenWidth(Context context)
	{
		if (SCREEN_WIDTH == 0)
		{
			initScreenSize(context);
		}
		return SCREEN_WIDTH;
	}

	/**
	 * Uses the application context and swaps sides if needed, so a 1280x800 landscape reading is
	 * stored as width 800, height 1280.
	 */
	private static void initScreenSize(Context context)
	{
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		if (SCREEN_WIDTH > SCREEN_HEIGHT)
		{
			int temp = SCREEN_WIDTH;
			SCREEN_WIDTH = SCREEN_HEIGHT;
			SCREEN_HEIGHT = temp;
		}
	}

	public static void initStatusBarHeight(Activity ccactivity){
		Rect rect= new Rect();
		Window window= ccactivity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		STATUSBAR_HEIGHT= rect.top;
	}
	public static boolean is1280x800(Context context)
	{
		return getScreenHeight(context) == 1280
				&& getScreenWidth(context) == 800
				|| getScreenHeight(context) == 800
				&& getScreenWidth(context) == 1280;
	}

	public static boolean is320x240(Context context)
	{
		return getScreenHeight(context) == 320
				&& getScreenWidth(context) == 240
				|| getScreenHeight(context) == 240
				&& getScreenWidth(context) == 320;
	}

	public static boolean is480x800(Context context)
	{
		return getScreenHeight(context) == 800
				&& getScreenWidth(context) == 480
				|| getScreenHeight(context) == 480
				&& getScreenWidth(context) == 800;
	}

	public static boolean is320x280(Context context)
	{
		return getScreenHeight(context) == 320
				&& getScreenWidth(context) == 280
				|| getScreenHeight(context) == 280
				&& getScreenWidth(context) == 320;
	}

	public static boolean is480x320(Context context)
	{
		return getScreenHeight(context) == 480
				&& getScreenWidth(context) == 320
				|| getScreenHeight(context) == 320
				&& getScreenWidth(context) == 480;
	}

	public static boolean is800x600(Context context)
	{
		return getScreenHeight(context) == 600
				&& getScreenWidth(context) == 800
				|| getScreenHeight(context) == 800
				&& getScreenWidth(context) == 600;
	}

	/**
	 * Estimates the diagonal in inches as sqrt((width/xdpi)^2 + (height/ydpi)^2), filling any
	 * missing metric first.
	 */
	public static boolean isPingBan(Context context)
	{
		if (SCREEN_WIDTH == 0 || SCREEN_HEIGHT == 0)
		{
			initScreenSize(context);
		}
		if(densityDpi == 0){
			densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		}
		if(density == 0){
			density = context.getResources().getDisplayMetrics().density;
		}
		if(xdpi == 0){
			xdpi = context.getResources().getDisplayMetrics().xdpi;
		}
		if(ydpi == 0){
			ydpi = context.getResources().getDisplayMetrics().ydpi;
		}
		
		// For 800x1280 at xdpi and ydpi of 160 these are 25 and 64, a diagonal near 9.4 inches,
		// which counts as large.
		float width = SCREEN_WIDTH * SCREEN_WIDTH / (xdpi * xdpi);
		float height = SCREEN_HEIGHT *  SCREEN_HEIGHT / (ydpi * ydpi);

		boolean isBigger = false;
		// A 480x800 screen at 240 dpi measures about 3.9 inches, so SCALE_X = 480/480 = 1; width
		// 720 would give 1.5.
		if (Math.sqrt(width + height) > 7.0)
		{
			SCALE_X = 1;
			isBigger = true;
		}
		else
			SCALE_X = SCREEN_WIDTH / 480f;
		
		SCALE_X_ALL = SCREEN_WIDTH / 480f;
		SCALE_Y = SCREEN_HEIGHT / 800f;

		return isBigger;
	}
	
	
	public static int getStatusbarHeight(Context context)
	{
		// A measured top of 0 is not cached, so the next call measures again; non-Activity
		// contexts get STATUSBAR_HEIGHT without caching.
		if(statusBarHeight!=0)
			return statusBarHeight;
		if(!(context instanceof Activity))
			return STATUSBAR_HEIGHT;
		Rect rect= new Rect();
		Window window= ((Activity)context).getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		statusBarHeight= rect.top;
		return statusBarHeight;
	}
	
	private static Pattern atPattern, webPattern;

	public static Pattern getAtPattern()
	{
		if (atPattern == null)
		{
			// A mention is @ plus 1 to 20 characters that are not @, whitespace or these listed
			// symbols, so in "@abc, hi" the match is "@abc".
			String authSpecChar = "`~!@#\\$%\\^&*()=+\\[\\]{}\\|/\\?<>,\\.:\\u00D7\\u00B7\\u2014-\\u2026\\u3001-\\u3011\\uFE30-\\uFFE5";
			atPattern = Pattern.compile(String.format("@[[^@\\s%s]0-9]{1,20}",
					authSpecChar));
		}
		return atPattern;
	}

	public static Pattern getWebPattern()
	{
		if (webPattern == null)
		{
			// Matches http or https, a host of word characters and dots, an optional port, path,
			// query pairs and fragment; %% becomes a literal % allowed in query values, so a URL
			// with host, one path segment and a query such as ?x=1 matches whole.
			String webSpecChar = "a-zA-Z_0-9";
			webPattern = Pattern
					.compile(String
							.format("http[s]*://[[[^/:]&&[%s]]\\.]+(:\\d+)?(/[%s]+)*(/[%s]*([%s]+\\.[%s]+)*)?(\\?(&?[%s]+=[%%[%s]-]*)*)*(#[[%s]|-]+)?",
									webSpecChar, webSpecChar, webSpecChar,
									webSpecChar, webSpecChar, webSpecChar,
									webSpecChar, webSpecChar));
		}
		return webPattern;
	}

	public static void highlightContent(Context context, Spannable textString)
	{
		Matcher matcher;
		matcher = getAtPattern().matcher(textString);
		// 内容中没有@用户名时才高亮第一个网址
		if (!matcher.find())
		{
			matcher = getWebPattern().matcher(textString);
			if (matcher.find())
			{
				// EXCLUSIVE_EXCLUSIVE keeps text typed at either end of the URL from taking the
				// colour.
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff1a5798);
				textString.setSpan(colorSpan, matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
