/*
 * Tests here create and edit circles through AddGroupActivity, then check the result both on
 * screen and with a GET to the server through CircleStateSupport.call. The form helper starts the
 * screen and waits until both categories and groupStats have loaded, since submitting depends on
 * them. Child screens (description, gallery pick, crop, camera) are driven by reading the intent
 * the form started and feeding their result back with receiveResult, in the order a real return
 * would bring it. Names get a System.nanoTime or uid-hash suffix so that runs do not collide with
 * circles already stored.
 */
package com.eldatro.gamecenter.activity;

import static com.eldatro.gamecenter.activity.CircleStateSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.photo.CropPhoto;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CircleCreateTest extends AppTestBase {

	/** My circles → create header → form → submit: the admined tab lists the new circle. */
	@Test
	public void createCircleShowsInMyCircles() {
		signIn();
		String uid = AppContent.getInstance().getProfile().getUid();
		MyCirclesManagerActivity mine = start(MyCirclesManagerActivity.class, new Intent());
		// A freshly signed-in user is expected to have two free circles left;
		// quotaDialogThenNotEnoughBalance uses up those two.
		waitFor("the quota header", () -> visibleTexts(mine.getWindow().getDecorView()).contains("You can create 2 more circles"));
		mine.findViewById(R.id.btn_create_circle).performClick();
		Intent open = shadowOf(mine).getNextStartedActivity();
		AddGroupActivity add = start(AddGroupActivity.class, open);
		waitFor("categories and quota", () -> add.categories != null && add.groupStats != null);
		((EditText) add.findViewById(R.id.et_groups_name)).setText("Knitters" + uid.hashCode());
		// The description is edited on its own screen; its text only reaches the form through the
		// result passed back below.
		add.findViewById(R.id.et_desc).performClick();
		Intent descIntent = shadowOf(add).getNextStartedActivity();
		AddGroupDescActivity desc = start(AddGroupDescActivity.class, descIntent);
		((EditText) desc.findViewById(R.id.et_desc)).setText("We knit.");
		desc.findViewById(R.id.btn_title_right).performClick();
		// The description screen's result code and intent are handed to the form as
		// onActivityResult would deliver them.
		shadowOf(add).receiveResult(descIntent, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
		// One toggle turns private on, which the server answer must then show as "private":true.
		add.findViewById(R.id.privateCheckBtn).performClick();
		add.findViewById(R.id.btn_title_right).performClick();
		// Submitting is asynchronous; the form finishing marks a successful create.
		waitFor("the circle created", add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		String got = call("GET", "social/groups/administered", null, uid);
		assertTrue(got, got.contains("\"desc\":\"We knit.\"") && got.contains("\"private\":true"));
		// An OK result from the form makes the circle list reload, so the new name can appear in
		// it.
		shadowOf(mine).receiveResult(open, Activity.RESULT_OK, null);
		waitFor("the list", () -> visibleTexts(mine.getWindow().getDecorView()).contains("Knitters" + uid.hashCode()));
	}

	/**
	 * Starts an empty form and waits for both loads; confirmBeforeTheCategoriesArrive builds the
	 * activity itself because it needs the state before loading finishes.
	 */
	private static AddGroupActivity form(String name) {
		AddGroupActivity add = start(AddGroupActivity.class, new Intent());
		waitFor("categories and quota", () -> add.categories != null && add.groupStats != null);
		((EditText) add.findViewById(R.id.et_groups_name)).setText(name);
		return add;
	}

	/** Picks the icon from the gallery, through the crop screen. */
	private static void pickIcon(AddGroupActivity add) {
		add.findViewById(R.id.iconbg).performClick();
		// Item 0 of the icon dialog is the gallery; the camera test uses item 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(add).getNextStartedActivity();
		// The gallery's answer is a file uri to CircleStateSupport.picture(), and the form then
		// starts the crop screen with it.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(CircleStateSupport.picture())));
		Intent crop = shadowOf(add).getNextStartedActivity();
		assertEquals(CropPhoto.class.getName(), crop.getComponent().getClassName());
		// Only create is run; the result read next is whatever CropPhoto has set by then, and it
		// is passed straight back to the form.
		CropPhoto cropper = Robolectric.buildActivity(CropPhoto.class, crop).create().get();
		shadowOf(add).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}

	/** The icon picked from the gallery goes through the crop screen and is sent with the circle. */
	@Test
	public void galleryIconIsCroppedAndSent() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		AddGroupActivity add = form("Painters" + System.nanoTime());
		pickIcon(add);
		add.findViewById(R.id.btn_title_right).performClick();
		waitFor("the circle created", add::isFinishing);
		// icon_url must point at an uploaded .jpg under /files/up/, so the cropped image, not the
		// picked file, was sent.
		assertTrue(call("GET", "social/groups/administered", null, uid).matches(".*\"icon_url\":\"[^\"]*/files/up/[^\"]*\\.jpg\".*"));
	}

	/** Empty name: a toast, nothing sent. A taken name: the server's ALREADY_EXISTS toast. */
	@Test
	public void nameIsRequiredAndUnique() {
		signIn();
		// A name of a single space gets the empty-name toast, so whitespace alone counts as empty.
		AddGroupActivity add = form(" ");
		add.findViewById(R.id.btn_title_right).performClick();
		assertEquals(add.getString(R.string.error_tip_group_name_null), ShadowToast.getTextOfLatestToast());
		String taken = "Taken" + System.nanoTime();
		// The name is taken on the server first, so the form's submit gets the server's
		// ALREADY_EXISTS answer.
		CircleStateSupport.newCircle(AppContent.getInstance().getUid(), taken, null);
		((EditText) add.findViewById(R.id.et_groups_name)).setText(taken);
		add.findViewById(R.id.btn_title_right).performClick();
		// showedToast checks every toast shown so far, not only the latest one.
		waitFor("the answer", () -> ShadowToast.showedToast(add.getString(R.string.circle_name_exists)));
		assertFalse(add.isFinishing());
		// After the error the loading overlay must be hidden again and the form left open for
		// another try.
		assertEquals(View.GONE, add.findViewById(R.id.loading_layout).getVisibility());
	}

	/** Confirm before the categories have arrived: nothing is sent and the form stays open. */
	@Test
	public void confirmBeforeTheCategoriesArrive() {
		signIn();
		String name = "Early" + System.nanoTime();
		// created only, so the main looper has not run the categories' answer yet
		AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class, new Intent()).create().get();
		assertNull(add.categories);
		((EditText) add.findViewById(R.id.et_groups_name)).setText(name);
		// Submitting before the categories have arrived must send nothing.
		add.findViewById(R.id.btn_title_right).performClick();
		// Waiting for the categories lets the asserts below run after the looper has handled their
		// answer, so a late send would also be caught.
		waitFor("the categories", () -> add.categories != null);
		assertFalse(add.isFinishing());
		assertFalse(call("GET", "social/groups/administered", null, AppContent.getInstance().getUid()).contains(name));
	}

	/** Past the free quota a dialog shows the token cost; confirmed, the circle is paid; then the balance runs out. */
	@Test
	public void quotaDialogThenNotEnoughBalance() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		// These two circles use up the free quota, so groupStats reports remain 0.
		CircleStateSupport.newCircle(uid, "Free1" + System.nanoTime(), null);
		CircleStateSupport.newCircle(uid, "Free2" + System.nanoTime(), null);
		AddGroupActivity add = form("Paid" + System.nanoTime());
		assertEquals(0, add.groupStats.remain);
		// With nothing left the submit shows the token-cost dialog instead of sending at once.
		add.findViewById(R.id.btn_title_right).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(d.getWindow().getDecorView()).contains("Creating a circle costs 100 tokens. Continue?"));
		CircleStateSupport.confirm();
		waitFor("the paid circle", add::isFinishing);
		AddGroupActivity more = form("Paid" + System.nanoTime());
		more.findViewById(R.id.btn_title_right).performClick();
		CircleStateSupport.confirm();
		waitFor("the answer", () -> ShadowToast.showedToast(more.getString(R.string.balance_not_enough)));
		// Two free circles plus one paid make 3; the create refused for balance is not counted.
		assertTrue(call("GET", "social/groups/createquota", null, uid).contains("\"count\":3"));
	}

	/** Edit from the manage menu: description, privacy and approval are saved; a new icon is uploaded. */
	@Test
	public void editCircle() {
		signIn();
		String uid = AppContent.getInstance().getUid();
		long id = CircleStateSupport.newCircle(uid, "Hikers" + System.nanoTime(), null);
		MyCirclesOperationsActivity ops = CircleStateSupport.openManageMenu(id);
		// In the manage menu btn_add_member starts the intent that is run here as the edit form of
		// AddGroupActivity.
		ops.findViewById(R.id.btn_add_member).performClick();
		Intent open = shadowOf(ops).getNextStartedActivity();
		AddGroupActivity edit = start(AddGroupActivity.class, open);
		// When editing, the name field is disabled, so only the other fields can change.
		assertFalse(edit.findViewById(R.id.et_groups_name).isEnabled());
		edit.findViewById(R.id.et_desc).performClick();
		Intent descIntent = shadowOf(edit).getNextStartedActivity();
		AddGroupDescActivity desc = start(AddGroupDescActivity.class, descIntent);
		((EditText) desc.findViewById(R.id.et_desc)).setText("Up hills.");
		desc.findViewById(R.id.btn_title_right).performClick();
		shadowOf(edit).receiveResult(descIntent, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
		edit.findViewById(R.id.privateCheckBtn).performClick();
		// jbcheckbtn toggles approval for joining, checked below as "join_need_approval":true.
		edit.findViewById(R.id.jbcheckbtn).performClick();
		edit.findViewById(R.id.btn_title_right).performClick();
		waitFor("the edit saved", edit::isFinishing);
		String got = call("GET", "social/groups/" + id, null, uid);
		assertTrue(got, got.contains("\"desc\":\"Up hills.\"") && got.contains("\"private\":true")
				&& got.contains("\"join_need_approval\":true"));
		// Reusing the same intent opens a second edit form for the circle; there, picking an icon
		// uploads it without a submit, and the toast uses the join_circle_success string.
		AddGroupActivity again = start(AddGroupActivity.class, open);
		pickIcon(again);
		waitFor("the icon uploaded", () -> ShadowToast.showedToast(again.getString(R.string.join_circle_success)));
		assertTrue(call("GET", "social/groups/" + id, null, uid).matches(".*\"icon_url\":\"[^\"]*/files/up/.*"));
	}

	/** The camera needs mounted storage; its photo goes to the crop screen. */
	@Test
	public void cameraNeedsStorageThenPhotoIsCropped() throws Exception {
		signIn();
		AddGroupActivity add = form("Cam" + System.nanoTime());
		// With storage removed, choosing the camera starts nothing and shows exactly one toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		add.findViewById(R.id.iconbg).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals(1, ShadowToast.shownToastCount());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		add.findViewById(R.id.iconbg).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent cam = shadowOf(add).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", cam.getAction());
		// The camera app is played by copying the picture to the file uri it was given in
		// "output"; the result then carries no data because the photo is already at that path.
		Files.copy(CircleStateSupport.picture().toPath(), Paths.get(((Uri) cam.getParcelableExtra("output")).getPath()));
		shadowOf(add).receiveResult(cam, Activity.RESULT_OK, null);
		assertEquals(CropPhoto.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}
}
