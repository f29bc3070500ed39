package com.eldatro.gamecenter.activity;

import static com.eldatro.gamecenter.activity.JobsC2Support.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CircleCreateTest extends AppTestBase {

	@After
	public void releaseAcra() {
		JobsC2Support.releaseAcra();
	}

	/** My circles → create header → form → submit: the admined tab lists the new circle. */
	@Test
	public void createCircleShowsInMyCircles() {
		signIn();
		String uid = AppContent.getInstance().getProfile().getUid();
		MyCirclesManagerActivity mine = start(MyCirclesManagerActivity.class, new Intent());
		waitFor("the quota header", () -> visibleTexts(mine.getWindow().getDecorView()).contains("You can create 2 more circles"));
		mine.findViewById(R.id.btn_create_circle).performClick();
		Intent open = shadowOf(mine).getNextStartedActivity();
		AddGroupActivity add = start(AddGroupActivity.class, open);
		waitFor("categories and quota", () -> add.categories != null && add.groupStats != null);
		((EditText) add.findViewById(R.id.et_groups_name)).setText("Knitters" + uid.hashCode());
		add.findViewById(R.id.et_desc).performClick();
		Intent descIntent = shadowOf(add).getNextStartedActivity();
		AddGroupDescActivity desc = start(AddGroupDescActivity.class, descIntent);
		((EditText) desc.findViewById(R.id.et_desc)).setText("We knit.");
		desc.findViewById(R.id.btn_title_right).performClick();
		shadowOf(add).receiveResult(descIntent, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
		add.findViewById(R.id.privateCheckBtn).performClick();
		add.findViewById(R.id.btn_title_right).performClick();
		waitFor("the circle created", add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		String got = call("GET", "social/groups/administered", null, uid);
		assertTrue(got, got.contains("\"desc\":\"We knit.\"") && got.contains("\"private\":true"));
		shadowOf(mine).receiveResult(open, Activity.RESULT_OK, null);
		waitFor("the list", () -> visibleTexts(mine.getWindow().getDecorView()).contains("Knitters" + uid.hashCode()));
	}
}
