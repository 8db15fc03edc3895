/*
 * Converts objects to and from JSON with one shared Gson instance, treating null and bad input as
 * null instead of raising.
 */
package com.zenmelin.service.utils.json;

import com.google.gson.Gson;

/**
 * <p>Description: JSON转换工具(基于Gson)</p>
 * @ClassName: FastJsonUtil.java
 *
 */
public class FastJsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * null gives null, so a stored null reads back as null.
	 */
	public static String toJson(Object object) {
		return object == null ? null : gson.toJson(object);
	}

	/**
	 * null, empty or malformed input gives null instead of an exception.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
