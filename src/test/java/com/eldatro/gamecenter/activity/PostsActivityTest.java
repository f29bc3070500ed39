/*
 * Exercises PostsActivity against the REST server, in both new-thread and reply modes. Small
 * helpers build the new-thread intent, read a circle's threads back over REST, and press the send
 * control, optionally collecting the toast that answers it. Each test makes its own user and
 * circle, drives the screen, and then checks what the server holds. The checks cover a plain
 * thread, a reply opened from a link, joining a circle before sending, server refusals and local
 * input limits. They also cover the redirect for an incomplete profile, and whether an emotion and
 * a picked image travel with the thread.
 */
package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new thread and a reply from PostsActivity, and the rules the sending rests on. */
public class PostsActivityTest extends AppTestBase {

	/**
	 * The groupId extra together with newPost=true opens the screen in new-thread mode for that
	 * circle.
	 */
	private static Intent newPost(long gid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PostsActivity.class);
		i.putExtra("groupId", gid);
		i.putExtra("newPost", true);
		return i;
	}

	/**
	 * Reads the circle's threads as user me and returns the "threads" array of the JSON answer.
	 * The tests use it to see what the server actually stored.
	 */
	private static JsonArray threads(long gid, String me) throws Exception {
		return ThreadTestSupport.rest("GET", "social/groups/threads?groupId=" + gid, me, null)
				.getAsJsonObject().getAsJsonArray("threads");
	}

	/**
	 * The action bar's image button is the send control in every test here.
	 */
	private static void send(PostsActivity a) {
		a.findViewById(R.id.action_bar_reva_btn_img).performClick();
	}

	/**
	 * Toasts are reset first so the text returned comes from this send and not an earlier one. The
	 * send button coming back on marks that the server has answered.
	 */
	private static String sendAndToast(PostsActivity a) {
		ShadowToast.reset();
		send(a);
		waitFor("an answer", () -> a.sendButton.isEnabled());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void newThreadShowsInTheCircle() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		PostsActivity a = start(PostsActivity.class, newPost(gid));
		a.titleEdit.setText("Hello there");
		a.descEdit.setText("First words");
		send(a);
		waitFor("the post to be sent", a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(a.getString(R.string.new_posts_success), ShadowToast.getTextOfLatestToast());
		JsonArray threads = threads(gid, me);
		// Exactly one thread shows that the screen sent the post once.
		assertEquals(1, threads.size());
		assertEquals("Hello there", threads.get(0).getAsJsonObject().get("title").getAsString());
		assertEquals("First words", threads.get(0).getAsJsonObject().get("desc").getAsString());
	}

	@Test
	public void replyFromItsLinkShowsUnderTheThread() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		long tid = ThreadTestSupport.thread(me, gid, "Topic");
		// The reply link carries both ids in its query; opened this way the screen hides the title
		// field and sends a reply.
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("eldatro://com.eldatro.gamecenter/posts/reply?threadId=" + tid + "&groupId=" + gid));
		PostsActivity a = start(PostsActivity.class, link);
		assertEquals(View.GONE, a.titleEdit.getVisibility());
		a.descEdit.setText("A reply");
		send(a);
		waitFor("the reply to be sent", a::isFinishing);
		assertEquals(a.getString(R.string.posts_comment_succeeded), ShadowToast.getTextOfLatestToast());
		JsonArray replies = ThreadTestSupport.rest("GET", "social/groups/threads/replies?threadId=" + tid, me, null)
				.getAsJsonObject().getAsJsonArray("replies");
		assertEquals("A reply", replies.get(0).getAsJsonObject().get("desc").getAsString());
	}

	@Test
	public void outsiderJoinsTheCircleAndTheThreadIsSentAgain() throws Exception {
		String me = ThreadTestSupport.namedUser();
		// A nanoTime-based owner keeps me outside the circle, so the send shows a join dialog.
		// Confirming it joins the circle and sends the thread without a second tap.
		long gid = ThreadTestSupport.circle("owner" + System.nanoTime());
		PostsActivity a = start(PostsActivity.class, newPost(gid));
		a.titleEdit.setText("Let me in");
		send(a);
		waitFor("the join dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.dialog_confirm2).performClick();
		waitFor("the post after joining", a::isFinishing);
		assertEquals("Let me in", threads(gid, me).get(0).getAsJsonObject().get("title").getAsString());
	}

	@Test
	public void serverRefusalsAreToldAndSendingIsOpenAgain() throws Exception {
		String me = ThreadTestSupport.namedUser();
		String owner = "owner" + System.nanoTime();
		long gid = ThreadTestSupport.circle(owner);
		// me joins first so that membership is not the reason for the refusals below.
		ThreadTestSupport.rest("PUT", "social/groups/" + gid + "/join", me, null);
		PostsActivity a = start(PostsActivity.class, newPost(gid));
		a.titleEdit.setText("Too fast");
		// Ten threads posted straight over REST exhaust the rate limit before the screen sends
		// anything.
		for (int i = 0; i < 10; i++) {
			ThreadTestSupport.thread(me, gid, "Flood" + i);
		}
		assertEquals(a.getString(R.string.activity_exceed_rate_limit), sendAndToast(a));

		// The owner disables me until one hour from now (3600000 ms), which gives the second
		// refusal.
		ThreadTestSupport.rest("PUT", "social/groups/" + gid + "/members/" + me + "/disabled", owner,
				"disabled_until=" + (System.currentTimeMillis() + 3600000));
		assertEquals(a.getString(R.string.posts_comment_or_reply_user_disabled), sendAndToast(a));
		assertFalse(a.isFinishing());
		// Still 10 threads: these are only the flood threads, so neither refused send added one.
		assertEquals(10, threads(gid, me).size());
	}

	@Test
	public void emptyTitleOrReplyIsNotSentAndTheLimitsHold() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		PostsActivity a = start(PostsActivity.class, newPost(gid));
		a.descEdit.setText("No title");
		// An empty title is caught before any request, so the toast is read at once and the send
		// button never turns off.
		send(a);
		assertEquals(a.getString(R.string.hint_input_title), ShadowToast.getTextOfLatestToast());
		assertTrue(a.sendButton.isEnabled());

		// Example with max = 30: the field holds 29 characters, and inserting "yz" would make 31.
		// The whole insert is dropped rather than cut to 30, so the text stays at 29 and a toast
		// explains why.
		int max = a.getResources().getInteger(R.integer.threads_title_max_length);
		a.titleEdit.setText("x".repeat(max - 1));
		a.titleEdit.setSelection(max - 1);
		a.titleEdit.getText().insert(max - 1, "yz");
		assertEquals("x".repeat(max - 1), a.titleEdit.getText().toString());
		assertEquals(a.getString(R.string.posts_title_toast), ShadowToast.getTextOfLatestToast());
		int maxContent = a.getResources().getInteger(R.integer.threads_content_max_length);
		a.descEdit.setText("");
		// One character over the content limit into an empty field is also dropped whole, leaving
		// it empty.
		a.descEdit.getText().insert(0, "c".repeat(maxContent + 1));
		assertEquals(0, a.descEdit.length());
		assertEquals(a.getString(R.string.posts_content_toast), ShadowToast.getTextOfLatestToast());

		long tid = ThreadTestSupport.thread(me, gid, "Topic");
		// An intent with only threadId, and no newPost, opens reply mode, where an empty reply is
		// refused locally.
		Intent reply = new Intent(RuntimeEnvironment.getApplication(), PostsActivity.class);
		reply.putExtra("threadId", tid);
		PostsActivity r = start(PostsActivity.class, reply);
		send(r);
		assertEquals(r.getString(R.string.hint_input_reply), ShadowToast.getTextOfLatestToast());
		assertEquals(1, threads(gid, me).size());
	}

	@Test
	public void incompleteProfileIsSentToTheProfileScreen() throws Exception {
		// signIn here skips namedUser and leaves the profile incomplete. The screen closes on
		// start, so any group id serves.
		signIn();
		PostsActivity a = start(PostsActivity.class, newPost(1));
		assertTrue(a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MyProfilActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("file_profile", false));
	}

	@Test
	public void emotionAndPickedImageGoWithTheThread() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		ThreadTestSupport.emotionsAsAndroidListsThem();
		Intent i = newPost(gid);
		i.putExtra("takephoto", true);
		PostsActivity a = start(PostsActivity.class, i);
		// Each group of EmotionNames is a tab, with a picture for each of its names.
		assertEquals(5, a.emotionTabs.getChildCount());
		// Each group is keyed by its icon file name from index 9 on, paired with its picture count
		// and sorted, so one string checks all five groups.
		assertEquals("a=25 b=17 c=17 d=27 e=17", Emotions.emotionGroups.stream().map(g -> g.getGroupEmotion().getEmotionFile()
				.substring(9) + "=" + g.getChildEmotions().size()).sorted().collect(Collectors.joining(" ")));

		// A 4x4 PNG in the cache dir is handed back through the chooser as the picked image, by
		// file Uri.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// A received image shows its preview through the preview's parent becoming visible.
		assertEquals(View.VISIBLE, ((View) a.findViewById(R.id.image_preview).getParent()).getVisibility());

		a.titleEdit.setText("With a picture");
		// Focusing the description makes the picked emotion land there. The grid and its adapter
		// appear later, which is why the test waits for both.
		a.findViewById(R.id.button_emotion_toggle).performClick();
		a.descEdit.requestFocus();
		waitFor("the emotion grid", () -> a.emotionPager.findViewById(R.id.emotion_grid) != null
				&& ((GridView) a.emotionPager.findViewById(R.id.emotion_grid)).getAdapter() != null);
		GridView grid = (GridView) a.emotionPager.findViewById(R.id.emotion_grid);
		// Item 0 is the first picture of the first group, so the description must become exactly
		// its formatted code.
		grid.performItemClick(null, 0, 0);
		String code = EmotionUtil.getFormatedEmotion(Emotions.emotionGroups.get(0).getChildEmotions().get(0).getEmotionFile());
		assertNotNull(code);
		assertEquals(code, a.descEdit.getText().toString());

		send(a);
		waitFor("the post to be sent", a::isFinishing);
		JsonObject t = threads(gid, me).get(0).getAsJsonObject();
		assertEquals(code, t.get("desc").getAsString());
		// screen_url in the stored thread shows that the picked image went with it.
		assertTrue(t.has("screen_url"));
	}

	/** A picked image closed from its preview does not go with the thread. */
	@Test
	public void closedImageStaysBehind() throws Exception {
		String me = ThreadTestSupport.namedUser();
		long gid = ThreadTestSupport.circle(me);
		Intent i = newPost(gid);
		i.putExtra("takephoto", true);
		PostsActivity a = start(PostsActivity.class, i);
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// Closing the preview drops the picked image, so the sent thread carries no screen_url.
		a.findViewById(R.id.button_close).performClick();
		a.titleEdit.setText("No picture");
		send(a);
		waitFor("the post to be sent", a::isFinishing);
		assertFalse(threads(gid, me).get(0).getAsJsonObject().has("screen_url"));
	}
}
