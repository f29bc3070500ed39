/*
 * Stores the user's custom dolls as one JSON string in shared preferences and loads the frame
 * images of a selected doll from files. getCustomDolls and setCustomDolls convert between the
 * stored string and a CustomDolls object with Gson. The check helpers report whether a selected
 * doll exists. The five bitmap loaders read PNGs from the folder given by the doll's own path.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.CustomDoll;
import com.eldatro.gamecenter.model.CustomDolls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CustomDollUtil {

	/**
	 * Resolved once at class load, so AppContent.getInstance() must already return a usable
	 * context the first time this class is touched. The folder is app-private.
	 */
	public static final String PATH_FOLDER = AppContent.getInstance()
			.getDir("doll", Context.MODE_PRIVATE).getAbsolutePath();

	/**
	 * File names expected inside each custom doll's folder; the loaders join each one to
	 * CustomDoll.getPath() with a "/" between them.
	 */
	public static final String DOLL = "doll.png";

	public static final String DOLL_LEFT1 = "doll_left1.png";

	public static final String DOLL_LEFT2 = "doll_left2.png";

	public static final String DOLL_RIGHT1 = "doll_right1.png";

	public static final String DOLL_RIGHT2 = "doll_right2.png";

	/**
	 * Reads and parses the stored value on every call. Returns null when nothing is stored or when
	 * no doll is checked.
	 */
	public static CustomDoll getCheckedCustomDoll() {
		CustomDolls customDolls = getCustomDolls();
		return isCustomDollsCheckedEmpty(customDolls) ? null : customDolls
				.getCheckedCustomDoll();
	}

	public static void setCustomDolls(CustomDolls customDolls) {
		// A null argument leaves the stored value as it was instead of clearing it.
		if (customDolls != null) {
			SharedPerferencesUtils.putPair("CUSTOM_DOLLS", new Gson().toJson(
					customDolls, CustomDolls.class));
		}
	}

	/**
	 * Gson builds new objects on each call, so changes to the result last only if it is passed
	 * back to setCustomDolls. An empty or missing stored value gives null.
	 */
	public static CustomDolls getCustomDolls() {
		String value = SharedPerferencesUtils.getValuebyKey("CUSTOM_DOLLS");
		CustomDolls resultCustomDolls = null;
		if (!StringUtil.isEmptyOrNull(value)) {
			resultCustomDolls = new Gson().fromJson(value, CustomDolls.class);
		}
		return resultCustomDolls;
	}

	public static boolean isCustomDollsCheckedEmpty(CustomDolls customDolls) {
		return customDolls == null ? true
				: customDolls.getCheckedCustomDoll() == null;
	}

	public static boolean isCustomDollsCheckedEmpty() {
		CustomDolls customDolls = getCustomDolls();
		return customDolls == null ? true
				: customDolls.getCheckedCustomDoll() == null;
	}

	/**
	 * True for a null holder, a null list or an empty list; for example, a stored object with an
	 * empty doll list counts as empty.
	 */
	public static boolean isCustomDollsEmpty(CustomDolls customDolls) {
		return customDolls == null ? true
				: customDolls.getCustomDolls() == null ? true : customDolls
						.getCustomDolls().isEmpty();
	}

	public static Bitmap getCustomDollMiddleBitmap(CustomDoll customDoll) {
		Bitmap bitmap = null;
		// A missing file raises FileNotFoundException, which is caught here, and an undecodable
		// file makes decodeStream return null, so both cases give null. Only IOException is
		// caught, so customDoll must not be null.
		try {
			File file = new File(customDoll.getPath() + "/" + DOLL);
			FileInputStream fis = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap getCustomDollRight1Bitmap(CustomDoll customDoll) {
		Bitmap bitmap = null;
		try {
			File file = new File(customDoll.getPath() + "/" + DOLL_RIGHT1);
			FileInputStream fis = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap getCustomDollRight2Bitmap(CustomDoll customDoll) {
		Bitmap bitmap = null;
		try {
			File file = new File(customDoll.getPath() + "/" + DOLL_RIGHT2);
			FileInputStream fis = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap getCustomDollLeft1Bitmap(CustomDoll customDoll) {
		Bitmap bitmap = null;
		try {
			File file = new File(customDoll.getPath() + "/" + DOLL_LEFT1);
			FileInputStream fis = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap getCustomDollLeft2Bitmap(CustomDoll customDoll) {
		Bitmap bitmap = null;
		try {
			File file = new File(customDoll.getPath() + "/" + DOLL_LEFT2);
			FileInputStream fis = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
