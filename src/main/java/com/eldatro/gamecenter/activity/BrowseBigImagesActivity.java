/*
 * Shows a list of image URLs in a swipeable pager and copies an already cached image into the
 * device's picture folder. onCreate reads the "imageUrlArray" and "index" extras and hands them to
 * showBigImages, which builds one ImageViewPagerAdapter and moves the pager to the requested page;
 * showBigImages2 does the same from a comma-separated string. The action bar's saveToGallery
 * button gets a BigImageClickListener. imageDownloaded, called through DelegateImage, saves each
 * finished download when autoSave is set.
 */
package com.eldatro.gamecenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.ImageViewPagerAdapter;
import com.eldatro.gamecenter.adapter.ImageViewPagerAdapter.DelegateImage;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.File;

@SuppressLint("NewApi")
public class BrowseBigImagesActivity extends BaseFragmentActivity implements DelegateImage {

	String[] imageUrls;
	ViewPager viewPager;
	private ImageViewPagerAdapter adapter;
	boolean autoSave;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The layout is set ahead of super.onCreate, so viewpager and the action bar's
		// saveToGallery button can be found from then on.
		setContentView(R.layout.activity_browse);
		super.onCreate(savedInstanceState);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		Intent intent = this.getIntent();
		if (intent == null) {
			finish();
			return;
		}
		imageUrls = intent.getStringArrayExtra("imageUrlArray");
		// With no URLs there is nothing to page through, so the activity closes at once.
		if (imageUrls == null || imageUrls.length == 0) {
			finish();
			return;
		}

		int index = intent.getIntExtra("index", 0);

		showBigImages(imageUrls, index);

	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.saveToGallery).setOnClickListener(new BigImageClickListener(this));
	}

	/**
	 * 保存高清大图
	 */
	static boolean saveImageToGallery(String dowloadUrl) {
		// Works only on the cached copy: the file is found by hashing the download URL, and false
		// comes back, with no toast, when it has not been downloaded yet.
		String filePath = CacheStore.getInstance().getHashFilepath(dowloadUrl);
		File file = new File(filePath);
		if (file.exists()) {
			File newFile;
			// Above API 7 the public Pictures folder is used; older devices fall back to DCIM
			// under the storage root.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dowloadUrl.substring(dowloadUrl.lastIndexOf(File.separatorChar)));
			} else {
				newFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM", dowloadUrl.substring(dowloadUrl.lastIndexOf(File.separatorChar)));
			}
			FileHelper.copyFile(file, newFile);
			ToastUtil.toastMessage(AppContent.getInstance(), StringUtil.format(R.string.msg_sucess_saved_image, new Object[] { newFile.getPath() }));
			return true;
		}
		return false;
	}

	void showDownloadFailedToast() {
		ToastUtil.toastMessageWithId(this, R.string.download_fail);
	}

	public void showBigImages2(String desImage, String images2) {
		String[] imags2 = images2.split(",");
		int size = imags2.length;
		int index = 0;
		// index stops at the first entry ending with desImage, e.g. "x/1.jpg,x/2.jpg" with "2.jpg"
		// gives 1; with no match it ends equal to the array length.
		for (int i = 0; i < size; i++) {
			if (imags2[i].endsWith(desImage)) {
				break;
			} else {
				index++;
			}
		}
		String[] urls = imags2;
		showBigImages(urls, index);
	}

	public void showBigImages(final String[] imageUrlstr, final int index) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		viewPager.setVisibility(View.VISIBLE);
		// An existing adapter keeps the URLs it was built with; a later call only moves the
		// position.
		if (adapter != null) {
			// The start page is offset by 100 whole rounds of the array, so 3 URLs and index 1
			// give item 301, which is 1 past a multiple of 3.
			viewPager.setCurrentItem(100 * imageUrlstr.length + index);
		} else {

			adapter = new ImageViewPagerAdapter(imageUrlstr, this, this);
			viewPager.setAdapter(adapter);

			viewPager.setCurrentItem(100 * imageUrlstr.length + index);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the pages after a rotation or other configuration change.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void imageDownloaded(String imgUrl) {
		if (autoSave) {
			// 下载成功并且选择了自动保存的情况下，自动保存到相册
			saveImageToGallery(imgUrl);
		}
	}

}
