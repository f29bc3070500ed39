package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.cache.CacheStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** D6: a thread's picture opened big and saved to the gallery. */
public class BrowseBigImagesActivityTest extends AppTestBase {
	private static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	@Test
	public void threadPictureIsShownBigAndSaved() throws Exception {
		String me = JobsDSupport.namedUser();
		long gid = JobsDSupport.circle(me);
		long tid = JobsDSupport.threadWithImage(me, gid, PNG);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RepliesOfThreadsListActivity.class);
		RepliesOfThreadsListActivity thread = start(RepliesOfThreadsListActivity.class, i.putExtra("threadId", tid));
		waitFor("the thread", () -> thread.thread != null && thread.findViewById(R.id.notify_item_icon) != null
				&& thread.findViewById(R.id.notify_item_icon).hasOnClickListeners());
		thread.findViewById(R.id.notify_item_icon).performClick();
		Intent big = shadowOf(thread).getNextStartedActivity();
		String url = thread.thread.screen_url;
		assertArrayEquals(new String[] {url}, big.getStringArrayExtra("imageUrlArray"));

		BrowseBigImagesActivity a = start(BrowseBigImagesActivity.class, big);
		File cached = new File(CacheStore.getInstance().getHashFilepath(url));
		waitFor("the picture in the cache", cached::exists);
		a.findViewById(R.id.saveToGallery).performClick();
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				url.substring(url.lastIndexOf('/')));
		assertTrue(saved.exists());
		assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getPath()));
	}

	@Test
	public void aPictureNotYetLoadedIsNotSaved() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BrowseBigImagesActivity.class);
		BrowseBigImagesActivity a = start(BrowseBigImagesActivity.class,
				i.putExtra("imageUrlArray", new String[] {"http://localhost:" + com.eldatro.gamecenter.standin.Backend.PORT + "/files/none/missing.png"}));
		a.findViewById(R.id.saveToGallery).performClick();
		assertEquals(a.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
	}
}
