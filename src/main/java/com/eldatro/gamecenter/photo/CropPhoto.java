package com.eldatro.gamecenter.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import com.eldatro.gamecenter.util.GameManagerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crop screen for avatars and circle icons. It takes the image Uri as data and the wanted size
 * in the int extras "outputX" and "outputY", cuts the largest centred area of that shape, scales
 * it to the size and writes it as a JPEG file. It shows nothing and finishes at once, with
 * RESULT_OK and the file path as the action of the result intent, or RESULT_CANCELED when the
 * image cannot be read or written.
 */
public class CropPhoto extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String path = null;
		try {
			path = crop(intent.getData(), intent.getIntExtra("outputX", 0), intent.getIntExtra("outputY", 0));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (path == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent(path));
		}
		finish();
	}

	private String crop(Uri uri, int outputX, int outputY) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		decode(uri, opts);
		if (uri == null || opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		// Without a size the largest centred square is kept as it is.
		if (outputX <= 0 || outputY <= 0) {
			outputX = outputY = Math.min(opts.outWidth, opts.outHeight);
		}
		int sampleSize = 1;
		while (opts.outWidth / (sampleSize * 2) >= outputX && opts.outHeight / (sampleSize * 2) >= outputY) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		Bitmap source = decode(uri, opts);
		if (source == null) {
			return null;
		}
		float scale = Math.max((float) outputX / source.getWidth(), (float) outputY / source.getHeight());
		int width = Math.min(Math.round(outputX / scale), source.getWidth());
		int height = Math.min(Math.round(outputY / scale), source.getHeight());
		int left = (source.getWidth() - width) / 2;
		int top = (source.getHeight() - height) / 2;
		Bitmap cropped = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
		new Canvas(cropped).drawBitmap(source, new Rect(left, top, left + width, top + height),
				new Rect(0, 0, outputX, outputY), new Paint(Paint.FILTER_BITMAP_FLAG));
		source.recycle();

		File out = new File(GameManagerHelper.getFilePath(), "tmp_crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = new FileOutputStream(out);
		try {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} finally {
			fos.close();
			cropped.recycle();
		}
		return out.getAbsolutePath();
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options opts) throws IOException {
		if (uri == null) {
			return null;
		}
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}
}
