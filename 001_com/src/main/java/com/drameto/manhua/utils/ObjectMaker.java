package com.drameto.manhua.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server JSON into beans whose field names are the JSON keys.
 */
public class ObjectMaker {

	private static final Gson GSON = new Gson();

	public static <T> T convert(JSONObject object, Class<T> cls) {
		return object == null ? null : convert(object.toString(), cls);
	}

	public static <T> T convert(String json, Class<T> cls) {
		if (json == null || json.length() == 0) {
			return null;
		}
		return GSON.fromJson(json, cls);
	}

	/** one bean per object of the array; elements that are not objects are skipped */
	public static <T> ArrayList<T> convert2List(JSONArray array, Class<T> cls) {
		ArrayList<T> list = new ArrayList<T>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					list.add(convert(object, cls));
				}
			}
		}
		return list;
	}
}
