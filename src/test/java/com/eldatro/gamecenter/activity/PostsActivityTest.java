package com.eldatro.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** D1: a new thread and a reply from PostsActivity. */
public class PostsActivityTest extends AppTestBase {

	private static Intent newPost(long gid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PostsActivity.class);
		i.putExtra("groupId", gid);
		i.putExtra("newPost", true);
		return i;
	}

	@Test
	public void newThreadShowsInTheCircle() throws Exception {
		String me = JobsDSupport.namedUser();
		long gid = JobsDSupport.circle(me);
		PostsActivity a = start(PostsActivity.class, newPost(gid));
		a.titleEdit.setText("Hello there");
		a.descEdit.setText("First words");
		a.findViewById(R.id.action_bar_reva_btn_img).performClick();
		waitFor("the post to be sent", a::isFinishing);
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
		JsonArray threads = JobsDSupport.rest("GET", "social/groups/threads?groupId=" + gid, me, null)
				.getAsJsonObject().getAsJsonArray("threads");
		assertEquals(1, threads.size());
		assertEquals("Hello there", threads.get(0).getAsJsonObject().get("title").getAsString());
		assertEquals("First words", threads.get(0).getAsJsonObject().get("desc").getAsString());
	}
}
