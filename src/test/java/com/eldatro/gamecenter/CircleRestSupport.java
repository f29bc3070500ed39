package com.eldatro.gamecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;


/** Calls the stand-in's REST API as a given user (uid header), for the circle tests' set-up and checks. */
public final class CircleRestSupport {
	private CircleRestSupport() {
	}

	/** The clickable view of a list (row, header or item) that shows the text, or null. */
	public static View row(ListView list, String text) {
		texts(list);
		return clickable(list, text);
	}

	private static View clickable(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			while (v != null && !v.hasOnClickListeners()) {
				v = v.getParent() instanceof View ? (View) v.getParent() : null;
			}
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = clickable(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static JsonElement rest(String method, String path, String uid, String json) {
		String body = AppTestBase.rest(method, path, uid, json);
		return body.trim().startsWith("{") || body.trim().startsWith("[") ? JsonParser.parseString(body)
				: JsonParser.parseString("\"" + body + "\"");
	}

	/** Creates a circle owned by uid (a new user when uid is new) and returns its id. */
	public static long newCircle(String uid, String name, int type, boolean approval) {
		return rest("POST", "social/groups", uid, "{\"name\":\"" + name + "\",\"type\":" + type
				+ ",\"joinApproval\":" + approval + "}").getAsJsonObject().get("id").getAsLong();
	}

	public static void join(String uid, long gid) {
		rest("PUT", "social/groups/" + gid + "/join", uid, null);
	}

	/** A thread by uid in the circle, with replies; returns the thread id. */
	public static long thread(String uid, long gid, String title, int replies) {
		long tid = rest("POST", "social/groups/threads", uid, "{\"group_id\":" + gid + ",\"title\":\"" + title
				+ "\",\"desc\":\"text\"}").getAsJsonObject().get("thread_id").getAsLong();
		for (int i = 0; i < replies; i++) {
			rest("POST", "social/groups/threads/" + tid, uid, "{\"desc\":\"reply " + i + "\"}");
		}
		return tid;
	}

	/** The texts a list shows (rows and headers), after laying it out. */
	public static java.util.List<String> texts(ListView list) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 8000);
		return AppTestBase.visibleTexts(list);
	}

	public static boolean isMember(long gid, String uid) {
		return rest("GET", "social/groups/" + gid + "/" + uid, null, null).getAsJsonObject().get("hasJoined").getAsBoolean();
	}

	/** Gives the signed-in user a nickname, as completing the profile does. */
	public static void completeProfile() {
		String uid = AppContent.getInstance().getUid();
		rest("PUT", "profiles/" + uid, uid, "{\"nickname\":\"n" + uid + "\"}");
		AppContent.getInstance().getProfile().setName("n" + uid);
		AppContent.getInstance().getProfile().setbInitialized(true);
	}
}
