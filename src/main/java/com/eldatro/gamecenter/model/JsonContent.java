package com.eldatro.gamecenter.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A response with a success flag. The body is the value itself (the same paths are read bare by
 * the other screens); a value read is a success.
 */
@JsonAdapter(JsonContent.Reader.class)
public class JsonContent<T> {

	@SerializedName("success")
	private boolean	success;
	@SerializedName("value")
	private T		value;

	public boolean isSuccess() {
		return success;
	}

	public T getValue() {
		return value;
	}

	static final class Reader implements JsonDeserializer<JsonContent<Object>> {
		@Override
		public JsonContent<Object> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
			JsonContent<Object> content = new JsonContent<Object>();
			content.value = context.deserialize(json, ((ParameterizedType) type).getActualTypeArguments()[0]);
			content.success = content.value != null;
			return content;
		}
	}
}
