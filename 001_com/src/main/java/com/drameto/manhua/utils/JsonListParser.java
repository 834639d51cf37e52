package com.drameto.manhua.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The same conversion as ObjectMaker under the names some callers use.
 */
public class JsonListParser {

	public static <T> T parse(JSONObject object, Class<T> cls) {
		return ObjectMaker.convert(object, cls);
	}

	public static <T> T parse(String json, Class<T> cls) {
		return ObjectMaker.convert(json, cls);
	}

	public static <T> List<T> parse(JSONArray array, Class<T> cls) {
		return ObjectMaker.convert2List(array, cls);
	}

	public static <T> List<T> parseList(JSONArray array, Class<T> cls) {
		return ObjectMaker.convert2List(array, cls);
	}

	public static <T> T parseObject(JSONObject object, Class<T> cls) {
		return ObjectMaker.convert(object, cls);
	}
}
