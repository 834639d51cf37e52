package com.drameto.manhua.utils;

import org.json.JSONObject;

/**
 * The same conversion as ObjectMaker under the name the FAQ screen uses.
 */
public class JsonParser {

	public static <T> T parse(JSONObject object, Class<T> cls) {
		return ObjectMaker.convert(object, cls);
	}
}
