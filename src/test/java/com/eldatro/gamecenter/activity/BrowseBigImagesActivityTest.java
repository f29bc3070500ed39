/*
 * Tests here drive the thread and reply screens against the local Backend, wait for a row's
 * picture to load, tap it, and check that the intent for BrowseBigImagesActivity carries exactly
 * that url. The big view then saves the cached download to the public Pictures directory and names
 * the saved path in a toast. tapLoadedPicture is shared by the first two tests: it polls the list
 * until the row's bitmap has arrived, clicks the picture and returns the intent it started. The
 * last two tests start BrowseBigImagesActivity directly with an imageUrlArray to check which page
 * gets saved and what happens when the file never arrives.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.model.group.ThreadReply;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pictures of a thread and its replies stay on screen, open big, and save to the gallery. */
public class BrowseBigImagesActivityTest extends AppTestBase {
	/**
	 * These bytes are uploaded with the thread and the replies and later compared with the saved
	 * file byte for byte, so saving must copy the cached download unchanged.
	 */
	private static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	@Test
	public void threadPictureIsShownBigAndSaved() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long tid = ThreadTestSupport.threadWithImage(me, gid, PNG);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RepliesOfThreadsListActivity.class);
		RepliesOfThreadsListActivity thread = start(RepliesOfThreadsListActivity.class, i.putExtra("threadId", tid));
		waitFor("the thread", () -> thread.thread != null);
		String url = thread.thread.screen_url;
		// The url is read from the loaded thread, so tapLoadedPicture compares the intent against
		// what the server actually returned.
		Intent big = tapLoadedPicture(thread, thread.listView, "With a picture", url);

		BrowseBigImagesActivity a = start(BrowseBigImagesActivity.class, big);
		File cached = new File(CacheStore.getInstance().getHashFilepath(url));
		// Saving reads the file at CacheStore's hash path for url, so the download must be there
		// before the click; the last test shows that a missing file gives the download_fail toast
		// instead.
		waitFor("the picture in the cache", cached::exists);
		a.findViewById(R.id.saveToGallery).performClick();
		// The expected name is the url's last segment taken with its leading slash, which File
		// joins under Pictures: for ".../img/a.png" the child is "/a.png", giving Pictures/a.png.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				url.substring(url.lastIndexOf('/')));
		assertTrue(saved.exists());
		assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getPath()));
	}

	/**
	 * The picture of the thread or reply in the list's row showing text, once its bitmap has arrived
	 * (its loading box is gone), is on screen, and a tap on it opens the big view of url.
	 */
	private static Intent tapLoadedPicture(Activity a, ListView list, String text, String url) {
		// A one-element array lets the polling lambda hand the picture view out, since a lambda
		// can only capture effectively final locals.
		View[] picture = new View[1];
		waitFor("the bitmap in the row with " + text, () -> {
			View row = CircleStateSupport.row(list, text);
			picture[0] = row.findViewById(R.id.notify_item_icon);
			// The row and its picture are looked up again on every poll; polling ends once the
			// description container is GONE, which here marks the bitmap as arrived.
			return row.findViewById(R.id.thread_list_item_desc_container).getVisibility() == View.GONE;
		});
		assertTrue(picture[0].isShown());
		picture[0].performClick();
		Intent big = shadowOf(a).getNextStartedActivity();
		assertEquals(BrowseBigImagesActivity.class.getName(), big.getComponent().getClassName());
		// The extra must hold exactly one url, the tapped one, not every picture in the list.
		assertArrayEquals(new String[] {url}, big.getStringArrayExtra("imageUrlArray"));
		return big;
	}

	@Test
	public void replyPicturesStayOnScreenAndOpenBig() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long tid = ThreadTestSupport.thread(me, gid, "Topic");
		String path = "social/groups/threads/" + tid;
		// withPicture's JSON answer gives the new reply's id; passing it as reply_to_id on the
		// second call makes "Again" an answer to "Look".
		String rid = ThreadTestSupport.withPicture(path, me, PNG, "desc", "Look").get("reply_id").getAsString();
		String answer = ThreadTestSupport.withPicture(path, me, PNG, "desc", "Again", "reply_to_id", rid).get("reply_id").getAsString();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RepliesOfThreadsListActivity.class);
		RepliesOfThreadsListActivity thread = start(RepliesOfThreadsListActivity.class, i.putExtra("threadId", tid));
		// Adapter item 0 is read here as the "Look" reply, the first one posted to the thread.
		tapLoadedPicture(thread, thread.listView, "Look", ((ThreadReply) thread.adapter.getItem(0)).getScreen_url());

		// Tapping the row itself rather than its picture opens ThreadRepliesListActivity for that
		// reply.
		CircleStateSupport.row(thread.listView, "Look").performClick();
		ThreadRepliesListActivity reply = start(ThreadRepliesListActivity.class, shadowOf(thread).getNextStartedActivity());
		// "Again" is the only answer to "Look", so the reply screen's adapter holds exactly one
		// item.
		waitFor("the reply's answers", () -> reply.adapter != null && reply.adapter.getCount() == 1);
		tapLoadedPicture(reply, reply.listView, "Look", reply.reply.getScreen_url());
		tapLoadedPicture(reply, reply.listView, "Again",
				((ThreadReply) reply.adapter.getItem(0)).getScreen_url());

		// screens opened later leave the first ones' rows with the first
		i = new Intent(RuntimeEnvironment.getApplication(), ThreadRepliesListActivity.class);
		ThreadRepliesListActivity later = start(ThreadRepliesListActivity.class, i.putExtra("replyid", Long.parseLong(answer)));
		i = new Intent(RuntimeEnvironment.getApplication(), RepliesOfThreadsListActivity.class);
		RepliesOfThreadsListActivity again = start(RepliesOfThreadsListActivity.class, i.putExtra("threadId", tid));
		waitFor("the later screens", () -> later.reply != null && later.adapter != null && again.adapter != null);
		// getView with a null convertView inflates a fresh row; its context must still be the
		// activity that owns the list, not one of the two screens opened later.
		assertSame(reply, reply.adapter.getView(0, null, reply.listView).getContext());
		assertSame(thread, thread.adapter.getView(0, null, thread.listView).getContext());
	}

	@Test
	public void theShownPictureIsSaved() {
		String base = "http://localhost:" + com.eldatro.gamecenter.standin.Backend.PORT + "/files/img/";
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BrowseBigImagesActivity.class);
		BrowseBigImagesActivity a = start(BrowseBigImagesActivity.class,
				i.putExtra("imageUrlArray", new String[] {base + "first.png", base + "second.png"}));
		waitFor("both pictures in the cache", () -> new File(CacheStore.getInstance().getHashFilepath(base + "first.png")).exists()
				&& new File(CacheStore.getInstance().getHashFilepath(base + "second.png")).exists());
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		a.findViewById(R.id.saveToGallery).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("second.png"));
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
