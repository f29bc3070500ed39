package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.AppTestBase;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.standin.Backend;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import android.app.Activity;
import android.content.res.AssetManager;

import org.robolectric.RuntimeEnvironment;

/** Set-up for the thread and reply tests: a named account, circles and threads in the stand-in. */
final class ThreadTestSupport {
	private static int names;

	private ThreadTestSupport() {
	}

	/** Signs in and gives the profile a nickname as the profile screen saves it; returns the uid. */
	static String namedUser() throws Exception {
		AppTestBase.signIn();
		User profile = AppContent.getInstance().getProfile();
		User info = new User();
		info.setName("Poster" + System.nanoTime() % 1000000 + names++);
		info.setSex(User.SEX_MALE);
		boolean[] done = new boolean[1];
		// No context: the answer is delivered to any context but a finishing activity.
		GCAsyncHttpClient.getInstance().put(null,
				ServiceHost.getInstance().updateMyProfileURL(profile.getUid()), info,
				new GsonHttpResponseHandler<Object>(String.class) {
					@Override
					public void onSuccess(Object o) {
						profile.setbInitialized(true);
						profile.setName(info.getName());
						done[0] = true;
					}

					@Override
					public void onFailure(Throwable e, Object o) {
						throw new AssertionError("nickname not saved: " + o, e);
					}
				});
		AppTestBase.waitFor("the nickname", () -> done[0]);
		return profile.getUid();
	}

	/**
	 * The app loads its emotion groups from the assets at start (EmotionLoader), one group per
	 * entry of list("emotions"). Robolectric's list() also gives the files below sub folders
	 * ("a/a1.png"), so the groups come out one per file; after the loader, this makes them as
	 * Android lists them: one group per folder with its files.
	 */
	static void emotionsAsAndroidListsThem() throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		String[] nested = assets.list("emotions");
		AppTestBase.waitFor("the emotion loader", () -> Emotions.emotionGroups.size() >= nested.length
				|| (!Emotions.emotionGroups.isEmpty() && !Emotions.emotionGroups.get(0).getChildEmotions().isEmpty()));
		Set<String> folders = new LinkedHashSet<>();
		for (String e : nested) {
			folders.add(e.split("/")[0]);
		}
		Emotions.emotionGroups.clear();
		for (String f : folders) {
			EmotionGroup g = new EmotionGroup(new Emotion("emotions/" + f));
			for (String file : assets.list("emotions/" + f)) {
				g.getChildEmotions().add(new Emotion("emotions/" + f + "/" + file));
			}
			Emotions.emotionGroups.add(g);
		}
	}

	/** Calls the stand-in's REST API as uid with a form body; returns the answer's JSON. */
	static JsonElement rest(String method, String path, String uid, String form) {
		return JsonParser.parseString(AppTestBase.rest(method, path, uid, form));
	}

	/** A new circle owned by uid; returns its id. */
	static long circle(String uid) throws Exception {
		return rest("POST", "social/groups", uid, "name=D" + System.nanoTime()).getAsJsonObject().get("id").getAsLong();
	}

	/** A new thread by uid in circle gid with a screenshot; returns its id. */
	static long threadWithImage(String uid, long gid, byte[] png) throws Exception {
		return withPicture("social/groups/threads", uid, png, "group_id", String.valueOf(gid), "title", "Picture",
				"desc", "With a picture").get("thread_id").getAsLong();
	}

	/**
	 * A POST as uid of the form fields (name, value, ...) with png as "screen", multipart as the app
	 * sends it; returns the answer.
	 */
	static JsonObject withPicture(String path, String uid, byte[] png, String... fields) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + Backend.PORT
				+ "/webservice/rest/v1/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("uid", uid);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		c.setDoOutput(true);
		StringBuilder head = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			head.append("--XyZ\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n")
					.append(fields[i + 1]).append("\r\n");
		}
		head.append("--XyZ\r\nContent-Disposition: form-data; name=\"screen\"; filename=\"a.png\"\r\n\r\n");
		try (OutputStream out = c.getOutputStream()) {
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			out.write(png);
			out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** A reply by uid (who joins the circle first if needed) to thread tid; returns its id. */
	static long reply(String uid, long gid, long tid, String desc) throws Exception {
		rest("PUT", "social/groups/" + gid + "/join", uid, null);
		return rest("POST", "social/groups/threads/" + tid, uid, "desc=" + desc).getAsJsonObject().get("reply_id").getAsLong();
	}

	/** What the activity's window shows. */
	static List<String> texts(Activity a) {
		return AppTestBase.visibleTexts(a.getWindow().getDecorView());
	}

	/** A new thread by uid in circle gid; returns its id. */
	static long thread(String uid, long gid, String title) throws Exception {
		return rest("POST", "social/groups/threads", uid, "group_id=" + gid + "&title=" + title + "&desc=Body")
				.getAsJsonObject().get("thread_id").getAsLong();
	}
}
