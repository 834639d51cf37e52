package com.drameto.manhua.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHelper {

	/**
	 * Parses a response body as the JSON value it holds: a JSONObject, a JSONArray, or for any
	 * other text the value itself.
	 */
	public static Object parseResponse(String responseBody) throws JSONException {
		if (responseBody == null) {
			return null;
		}
		String body = responseBody.trim();
		if (body.startsWith("{") || body.startsWith("[")) {
			return new JSONTokener(body).nextValue();
		}
		return body;
	}
}
