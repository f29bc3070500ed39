package com.nornetia.gameplus.util;

import com.nornetia.gameplus.log.LogDebugger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON object into a map of its top-level keys, every value as a String (objects as
 * their JSON text).
 */
public class JsonUtils {

	public static Map<String, String> bindDataToModel(String jsonStr) {
		try {
			JSONObject jObject = new JSONObject(jsonStr);
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = jObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, jObject.get(key).toString());
			}
			return map;
		} catch (JSONException e) {
			LogDebugger.exception(e.getMessage());
		}
		return null;
	}
}
