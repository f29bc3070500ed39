/*
 * Turns JSON text into model objects, lists of models or a small map, logging JSON and
 * instantiation failures through LogDebugger and returning null instead of throwing. bindModelList
 * parses an array and hands each element's text back to bindModel, so both paths fill fields the
 * same way through ModelReflector.setProperty.
 */
package com.nornetia.gameplus.json;

import com.nornetia.gameplus.log.LogDebugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @rule 将json字符串转换为对象
 */
public class ObjectMapper {
	/**
	 * Creates T through its no-argument constructor, then passes every top-level key and the
	 * string form of its value to ModelReflector.setProperty; nested objects or arrays arrive as
	 * their JSON text.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T bindModel(String jsonStr, Class<T> t) {
		try {
			JSONObject jObject = new JSONObject(jsonStr);
			
			try {
				T tModel = t.newInstance();
				Iterator<String> iterator = jObject.keys();
				
				while (iterator.hasNext()) {
					String prop = iterator.next().toString();
					// Values are stringified before binding, so {"age":3} passes "3", and a JSON
					// null passes the text "null".
					ModelReflector.setProperty(tModel, prop, jObject.get(prop).toString());
				}
				
				return tModel;
			} catch (IllegalAccessException e) {
				LogDebugger.exception(e.getMessage());
			} catch (InstantiationException e) {
				LogDebugger.exception(e.getMessage());
			}
		} catch (JSONException e) {
			LogDebugger.exception(e.getMessage());
		}
		
		return null;
	}

	public static <T> List<T> bindModelList(String jsonStr, Class<T> t) {
		try {
			JSONArray jArray = new JSONArray(jsonStr);
			
			List<T> listTModel = new ArrayList<T>();
			
			for (int i = 0; i < jArray.length(); i++) {
				T tModel = bindModel(jArray.get(i).toString(), t);
				// Elements that fail to bind are dropped, so the list can be shorter than the
				// array; null is returned only when the array text itself fails to parse.
				if (tModel != null)
					listTModel.add(tModel);
			}
			
			return listTModel;
		} catch (JSONException e) {
			LogDebugger.exception(e.getMessage());
		}
		
		return null;
	}
	
	public static Map bindDataToMap(String jsonStr) {
		try {
			JSONObject jObject = new JSONObject(jsonStr);
			
			Map map = new HashMap();
			// All three keys must be present, or the JSONException path returns null; the "msg"
			// key is stored under "message".
			map.put("code", jObject.getString("code"));
			map.put("message", jObject.getString("msg"));
			map.put("data", jObject.getString("data"));
			
			return map;
		} catch (JSONException e) {
			LogDebugger.exception(e.getMessage());
		}
		
		return null;
	}
}
