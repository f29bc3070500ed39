/*
 * Tests the avatar change that begins at the profile screen's icon. The icon's request intent is
 * replayed into SelectHeadImageActivity, and the result is handed back to MyProfilActivity with
 * back(). Picking a default avatar must save that grid item's screen URL with default_avatar true.
 * Picking a photo goes through the gallery request (code 1) and CropPhoto, and must save
 * default_avatar false. A last case checks that Back on the grid only hides the grid.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.photo.CropPhoto;
import com.eldatro.gamecenter.util.GameManagerHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Change the avatar, to a default one or to a cropped photo. */
public class SelectHeadImageActivityTest extends PersonalCentreTestBase {

	/**
	 * Reaches the profile the way a user does, through SettingActivity's change-data row; signing
	 * in first gives the profile the uid the saved-record checks use.
	 */
	private MyProfilActivity profile() {
		signIn();
		return follow(start(SettingActivity.class, new Intent()), R.id.rl_change_data_new,
				MyProfilActivity.class);
	}

	/**
	 * Delivers from's result code and data to to as the answer to request, so from must have set
	 * its result before this is called.
	 */
	private static void back(Activity from, Activity to, Intent request) {
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void defaultAvatar() throws Exception {
		MyProfilActivity p = profile();
		p.findViewById(R.id.profil_icon).performClick();
		Intent req = shadowOf(p).getNextStartedActivity();
		SelectHeadImageActivity s = start(SelectHeadImageActivity.class, req);
		s.findViewById(R.id.ll_photo_new).performClick();
		GridView grid = s.findViewById(R.id.gv_head_select_sheadimageactivity);
		// The grid gets its adapter only once the default avatars have loaded, so position 1 can't
		// be clicked any earlier.
		waitFor("the default avatars", () -> grid.getAdapter() != null);
		grid.performItemClick(null, 1, 1);
		s.findViewById(R.id.ivb_confirm_selecthead).performClick();
		assertTrue(s.isFinishing());
		// The URL of the selected item, position 1, is the value both the in-memory profile and
		// the saved record must end up holding.
		String url = ((Recommendation) grid.getAdapter().getItem(1)).getScreenUrl1();

		back(s, p, req);
		waitFor("the new avatar", () -> url.equals(AppContent.getInstance().getProfile().getAvatar()));
		String saved = get("profiles/" + p.userProfile.getUid());
		// The saved body is the assertion message, so a failure prints the whole record.
		assertTrue(saved, saved.contains("\"avatar_url\":\"" + url + "\"") && saved.contains("\"default_avatar\":true"));
	}

	@Test
	public void croppedPhotoFromGallery() throws Exception {
		MyProfilActivity p = profile();
		String before = p.userProfile.getAvatar();
		p.findViewById(R.id.profil_icon).performClick();
		Intent req = shadowOf(p).getNextStartedActivity();
		SelectHeadImageActivity s = start(SelectHeadImageActivity.class, req);
		// This option finishes with a result that makes the profile screen ask for a gallery pick,
		// which the next request checks.
		s.findViewById(R.id.ll_default_new).performClick();
		back(s, p, req);

		ShadowActivity.IntentForResult gallery = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(1, gallery.requestCode);
		// A real 400x300 PNG gives the crop step an image it can decode; the nanoTime name avoids
		// an earlier run's file.
		File photo = new File(GameManagerHelper.getFilePath(), "photo" + System.nanoTime() + ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// RESULT_OK with the file's URI is the gallery's answer; the profile must then start
		// CropPhoto for a result.
		shadowOf(p).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(CropPhoto.class.getName(), crop.intent.getComponent().getClassName());
		CropPhoto c = start(CropPhoto.class, crop.intent);
		back(c, p, crop.intent);
		// The uploaded URL can't be known ahead, so the wait only requires the avatar to differ
		// from the one held before.
		waitFor("the uploaded avatar", () -> !before.equals(AppContent.getInstance().getProfile().getAvatar()));
		String saved = get("profiles/" + p.userProfile.getUid());
		assertTrue(saved, saved.contains("\"default_avatar\":false"));
	}

	/** Back on the avatar grid returns to the choice panel and keeps the screen open. */
	@Test
	public void backOnTheGridReturnsToTheChoices() throws Exception {
		// No sign-in or profile is needed here: only the activity's own panels are checked.
		SelectHeadImageActivity s = start(SelectHeadImageActivity.class, new Intent());
		s.findViewById(R.id.ll_photo_new).performClick();
		waitFor("the default avatars", () -> s.headGrid.getAdapter() != null);
		// A full press, down then up, reaches the activity whether it reacts to key down or to key
		// up.
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(s.isFinishing());
		assertEquals(View.VISIBLE, s.findViewById(R.id.ll_defualt_new).getVisibility());
		assertEquals(View.GONE, s.headGrid.getVisibility());
	}
}
