/*
 * An ImageView that loads its picture through the ImageLoader singleton, with short overloads
 * filling in defaults, and draws with anti-aliasing and bitmap filtering. The avatar setters fill
 * in the small avatar URL from other sizes before asking the loader to display it.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.imagecache.ImageLoader.ImageCallbak;
import com.eldatro.gamecenter.model.ProfileInfoLite;
import com.eldatro.gamecenter.model.User;

/***
 * 自带占位符的ImageView
 * 
 */

public class PlaceHolderImageview extends ImageView {

	/**
	 * Clears no paint flags (0) and adds ANTI_ALIAS and FILTER_BITMAP for every draw.
	 */
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public PlaceHolderImageview(Context context) {
		super(context);
	}

	public PlaceHolderImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlaceHolderImageview(Context context, AttributeSet attrs, int defau) {
		super(context, attrs, defau);
	}

	public void setImageUrl(String path) {
		setImageUrl(path, null);
	}
	
	public void setImageUrl(String path, ImageCallbak callback) {
		// Defaults: defaultId 0, loadType 2, and a callback where none is given.
		setImageUrl(path,0, 2, callback);
	}

	public void setImageUrl(String path, int defaultId) {
		setImageUrl(path, defaultId, 2, null);
	}

	public void setImageUrl(String path, int defaultId, int loadType) {
		setImageUrl(path, defaultId, loadType, null);
	}

	public void setImageUrl(String path, int defaultId, int loadType,
			ImageCallbak callback) {
		// The view's tag records the requested path before the load is handed to ImageLoader.
		this.setTag(path);
		ImageLoader.getInstance().displayImage(defaultId, path, this, loadType,
				callback);
	}

	/**
	 * 获取本地资源的图
	 * 
	 * @param path
	 */
	public void setLocalImage(String path) {
		setLocalImage(path, null);
	}

	/**
	 * 获取本地资源的图
	 * 
	 * @param path
	 * @param callback
	 * @return
	 */
	public boolean setLocalImage(String path, ImageCallbak callback) {
		this.setTag(path);
		// Returns whatever the loader reports for the local load.
		return ImageLoader.getInstance().displayGameImageWithLocal(path, this,
				callback);
	}

	/**
	 * 设置用户头像
	 * 
	 * @param user
	 */
	public void setAvatar(User user) {
		// This mutates the user: an empty avatarSmall takes the first non-empty of tiny, smaller
		// and full. Example: with small and tiny empty and smaller set to x, small becomes x.
		// Nothing loads if all are empty.
		if (user != null) {
			if (TextUtils.isEmpty(user.getAvatarSmall()))
				user.setAvatarSmall(user.getAvatarTiny());
			if (TextUtils.isEmpty(user.getAvatarSmall()))
				user.setAvatarSmall(user.getAvatarSmaller());
			if (TextUtils.isEmpty(user.getAvatarSmall()))
				user.setAvatarSmall(user.getAvatar());

			if (!TextUtils.isEmpty(user.getAvatarSmall())) {
				ImageLoader.getInstance().displayAvatar(this, user);
			}
		}
	}
	/**
	 * 下载头像
	 * 
	 * @param user
	 */
	public void setAvatar(ProfileInfoLite user) {
		if (user != null) {
			// The fallback order here is smaller, full, tiny, which differs from the User
			// overload.
			if (TextUtils.isEmpty(user.getAvatarUrlSmall()))
				user.setAvatarUrlSmall(user.getAvatarUrlSmaller());
			if (TextUtils.isEmpty(user.getAvatarUrlSmall()))
				user.setAvatarUrlSmall(user.getAvatarUrl());
			if (TextUtils.isEmpty(user.getAvatarUrlSmall()))//最小的放到后面
				user.setAvatarUrlSmall(user.getAvatarUrlTiny());

			if (!TextUtils.isEmpty(user.getAvatarUrlSmall())) {
				// R.drawable.default_img is passed as the default image id, with no callback.
				ImageLoader.getInstance().displayAvatar(this,
						user.getAvatarUrlSmall(), R.drawable.default_img, null);
			}
		}
	}

	protected void onDraw(Canvas canvas) {
		// The filter is set before super.onDraw so the image drawing uses it.
		canvas.setDrawFilter(drawFilter);
		super.onDraw(canvas);
	}

	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

	}

}
