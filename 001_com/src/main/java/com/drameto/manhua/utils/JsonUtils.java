package com.drameto.manhua.utils;

import com.google.gson.Gson;

/** Bean to JSON text and back. */
public class JsonUtils {

	public static String Bean2Str(Object bean) {
		return new Gson().toJson(bean);
	}

	/** JSON text to a bean of the class; null for text that is no such JSON */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
