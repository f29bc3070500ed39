package com.nornetia.gameplus.json;

import com.nornetia.gameplus.log.LogDebugger;

import java.lang.reflect.Field;

/**
 * @rule 通过反射给对象属性赋值. Unknown properties are skipped; the String value is converted to the
 *       field type (String, int, long, boolean, double, float and their wrappers).
 */
public class ModelReflector {

	public static void setProperty(Object model, String prop, String value) {
		Field field = null;
		for (Class<?> c = model.getClass(); c != null && field == null; c = c.getSuperclass()) {
			try {
				field = c.getDeclaredField(prop);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		if (field == null) {
			return;
		}
		try {
			field.setAccessible(true);
			field.set(model, convert(field.getType(), value));
		} catch (Exception e) {
			LogDebugger.exception("cannot set " + prop + ": " + e.getMessage());
		}
	}

	private static Object convert(Class<?> type, String value) {
		if (type == String.class) {
			return value;
		}
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(value);
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(value);
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf("1".equals(value) || "true".equalsIgnoreCase(value));
		}
		if (type == double.class || type == Double.class) {
			return Double.valueOf(value);
		}
		if (type == float.class || type == Float.class) {
			return Float.valueOf(value);
		}
		return value;
	}
}
